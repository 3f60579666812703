// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.noa.frame;

public interface ILayoutManager {

	/**
	 * Hides the user interface element with the given resource URL.
	 */
	boolean hideElement(String resourceURL);
}
