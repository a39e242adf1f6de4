/*
 * Maps an ExchangeStructure to and from DOM nodes. Compared with the base DOM arranger, it skips
 * null values when writing and reuses existing same-named children before creating new ones.
 * Writing goes through spillToNode, which pairs each non-null instance with a child node and hands
 * it to that instance's own arranger. Reading goes through fillFromNode, which copies attributes,
 * inner text and repeated child values into the structure's fields. Each nested structure keeps
 * its arranger on itself through writeArranger and readArranger.
 */
package isf.servlets;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StructureArrangerDOMImpl3 extends StructureArrangerDOMImpl {
  public StructureArrangerDOMImpl3(ExchangeStructure sourceStruct,boolean bRead,boolean bWrite) {
    super(sourceStruct,bRead,bWrite);
  }

  public StructureArrangerDOMImpl3(ExchangeStructure sourceStruct) {
    super(sourceStruct);
  }
    
//*****************************************************************************
// Splitting of ExchangeStructure instance into XML
//*****************************************************************************
  protected void spillSimpleStructureToNode2(ExchangeVariable field,Node insideNode) throws InvalidResult {
    // Non-null values are written in order into the existing same-named child nodes, and new
    // children are created once those run out; filled counts the nodes filled so far.
    try {
      int stringsNum = field.getValueCount();
      NodeList brothers=getNodeChildrenByKey(insideNode,field.getName());
      int brothersNum=brothers.getLength(),filled=0;
      
      String valueStr; Node n;
      // Null entries are skipped without using up a node. So values [a, null, b] over two existing
      // children fill them with a and b, and no child is created or removed.
      for(int i=0;i<stringsNum;i++) {
        if((valueStr=field.getValueStr(i))!=null) {
          if(filled<brothersNum) n=brothers.item(filled);
          else n=createChildNode(insideNode,field.getName());
          setInnerValueInNode(n,field.getValueStr(i));
          filled++;
        }
      }
      // Child nodes beyond the filled count are removed from insideNode.
      for(int i=filled;i<brothersNum;i++) removeChildNode(insideNode,brothers.item(i));
    } catch(DOMException e) {throw new InvalidResult(e.getMessage());}
  }

  /**
   * The new arranger takes this one's read and write modes and is stored on structure, so later
   * readArranger calls on it return this arranger.
   */
  public StructureArranger createValidArranger(ExchangeStructure structure) {
    StructureArrangerDOMImpl3 retVal=new StructureArrangerDOMImpl3(structure,(this).bReadMode,(this).bWriteMode);
    structure.writeArranger(retVal);
    return retVal;
  }

  /**
   * Reuses the arranger already stored on the structure when it is any DOM arranger. Otherwise it
   * creates and stores a DOMImpl3 with this one's modes. Either way it is rebound to structure
   * before being returned.
   */
  protected StructureArrangerDOMImpl getValidArranger(ExchangeStructure structure) {
    StructureArranger retVal=structure.readArranger();
    if(retVal==null||!(retVal instanceof StructureArrangerDOMImpl)) {
      retVal=new StructureArrangerDOMImpl3(structure,bReadMode,bWriteMode);
      structure.writeArranger(retVal);
    }
    ((StructureArrangerDOMImpl)retVal).setSourceStructure(structure);
    return (StructureArrangerDOMImpl)retVal;
  }

  /**
   * Returns null in every case. When the source structure is not parsed, reused nodes are emptied
   * before refilling and surplus nodes stay. When it is parsed, reused nodes keep their content
   * and surplus nodes are removed. Example: three instances with one null, over four children,
   * fill two children; if parsed, the last two are removed.
   */
  protected Node spillToNode(Node parNode) throws InvalidResult {
    setParentNode(parNode);
    int compNum=getSourceStructure().readInstanceCount();
    ExchangeStructure subStruct=null;NodeList brothers=getNodeChildrenByKey(getParentNode(),getSourceStructure().readName());
    int brothersNum=brothers.getLength(),filled=0;
    Node n;
      for(int i=0;i<compNum;i++) {
        if((subStruct=getSourceStructure().readInstance(i))==null) continue;
        if(filled<brothersNum) {n=brothers.item(filled);if(!getSourceStructure().isParsed()) emptyNode(n);}
        else n=createChildNode(getParentNode(),getSourceStructure().readName());
        getValidArranger(subStruct).spillInstanceToNode(n);
        filled++;
      }
    if(getSourceStructure().isParsed()) { // Delete extra brother nodes if exist
      for(int i=filled;i<brothersNum;i++) removeChildNode(getParentNode(),brothers.item(i));
    }
    return null;
  }

  /**
   * Only non-null values reach the base class, so a variable with a null value leaves node as it
   * was.
   */
  protected void spillVariableToNode2(ExchangeVariable variable,Node node) throws DOMException {
    Object value=variable.getValueObj();
    if(value!=null) super.spillVariableToNode2(variable,node);
  }

  /**
   * Leaves the source node's inner content unchanged when there is no inner field or its value is
   * null.
   */
  protected void spillInnerField() throws InvalidResult {
    ExchangeVariable innerField = getSourceStructure().readInnerField();
    if(innerField!=null) {
      String innerValue=innerField.getValueStr();
      if(innerValue!=null) setInnerValueInNode(getSourceNode(),innerValue);
    }
  }
//*****************************************************************************
// Aggregating of XML into ExchangeStructure instance
//*****************************************************************************
  public void fillFromNode(Node node) throws InvalidValueFormatException {
    setSourceNode(node);
    int fieldNum;
    ExchangeVariable field;
    fieldNum=getSourceStructure().readFieldCount();
    for(int i=0;i<fieldNum;i++) {
      field=getSourceStructure().readField(i);
      
      String theVal = getAttrValue(node, field.getName());
      // Only fields with a non-null attribute value are overwritten; the others keep their earlier
      // values.
      if(theVal!=null) {
        field.setValueStr(theVal);
      }
    }
		
		if(getSourceStructure().readInnerField()!=null) {
			// Inner text is the concatenated node values of all non-comment children, in order.
			// Element children add nothing, because DOM gives them a null node value. With no
			// non-comment children the inner field is set to null.
			NodeList childrenNodes= node.getChildNodes();
      String stringVal=null;
      int childNodesNum=childrenNodes.getLength();
      for(int i=0;i<childNodesNum;i++) {
				Node item = childrenNodes.item(i);
				if(item.getNodeType()==Node.COMMENT_NODE) continue;
      	if(stringVal==null) stringVal="";
        String nodeVal = item.getNodeValue();
        if(nodeVal!=null) {stringVal+=nodeVal;}
      }
      getSourceStructure().readInnerField().setValueStr(stringVal);
    }

		for(int i=0;i<getSourceStructure().readSimpleDefinitionCount();i++) {
			ExchangeVariable simpleDef=getSourceStructure().readSimpleDefinition(i);
			
			NodeList brothers=getNodeChildrenByKey(node,simpleDef.getName());
			int brothersNum=brothers.getLength();
			// The definition is cleared only when at least one matching child exists, so a node
			// without such children keeps the earlier values. Each match then adds its text in
			// document order.
			if(brothersNum>0) simpleDef.reset();
			for(int k=0;k<brothersNum;k++) {
				Node item=brothers.item(k);				
				simpleDef.addValueStr(getNodeTextValue(item));
			} 
		}  
}}
