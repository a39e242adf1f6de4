/*
 * Declares one operation that turns a DOM document into its string form.
 */
package isf.xml;

import org.w3c.dom.Document;

public interface IDOMSerializer {

	public String serializeDocument(Document doc);

}  // IDOMSerializer
