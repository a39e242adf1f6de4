package isf.util;

import java.util.Properties;

////////////////////////////////////////////////////////////////////////////////

public class PropertyInfo_ArrayString extends PropertyInfo {
	
	public PropertyInfo_ArrayString(String strName, String[] objDefaultValue) {
		super(strName, objDefaultValue);
	}

	// Obtiene el valor adecuadamente tipado (tenga en cuenta los valores por omision admitidos!!!)
	public Object getValue(Properties p) {
		String[] ar = getValuesFromProperties(p);
		// No numbered keys gives the default, which may be null; values are returned untrimmed.
		return ar.length == 0 ? (String[])objDefaultValue : ar;
	}

}
