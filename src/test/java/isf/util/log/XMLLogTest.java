package isf.util.log;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/** Job: XMLLog as a log provider writes the entries of Log.getInstance() as XML to its file. */
public class XMLLogTest {
	@Test
	public void entriesLandAsWellFormedXml() throws Exception {
		LogProcessor.LogServicesContainer.getInstance().getLogServicesList().add(new XMLLog());
		Log.getInstance().error("a <b> & \"c\"");
		Log.getInstance().dump();
		// the root <log> stays open while the log is written
		String xml = new String(java.nio.file.Files.readAllBytes(new File(XMLLog.getFileName()).toPath())) + "</log>";
		Element entry = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new java.io.ByteArrayInputStream(xml.getBytes())).getElementsByTagName("ERRO").item(0);
		assertEquals("a <b> & \"c\"", entry.getAttribute("msg"));
		assertEquals("entriesLandAsWellFormedXml", entry.getAttribute("method"));
	}
}
