// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.text;

import ag.ion.bion.officelayer.document.IDocument;

public interface ITextDocument extends IDocument {

	ITextService getTextService();
}
