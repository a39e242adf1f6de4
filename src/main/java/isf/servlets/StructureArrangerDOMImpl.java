/*
 * Copies data between ExchangeStructure objects and a W3C DOM tree. On reading, fillFromNode maps
 * element attributes to fields, text children to the inner field, and same-named child elements to
 * simple definitions. Complex definitions are parsed later, on demand, in
 * getFinalStructure_NoCheck, which builds one structure per matching child and gives each its own
 * arranger. On writing, spillToNode matches instances to existing same-named children under a
 * parent, and spillInstanceToNode writes each instance's attributes, text, simple children and
 * complex children in turn. Arrangers are stored on their structures and reused, and getSourceNode
 * creates the element lazily, so parentNode must be set before a write when no source node exists
 * yet.
 */
package isf.servlets;

import isf.util.StringHelper;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Basic StructureArrangerDOMImpl implementation</p>
 */
public class StructureArrangerDOMImpl extends StructureArranger {

  /**
   * Element under which this structure's own element sits. It is set by spillToNode or
   * getFinalStructure_NoCheck, and getSourceNode needs it to create a missing element.
   */
  private Node parentNode;
  /**
   * Element holding this instance's data. It stays null until fillFromNode or setSourceNode
   * assigns it, or until getSourceNode creates it under parentNode.
   */
  private Node sourceNode;   // dom tree node

  public StructureArrangerDOMImpl(ExchangeStructure sourceStructure, boolean bReadMode, boolean bWriteMode) {
    super(sourceStructure, bReadMode, bWriteMode);
  }
  public StructureArrangerDOMImpl(ExchangeStructure sourceStructure) {
    super(sourceStructure);
  }

  /**
   * Reuses the arranger already stored on the structure when it is a DOM arranger; otherwise it
   * creates one with this arranger's read and write modes and stores it. Repeated calls for the
   * same structure therefore return one object, whose sourceNode and parentNode carry over between
   * calls.
   */
  protected StructureArrangerDOMImpl getValidArranger(ExchangeStructure structure) {
    StructureArranger arrangerInitial = structure.readArranger();
    if ((arrangerInitial == null) || !(arrangerInitial instanceof StructureArrangerDOMImpl)) {
      arrangerInitial = new StructureArrangerDOMImpl(structure, bReadMode, bWriteMode);
      structure.writeArranger(arrangerInitial);
    }

    StructureArrangerDOMImpl arranger = (StructureArrangerDOMImpl) arrangerInitial;
    arranger.setSourceStructure(structure);
    return arranger;
  }

  /**
   * Returns null when the attribute is absent, and fillFromNode relies on that to leave the field
   * unchanged. The node must be an element, because getAttributes returns null for other node
   * types.
   */
  protected static String getAttrValue(Node node, String strName) {
    String strValue = null;
    NamedNodeMap attrs = node.getAttributes();
    Node targetNode = attrs.getNamedItem(strName);
    if (targetNode != null)
      strValue = targetNode.getNodeValue();

    return strValue;
  }
  /**
   * Creates and registers the attribute only when it is missing, then sets its value and returns
   * the string it was given.
   */
  private static String setAttrValue(Node node, String strName, String strValue) {
    NamedNodeMap attrs = node.getAttributes();
    Node targetNode = attrs.getNamedItem(strName);
    if (targetNode == null) {
      targetNode = node.getOwnerDocument().createAttribute(strName);
      attrs.setNamedItem(targetNode);
    }

    targetNode.setNodeValue(strValue);
    return strValue;
  }

  /**
   * Joins text and CDATA children in document order and ignores elements and comments. For
   * example, children "a", <b/> and CDATA "c" give "ac". When there are no such children the
   * result is null, not an empty string.
   */
  protected static String getNodeTextValue(Node node) {

    NodeList list = node.getChildNodes();
    int len = list.getLength();

    String text = null;

    for (int i=0; i<len; i++) {
      Node child = list.item(i);

      // acquire text values from all text or CDATA sections
      if ((child.getNodeType() == Node.TEXT_NODE) || (child.getNodeType() == Node.CDATA_SECTION_NODE)) {
        if (text == null)
          text = child.getNodeValue();
        else
          text += child.getNodeValue();
      }
    }

    return text;
  }

