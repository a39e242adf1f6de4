package isf.servlets;

import isf.util.StringHelper;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>StructureArranger implementation witout problems with saving '@attribute' with empty  values</p>
 */
public class StructureArrangerDOMImpl2 extends StructureArrangerDOMImpl {
  public StructureArrangerDOMImpl2(ExchangeStructure sourceStructure, boolean bReadMode, boolean bWriteMode) {
    super(sourceStructure, bReadMode, bWriteMode);
  }

  public StructureArrangerDOMImpl2(ExchangeStructure sourceStructure) {
    super(sourceStructure);
  }

  /**
   * Keeps any existing arranger from the StructureArrangerDOMImpl family, including base
   * instances. A StructureArrangerDOMImpl2 is created only when none is usable.
   */
  protected StructureArrangerDOMImpl getValidArranger(ExchangeStructure structure) {
    StructureArranger arranger = structure.readArranger();
    if ((arranger == null) || !(arranger instanceof StructureArrangerDOMImpl)) {
      arranger = new StructureArrangerDOMImpl2(structure, bReadMode, bWriteMode);
      structure.writeArranger(arranger);
    }

    StructureArrangerDOMImpl impl = (StructureArrangerDOMImpl) arranger;
    impl.setSourceStructure(structure);
    return impl;
  }

  // writes only non-null values, overwriting the existing child nodes in order
  protected void spillSimpleStructureToNode2(ExchangeVariable variable, Node node) throws InvalidResult {
    try {
      int valueCount = variable.getValueCount();
      NodeList nodeChildrenByKey = getNodeChildrenByKey(node, variable.getName());
      int length = nodeChildrenByKey.getLength();
      int nodeIndex = 0;
      for (int valueIndex=0; valueIndex<valueCount; valueIndex++) {
        if (variable.getValueStr(valueIndex) != null) {
          Node node1 = (nodeIndex < length) ? nodeChildrenByKey.item(nodeIndex) : createChildNode(node, variable.getName());
          setInnerValueInNode(node1, variable.getValueStr(valueIndex));
          nodeIndex++;
        }
      }

      for (int k=nodeIndex; k<length; k++)
        removeChildNode(node, nodeChildrenByKey.item(k));
    }
    catch (DOMException e) {
      throw new InvalidResult(e.getMessage());
    }
  }

  /**
   * A variable with a null value leaves any existing attribute untouched, and no attribute is
   * created for it. Being static, this hides the base method rather than overriding it.
   */
  protected static void spillVariableToNode(ExchangeVariable variable, Node node) throws DOMException {
    // do not save value-less attributes
    if (variable.getValueStr() != null) {
      Document ownerDocument = node.getOwnerDocument();
      NamedNodeMap attributes = node.getAttributes();

      // if attribute exists, just set new value value;
      // otherwise create attribute
      Attr namedItem = (Attr) attributes.getNamedItem(variable.getName());
      if (namedItem == null) {
        // create attribute
        namedItem = ownerDocument.createAttribute(variable.getName());
        namedItem.setValue(StringHelper.getNotNull(variable.getValueStr()));
        setAttributeValueInNode((Element)node, variable.getName(), StringHelper.getNotNull(variable.getValueStr()));
      }
      else
        // attr exists, change attribute value
        namedItem.setValue(StringHelper.getNotNull(variable.getValueStr()));
    }
  }

  /**
   * Always replaces the arranger stored on the structure with a new StructureArrangerDOMImpl2.
   */
  public StructureArranger createValidArranger(ExchangeStructure structure) {
    StructureArrangerDOMImpl2 impl = new StructureArrangerDOMImpl2(structure, bReadMode, bWriteMode);
    structure.writeArranger(impl);
    return impl;
  }
}
