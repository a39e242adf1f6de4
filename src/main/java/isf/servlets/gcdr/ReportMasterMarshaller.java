/*
 * Converts a ReportMasterStructure to and from DOM: marshal delegates to
 * ExchangeStructureHelper.toNode, and unmarshal sets only the id field.
 */
package isf.servlets.gcdr;

import com.soluzionasf.ocsf.xml.AbstractDOMMarshaller;
import com.soluzionasf.ocsf.xml.IXMLMarshaller;
import com.soluzionasf.ocsf.xml.MarshalException;
import com.soluzionasf.ocsf.xml.UnmarshalException;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructureHelper;
import isf.servlets.InvalidResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ReportMasterMarshaller extends AbstractDOMMarshaller implements IXMLMarshaller {

	protected void marshal(Object o, Node oNode) throws MarshalException, ClassCastException {
		ExchangeStructureHelper.toNode((ExchangeStructure)o, (Element)oNode);
	}

	protected void unmarshal(Node oNode, Object o) throws UnmarshalException, ClassCastException {
		// A target that is not a ReportMasterStructure raises ClassCastException.
		ReportMasterStructure oRoot = (ReportMasterStructure)o;
		boolean bUsed = false;
		try {
			// When no id is found the target is left unchanged; a non-numeric id throws
			// NumberFormatException, reported as UnmarshalException, as is an InvalidResult from
			// setId.
			Node oNameNode = searchAttrOrTextSubnode(oNode, "id");
			if (oNameNode != null) {
				oRoot.setId(Long.valueOf(oNameNode.getNodeValue()));
				bUsed = true;
			}
			
		} catch (InvalidResult e) {
			throw new UnmarshalException(e.toString());
		} catch (NumberFormatException e) {
			throw new UnmarshalException(e.toString());
		}
	}
}