  /**
   * Uses only the first child whose name matches, and returns the value of that child's own first
   * node. The result is null when there is no match or the match is empty.
   */
  private static String getSubnodeValue(Node node, String strName) {
    String strValue = null;

    NodeList children = node.getChildNodes();
    Node searchedNode = null;
    Node child = null;

    int n = children.getLength();
    for (int i=0; (i<n) && (searchedNode == null); i++) {
      child = children.item(i);
      if (strName.equals(child.getNodeName())) {
        searchedNode = child;
      }
    }

    if (searchedNode != null) {
      // only _one_ child node is supposed to be here
      Node textChild = searchedNode.getFirstChild();
      if (textChild != null) {
        strValue = textChild.getNodeValue();
      }
    }

    return strValue;
  }

  /**
   * Returns the first child with the given name; if none exists, it appends a new element at the
   * end of the children.
   */
  private static Node searchAndCreateChildNode(Node parentNode, String strName) {
    Node nodeOut = null;

    // create a new node if not found as a child of a parentNode
    NodeList children = parentNode.getChildNodes();
    int nChildren = children.getLength();
    for (int i=0; (nodeOut == null) && (i<nChildren); i++) {
      Node child = children.item(i);
      if (strName.equals(child.getNodeName()))
        nodeOut = child;
    }

    if (nodeOut == null)
      nodeOut = createChildNode(parentNode, strName);

    return nodeOut;
  }
  /**
   * The new element is placed after all existing children.
   */
  protected static Node createChildNode(Node parentNode, String strName) {
    Element nodeChild = parentNode.getOwnerDocument().createElement(strName);
    parentNode.appendChild(nodeChild);
    return nodeChild;
  }

  protected static Node removeChildNode(Node parentNode, Node nodeChild) {
    return parentNode.removeChild(nodeChild);
  }

  /**
   * Removes every child node. Attributes are not removed here; they are rewritten later through
   * spillVariableToNode.
   */
  protected static void emptyNode(Node node) {
    while (node.hasChildNodes()) {
      node.removeChild(node.getFirstChild());
    }

    if (node.getNodeValue() != null) {
      node.setNodeValue(null);
    }
  }
  /**
   * Rewrites only the first child. After emptyNode this means the node ends up with exactly one
   * text child.
   */
  protected static void setInnerValueInNode(Node node, String strValue) {
    Node textNode = node.getFirstChild();
    if (textNode == null) {
      // here, we need the newly created text node to be appended _into_ the given node at all
      Document docOwner = node.getOwnerDocument();
      // The text node must be appended to the node; creating it on the document alone would not
      // attach it anywhere.
      node.appendChild(docOwner.createTextNode(strValue));
    }
    else {
      textNode.setNodeValue(strValue);
    }
  }

  /**
   * setAttributeNode replaces any existing attribute with the same name. A null value leaves the
   * new attribute with its default value.
   */
  protected static void setAttributeValueInNode(Element element, String strName, String strValue) {
    Attr attr = element.getOwnerDocument().createAttribute(strName);
    if (strValue != null)
      attr.setValue(strValue);
    element.setAttributeNode(attr);
  }

  /**
   * Instance entry point for the update and spill paths; it forwards to the static method.
   */
  protected void spillSimpleStructureToNode2(ExchangeVariable simpleStructure, Node node) throws InvalidResult {
    spillSimpleStructureToNode(simpleStructure, node);
  }
  /**
   * Lines up child elements named after the simple structure with its values in document order.
   * For example, 2 values and 3 elements means two are rewritten and the third is removed; 3
   * values and 1 element means one is rewritten and two are created. A DOMException is turned into
   * InvalidResult.
   */
  protected static void spillSimpleStructureToNode(ExchangeVariable simpleStructure, Node node) throws InvalidResult {
    try {
      int nValues = simpleStructure.getValueCount();
      NodeList listChildren = getNodeChildrenByKey(node, simpleStructure.getName());
      int nNodes = listChildren.getLength();

      for (int i=0; i<nValues; i++) {
        Node simpleNode;
        if (i < nNodes)
          simpleNode = listChildren.item(i);
        else
          simpleNode = createChildNode(node, simpleStructure.getName());

        setInnerValueInNode(simpleNode, simpleStructure.getValueStr(i));
      }
      // listChildren is a snapshot, not a live list, so removing earlier items does not shift the
      // later indexes.
      for (int i=nValues; i<nNodes; i++) {
        removeChildNode(node, listChildren.item(i));
      }
    }
    catch (DOMException ex) {
      throw new InvalidResult(ex.getMessage());
    }
  }

  protected void spillVariableToNode2(ExchangeVariable field, Node sourceNode) throws DOMException {
    spillVariableToNode(field, sourceNode);
  }

