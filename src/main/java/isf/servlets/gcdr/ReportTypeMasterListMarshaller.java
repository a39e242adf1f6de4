/*
 * Maps between DOM nodes and ReportTypeMasterListStructure on a single level: marshal delegates to
 * ExchangeStructureHelper.toNode, and unmarshal turns each reporttype child into a ReportType
 * holding only name, id and description, with no nested tables.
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
import org.w3c.dom.NodeList;

public class ReportTypeMasterListMarshaller extends AbstractDOMMarshaller
                                    implements IXMLMarshaller {


  protected void marshal (Object obj, org.w3c.dom.Node node)
                                 throws MarshalException, ClassCastException  {
    ExchangeStructureHelper.toNode((ExchangeStructure)obj, (Element)node);
  }//marshal

  protected void unmarshal (org.w3c.dom.Node node, Object obj)
                            throws UnmarshalException, ClassCastException  {
    ReportTypeMasterListStructure oStructure = (ReportTypeMasterListStructure)obj;
    NodeList subNodes;
    int j;
    boolean fieldPresent = false;
    //loop for reporttype multiple definition
    try{
      subNodes = searchSubnodes(node,"reporttype");
      for (j = 0 ; j < subNodes.getLength(); j++){
        // A report type is added only if at least one of its three values is found; an empty
        // reporttype element adds nothing.
        boolean nm8var = false;
        // Throws a ClassCastException, not caught here, if a reporttype node is not an Element.
        Element reporttypeElement =(Element)subNodes.item(j);
        Node unaSubnode;
        ReportTypeMasterListStructure.ReportType oReportType = new ReportTypeMasterListStructure.ReportType();
        if((unaSubnode = searchAttrOrTextSubnode(reporttypeElement,"name"))!=null){
          String varValue = unaSubnode.getNodeValue();
          oReportType.setName(varValue);
          nm8var = true;
        }
        if((unaSubnode = searchAttrOrTextSubnode(reporttypeElement,"id"))!=null){
          String varValue = unaSubnode.getNodeValue();
          // A non-numeric id such as 7a throws NumberFormatException, converted to
          // UnmarshalException below; report types added earlier in the loop remain in oStructure.
          long auxValue = Long.valueOf(varValue).longValue();
          oReportType.setId(Long.valueOf(auxValue));
          nm8var = true;
        }
        if((unaSubnode = searchAttrOrTextSubnode(reporttypeElement,"description"))!=null){
          String varValue = unaSubnode.getNodeValue();
          oReportType.setDescription(varValue);
          nm8var = true;
        }
        if (nm8var){
          oStructure.addReportType(oReportType);
          fieldPresent = true;
        }
      }//for
    }catch (InvalidResult iR){
      // InvalidResult from addReportType ends the loop at that element.
      throw new UnmarshalException( iR.toString() );
    }catch (NumberFormatException nF){
      throw new UnmarshalException( nF.toString() );
    }
  }//unmarshal


}//class
