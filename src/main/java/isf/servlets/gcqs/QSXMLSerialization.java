/*
 * Escapes text for use inside a double-quoted XML attribute. It replaces <, >, &, both quote
 * characters, newline, carriage return and tab with entity or character references.
 */
package isf.servlets.gcqs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class QSXMLSerialization {
	
	private QSXMLSerialization(){}
	
	public static String escapeAttr(String value){
		
		// Null is returned unchanged.
		if(value == null)
			return value;
		
		int len = value.length();
		int i;
		// find the first character that needs escaping
		scan:
		for(i = 0; i < len; i++){
			switch(value.charAt(i)){
				case '<': 
				case '>': 
				case '&':
				case '"':
				case '\'':
				case '\n':
				case '\r':
				case '\t':
					break scan;
				default: 
			}
		}
		// When the scan finds nothing, the original string is returned without building a copy.
		if(i < len){
			// The initial capacity lies between 10 and 100 and grows with the length: a
			// 5000-character value starts at 50.
			Collection semantics = new ArrayList(Math.max(10, Math.min(100, len / 100)));
			int gLen = 0;
			// The second pass starts at the first special character, records each special
			// character's index and adds its entity length to gLen.
			for(; i < len; i++)
				switch(value.charAt(i)){
					case '<': 
						gLen+=4;
						semantics.add(new Integer(i));
						break;				
					case '>': 
						gLen+=4;
						semantics.add(new Integer(i));
						break;				
					case '"': 
						gLen+=6;
						semantics.add(new Integer(i));
						break;				
					case '\'': 
						gLen+=6;
						semantics.add(new Integer(i));
						break;				
					case '&': 
						gLen+=5;
						semantics.add(new Integer(i));	
						break;				
					case '\n': 
						gLen+=5;
						semantics.add(new Integer(i));
						break;				
					case '\r': 
						gLen+=5;
						semantics.add(new Integer(i));
						break;				
					case '\t': 
						gLen+=4;
						semantics.add(new Integer(i));
						break;
					default:
					// None of the previous special chars
				}
			// Each listed char is replaced by its entity. For "a<b": 3 - 1 + 4 = 6, which is the
			// length of a&lt;b.
			int oLen = (len - semantics.size()) + gLen;
			StringBuffer escaped = new StringBuffer(oLen);
			int start = 0;
			// Copies the unchanged run before each recorded index, then the entity for the
			// character at that index. The indices ascend because they were collected left to
			// right.
			for (Iterator iterator = semantics.iterator(); iterator.hasNext();) {
				int index = ((Integer) iterator.next()).intValue();
				escaped.append(value.substring(start, index));
				switch(value.charAt(index)){
					case '<': 
						escaped.append("&lt;");
						break;				
					case '>': 
						escaped.append("&gt;");
						break;				
					case '"': 
						escaped.append("&quot;");
						break;				
					case '\'': 
						escaped.append("&apos;");
						break;				
					case '&': 
						escaped.append("&amp;");
						break;				
					case '\n': 
						escaped.append("&#10;");
						break;				
					case '\r': 
						escaped.append("&#13;");
						break;				
					case '\t': 
						escaped.append("&#9;");
						break;
				}
				start = index + 1;
			}
			// Appends whatever follows the last special character.
			if(start < len)
				escaped.append(value.substring(start));
			value = escaped.toString();
		}
		return value;
	}
}