  /**
   * Writes the field as an attribute of sourceNode, passing its value through
   * StringHelper.getNotNull. The cast requires sourceNode to be an Element.
   */
  protected static void spillVariableToNode(ExchangeVariable field, Node sourceNode) throws DOMException {
    Document docOwner = sourceNode.getOwnerDocument();
    NamedNodeMap attrs = sourceNode.getAttributes();

    // if attribute exists, just set new value value;
    // otherwise create attrbute
    Attr attr = (Attr) attrs.getNamedItem(field.getName());
    // When the attribute is absent, setAttributeValueInNode attaches a new one; an existing
    // attribute is updated in place.
    if (attr == null) {
      // create attribute
      attr = docOwner.createAttribute(field.getName());
      attr.setValue(StringHelper.getNotNull(field.getValueStr()));

      setAttributeValueInNode((Element)sourceNode, field.getName(), StringHelper.getNotNull(field.getValueStr()));
    }
    else {
      // attr exists, change attribute value
      attr.setValue(StringHelper.getNotNull(field.getValueStr()));
    }
  }

  /**
   * Empty variables are skipped, so an attribute already present keeps its earlier value.
   */
  protected void spillFieldToNode2(ExchangeVariable variable, Node node) throws InvalidResult {
    if (!variable.isEmpty()) {
      try {
        spillVariableToNode2(variable, node);
      }
      catch (DOMException ex) {
        throw new InvalidResult(ex.getMessage());
      }
    }
  }

  /**
   * Static counterpart of spillFieldToNode2, with the same rule for skipping empty variables and
   * wrapping exceptions.
   */
  protected static void spillFieldToNode(ExchangeVariable variable, Node node) throws InvalidResult {
    if (!variable.isEmpty()) {
      try {
        spillVariableToNode(variable, node);
      }
      catch (DOMException ex) {
        throw new InvalidResult(ex.getMessage());
      }
    }
  }

  protected Node getParentNode() {
    return parentNode;
  }
  protected void setParentNode(Node parentNode) {
    this.parentNode = parentNode;
  }

  /**
   * Parses complex definition index lazily, the first time it is requested, from children of the
   * source node that share the structure's name. Each instance is created by reflection through
   * its class's no-argument constructor. A repeatable definition gets one instance per match, and
   * zero matches is allowed. A non-repeatable definition uses only the first match and raises
   * IncompleteRequestException when none exists. If no source node is set, getSourceNode creates
   * an empty one.
   */
  protected ExchangeStructure getFinalStructure_NoCheck(int index) throws InvalidRequest, InvalidValueFormatException {
    ExchangeStructure targetStruct = getSourceStructure().readComplexDefinition(index);
    if (!targetStruct.isParsed()) {
      // search for it as an child node containing its data
      try {
        String strStructName = targetStruct.readName();
        NodeList list = getNodeChildrenByKey(getSourceNode(), strStructName);
        int listLength = list.getLength();

        if (targetStruct.isRepeatable()) {
          // All instances are built before any is added, so a fillFromNode failure leaves
          // targetStruct without partial instances.
          Vector newInstances = new Vector(listLength);
          for (int i=0; i<listLength; i++) {
            Node node = list.item(i);

            ExchangeStructure newStruct = (ExchangeStructure) targetStruct.getClass().newInstance();
            StructureArrangerDOMImpl newStructureArranger = getValidArranger(newStruct);
            newStructureArranger.fillFromNode(node);
            newStructureArranger.setParentNode(node);
            newInstances.addElement(newStruct);
          }
          for (int i=0; i<newInstances.size(); i++)
            targetStruct.addInstance((ExchangeStructure) newInstances.elementAt(i));
        }
        else {
          // only one instance allowed; throw exception if not present
          if (listLength == 0)
            throw new NodeNotFoundException(strStructName);
          Node node = list.item(0);

          ExchangeStructure newStruct = (ExchangeStructure) targetStruct.getClass().newInstance();
          StructureArrangerDOMImpl newStructureArranger = getValidArranger(newStruct);
          newStructureArranger.setParentNode(node);
          newStructureArranger.fillFromNode(node);
          targetStruct.addInstance(newStruct);
        }
      }
      catch (InstantiationException ex) {
        throw new RuntimeException(ex.getMessage());
      }
      catch (IllegalAccessException ex) {
        throw new RuntimeException(ex.getMessage());
      }
      catch (NodeNotFoundException ex) {
        throw new IncompleteRequestException(ex.getClass().getName() + " (" + ex.getMessage() + ")");
      }

      // Reached only when no exception occurs, so a failed parse is attempted again on the next
      // request.
      targetStruct.markParsed();
    }

    return targetStruct;
  }

