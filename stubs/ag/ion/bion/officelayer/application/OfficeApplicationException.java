// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.application;

public class OfficeApplicationException extends Exception {

	public OfficeApplicationException(String message) {
		super(message);
	}

	public OfficeApplicationException(Throwable cause) {
		super(cause);
	}
}
