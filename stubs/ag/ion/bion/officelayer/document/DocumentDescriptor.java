// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.document;

/**
 * How a document is loaded; DEFAULT sets nothing.
 */
public class DocumentDescriptor {

	public static final DocumentDescriptor DEFAULT = new DocumentDescriptor();
}
