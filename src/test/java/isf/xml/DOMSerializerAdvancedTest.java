/*
 * Replaces XMLHelper's private static serializer by reflection with a DOMSerializerAdvanced
 * instance. It then serializes a document full of escaped characters and checks the text starts
 * with a UTF-8 declaration and parses back to an equal element. The old serializer is put back in
 * finally so later tests keep it.
 */
package isf.xml;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.w3c.dom.Document;

/** Job: XMLHelper with serialization_class=isf.xml.DOMSerializerAdvanced writes XML that parses back the same. */
public class DOMSerializerAdvancedTest {
	@Test
	public void serializedDocumentParsesBackTheSame() throws Exception {
		// The attribute and text hold <, &, ", > and é, which the serializer must escape or encode
		// for the round trip to hold.
		Document doc = XMLHelper.stringToDOM("<content a=\"1 &lt; 2 &amp; &quot;q&quot;\"><b c=\"&gt;\">x &lt;&amp;&gt; \u00e9</b></content>");
		// what XMLHelper's start-up does with that serialization_class
		Field f = XMLHelper.class.getDeclaredField("serializer");
		f.setAccessible(true);
		Object classic = f.get(null);
		f.set(null, Class.forName("isf.xml.DOMSerializerAdvanced").getDeclaredConstructor().newInstance());
		try {
			String xml = XMLHelper.getDocumentXML(doc);
			assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><content"));
			// isEqualNode compares names, attributes and children, so any lost or altered
			// character fails it.
			assertTrue(xml, XMLHelper.stringToDOM(xml).getDocumentElement().isEqualNode(doc.getDocumentElement()));
		} finally {
			f.set(null, classic);
		}
	}
}
