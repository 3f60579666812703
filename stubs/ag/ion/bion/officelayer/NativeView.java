// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer;

import java.awt.Canvas;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

import com.sun.jna.Native;

/**
 * The AWT component that the office paints into.
 */
public class NativeView extends Canvas {

	public NativeView() {
		// AWT clips a heavyweight component where it finds lightweight ones over it, and keeps
		// that clip until its window is validated: validating after every move or resize keeps
		// the whole office window visible.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				componentMoved(e);
			}

			public void componentMoved(ComponentEvent e) {
				Window window = SwingUtilities.getWindowAncestor(NativeView.this);
				if (window != null)
					window.validate();
			}
		});
	}

	/**
	 * The X window id of this component, which must be displayable.
	 */
	public long getNativeWindow() {
		return Native.getComponentID(this);
	}
}
