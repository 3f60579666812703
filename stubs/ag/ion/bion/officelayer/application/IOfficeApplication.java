// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.application;

import java.util.Map;

import ag.ion.bion.officelayer.desktop.IDesktopService;
import ag.ion.bion.officelayer.document.IDocumentService;

public interface IOfficeApplication {

	void setConfiguration(Map<String, String> configuration);

	void activate() throws OfficeApplicationException;

	void deactivate() throws OfficeApplicationException;

	void dispose();

	IDesktopService getDesktopService();

	IDocumentService getDocumentService();
}
