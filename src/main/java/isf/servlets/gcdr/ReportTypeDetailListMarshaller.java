/*
 * Maps between DOM nodes and ReportTypeDetailListStructure. marshal hands the whole structure to
 * ExchangeStructureHelper.toNode. unmarshal walks the node's reporttype children and, under each,
 * its table, relation, field and column children, copying each named value into a newly built
 * object. Every nesting level keeps its own found-flag, and an object joins its parent only if a
 * value or a kept child was found in it, so empty elements are dropped while anything with content
 * is carried upward. Number parse failures and InvalidResult from the add methods both leave as
 * UnmarshalException.
 */
package isf.servlets.gcdr;

import com.soluzionasf.ocsf.xml.AbstractDOMMarshaller;
import com.soluzionasf.ocsf.xml.IXMLMarshaller;
import com.soluzionasf.ocsf.xml.MarshalException;
import com.soluzionasf.ocsf.xml.UnmarshalException;

import isf.domain.gcdr.ReportTypeStructure;
import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeStructureHelper;
import isf.servlets.InvalidResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReportTypeDetailListMarshaller extends AbstractDOMMarshaller
                                    implements IXMLMarshaller {


  protected void marshal (Object obj, org.w3c.dom.Node node)
                                 throws MarshalException, ClassCastException  {
    // Both casts throw ClassCastException if obj is not an ExchangeStructure or node is not an
    // Element, as the signature declares.
    ExchangeStructureHelper.toNode((ExchangeStructure)obj, (Element)node);
  }//marshal

  protected void unmarshal (org.w3c.dom.Node node, Object obj)
                            throws UnmarshalException, ClassCastException  {
    ReportTypeDetailListStructure oStructure = (ReportTypeDetailListStructure)obj;
    NodeList subNodes;
    int j;
    boolean fieldPresent = false;
    //loop for reporttype multiple definition
    try{
      // Each reporttype element builds one ReportType; the same pattern repeats for every level
      // below, each time searching the element of the level above.
      subNodes = searchSubnodes(node,"reporttype");
      for (j = 0 ; j < subNodes.getLength(); j++){
        // Set when this reporttype element yields any of name, id or description, or at least one
        // kept table; only then is the report type added.
        boolean nm8var = false;
        // The cast assumes every node returned by searchSubnodes is an Element; anything else
        // raises a ClassCastException that is not caught here.
        Element reporttypeElement =(Element)subNodes.item(j);
        Node unaSubnode;
        ReportTypeDetailListStructure.ReportType oReportType = new ReportTypeDetailListStructure.ReportType();
        if((unaSubnode = searchAttrOrTextSubnode(reporttypeElement,"name"))!=null){
          String varValue = unaSubnode.getNodeValue();
          oReportType.setName(varValue);
          nm8var = true;
        }
        if((unaSubnode = searchAttrOrTextSubnode(reporttypeElement,"id"))!=null){
          String varValue = unaSubnode.getNodeValue();
          // Long.valueOf throws NumberFormatException on text such as abc, 1.5 or a number with
          // surrounding spaces, which the catch at the end turns into an UnmarshalException; 42
          // parses to the boxed value 42.
          long auxValue = Long.valueOf(varValue).longValue();
          oReportType.setId(Long.valueOf(auxValue));
          nm8var = true;
        }
        if((unaSubnode = searchAttrOrTextSubnode(reporttypeElement,"description"))!=null){
          String varValue = unaSubnode.getNodeValue();
          oReportType.setDescription(varValue);
          nm8var = true;
        }
        NodeList subNodes1;
        int j1;
        //loop for table multiple definition
        subNodes1 = searchSubnodes(reporttypeElement,"table");
        for (j1 = 0 ; j1 < subNodes1.getLength(); j1++){
          boolean nm8var1 = false;
          Element tableElement =(Element)subNodes1.item(j1);
          Node unaSubnode1;
          // Tables, relations, fields and columns use the nested types of ReportTypeStructure,
          // which ReportType here extends.
          ReportTypeStructure.Table oTable = new ReportTypeStructure.Table();
          if((unaSubnode1 = searchAttrOrTextSubnode(tableElement,"name"))!=null){
            String varValue = unaSubnode1.getNodeValue();
            oTable.setName(varValue);
            nm8var1 = true;
          }
          if((unaSubnode1 = searchAttrOrTextSubnode(tableElement,"description"))!=null){
            String varValue = unaSubnode1.getNodeValue();
            oTable.setDescription(varValue);
            nm8var1 = true;
          }
          if((unaSubnode1 = searchAttrOrTextSubnode(tableElement,"idtable"))!=null){
            String varValue = unaSubnode1.getNodeValue();
            long auxValue = Long.valueOf(varValue).longValue();
            oTable.setIdTable(Long.valueOf(auxValue));
            nm8var1 = true;
          }
          NodeList subNodes2;
          int j2;
          //loop for relation multiple definition
          subNodes2 = searchSubnodes(tableElement,"relation");
          for (j2 = 0 ; j2 < subNodes2.getLength(); j2++){
            // A relation counts as present with a targettablename or at least one kept field; a
            // relation whose only child is an empty field element is discarded.
            boolean nm8var2 = false;
            Element relationElement =(Element)subNodes2.item(j2);
            Node unaSubnode2;
            ReportTypeStructure.Table.Relation oRelation = new ReportTypeStructure.Table.Relation();
            if((unaSubnode2 = searchAttrOrTextSubnode(relationElement,"targettablename"))!=null){
              String varValue = unaSubnode2.getNodeValue();
              oRelation.setTargetTableName(varValue);
              nm8var2 = true;
            }
            NodeList subNodes3;
            int j3;
            //loop for field multiple definition
            subNodes3 = searchSubnodes(relationElement,"field");
            for (j3 = 0 ; j3 < subNodes3.getLength(); j3++){
              boolean nm8var3 = false;
              Element fieldElement =(Element)subNodes3.item(j3);
              Node unaSubnode3;
              ReportTypeStructure.Table.Relation.Field oField = new ReportTypeStructure.Table.Relation.Field();
              if((unaSubnode3 = searchAttrOrTextSubnode(fieldElement,"sourcename"))!=null){
                String varValue = unaSubnode3.getNodeValue();
                oField.setSourceName(varValue);
                nm8var3 = true;
              }
              if((unaSubnode3 = searchAttrOrTextSubnode(fieldElement,"targetname"))!=null){
                String varValue = unaSubnode3.getNodeValue();
                oField.setTargetName(varValue);
                nm8var3 = true;
              }
              if((unaSubnode3 = searchAttrOrTextSubnode(fieldElement,"type"))!=null){
                String varValue = unaSubnode3.getNodeValue();
                oField.setType(varValue);
                nm8var3 = true;
              }
              // Keeping a field also marks its relation present, which in turn marks the table and
              // then the report type, so a single sourcename value is enough to keep the whole
              // chain.
              if (nm8var3){
                oRelation.addField(oField);
                nm8var2 = true;
              }
            }//for
            if (nm8var2){
              oTable.addRelation(oRelation);
              nm8var1 = true;
            }
          }//for
          NodeList subNodes4;
          int j4;
          //loop for column multiple definition
          subNodes4 = searchSubnodes(tableElement,"column");
          for (j4 = 0 ; j4 < subNodes4.getLength(); j4++){
            boolean nm8var4 = false;
            Element columnElement =(Element)subNodes4.item(j4);
            Node unaSubnode4;
            ReportTypeStructure.Table.Column oColumn = new ReportTypeStructure.Table.Column();
            if((unaSubnode4 = searchAttrOrTextSubnode(columnElement,"name"))!=null){
              String varValue = unaSubnode4.getNodeValue();
              oColumn.setName(varValue);
              nm8var4 = true;
            }
            if((unaSubnode4 = searchAttrOrTextSubnode(columnElement,"id"))!=null){
              String varValue = unaSubnode4.getNodeValue();
              long auxValue = Long.valueOf(varValue).longValue();
              oColumn.setId(Long.valueOf(auxValue));
              nm8var4 = true;
            }
            if((unaSubnode4 = searchAttrOrTextSubnode(columnElement,"description"))!=null){
              String varValue = unaSubnode4.getNodeValue();
              oColumn.setDescription(varValue);
              nm8var4 = true;
            }
            if((unaSubnode4 = searchAttrOrTextSubnode(columnElement,"jdbctype"))!=null){
              String varValue = unaSubnode4.getNodeValue();
              // jdbctype is parsed as a long like id, while filtertypeid stays a string.
              long auxValue = Long.valueOf(varValue).longValue();
              oColumn.setJdbcType(Long.valueOf(auxValue));
              nm8var4 = true;
            }
            if((unaSubnode4 = searchAttrOrTextSubnode(columnElement,"filtertypeid"))!=null){
              String varValue = unaSubnode4.getNodeValue();
              oColumn.setFilterTypeId(varValue);
              nm8var4 = true;
            }
            if((unaSubnode4 = searchAttrOrTextSubnode(columnElement,"srcsql"))!=null){
              String varValue = unaSubnode4.getNodeValue();
              oColumn.setSrcSql(varValue);
              nm8var4 = true;
            }
            if((unaSubnode4 = searchAttrOrTextSubnode(columnElement,"srcqs"))!=null){
              String varValue = unaSubnode4.getNodeValue();
              oColumn.setSrcQs(varValue);
              nm8var4 = true;
            }
            if (nm8var4){
              oTable.addColumn(oColumn);
              nm8var1 = true;
            }
          }//for
          // A table reaches the report type only when it had a value, a kept relation or a kept
          // column.
          if (nm8var1){
            oReportType.addTable(oTable);
            nm8var = true;
          }
        }//for
        if (nm8var){
          oStructure.addReportType(oReportType);
          fieldPresent = true;
        }
      }//for
    }catch (InvalidResult iR){
      // The whole unmarshal stops at the first failed add, and report types already added to
      // oStructure are not taken back.
      throw new UnmarshalException( iR.toString() );
    }catch (NumberFormatException nF){
      // Carries the exception's toString, that is its class name and message.
      throw new UnmarshalException( nF.toString() );
    }
  }//unmarshal


}//class
