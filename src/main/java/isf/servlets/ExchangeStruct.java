/*
 * Maps one XML element type to a tree of typed values and back, in both directions. Reading goes
 * from fillFromNode, which copies attributes, inner text and simple child-element text into
 * ExchangeVariable holders, to getFinalStruct, which lazily parses each nested definition from the
 * children of parentNode into instances kept on that definition. The validate methods then walk
 * definitions and instances and report missing mandatory values with dotted element paths.
 * spillToNode writes the same tree back into a DOM, reusing or inserting elements.
 */
package isf.servlets;

import isf.util.StringHelper;
import isf.util.VectorHelper;
import isf.xml.DOMHelper;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ExchangeStruct implements IValidable {
	protected static final String LIST_SEPARATOR = ",";
	protected static final String STRUCT_LEVEL_SEPARATOR = ".";

	/**
	 * Set once a nested definition has been parsed from its parent node, so getFinalStruct reads
	 * the document only once per definition.
	 */
	private boolean bParsed = false;

	private boolean bRepeatable;
	private boolean bMandatory;
	private String strName;
	/**
	 * Element whose children are searched for nested definitions; for a parsed instance this is
	 * the instance's own element.
	 */
	private Node parentNode;
	/**
	 * Element most recently written or reused by spillToNode, returned to the caller and used as
	 * parent for nested output.
	 */
	private Node sourceNode;

	// fields and nested structs
	protected ExchangeVariable innerField;

	/**
	 * Variables stored as XML attributes of this element.
	 */
	protected ExchangeVariable[] fields = new ExchangeVariable[0];

	/**
	 * Variables stored as the text of a same-named child element, such as a name child holding
	 * Bob.
	 */
	protected ExchangeVariable[] simpleNestedStructs = new ExchangeVariable[0];

	/**
	 * One prototype per nested struct type; each prototype collects the parsed or added instances
	 * of that type in its own nestedStructInstances.
	 */
	protected ExchangeStruct[] nestedStructDefinitions = new ExchangeStruct[0];

	protected Vector nestedStructInstances = new Vector(0);

	protected ExchangeStruct(String strName, boolean aRepeatable, boolean aMandatory) {
		this.strName = strName;
		bRepeatable = aRepeatable;
		bMandatory = aMandatory;
	}

	/**
	 * Returns null when the attribute is absent; the node must be an element, because DOM returns
	 * null attributes for other node types.
	 */
	private static String getAttrValue(Node node, String attrName) {
		String value = null;

		NamedNodeMap attrMap = node.getAttributes();
		Node attr = attrMap.getNamedItem(attrName);
		if (attr != null)
			value = attr.getNodeValue();

		return value;
	}

	/**
	 * Takes the first child whose name matches and returns the value of that child's first child,
	 * so a name child holding Bob gives Bob, while an empty child, or one whose first child is an
	 * element, gives null.
	 */
	private static String getSubnodeValue(Node node, String subelName) {
		String value = null;

		NodeList nodeList = node.getChildNodes();

		Node subnode = null, firstChild;

		int nlen = nodeList.getLength();
		for (int i = 0; i < nlen && subnode == null; i++) {
			Node n = nodeList.item(i);
			String elemName = n.getNodeName();

			if (subelName.equals(elemName))
				subnode = n;
		}

		if (subnode != null) {
			firstChild = subnode.getFirstChild();
			if (firstChild != null)
				value = firstChild.getNodeValue();
		}

		return value;
	}

	/**
	 * Same first-match search as getSubnodeValue, but creates an empty child element when none
	 * exists, so the caller always gets a node to write into.
	 */
	private static Node searchSubNodeFromNode(Node parentNode, String subNodeName) {
		Node subNode = null;
		NodeList nodeList = parentNode.getChildNodes();
		int nlen = nodeList.getLength();
		for (int i = 0; subNode == null && i < nlen; i++) {
			Node n = nodeList.item(i);
			String elemName = n.getNodeName();

			if (subNodeName.equals(elemName))
				subNode = n;
		}

		if (subNode == null) {
			subNode = DOMHelper.insertNewChildElement(parentNode, subNodeName, "");
		}
		return subNode;
	}

	/**
	 * Absent attributes and sub-elements leave the variables unchanged rather than clearing them;
	 * a value that fails to parse propagates as InvalidValueFormatException.
	 */
	public void fillFromNode(Node node) throws InvalidValueFormatException {
		int i, len;

		// attributes
		for (i = 0, len = fields.length; i < len; i++) {
			ExchangeVariable cur_field = fields[i];

			String val = getAttrValue(node, cur_field.getName());
			if (val != null)
				cur_field.setValueStr(val);
		}

		// inner field
		ExchangeVariable innerField = getInnerField();
		if (innerField != null) {
			// node value
			NodeList nodeList = node.getChildNodes();
			// Text and CDATA children are concatenated while element children, whose node value is
			// null, contribute nothing, so text split as A, a comment, then B reads as AB; with no
			// text children the inner field is set to the empty string.
			String val = "";
			for (int j = 0, nlen = nodeList.getLength(); j < nlen; j++) {
				Node n = nodeList.item(j);
				if (n.getNodeType() != Node.COMMENT_NODE) {
					String nval = n.getNodeValue();
					if (nval != null)
						val = val + nval;
				}
			}
			innerField.setValueStr(val);
		}

		for (i = 0, len = simpleNestedStructs.length; i < len; i++) {
			ExchangeVariable cur_field = simpleNestedStructs[i];

			// nested element
			String val = getSubnodeValue(node, cur_field.getName());
			if (val != null)
				cur_field.setValueStr(val);
		}
	}

	/**
	 * Reflection needs each concrete struct class to have an accessible no-argument constructor,
	 * otherwise the failure surfaces as a RuntimeException.
	 */
	private ExchangeStruct getFinalStruct(int definitionNumber) throws InvalidRequest, InvalidValueFormatException {
		ExchangeStruct finalStruct = nestedStructDefinitions[definitionNumber];

		if (!finalStruct.isParsed()) {
			try {
				String struct_name = finalStruct.getName();

				// The search is rooted at this struct's parentNode, so setParentNode must have
				// been called first.
				NodeList nodeList = ExchangeHelper.getNodeChildrenByKey(parentNode, struct_name);
				Node curNode = null;

				int len = nodeList.getLength();
				if (finalStruct.isRepeatable()) {
					// Instances are built in a temporary vector and only added once all have
					// parsed, so an exception part-way leaves the definition with no new
					// instances; zero matches yields zero instances and no error.
					Vector newInstances = new Vector(len);
					for (int j = 0; j < len; j++) {
						curNode = nodeList.item(j);

						ExchangeStruct newinstance = (ExchangeStruct) finalStruct.getClass().newInstance();
						newinstance.fillFromNode(curNode);
						newinstance.setParentNode(curNode);
						newInstances.addElement(newinstance);
					}
					for (int j = 0; j < newInstances.size(); j++)
						finalStruct.addInstance((ExchangeStruct) newInstances.elementAt(j));
				} else {
					// A non-repeatable struct takes only the first matching node, and its absence
					// becomes an InvalidRequest that callers treat as missing.
					if (len == 0) // no such node
						throw new NodeNotFoundException(struct_name);

					curNode = nodeList.item(0);

					ExchangeStruct newinstance = (ExchangeStruct) finalStruct.getClass().newInstance();
					newinstance.setParentNode(curNode);
					newinstance.fillFromNode(curNode);
					finalStruct.addInstance(newinstance);
				}
			} catch (InstantiationException ie) {
				throw new RuntimeException(ie.getMessage());
			} catch (IllegalAccessException iae) {
				throw new RuntimeException(iae.getMessage());
			} catch (NodeNotFoundException nnfe) {
				throw new InvalidRequest(nnfe.getClass() + " (" + nnfe.getMessage() + ")");
			}

			// Reached only when parsing succeeded, so a failed definition is retried on the next
			// call.
			finalStruct.markParsed();
		}

		return finalStruct;
	}

	/**
	 * Only a mandatory variable with a null value raises InvalidRequest; an optional one simply
	 * returns null.
	 */
	protected Object getFieldValue(ExchangeVariable variable, boolean mandatory) throws InvalidRequest {
		Object result = variable.getValueObj();
		if (mandatory && result == null)
			throw new InvalidRequest("Not initialized primitive variable: " + variable.getName());
		return result;
	}

	protected void setFieldValueStr(ExchangeVariable variable, String newValue) throws InvalidResult {
		try {
			variable.setValueStr(newValue);
		} catch (InvalidValueFormatException iae) {
			throw new InvalidResult(iae.getClass() + " (" + iae.getMessage() + ")");
		}
	}

	protected void setFieldValueObj(ExchangeVariable variable, Object newValue) throws InvalidResult {
		try {
			variable.setValueObj(newValue);
		} catch (InvalidValueFormatException iae) {
			throw new InvalidResult(iae.getClass() + " (" + iae.getMessage() + ")");
		}
	}

	protected Object getInnerFieldValue() throws InvalidRequest {
		return innerField.getValueObj();
	}

	protected void setInnerFieldValue(String newValue) throws InvalidResult {
		try {
			innerField.setValueStr(newValue);
		} catch (InvalidValueFormatException iae) {
			throw new InvalidResult(iae.getClass() + " (" + iae.getMessage() + ")");
		}
	}

	/**
	 * Overwrites the first child's value, assuming it is the text node, or appends a new text node
	 * to an empty element.
	 */
	private void setInnerValueInNode(Node aNode, String newValue) {
		Node n = aNode.getFirstChild();
		if (n == null) {
			aNode.appendChild(aNode.getOwnerDocument().createTextNode(newValue));
		} else {
			n.setNodeValue(newValue);
		}
	}

	/**
	 * Read access reports malformed values as InvalidRequest, whereas the check variant lets
	 * InvalidValueFormatException through to validation.
	 */
	protected ExchangeStruct getFinalStructForRead(int definitionNumber) throws InvalidRequest {
		ExchangeStruct result = null;
		try {
			result = getFinalStruct(definitionNumber);
		} catch (InvalidValueFormatException ivfe) {
			throw new InvalidRequest(ivfe.toString());
		}
		return result;
	}

	protected ExchangeStruct getFinalStructForCheck(int definitionNumber)
			throws InvalidRequest, InvalidValueFormatException {
		return getFinalStruct(definitionNumber);
	}

	// Accessors:
	public String getName() {
		return strName;
	}

	public boolean isMandatory() {
		return bMandatory;
	}

	public boolean isRepeatable() {
		return bRepeatable;
	}

	// Non-API methods:
	public boolean isParsed() {
		return bParsed;
	}

	public void markParsed() {
		bParsed = true;
	}

	public Node getParentNode() {
		return parentNode;
	}

	public void setParentNode(Node aNode) {
		parentNode = aNode;
	}

	public Enumeration getFields() {
		return new ArrayEnumerator(fields);
	}

	public ExchangeVariable getInnerField() {
		return innerField;
	}

	public Enumeration getNestedDefinitions() {
		return new ArrayEnumerator(nestedStructDefinitions);
	}

	public ExchangeStruct getInstance(int index) {
		return (ExchangeStruct) nestedStructInstances.elementAt(index);
	}

	public int getInstanceCount() {
		return nestedStructInstances.size();
	}

	/**
	 * Replaces any existing instances, leaving exactly one.
	 */
	public void setOnlyInstance(ExchangeStruct newInstance) {
		nestedStructInstances.removeAllElements();
		nestedStructInstances.addElement(newInstance);
	}

	public void addInstance(ExchangeStruct newInstance) {
		nestedStructInstances.addElement(newInstance);
	}

	public void removeInstance(ExchangeStruct instance) {
		nestedStructInstances.removeElement(instance);
	}

	public void validateMandatoryFields() throws MissingMandatoryFieldException, InvalidValueFormatException {
		validateMandatoryFields("");
	}

	/**
	 * Builds a dotted path, so parent order and name item give order.item; each instance checks
	 * its own variables, inner field and simple structs before any nested definitions are visited.
	 */
	public void validateMandatoryFields(String parentElemName)
			throws MissingMandatoryFieldException, InvalidValueFormatException {
		int nNumInstances = nestedStructInstances.size();
		String elemName = strName;
		if (parentElemName.length() > 0)
			elemName = parentElemName + STRUCT_LEVEL_SEPARATOR + elemName;

		for (int j = 0; j < nNumInstances; j++) {

			// Check Mandatory variables:
			ExchangeStruct instance = (ExchangeStruct) nestedStructInstances.elementAt(j);

			instance.validateVariables(elemName);

			// Check Mandatory inner field:
			instance.validateInnerField(elemName);

			// Check Mandatory simple nested structs:
			instance.validateSimpleStructs(elemName);
		}
		if (nNumInstances > 0) {
			for (int j = 0; j < nNumInstances; j++)
				((ExchangeStruct) nestedStructInstances.elementAt(j)).validateDefinedStructures(elemName);
		} else {
			// With no instances, this object is treated as the container itself and its own
			// definitions are validated under the parent's path.
			validateDefinedStructures(parentElemName);
		}
	}

	public void validateDefinedStructures() throws MissingMandatoryFieldException, InvalidValueFormatException {
		validateDefinedStructures("");
	}

	/**
	 * Labels errors with the parent node's element name, so a parent node must have been set
	 * beforehand.
	 */
	public void validateTopMostStruct() throws MissingMandatoryFieldException, InvalidValueFormatException {
		ExchangeStruct this_struct = this;
		validateVariables(this_struct.getParentNode().getNodeName());
		validateSimpleStructs(this_struct.getParentNode().getNodeName());
		validateDefinedStructures();
	}

	// attempt to go through all defined structures recursively.
	public void validateDefinedStructures(String parentElemName)
			throws MissingMandatoryFieldException, InvalidValueFormatException {
		int nDefSize = nestedStructDefinitions.length;
		ExchangeStruct curDefStructure = null;

		Vector missingMandatoryFields = new Vector();
		// Optional definitions that cannot be read are tolerated, while a mandatory unreadable one
		// throws at once with the read error.
		for (int k = 0; k < nDefSize; k++) { // cycle by defined structures
			ExchangeStruct curDefinition = nestedStructDefinitions[k];
			try {
				curDefStructure = getFinalStructForCheck(k); // this gets
																// structure
																// (or list of
																// structures)
																// if exists 1
																// or more in
																// document
			} catch (InvalidRequest ire) { // structure could not be read
				if (curDefinition.isMandatory())
					throw new MissingMandatoryFieldException(ire.getMessage());
			}

			boolean bApplicable;

			String curDefStructName = curDefinition.getName();
			String curElemName = parentElemName;

			// A definition counts as present only if parsing produced at least one instance;
			// mandatory absent ones are collected so a single exception lists them all, for
			// example In struct order: item,address.
			bApplicable = curDefStructure != null && curDefStructure.getInstanceCount() > 0;
			if (bApplicable) {
				curDefStructure.validateMandatoryFields(curElemName);
			} else {
				if (curDefinition.isMandatory()) // if this struct type is
													// Mandatory
					missingMandatoryFields.addElement(curDefStructName);
			}
		}

		if (missingMandatoryFields.size() > 0)
			throw new MissingMandatoryFieldException(
					"In struct " + parentElemName + ": " + VectorHelper.vectorToString(missingMandatoryFields, LIST_SEPARATOR));
	}

	/**
	 * Empty mandatory attributes are gathered and reported together, joined by commas.
	 */
	public void validateVariables(String parentElemName) throws MissingMandatoryFieldException {
		Vector missingMandatoryFields = new Vector();
		for (int i = 0; i < fields.length; i++) { // loop by Mandatory common
													// fields of this structure
			if (fields[i].isMandatory() && fields[i].isEmpty())
				missingMandatoryFields.addElement(fields[i].getName());
		}
		if (missingMandatoryFields.size() > 0)
			throw new MissingMandatoryFieldException(
					"In struct " + parentElemName + ": " + VectorHelper.vectorToString(missingMandatoryFields, LIST_SEPARATOR));
	}

	public void validateSimpleStructs(String parentElemName) throws MissingMandatoryFieldException {
		Vector missingMandatoryFields = new Vector();
		for (int i = 0; i < simpleNestedStructs.length; i++) { // loop by
																// simple
																// nested
																// structs
			ExchangeVariable curVar = simpleNestedStructs[i];
			if (curVar.isMandatory() && curVar.isEmpty())
				missingMandatoryFields.addElement(curVar.getName());
		}
		if (missingMandatoryFields.size() > 0)
			throw new MissingMandatoryFieldException(
					"In struct " + parentElemName + ": " + VectorHelper.vectorToString(missingMandatoryFields, LIST_SEPARATOR));
	}

	/**
	 * Unlike the other checks this reports only the inner field, since there is at most one.
	 */
	private void validateInnerField(String parentElemName) throws MissingMandatoryFieldException {
		if (innerField != null) {
			if (innerField.isMandatory() && innerField.isEmpty())
				throw new MissingMandatoryFieldException("Inner struct " + parentElemName + ": " + innerField.getName());
		}
	}

	// Spilling functions:

	public Node spillToNode(Node parentNode) throws InvalidResult {
		// Recording the parent lets later reads of nested definitions use the same element.
		setParentNode(parentNode);

		// 1. get inner text value
		String valueStr = null;
		// A missing inner value is written as an empty string rather than omitted.
		if (innerField != null)
			valueStr = StringHelper.getNotNull(innerField.getValueStr());

		int nodeCount = 0;
		// if NOT repeatable
		if (!bRepeatable) {
			NodeList nodeList = ExchangeHelper.getNodeChildrenByKey(parentNode, strName);
			nodeCount = nodeList.getLength();

			// and a node exists => take the latest one
			if (nodeCount > 0) {
				// When several same-named children exist, the last one is reused and only its
				// inner text is updated; attributes and children are merged into it below.
				sourceNode = nodeList.item(nodeCount - 1);
				if (valueStr != null)
					setInnerValueInNode(sourceNode, valueStr);
			}
		}

		// if repeatable or (not repeatable and NOT exists)
		if (bRepeatable || nodeCount == 0) {
			// insert a new node to the document
			try {
				sourceNode = DOMHelper.insertNewChildElement(parentNode, strName, valueStr);
			} catch (DOMException e) {
				throw new InvalidResult(e.getMessage());
			}
		}

		// merge/insert attributes of this node in sourceDoc
		int i, len;
		for (i = 0, len = fields.length; i < len; i++) {
			ExchangeVariable v = fields[i];
			spillFieldToNode(v, sourceNode);
		}

		for (i = 0, len = simpleNestedStructs.length; i < len; i++) {
			ExchangeVariable v = simpleNestedStructs[i];
			spillSimpleStructToNode(v, sourceNode);
		}

		// Nested instances are written under the element chosen above, recursing through the same
		// reuse-or-insert logic.
		for (i = 0, len = nestedStructDefinitions.length; i < len; i++) {
			ExchangeStruct s = nestedStructDefinitions[i];
			int cntInstances = s.getInstanceCount();
			for (int j = 0; j < cntInstances; j++) {
				ExchangeStruct n = s.getInstance(j);
				n.spillToNode(sourceNode);
			}
		}
		return sourceNode;
	}

	public void spillFieldToNode(ExchangeVariable field, Node node) throws InvalidResult {
		// Empty variables are skipped, so they leave any existing attribute in the node untouched.
		if (!field.isEmpty()) {
			try {
				field.spillToNode(node);
			} catch (DOMException e) {
				throw new InvalidResult(e.getMessage());
			}
		}
	}

	/**
	 * Reuses the first same-named child if present, otherwise creates one, then replaces its text.
	 */
	public void spillSimpleStructToNode(ExchangeVariable field, Node parentNode) throws InvalidResult {
		if (!field.isEmpty()) {
			// 1. search subnode
			try {
				Node subNode = searchSubNodeFromNode(parentNode, field.getName());

				// 2. set its inner text value
				setInnerValueInNode(subNode, field.getValueStr());

			} catch (DOMException e) {
				throw new InvalidResult(e.getMessage());
			}
		}
	}

	public String toString() {
		return toString(true);
	}

	/**
	 * Produces output such as order(fields(2): a,b) [definitions(1): item[...] ] {instances(0): }
	 * ; nested definitions are printed without field values, instances with them.
	 */
	public String toString(boolean printValues) {
		int len;
		String s = "";

		s = s + strName;
		if (printValues) {
			len = fields.length;
			s = s + "(fields(" + len + "): " + StringHelper.arrayToString(fields, LIST_SEPARATOR) + ") ";
		}

		len = nestedStructDefinitions.length;
		s = s + "[definitions(" + len + "): ";
		for (int i = 0; i < len; i++) {
			s = s + nestedStructDefinitions[i].toString(false) + "\n";
		}

		if (innerField != null)
			s = s + innerField.toString() + "\n";

		s = s + "] ";

		len = nestedStructInstances.size();
		s = s + "{instances(" + len + "): ";
		for (int i = 0; i < len; i++) {
			ExchangeStruct cur_struct = (ExchangeStruct) nestedStructInstances.elementAt(i);
			s = s + cur_struct.toString(true) + "\n";
		}
		s = s + "} ";

		return s;
	}

	/**
	 * Walks the given array in index order from zero, holding the array reference rather than a
	 * copy.
	 */
	private static class ArrayEnumerator implements Enumeration {
		private Object[] array;
		private int nIndex;

		public ArrayEnumerator(Object[] anArray) {
			array = anArray;
			nIndex = 0;
		}

		public boolean hasMoreElements() {
			return nIndex < array.length;
		}

		public Object nextElement() {
			return array[nIndex++];
		};
	}
}
