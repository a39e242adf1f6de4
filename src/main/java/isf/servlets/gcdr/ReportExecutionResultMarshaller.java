/*
 * Reads an XML result document whose root holds Row elements and replays each row, as an array of
 * column strings, into a ReportExecutionResultStreamImpl through addRecord. unmarshal turns
 * whichever input the InputSource carries into a DOM Document. createResults then walks the root's
 * children, and getRecord rebuilds each row from its cN attributes, reversing how addRecord names
 * them. Read failures are reported as UnmarshalException, and a target of any other type raises
 * ClassCastException.
 */
package isf.servlets.gcdr;

import com.soluzionasf.ocsf.xml.IXMLMarshaller;
import com.soluzionasf.ocsf.xml.MarshalException;
import com.soluzionasf.ocsf.xml.UnmarshalException;

import isf.servlets.InvalidResult;
import isf.xml.DOMHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ReportExecutionResultMarshaller implements IXMLMarshaller {

	public void marshal(Object oObject, StreamResult oDestination)
		throws ClassCastException, MarshalException {
	}

	public void unmarshal(InputSource oSource, Object oObject)
		throws ClassCastException, UnmarshalException {

		if (oObject instanceof ReportExecutionResultStreamImpl) {
			try {
				Document oInputDocument = null;					

				// The byte stream takes precedence over the character stream and the system id.
				// With a declared encoding the bytes are decoded by an InputStreamReader in that
				// charset; an unknown charset name throws UnsupportedEncodingException, an
				// IOException, which ends up as UnmarshalException.
				if (oSource.getByteStream() != null) {					
					if (oSource.getEncoding() != null) {
						oInputDocument = 
							DOMHelper.readerToDOM(
								new InputStreamReader(oSource.getByteStream(), oSource.getEncoding()));
					} else {
						oInputDocument =
							DOMHelper.inputStreamToDOM(oSource.getByteStream());
					}
				} else if (oSource.getCharacterStream() != null) {
					oInputDocument =
						DOMHelper.readerToDOM(oSource.getCharacterStream());						
				} else if (oSource.getSystemId() != null) {
					// The system id is opened as a local file path through File, not resolved as a
					// URL; the finally block closes the stream even when parsing throws.
					FileInputStream oFileStream = new FileInputStream(new File(oSource.getSystemId()));
					try {
						oInputDocument =
							DOMHelper.inputStreamToDOM(oFileStream);
					} finally {
						oFileStream.close();
					}
				} else {
					// An InputSource with no byte stream, character stream or system id fails with
					// an unchecked RuntimeException rather than UnmarshalException.
					throw new RuntimeException("Invalid InputSource object");
				}
				
				createResults((ReportExecutionResultStreamImpl)oObject, oInputDocument);
				
				
			} catch (IOException ex) {
				throw new UnmarshalException(ex.toString());
			} catch (InvalidResult ex) {
				throw new UnmarshalException(ex.toString());
			}
		} else {
			// A null target also lands here, since instanceof is false for null, and then fails
			// with NullPointerException from getClass.
			throw new ClassCastException(oObject.getClass().getName());
		}

	}

	private void createResults(ReportExecutionResultStreamImpl oResult, Document oDocument) throws InvalidResult {
		System.out.println("######################################");
		System.out.println(DOMHelper.getDocumentXML(oDocument));
		System.out.println("######################################");
		// Only direct children of the root element are visited; text, comments and elements with
		// other names are skipped, and Row elements nested deeper are never read.
		NodeList oChildNodes = oDocument.getDocumentElement().getChildNodes();
		int nLenght = oChildNodes.getLength();
		for (int i = 0; i < nLenght; i++) {
			Node oNode = oChildNodes.item(i);
			if ((oNode.getNodeType() == Node.ELEMENT_NODE) && oNode.getNodeName().equals(ReportExecutionResultStreamImpl.ROW_LABEL)) {
				oResult.addRecord(getRecord(oNode));			
			}
		}
	} 
	
	/**
	 * Each value goes to the position given by the N of its cN attribute name, since DOM leaves
	 * the NamedNodeMap order unspecified (c10 may come before c2). A column left out because its
	 * value was null comes back as null, unless it was the last one. A Row with no attributes
	 * yields an empty record.
	 */
	private Object[] getRecord(Node oNode) {
		NamedNodeMap oAttributes = oNode.getAttributes();
		int nLenght = oAttributes.getLength();
		int[] indexes = new int[nLenght];
		int nColumns = 0;
		for (int i = 0; i < nLenght; i++) {
			// The prefix is cut by its length alone and the rest is parsed as a number, so c12
			// gives 12; a suffix that is not a number throws NumberFormatException, which
			// unmarshal does not catch.
			indexes[i] = Integer.parseInt(oAttributes.item(i).getNodeName().substring(ReportExecutionResultStreamImpl.COLUMN_PREFIX_LABEL.length()));
			// The column count is one past the highest index seen: attributes c0 and c2 give 3
			// columns, so values becomes {c0 value, null, c2 value}.
			nColumns = Math.max(nColumns, indexes[i] + 1);
		}
		String[] values = new String[nColumns];
		for (int i = 0; i < nLenght; i++) {
			Node oAttribute = oAttributes.item(i);
			values[indexes[i]] = oAttribute.getNodeValue();
		}
		return values;
	}
}
