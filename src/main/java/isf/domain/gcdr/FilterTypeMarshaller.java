/*
 * Converts between DOM XML and FilterTypeStructure. Marshalling hands the whole structure to
 * ExchangeStructureHelper.toNode. Unmarshalling fills a caller-supplied structure in place: it
 * copies name, id, description and mask from an attribute or text subnode when present, then
 * builds one Operator per "operator" subelement. An InvalidResult from any setter is rethrown as
 * UnmarshalException.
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
import org.w3c.dom.NodeList;

/**
 * Marshaller para FilterTypeStructure.
 */
public class FilterTypeMarshaller extends AbstractDOMMarshaller
  implements IXMLMarshaller
{

  protected void marshal(Object oToMarshal, Node domNode)
    throws MarshalException, ClassCastException {
    // Both casts assume the object is an ExchangeStructure and the node an Element; otherwise the
    // ClassCastException named in the signature propagates.
    ExchangeStructureHelper.toNode((ExchangeStructure)oToMarshal, (Element)domNode);
  } // marshal


  protected void unmarshal(Node domNode, Object oResult)
    throws UnmarshalException, ClassCastException {

    // The result object is supplied by the caller and filled in place, so fields absent from the
    // XML keep whatever value it already had.
    FilterTypeStructure struct = (FilterTypeStructure)oResult;

    Node subnode;
    boolean bFilled;

    try {


      // Each lookup accepts either an attribute or a text subnode with the given name, and a field
      // is set only when such a node is found.
      subnode = searchAttrOrTextSubnode(domNode, "name");
      if (subnode != null) {
        struct.setName(subnode.getNodeValue());
        bFilled = true;
      }

      subnode = searchAttrOrTextSubnode(domNode, "id");
      if (subnode != null) {
        struct.setId(subnode.getNodeValue());
        bFilled = true;
      }

      subnode = searchAttrOrTextSubnode(domNode, "description");
      if (subnode != null) {
        struct.setDescription(subnode.getNodeValue());
        bFilled = true;
      }

      subnode = searchAttrOrTextSubnode(domNode, "mask");
      if (subnode != null) {
        struct.setMask(subnode.getNodeValue());
        bFilled = true;
      }

      int substructCounter;
      Element elem;
      NodeList list;

      // An operator element is added only if it carries an id. For example, three operator
      // elements where one lacks an id yield two operators.
      list = searchSubnodes(domNode, "operator");
      for (substructCounter = 0; substructCounter < list.getLength(); substructCounter++) {
        boolean bOk = false;
        elem = (Element)list.item(substructCounter);

        // para cada elemento: instanciar struct.Operator y llenar
        FilterTypeStructure.Operator subStruct = new FilterTypeStructure.Operator();


        subnode = searchAttrOrTextSubnode(elem, "id");
        if (subnode != null) {
          subStruct.setId(subnode.getNodeValue());
          bOk = true;
        }

        if (bOk) {
          struct.addOperator(subStruct);
          bFilled = true;
        }
      }

    }
    catch (InvalidResult e) {
        // Setter failures are rethrown as the unmarshal exception type, carrying the original
        // exception's text.
        throw new UnmarshalException(e.toString());
    }



  } // unmarshal

}
