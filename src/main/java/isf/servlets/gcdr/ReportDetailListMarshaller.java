/*
 * Reads and writes report detail lists as XML DOM. marshal hands the structure to
 * ExchangeStructureHelper.toNode. unmarshal builds a Report from each "report" child using name,
 * id, description and idreporttype. It then attaches three nested lists. Fields carry idtable,
 * idcolumn and position. Filters carry those three values plus operatorlog, operatorrel,
 * visiblevalue and datavalue. Orders carry the same three values plus ascendent. Each nested entry
 * is kept only if it has at least one value, and a report is added only if it has a value or a
 * kept entry.
 */
package isf.servlets.gcdr;

import com.soluzionasf.ocsf.xml.AbstractDOMMarshaller;
import com.soluzionasf.ocsf.xml.IXMLMarshaller;
import com.soluzionasf.ocsf.xml.MarshalException;
import com.soluzionasf.ocsf.xml.UnmarshalException;

import isf.domain.gcdr.ReportStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructureHelper;
import isf.servlets.InvalidResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ReportDetailListMarshaller extends AbstractDOMMarshaller implements IXMLMarshaller {

  /**
   * The casts throw ClassCastException for a non-ExchangeStructure or a non-Element parent, as
   * declared.
   */
  protected void marshal(Object exchangeStruct, Node parent) throws MarshalException, ClassCastException {
    ExchangeStructureHelper.toNode((ExchangeStructure)exchangeStruct, (Element)parent);
  }

  protected void unmarshal(Node root, Object struct) throws UnmarshalException, ClassCastException {
    ReportDetailListStructure struct2 = (ReportDetailListStructure)struct;
    // These are declared once but get a new object on every pass, so each added entry is a
    // distinct instance.
    ReportStructure.Order instance0;
    ReportStructure.Filter instance;
    ReportStructure.Field instance1;
    ReportDetailListStructure.Report instance2;
    try {
      // The subnode search is repeated for the bound and for item(i) on each pass.
      for (int i = 0; i < searchSubnodes(root, "report").getLength(); i += 1) {
        boolean bValid = false;
        Element root0 = (Element)searchSubnodes(root, "report").item(i);
        instance2 = new ReportDetailListStructure.Report();
        Node nodeSubAttr = searchAttrOrTextSubnode(root0, "name");
        if (nodeSubAttr != null) {
          instance2.setName(nodeSubAttr.getNodeValue());
          bValid = true;
        }
        nodeSubAttr = searchAttrOrTextSubnode(root0, "id");
        if (nodeSubAttr != null) {
          // Text such as "" or "1.5" makes Long.valueOf throw NumberFormatException, which aborts
          // the whole unmarshal. Reports added before that stay in struct2.
          instance2.setId(Long.valueOf(nodeSubAttr.getNodeValue()));
          bValid = true;
        }
        nodeSubAttr = searchAttrOrTextSubnode(root0, "description");
        if (nodeSubAttr != null) {
          instance2.setDescription(nodeSubAttr.getNodeValue());
          bValid = true;
        }
        nodeSubAttr = searchAttrOrTextSubnode(root0, "idreporttype");
        if (nodeSubAttr != null) {
          // The report type is parsed as a Long too, with the same failure rule.
          instance2.setIdReportType(Long.valueOf(nodeSubAttr.getNodeValue()));
          bValid = true;
        }
        // Each field element becomes a Field, which is attached only if at least one of its three
        // values is present.
        for (int j = 0; j < searchSubnodes(root0, "field").getLength(); j += 1) {
          boolean bValid0 = false;
          Element root1 = (Element)searchSubnodes(root0, "field").item(j);
          instance1 = new ReportStructure.Field();
          Node nodeSubAttr0 = searchAttrOrTextSubnode(root1, "idtable");
          if (nodeSubAttr0 != null) {
            instance1.setIdTable(Long.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "idcolumn");
          if (nodeSubAttr0 != null) {
            instance1.setIdColumn(Long.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "position");
          if (nodeSubAttr0 != null) {
            // position is parsed as an Integer, so a value beyond int range such as "3000000000"
            // throws NumberFormatException.
            instance1.setPosition(Integer.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          if (bValid0 == true) {
            instance2.addField(instance1);
            bValid = true;
          }
        }
        // Filters are read into a new Filter with the same three numeric values as fields, plus
        // four string values.
        for (int j = 0; j < searchSubnodes(root0, "filter").getLength(); j += 1) {
          boolean bValid0 = false;
          Element root1 = (Element)searchSubnodes(root0, "filter").item(j);
          instance = new ReportStructure.Filter();
          Node nodeSubAttr0 = searchAttrOrTextSubnode(root1, "idtable");
          if (nodeSubAttr0 != null) {
            instance.setIdTable(Long.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "idcolumn");
          if (nodeSubAttr0 != null) {
            instance.setIdColumn(Long.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "position");
          if (nodeSubAttr0 != null) {
            instance.setPosition(Integer.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          // The operator and value strings are stored exactly as read; nothing here checks them.
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "operatorlog");
          if (nodeSubAttr0 != null) {
            instance.setOperatorLog(nodeSubAttr0.getNodeValue());
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "operatorrel");
          if (nodeSubAttr0 != null) {
            instance.setOperatorRel(nodeSubAttr0.getNodeValue());
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "visiblevalue");
          if (nodeSubAttr0 != null) {
            instance.setVisibleValue(nodeSubAttr0.getNodeValue());
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "datavalue");
          if (nodeSubAttr0 != null) {
            instance.setDataValue(nodeSubAttr0.getNodeValue());
            bValid0 = true;
          }
          if (bValid0 == true) {
            instance2.addFilter(instance);
            bValid = true;
          }
        }
        // Orders add an ascendent flag to the three numeric values.
        for (int j = 0; j < searchSubnodes(root0, "order").getLength(); j += 1) {
          boolean bValid0 = false;
          Element root1 = (Element)searchSubnodes(root0, "order").item(j);
          instance0 = new ReportStructure.Order();
          Node nodeSubAttr0 = searchAttrOrTextSubnode(root1, "idtable");
          if (nodeSubAttr0 != null) {
            instance0.setIdTable(Long.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "idcolumn");
          if (nodeSubAttr0 != null) {
            instance0.setIdColumn(Long.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "position");
          if (nodeSubAttr0 != null) {
            instance0.setPosition(Integer.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          nodeSubAttr0 = searchAttrOrTextSubnode(root1, "ascendent");
          if (nodeSubAttr0 != null) {
            // Boolean.valueOf never throws. Only "true", in any letter case, gives true, and "yes"
            // or "1" give false.
            instance0.setAscendent(Boolean.valueOf(nodeSubAttr0.getNodeValue()));
            bValid0 = true;
          }
          // An order element with none of its four values is dropped, as are empty field and
          // filter elements above.
          if (bValid0 == true) {
            instance2.addOrder(instance0);
            bValid = true;
          }
        }
        // Fields, filters and orders are already attached to instance2 when it is added, so the
        // report goes in complete.
        if (bValid == true) {
          struct2.addReport(instance2);
        }
      }
    } catch (InvalidResult e) {
      // InvalidResult and number-format failures both end the unmarshal as UnmarshalException,
      // carrying the original exception's toString text.
      throw new UnmarshalException(e.toString());
    } catch (NumberFormatException e) {
      throw new UnmarshalException(e.toString());
    }
  }

}
