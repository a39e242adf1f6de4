package isf.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A tree node that manages a prefix, and can remember values corresponding to the whole prefix.
 *
 */
public class MapTreeNode  {
	private final String strName, strFullName;
	private final MapTreeNode parent;
	private Map mapChildren;
	private Map mapValues;

	public MapTreeNode(final String name, final MapTreeNode parent, final Map values) {
		this.strName = name;
		this.parent = parent;
		// Built once from the parent's full name. Example: parent "a.b" and name "c" give "a.b.c".
		// Under a parent with an empty full name it is just "c".
		this.strFullName = (this.parent == null ? this.strName : (new StringBuffer().append((this.parent.getFullName().length() > 0 ? (new StringBuffer().append(this.parent.getFullName()).append(".").toString()) : "")).append(this.strName)).toString());
		this.mapValues = values;
		// A node created with values starts with capacity 0 for children, any other node with 20.
		this.mapChildren = new HashMap((this.mapValues != null ? 0 : 20));
	}

	public MapTreeNode(final String name, final MapTreeNode parent) {
		this(name, parent, null);
	}

	public MapTreeNode() {
		this("", null, null);
	}

	public String getName() {
		return this.strName;
	}

	/**
	 * Return the concatenation ensuring this order:<BR>
	 * getParent().getFullName(), ".", this.getName()<BR>
	 * The dot is left out when the parent's full name is empty.
	 *
	 * @return
	 */
	public String getFullName() {
		return this.strFullName;
	}

	public MapTreeNode getParent() {
		return this.parent;
	}

	public Iterator iterateChildren(){
		return this.mapChildren.values().iterator();
	}

	public Enumeration enumerateChildren(){
		return Collections.enumeration(this.mapChildren.values());
	}

	public MapTreeNode getChildByName(final String name){
		return (MapTreeNode) this.mapChildren.get(name);
	}

	/**
	 *
	 * @param prefix
	 * @return Enumeration<MapTreeNode>
	 */
	public Enumeration getChildrenByPrefix(final String prefix){
		// The matches are copied, so the enumeration does not see later children. An empty prefix
		// matches every child.
		final List result = new ArrayList(this.mapChildren.size());
		final Collection children = this.mapChildren.values();
		MapTreeNode child;
		String childName;
		for (final Iterator i = children.iterator(); i.hasNext();) {
			child = (MapTreeNode) i.next();
			childName = child.getName();
			if (childName.startsWith(prefix)) {
				result.add(child);
			}
		}
		return Collections.enumeration(result);
	}
	/**Whether this node has children.
	 *
	 * @return
	 */
	public boolean hasChildren(){
		return (this.mapChildren.size() > 0);
	}
	/**The values corresponding to the whole prefix.
	 *
	 * @return
	 */
	public Map getValues(){
		return this.mapValues;
	}
	/**Set the values corresponding to the whole prefix.
	 *@param values
	 */
	public void setValues(final Map values){
		this.mapValues = values;
	}
	public void addChild(final MapTreeNode child){
		// Children are keyed by name, so a child with an existing name replaces the old one.
		this.mapChildren.put(child.getName(), child);
	}
}
