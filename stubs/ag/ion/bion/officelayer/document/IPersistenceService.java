// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.document;

import java.io.OutputStream;

import ag.ion.noa.NOAException;

public interface IPersistenceService {

	/**
	 * Writes the document to the stream in the OpenDocument format.
	 */
	void store(OutputStream outputStream) throws NOAException;
}
