/*
 * Converts a report type master record, which has only name, id and description, to and from DOM.
 * Marshalling is delegated to ExchangeStructureHelper.toNode. Unmarshalling fills the given
 * ReportTypeMasterStructure with each value found and skips absent ones; unlike
 * ReportTypeMarshaller, it reads no nested tables.
 */
package isf.domain.gcdr;

import com.soluzionasf.ocsf.xml.AbstractDOMMarshaller;
import com.soluzionasf.ocsf.xml.IXMLMarshaller;
import com.soluzionasf.ocsf.xml.MarshalException;
import com.soluzionasf.ocsf.xml.UnmarshalException;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructureHelper;
import isf.servlets.InvalidResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ReportTypeMasterMarshaller  extends AbstractDOMMarshaller implements IXMLMarshaller {
    protected void marshal(Object o, Node node) throws MarshalException, ClassCastException {
        ExchangeStructureHelper.toNode((ExchangeStructure)o, (Element)node);
}
    protected void unmarshal(Node node, Object o) throws UnmarshalException, ClassCastException {
        
        ReportTypeMasterStructure structure = (ReportTypeMasterStructure)o;
        Node xmlNode = null;
        boolean bFound = false;

        try {

            xmlNode = searchAttrOrTextSubnode(node, "name");
            if (xmlNode!=null) {
                structure.setName(xmlNode.getNodeValue());
                bFound = true;
            }
            xmlNode = searchAttrOrTextSubnode(node, "id");
            if (xmlNode!=null) {
                // A non-numeric id makes Long.valueOf throw NumberFormatException, which is turned
                // into an UnmarshalException below after name may already have been set.
                structure.setId(Long.valueOf(xmlNode.getNodeValue()));
                bFound = true;
            }
            xmlNode = searchAttrOrTextSubnode(node, "description");
            if (xmlNode!=null) {
                structure.setDescription(xmlNode.getNodeValue());
                bFound = true;
            }
        }
        catch (InvalidResult e) {
            throw new UnmarshalException(e.toString());
        }
        catch (NumberFormatException e) {
            throw new UnmarshalException(e.toString());
        }



    }
}
