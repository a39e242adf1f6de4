/*
 * Reads and writes method-query lists as XML DOM. marshal hands the whole exchange structure to
 * ExchangeStructureHelper.toNode. unmarshal goes through each "qsmethod" child of the root and
 * builds a QSMethod from its name, id and description values. It then adds a Query for each nested
 * "query" child, read the same way. A query is kept only if it has at least one value. A method is
 * kept only if it has a value or a kept query.
 */
package isf.servlets.gcdr;

import com.soluzionasf.ocsf.xml.AbstractDOMMarshaller;
import com.soluzionasf.ocsf.xml.IXMLMarshaller;
import com.soluzionasf.ocsf.xml.MarshalException;
import com.soluzionasf.ocsf.xml.UnmarshalException;

import isf.domain.gcdr.QSMethodStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructureHelper;
import isf.servlets.InvalidResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MethodQueryListMarshaller extends AbstractDOMMarshaller implements IXMLMarshaller {

  /**
   * The casts throw ClassCastException when the structure is not an ExchangeStructure or the
   * parent is not an Element, as the signature declares.
   */
  protected void marshal(Object exchangeStruct, Node parent) throws MarshalException, ClassCastException {
    ExchangeStructureHelper.toNode((ExchangeStructure)exchangeStruct, (Element)parent);
  }

  protected void unmarshal(Node root, Object struct) throws UnmarshalException, ClassCastException {
    MethodQueryListStructure struct2 = (MethodQueryListStructure)struct;
    QSMethodStructure.Query instance;
    MethodQueryListStructure.QSMethod instance0;
    try {
      // The subnode search runs again on each pass, once for the bound and once for item(i), so
      // the list is never cached.
      for (int i = 0; i < searchSubnodes(root, "qsmethod").getLength(); i += 1) {
        boolean bValid = false;
        Element root0 = (Element)searchSubnodes(root, "qsmethod").item(i);
        instance0 = new MethodQueryListStructure.QSMethod();
        Node nodeSubAttr = searchAttrOrTextSubnode(root0, "name");
        if (nodeSubAttr != null) {
          instance0.setName(nodeSubAttr.getNodeValue());
          bValid = true;
        }
        nodeSubAttr = searchAttrOrTextSubnode(root0, "id");
        if (nodeSubAttr != null) {
          // Long.valueOf rejects text such as "12a" with NumberFormatException, which is caught
          // below and ends the whole unmarshal. Methods already added to struct2 stay there.
          instance0.setId(Long.valueOf(nodeSubAttr.getNodeValue()));
          bValid = true;
        }
        nodeSubAttr = searchAttrOrTextSubnode(root0, "description");
        if (nodeSubAttr != null) {
          instance0.setDescription(nodeSubAttr.getNodeValue());
          bValid = true;
        }
        for (int j = 0; j < searchSubnodes(root0, "query").getLength(); j += 1) {
          boolean bValid0 = false;
          Element root1 = (Element)searchSubnodes(root0, "query").item(j);
          instance = new QSMethodStructure.Query();
          Node nodeSubAttr0 = searchAttrOrTextSubnode(root1, "name");
          if (nodeSubAttr0 != null) {
            instance.setName(nodeSubAttr0.getNodeValue());
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "id");
          if (nodeSubAttr0 != null) {
            instance.setId(Long.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "description");
          if (nodeSubAttr0 != null) {
            instance.setDescription(nodeSubAttr0.getNodeValue());
            bValid0 = true;
          }
          // A query element with none of the three values is dropped, while a kept query also
          // makes its parent method valid.
          if (bValid0 == true) {
            instance0.addQuery(instance);
            bValid = true;
          }
        }
        // For example, a qsmethod with no name, id or description and no kept query is never
        // added.
        if (bValid == true) {
          struct2.addQSMethod(instance0);
        }
      }
    } catch (InvalidResult e) {
      throw new UnmarshalException(e.toString());
    } catch (NumberFormatException e) {
      throw new UnmarshalException(e.toString());
    }
  }

}
