// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.application;

public interface IApplicationAssistant {

	ILazyApplicationInfo[] getLocalApplications() throws OfficeApplicationException;
}
