/*
 * Converts TableStructure to and from DOM nodes. Marshalling hands the whole structure to the
 * generic ExchangeStructureHelper conversion. Unmarshalling reads name, description and id from
 * attributes or text subnodes of the table node, then builds one Column for each "column" subnode.
 * A NumberFormatException from parsing a number, or an InvalidResult from a setter, becomes an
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

public class TableMarshaller extends AbstractDOMMarshaller
  implements IXMLMarshaller {
  
  protected void marshal(Object object, Node node)
    throws MarshalException, ClassCastException {
    ExchangeStructureHelper.toNode( (ExchangeStructure) object, (Element)node);
  }
  
  protected void unmarshal(Node node, Object object)
    throws UnmarshalException, ClassCastException {
    TableStructure table = (TableStructure) object;
    Node subnode;
    try {
      // Each field is optional; an absent subnode leaves that field unset.
      subnode = searchAttrOrTextSubnode(node, "name");
      if (subnode != null){
        table.setName(subnode.getNodeValue());
      }
      subnode = searchAttrOrTextSubnode(node, "description");
      if (subnode != null){
        table.setDescription(subnode.getNodeValue());
      }
      subnode = searchAttrOrTextSubnode(node, "id");
      if (subnode != null) {
        // The id must be a decimal long: "12a" raises NumberFormatException, which is rethrown as
        // UnmarshalException.
        table.setId(Long.valueOf(subnode.getNodeValue()).longValue());
      }
      NodeList nodecolumnList = searchSubnodes(node, "column");
      for (int i = 0; i < nodecolumnList.getLength(); ++i) {
        // add records whether any of the six known fields was present, so a column element with
        // none of them is skipped instead of being added empty.
        boolean add = false;
        Element nodeColumn = (Element) nodecolumnList.item(i);
        TableStructure.Column column = new TableStructure.Column();
        subnode = searchAttrOrTextSubnode(nodeColumn, "name");
        if (subnode != null){
          column.setName(subnode.getNodeValue());
          add = true;
        }
        subnode = searchAttrOrTextSubnode(nodeColumn, "description");
        if (subnode != null){
          column.setDescription(subnode.getNodeValue());
          add = true;
        }
        subnode = searchAttrOrTextSubnode(nodeColumn, "id");
        if (subnode != null) {
          column.setId(Long.valueOf(subnode.getNodeValue()).longValue());
          add = true;
        }
        // The XML names here are "jdbctype", "srcsql" and "srcqs", while the Column field
        // definitions are named jdbc_type, src_sql and src_qs.
        subnode = searchAttrOrTextSubnode(nodeColumn, "jdbctype");
        if (subnode != null){
          column.setJdbcType(Long.valueOf(subnode.getNodeValue()).longValue());
          add = true;
        }
        subnode = searchAttrOrTextSubnode(nodeColumn, "srcsql");
        if (subnode != null) {
          column.setSrcSql(subnode.getNodeValue());
          add = true;
        }
        subnode = searchAttrOrTextSubnode(nodeColumn, "srcqs");
        if (subnode != null) {
          column.setSrcQs(subnode.getNodeValue());
          add = true;
        }
        if(add){
          table.addColumn(column);
        }
      }
    }catch(InvalidResult e){
      throw new UnmarshalException(e.toString());
    }catch(NumberFormatException e){
      throw new UnmarshalException(e.toString());
    }
  }
}
