// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.desktop;

import ag.ion.noa.frame.ILayoutManager;

import com.sun.star.frame.XFrame;

public interface IFrame {

	XFrame getXFrame();

	ILayoutManager getLayoutManager() throws DesktopException;
}
