// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.desktop;

public class DesktopException extends Exception {

	public DesktopException(Throwable cause) {
		super(cause);
	}
}
