// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.desktop;

import ag.ion.bion.officelayer.NativeView;

public interface IDesktopService {

	/**
	 * An office frame that paints into the native view, which must be displayable.
	 */
	IFrame constructNewOfficeFrame(NativeView nativeView) throws DesktopException;
}
