/*
 * Converts a named property's text from a Properties bundle into a Boolean: the inherited lookup
 * fetches the raw string, and only "true" or "false" in any letter case are accepted. A missing or
 * unrecognised value gives null, so callers needing the default must use getValueNotNull.
 */
package isf.util;

import java.util.Properties;

////////////////////////////////////////////////////////////////////////////////

public class PropertyInfo_Boolean extends PropertyInfo {
	
	static public final String TRUE = Boolean.TRUE.toString();
	static public final String SI = "si";
	static public final String YES = "yes";
	static public final String FALSE = Boolean.FALSE.toString();
	static public final String NO = "no";
	
	public PropertyInfo_Boolean(String strName, Boolean objDefaultValue) {
		super(strName, objDefaultValue);
	}

	// Extension para booleanos primitivos
	public PropertyInfo_Boolean(String strName, boolean bDefaultValue) {
		this(strName, new Boolean(bDefaultValue));
	}
	
	// Obtiene el valor adecuadamente tipado (tenga en cuenta los valores por omision admitidos!!!)
	public Object getValue(Properties p) {
		String val = getValueFromProperties(p);
		Boolean ret = null;

		if (val != null) {
			String strReal = val.toString().trim();
			// Only "true"/"false" match here, so " TRUE " gives Boolean.TRUE, while "yes" or "si"
			// leave ret null.
			if (strReal.equalsIgnoreCase(TRUE) || strReal.equalsIgnoreCase(FALSE)) {
				ret = new Boolean(strReal);
			}
		}
		// Null here makes getValueNotNull fall back to the default value.
		return ret;
	}

}
