// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.internal.text;

import java.io.OutputStream;

import ag.ion.bion.officelayer.document.IPersistenceService;
import ag.ion.bion.officelayer.text.IText;
import ag.ion.bion.officelayer.text.ITextDocument;
import ag.ion.bion.officelayer.text.ITextService;
import ag.ion.noa.NOAException;

import com.sun.star.beans.PropertyState;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.XComponent;
import com.sun.star.lib.uno.adapter.OutputStreamToXOutputStreamAdapter;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.CloseVetoException;
import com.sun.star.util.XCloseable;

public class TextDocument implements ITextDocument {

	private final XComponent component;

	public TextDocument(XComponent component) {
		this.component = component;
	}

	public ITextService getTextService() {
		return new ITextService() {
			public IText getText() {
				return new IText() {
					public void setText(String text) {
						UnoRuntime.queryInterface(XTextDocument.class, component).getText().setString(text);
					}
				};
			}
		};
	}

	public IPersistenceService getPersistenceService() {
		return new IPersistenceService() {
			public void store(OutputStream outputStream) throws NOAException {
				try {
					UnoRuntime.queryInterface(XStorable.class, component).storeToURL("private:stream",
							new PropertyValue[] {
									new PropertyValue("FilterName", 0, "writer8", PropertyState.DIRECT_VALUE),
									new PropertyValue("OutputStream", 0,
											new OutputStreamToXOutputStreamAdapter(outputStream),
											PropertyState.DIRECT_VALUE) });
				} catch (com.sun.star.io.IOException e) {
					throw new NOAException(e);
				}
			}
		};
	}

	public void close() {
		try {
			UnoRuntime.queryInterface(XCloseable.class, component).close(true);
		} catch (CloseVetoException e) {
			// Whoever vetoed now owns the document and closes it when done.
		}
	}
}