  /**
   * <p>fillFromNode a given structure (including all its subelements)
   * with values from a given node in a dom tree</p>
   * @param node org.w3c.dom.Node, branch to grub values from (map)
   */
  public void fillFromNode(Node node) throws InvalidValueFormatException {
    // Stored first so that later calls such as validateTopMostStruct and the lazy complex parsing
    // work on this node.
    setSourceNode(node);

    for (int i=0; i<getSourceStructure().readFieldCount(); i++) {
      ExchangeVariable variable = getSourceStructure().readField(i);

      // Fields with no matching attribute keep their current value.
      String strVariableValue = getAttrValue(node, variable.getName());
      if (strVariableValue != null)
        variable.setValueStr(strVariableValue);
    }

    ExchangeVariable innerVariable = getSourceStructure().readInnerField();
    // Joins the values of every child that is not a comment. Element children add nothing, since
    // their value is null, but they still turn the result into "". For example, no children gives
    // null and a single <x/> child gives "".
    if (innerVariable != null) {
      NodeList childNodes = node.getChildNodes();
      String strInnerText = null;
      int nChildNodes = childNodes.getLength();
      for (int i=0; i<nChildNodes; i++) {
        Node childNode = childNodes.item(i);
        if (childNode.getNodeType() != Node.COMMENT_NODE) {
          if (strInnerText == null) {
            strInnerText = "";
          }

          String strChildvalue = childNode.getNodeValue();
          if (strChildvalue != null)
            strInnerText += strChildvalue;
        }
      }

      ExchangeVariable outerVariable = getSourceStructure().readInnerField();
      outerVariable.setValueStr(strInnerText);
    }

    for (int i=0; i<getSourceStructure().readSimpleDefinitionCount(); i++) {
      ExchangeVariable simpleStruct = getSourceStructure().readSimpleDefinition(i);
      NodeList list = getNodeChildrenByKey(node, simpleStruct.getName());
      int nList = list.getLength();

      // The list is reset only when at least one element is present, so existing values survive
      // when the elements are absent. Elements without text are skipped: three elements, one of
      // them empty, give two values.
      if (nList > 0)
        simpleStruct.reset();

      for (int j=0; j<nList; j++) {
        String strVariableValue = getNodeTextValue(list.item(j));
        if (strVariableValue != null)
          simpleStruct.addValueStr(strVariableValue);
      }
    }
    // complex structures are read on demand in getFinalStructure_NoCheck
  }

  /**
   * Takes the element name from getSourceNode, which creates the element if none is set.
   */
  public void validateTopMostStruct() throws MissingMandatoryFieldException, InvalidValueFormatException {
    String strName = getSourceNode().getNodeName();

    // structure constraints
    getSourceStructure().validateVariables(strName);

    // simple structures's constraints
    getSourceStructure().validateSimpleStructs(strName);

    // hierarchy constraints
    getSourceStructure().validateDefinedStructures();
  }

  /**
   * Collects direct children whose node name matches exactly, in document order, into a fixed
   * list. Removing nodes later therefore does not change the list. Matching uses getNodeName, so
   * any namespace prefix must be part of strKey.
   */
  protected static NodeList getNodeChildrenByKey(Node parent, String strKey) {
    BasicNodeList children = new BasicNodeList();
    NodeList list = parent.getChildNodes();
    int nChildren = list.getLength();
    for (int i=0; i<nChildren; i++) {
      Node oneNode = list.item(i);
      String strOneNodeName = oneNode.getNodeName();
      if (strKey.equals(strOneNodeName)) {
        children.addItem(oneNode);
      }
    }

    return children;
  }

  /**
   * Creates an element named after the structure, appends it under parentNode, and keeps it.
   * parentNode must be non-null whenever sourceNode is still null.
   */
  public Node getSourceNode() {
    if (sourceNode == null) {
      sourceNode = parentNode.getOwnerDocument().createElement(getSourceStructure().readName());
      parentNode.appendChild(sourceNode);
    }

    return sourceNode;
  }
  public void setSourceNode(Node node) {
    sourceNode = node;
  }

  /**
   * Each update method writes one part of the structure directly into the current source node.
   */
  protected void updateField_NoCheck(ExchangeVariable field) throws InvalidResult {
    spillFieldToNode2(field, getSourceNode());
  }
  protected void updateInnerField_NoCheck() throws InvalidResult {
    spillInnerField();
  }
  protected void updateSimpleStructure_NoCheck(ExchangeVariable structure) throws InvalidResult {
    spillSimpleStructureToNode2(structure, getSourceNode());
  }
  protected void updateComplexStructure_NoCheck(ExchangeStructure structure) throws InvalidResult {
    spillComplexStructureToNode(structure, getSourceNode());
  }

