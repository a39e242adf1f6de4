package isf.util;

import java.lang.reflect.Constructor;
import java.util.Properties;

/*
 * La clase puede contener espacios delante o detras del valor de manera que el valor
 * sea tipificado automaticamente en forma correcta si el valor por omision es Integer, Long, etc.
 * o lo que hereden y puedan hacer el trabajo
 */

public class PropertyInfo_Number extends PropertyInfo {
	public PropertyInfo_Number(String strName, Number objDefaultValue) {
		super(strName, objDefaultValue);
	}
	
	// Extensiones para tipos basicos (evita trabajo sucio de las conversiones a objeto)
	public PropertyInfo_Number(String strName, int objDefaultValue) {
		this(strName, new Integer(objDefaultValue));
	}
	
	public PropertyInfo_Number(String strName, long objDefaultValue) {
		this(strName, new Long(objDefaultValue));
	}
	
	public PropertyInfo_Number(String strName, float objDefaultValue) {
		this(strName, new Float(objDefaultValue));
	}
	
	public PropertyInfo_Number(String strName, double objDefaultValue) {
		this(strName, new Double(objDefaultValue));
	}
	
	// Obtiene el valor adecuadamente tipado (tenga en cuenta los valores por omision admitidos!!!)
	public Object getValue(Properties p) {
		String val = getValueFromProperties(p);
		Number ret = null;
		
		// The default's runtime class decides the parse type; a null default always yields null.
		if (val != null && objDefaultValue != null) {
			try {
				Class[] params = new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass};
				Constructor cons = objDefaultValue.getClass().getConstructor(params);
				// Example: " 8080 " with an Integer default gives Integer 8080.
				ret = (Number)cons.newInstance(val.trim());
			}
			catch (Exception ex) {
				// An unparsable value gives null, unlike the array variant, which throws.
				ret = null;
			}
		}
		return ret;
	}

	////
	
	static Class stringClass;

	static Class loadClass(String c) {
		try {
		return Class.forName(c);
		}
		catch(ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
