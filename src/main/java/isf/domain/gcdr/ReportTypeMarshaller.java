/*
 * Converts report type structures to and from DOM. Marshalling is delegated to
 * ExchangeStructureHelper.toNode. Unmarshalling fills a caller-supplied ReportTypeStructure from
 * the node's name, id and description, then walks its table elements, each holding relation
 * elements with field children plus column elements. Each nested object is built fresh and
 * attached to its parent only when at least one of its values or children was found, so empty
 * elements are dropped at every level. Bad numbers and setter failures surface as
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

public class ReportTypeMarshaller  extends AbstractDOMMarshaller implements IXMLMarshaller {
    protected void marshal(Object o, Node node) throws MarshalException, ClassCastException {
        // Writing needs no per-field code here: the structure is cast to ExchangeStructure, the
        // node to Element, and the helper writes the values.
        ExchangeStructureHelper.toNode((ExchangeStructure)o, (Element)node);
}
    /**
     * The object must be a ReportTypeStructure or the cast throws ClassCastException; its values
     * are overwritten only for the elements that are present.
     */
    protected void unmarshal(Node node, Object o) throws UnmarshalException, ClassCastException {
        
        ReportTypeStructure structure = (ReportTypeStructure)o;
        Node xmlNode = null;
        boolean bFound = false;

        try {

            // A null result from searchAttrOrTextSubnode means the value is absent, so the setter
            // is skipped and the field keeps whatever the structure already held.
            xmlNode = searchAttrOrTextSubnode(node, "name");
            if (xmlNode!=null) {
                structure.setName(xmlNode.getNodeValue());
                bFound = true;
            }
            xmlNode = searchAttrOrTextSubnode(node, "id");
            if (xmlNode!=null) {
                // Long.valueOf throws NumberFormatException on text such as "abc", which the catch
                // below turns into an UnmarshalException; the structure keeps any values set
                // before the failure.
                structure.setId(Long.valueOf(xmlNode.getNodeValue()));
                bFound = true;
            }
            xmlNode = searchAttrOrTextSubnode(node, "description");
            if (xmlNode!=null) {
                structure.setDescription(xmlNode.getNodeValue());
                bFound = true;
            }
            // Tables are read in document order, and every table element gets a new Table even if
            // it is later discarded.
            Element xmlNode_table;NodeList xmlNodesList_table = searchSubnodes(node,"table");
	        for (int xmlCountNode_table=0;xmlCountNode_table<xmlNodesList_table.getLength();xmlCountNode_table++) {
                boolean bFound_table = false;
	            xmlNode_table = (Element) xmlNodesList_table.item(xmlCountNode_table);
                ReportTypeStructure.Table structure_table = new ReportTypeStructure.Table();
                xmlNode = searchAttrOrTextSubnode(xmlNode_table, "name");
                if (xmlNode!=null) {
                    structure_table.setName(xmlNode.getNodeValue());
                    bFound_table = true;
                }
                xmlNode = searchAttrOrTextSubnode(xmlNode_table, "description");
                if (xmlNode!=null) {
                    structure_table.setDescription(xmlNode.getNodeValue());
                    bFound_table = true;
                }
                xmlNode = searchAttrOrTextSubnode(xmlNode_table, "idtable");
                if (xmlNode!=null) {
                    structure_table.setIdTable(Long.valueOf(xmlNode.getNodeValue()));
                    bFound_table = true;
                }
                // Relations are read before columns, and both lists are searched only under the
                // current table element.
                Element xmlNode_relation;NodeList xmlNodesList_relation = searchSubnodes(xmlNode_table,"relation");
    	        for (int xmlCountNode_relation=0;xmlCountNode_relation<xmlNodesList_relation.getLength();xmlCountNode_relation++) {
                    boolean bFound_relation = false;
    	            xmlNode_relation = (Element) xmlNodesList_relation.item(xmlCountNode_relation);
                    ReportTypeStructure.Table.Relation structure_relation = new ReportTypeStructure.Table.Relation();
                    xmlNode = searchAttrOrTextSubnode(xmlNode_relation, "targettablename");
                    if (xmlNode!=null) {
                        structure_relation.setTargetTableName(xmlNode.getNodeValue());
                        bFound_relation = true;
                    }
                    // Fields live under their relation, two levels below the table.
                    Element xmlNode_field;NodeList xmlNodesList_field = searchSubnodes(xmlNode_relation,"field");
        	        for (int xmlCountNode_field=0;xmlCountNode_field<xmlNodesList_field.getLength();xmlCountNode_field++) {
                        boolean bFound_field = false;
        	            xmlNode_field = (Element) xmlNodesList_field.item(xmlCountNode_field);
                        ReportTypeStructure.Table.Relation.Field structure_field = new ReportTypeStructure.Table.Relation.Field();
                        xmlNode = searchAttrOrTextSubnode(xmlNode_field, "sourcename");
                        if (xmlNode!=null) {
                            structure_field.setSourceName(xmlNode.getNodeValue());
                            bFound_field = true;
                        }
                        xmlNode = searchAttrOrTextSubnode(xmlNode_field, "targetname");
                        if (xmlNode!=null) {
                            structure_field.setTargetName(xmlNode.getNodeValue());
                            bFound_field = true;
                        }
                        xmlNode = searchAttrOrTextSubnode(xmlNode_field, "type");
                        if (xmlNode!=null) {
                            structure_field.setType(xmlNode.getNodeValue());
                            bFound_field = true;
                        }
                        // A field with none of sourcename, targetname or type is skipped; a kept
                        // field also marks its relation as found, so a relation with fields but no
                        // targettablename is still added.
                        if (bFound_field) {
                        	structure_relation.addField(structure_field);
                            bFound_relation = true;
                        }            	        
                    }
                    // Likewise a kept relation makes the table count as found even when the table
                    // has no name, description or idtable of its own.
                    if (bFound_relation) {
                    	structure_table.addRelation(structure_relation);
                        bFound_table = true;
                    }            	        
                }
                Element xmlNode_column;NodeList xmlNodesList_column = searchSubnodes(xmlNode_table,"column");
    	        for (int xmlCountNode_column=0;xmlCountNode_column<xmlNodesList_column.getLength();xmlCountNode_column++) {
                    boolean bFound_column = false;
    	            xmlNode_column = (Element) xmlNodesList_column.item(xmlCountNode_column);
                    ReportTypeStructure.Table.Column structure_column = new ReportTypeStructure.Table.Column();
                    xmlNode = searchAttrOrTextSubnode(xmlNode_column, "name");
                    if (xmlNode!=null) {
                        structure_column.setName(xmlNode.getNodeValue());
                        bFound_column = true;
                    }
                    xmlNode = searchAttrOrTextSubnode(xmlNode_column, "id");
                    if (xmlNode!=null) {
                        structure_column.setId(Long.valueOf(xmlNode.getNodeValue()));
                        bFound_column = true;
                    }
                    xmlNode = searchAttrOrTextSubnode(xmlNode_column, "description");
                    if (xmlNode!=null) {
                        structure_column.setDescription(xmlNode.getNodeValue());
                        bFound_column = true;
                    }
                    xmlNode = searchAttrOrTextSubnode(xmlNode_column, "jdbctype");
                    if (xmlNode!=null) {
                        // jdbctype is parsed as a number, whereas filtertypeid below is kept as
                        // text.
                        structure_column.setJdbcType(Long.valueOf(xmlNode.getNodeValue()));
                        bFound_column = true;
                    }
                    xmlNode = searchAttrOrTextSubnode(xmlNode_column, "filtertypeid");
                    if (xmlNode!=null) {
                        structure_column.setFilterTypeId(xmlNode.getNodeValue());
                        bFound_column = true;
                    }
                    xmlNode = searchAttrOrTextSubnode(xmlNode_column, "srcsql");
                    if (xmlNode!=null) {
                        structure_column.setSrcSql(xmlNode.getNodeValue());
                        bFound_column = true;
                    }
                    xmlNode = searchAttrOrTextSubnode(xmlNode_column, "srcqs");
                    if (xmlNode!=null) {
                        structure_column.setSrcQs(xmlNode.getNodeValue());
                        bFound_column = true;
                    }
                    // A column with any one of its seven values is added, and that in turn marks
                    // the table as found.
                    if (bFound_column) {
                    	structure_table.addColumn(structure_column);
                        bFound_table = true;
                    }            	        
                }
                // Only a table with some content of its own or in its children is added to the
                // structure.
                if (bFound_table) {
                	structure.addTable(structure_table);
                    bFound = true;
                }            	        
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