  protected void spillComplexStructureToNode(ExchangeStructure complexStructure, Node node) throws InvalidResult {
    getValidArranger(complexStructure).spillToNode(node);
  }

  /**
   * Reads the sourceNode field directly; spillInstanceToNode assigns it before calling this
   * method.
   */
  private void spillVariables() throws InvalidResult {
    int nFields = getSourceStructure().readFieldCount();
    for (int i=0; i<nFields; i++)
      spillFieldToNode2(getSourceStructure().readField(i), sourceNode);
  }

  private void spillSimpleStructures() throws InvalidResult {
    int nSimpleDefinitions = getSourceStructure().readSimpleDefinitionCount();
    for (int i=0; i<nSimpleDefinitions; i++)
      spillSimpleStructureToNode2(getSourceStructure().readSimpleDefinition(i), getSourceNode());
  }

  private void spillComplexStructures() throws InvalidResult {
    int nComplexDefinitions = getSourceStructure().readComplexDefinitionCount();
    for (int i=0; i<nComplexDefinitions; i++)
      spillComplexStructureToNode(getSourceStructure().readComplexDefinition(i), sourceNode);
  }

  /**
   * Pairs instance i with the i-th existing same-named child under newParentNode and creates
   * elements for any extra instances. Unparsed structures have the reused elements emptied first;
   * parsed ones keep their contents and are overwritten piece by piece. Surplus elements are
   * removed only when the structure is parsed. For example, with 1 instance and 3 existing
   * elements, a parsed structure removes two elements while an unparsed one keeps them.
   */
  protected Node spillToNode(Node newParentNode) throws InvalidResult {
    setParentNode(newParentNode);

    int nInstances = getSourceStructure().readInstanceCount();

    // count existing instances in the source node
    NodeList listChildren = getNodeChildrenByKey(parentNode, getSourceStructure().readName());
    int nAncientNodes = listChildren.getLength();

    for (int i=0; i<nInstances; i++) {
      Node   targetNode;
      if (i < nAncientNodes) {
        // UPDATE
        targetNode = listChildren.item(i);

        // if parsed, then do not touch them at all
        if (!getSourceStructure().isParsed()) {
          // empty node (removes previuos subelements, atributes and value...)
          emptyNode(targetNode);
        }
      }
      else {
        // CREATE
        targetNode = createChildNode(parentNode, getSourceStructure().readName());
      }

      ExchangeStructure instanceStructure = getSourceStructure().readInstance(i);
      // Each instance has its own arranger, whose source node becomes targetNode.
      getValidArranger(instanceStructure).spillInstanceToNode(targetNode);
    }

    // remove surplus nodes beyond the instance count only if parsed
    if (getSourceStructure().isParsed()) {
      for (int i=nInstances; i<nAncientNodes; i++) {
        removeChildNode(parentNode, listChildren.item(i));
      }
    }
    return sourceNode;
  }
  /**
   * The inner text is written before the simple and complex children, so its text node is the
   * first child, which is the child that setInnerValueInNode rewrites on later updates.
   */
  protected void spillInstanceToNode(Node targetNode) throws InvalidResult {
    setSourceNode(targetNode);
    spillVariables();
    spillInnerField();
    spillSimpleStructures();
    spillComplexStructures();
  }

  /**
   * Does nothing when the structure has no inner field.
   */
  protected void spillInnerField() throws InvalidResult {
    if (getSourceStructure().readInnerField() != null)
      setInnerValueInNode(getSourceNode(), getSourceStructure().readInnerField().getValueStr());
  }

  // -------------------------------------------------------------------------
  public StructureArranger createValidArranger(ExchangeStructure structure) {
    // Unlike getValidArranger, this always creates a new arranger and replaces the one stored on
    // the structure.
    StructureArranger arranger = new StructureArrangerDOMImpl(structure, bReadMode, bWriteMode);
    structure.writeArranger(arranger);
    return arranger;
  }

  // -------------------------------------------------------------------------
  // plain list of nodes collected by hand
  protected static class BasicNodeList implements NodeList {
    /**
     * Holds the nodes in insertion order. item delegates to Vector.elementAt, so an index out of
     * range throws instead of returning null.
     */
    private final Vector vecNodes = new Vector();

    public BasicNodeList() {
      super();
    }

    public int getLength() {
      return vecNodes.size();
    }

    public Node item(int n) {
      return (Node) vecNodes.elementAt(n);
    }

    public void addItem(Node node) {
      vecNodes.addElement(node);
    }
  }
}
