/*
 * Converts key attributes between Attr objects and JNDI Attributes in both directions. Values read
 * from JNDI go through String.valueOf, so a null value becomes the text "null".
 */
package isf.domain.gcoms;

import java.util.Enumeration;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * Converts between the key attributes (Attr) and the JNDI ones, whose values are Strings.
 */
class AdapterHelper{

	public static Attributes toAttributes(Enumeration enuAttrs){
		BasicAttributes attrs = new BasicAttributes();
		while(enuAttrs.hasMoreElements()){
			Attr attr = (Attr) enuAttrs.nextElement();
			// Ordered, so the values keep their order and repeated values stay.
			BasicAttribute ba = new BasicAttribute(attr.getName(), true);
			for(int i = 0; i < attr.getValueCount(); i++)
				ba.add(attr.getValue(i));
			// put replaces an attribute with the same ID already present, so of two Attr objects
			// sharing a name only the last survives.
			attrs.put(ba);
		}
		return attrs;
	}

	public static Attr[] toAttrArray(Attributes attrs) throws NamingException{
		Vector v = new Vector();
		NamingEnumeration enuAttrs = attrs.getAll();
		while(enuAttrs.hasMore()){
			Attribute attr = (Attribute) enuAttrs.next();
			v.add(new Attr(attr.getID(), getAttributeValues(attr)));
		}
		return (Attr[]) v.toArray(new Attr[v.size()]);
	}

	public static String[] getAttributeValues(Attribute attr) throws NamingException{
		// Sized from attr.size(), so an attribute with no values yields an empty array.
		String[] values = new String[attr.size()];
		for(int i = 0; i < values.length; i++)
			values[i] = String.valueOf(attr.get(i));
		return values;
	}
}
