/*
 * Converts between DOM XML and FilterValueListStructure. Marshalling passes the structure to
 * ExchangeStructureHelper.toNode. Unmarshalling reads idtable, idcolumn and jdbctype from
 * attribute or text subnodes, parses each as a long and sets it only when present. It then builds
 * a Value for every "value" subelement from its visiblevalue and datavalue. Setter failures and
 * unparsable numbers both surface as UnmarshalException, so callers handle a single exception
 * type.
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
 * Marshaller para FilterValueListStructure.
 */
public class FilterValueListMarshaller extends AbstractDOMMarshaller
  implements IXMLMarshaller
{
  protected void marshal(Object oToMarshal, Node domNode)
    throws MarshalException, ClassCastException {
    // The casts require an ExchangeStructure and an Element; any other types raise the declared
    // ClassCastException.
    ExchangeStructureHelper.toNode((ExchangeStructure)oToMarshal, (Element)domNode);
  } // marshal


  protected void unmarshal(Node domNode, Object oResult)
    throws UnmarshalException, ClassCastException {
    // The caller supplies the instance, which is filled in place; numeric fields missing from the
    // XML are left untouched.
    FilterValueListStructure struct = (FilterValueListStructure)oResult;

    Node subnode;
    boolean bFilled;

    try {


      subnode = searchAttrOrTextSubnode(domNode, "idtable");
      if (subnode != null) {
        // The text is parsed with Long.valueOf: "42" sets the table id to 42, while "12a" throws
        // NumberFormatException, caught below.
        struct.setIdTable(Long.valueOf(subnode.getNodeValue()).longValue());
        bFilled = true;
      }

      subnode = searchAttrOrTextSubnode(domNode, "idcolumn");
      if (subnode != null) {
        struct.setIdColumn(Long.valueOf(subnode.getNodeValue()).longValue());
        bFilled = true;
      }

      subnode = searchAttrOrTextSubnode(domNode, "jdbctype");
      if (subnode != null) {
        struct.setJdbcType(Long.valueOf(subnode.getNodeValue()).longValue());
        bFilled = true;
      }


      int substructCounter;
      Element elem;
      NodeList list;

      list = searchSubnodes(domNode, "value");
      for (substructCounter = 0; substructCounter < list.getLength(); substructCounter++) {
        boolean bOk = false;
        elem = (Element)list.item(substructCounter);

        // para cada elemento: instanciar struct.Value y llenar
        FilterValueListStructure.Value subStruct = new FilterValueListStructure.Value();


        // A value element is kept if it has either part. For example, one with only datavalue
        // yields a Value whose visible value was never set.
        subnode = searchAttrOrTextSubnode(elem, "visiblevalue");
        if (subnode != null) {
          subStruct.setVisibleValue(subnode.getNodeValue());
          bOk = true;
        }


        subnode = searchAttrOrTextSubnode(elem, "datavalue");
        if (subnode != null) {
          subStruct.setDataValue(subnode.getNodeValue());
          bOk = true;
        }
        // Elements with neither part are skipped, so the list can end up shorter than the number
        // of value elements.
        if (bOk) {
          struct.addValue(subStruct);
          bFilled = true;
        }
      }



    }
    catch (InvalidResult e) {
        throw new UnmarshalException(e.toString());
    }
    catch (NumberFormatException ex) {
      // Covers parse failures from any of the three numeric fields and reports them with the
      // parser's message.
      throw new UnmarshalException(ex.toString());
    }
  } // unmarshal
} // FilterValueListMarshaller
