package isf.util;

import java.util.Properties;

public class PropertyInfo_String extends PropertyInfo {
	
	public PropertyInfo_String(String strName, String objDefaultValue) {
		super(strName, objDefaultValue);
	}

	// Obtiene el valor adecuadamente tipado (tenga en cuenta los valores por omision admitidos!!!)
	public Object getValue(Properties p) {
		// Raw value, untrimmed; null when missing.
		return getValueFromProperties(p);
	}
}
