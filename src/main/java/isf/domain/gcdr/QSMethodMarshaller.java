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
import org.w3c.dom.NodeList;

/**
 * Marshaller for  QS types
 */
public class QSMethodMarshaller extends AbstractDOMMarshaller
    implements IXMLMarshaller {
    /**
     * Method for Marshalling from <code>ExchangeStructure</code> to <code>Element</code>
     * node.
     *
     * @throws MarshalException if a problem was found in the marshal process.
     * @throws ClassCastException if struct isn't of the correct type or node
     * in't Element type.
     */
    protected void marshal(Object struct, Node node)
        throws MarshalException, ClassCastException {
        // A wrong struct or node type throws ClassCastException, as declared.
        ExchangeStructure structure = (ExchangeStructure)struct;
        Element el = (Element)node;

        ExchangeStructureHelper.toNode(structure, el);
    }

    /**
     * Method for Unmarshalling from <code>Node</code> to
     * <code>ExchangeStructure</code> object.
     *
     * @throws UnmarshalException if a problem was found in the unmarshal process.
     * @throws ClassCastException if struct isn't of the correct type or node
     * in't Element type.
     */
    protected void unmarshal(Node node, Object struct)
        throws UnmarshalException, ClassCastException {
        // The caller supplies the target structure, and fields are written into it. Absent fields
        // stay unset.
        QSMethodStructure qsMethod = (QSMethodStructure)struct;
        Element nd;
        Node res = null;
        boolean someField = false;

        try {
            res = AbstractDOMMarshaller.searchAttrOrTextSubnode(node, "name");

            if (res != null) {
                qsMethod.setName(res.getNodeValue());
                someField = true;
            }

            res = AbstractDOMMarshaller.searchAttrOrTextSubnode(node, "id");

            if (res != null) {
                // Non-numeric text throws NumberFormatException, which is reported below as
                // UnmarshalException.
                qsMethod.setId((new Long(res.getNodeValue())).longValue());
                someField = true;
            }

            res = AbstractDOMMarshaller.searchAttrOrTextSubnode(node,
                    "description");

            if (res != null) {
                qsMethod.setDescription(res.getNodeValue());
                someField = true;
            }

            NodeList list = AbstractDOMMarshaller.searchSubnodes(node, "query");
            boolean effQ;
            QSMethodStructure.Query  q;

            for (int iq = 0; iq < list.getLength(); iq++) {
                // Each "query" subnode is assumed to be an Element.
                nd = (Element)list.item(iq);
                effQ = false;
                // A Query is added only if at least one of name, id or description was found, so
                // empty query elements are dropped.
                q = new QSMethodStructure.Query();

                res = AbstractDOMMarshaller.searchAttrOrTextSubnode(nd, "name");

                if (res != null) {
                    q.setName(res.getNodeValue());
                    effQ = true;
                }

                res = AbstractDOMMarshaller.searchAttrOrTextSubnode(nd, "id");

                if (res != null) {
                    q.setId((new Long(res.getNodeValue())).longValue());
                    effQ = true;
                }

                res = AbstractDOMMarshaller.searchAttrOrTextSubnode(nd,
                        "description");

                if (res != null) {
                    q.setDescription(res.getNodeValue());
                    effQ = true;
                }

                if (effQ) {
                    qsMethod.addQuery(q);
                    someField = true;
                }
            }
        }
        catch (InvalidResult ire) {
            // Setter failures also surface as UnmarshalException.
            throw new UnmarshalException(ire.toString());
        }
        catch (NumberFormatException nfe) {
            throw new UnmarshalException(nfe.toString());
        }
    }
}
