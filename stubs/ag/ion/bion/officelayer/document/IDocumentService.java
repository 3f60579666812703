// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.document;

import ag.ion.bion.officelayer.desktop.IFrame;
import ag.ion.noa.NOAException;

public interface IDocumentService {

	/**
	 * A new, empty document loaded into the frame.
	 */
	IDocument constructNewDocument(IFrame frame, String documentType, DocumentDescriptor documentDescriptor)
			throws NOAException;
}
