// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.noa;

public class NOAException extends Exception {

	public NOAException(Throwable cause) {
		super(cause);
	}
}
