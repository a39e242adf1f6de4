package isf.util;

import java.lang.reflect.Constructor;
import java.util.Properties;

/**
 * La propiedad puede contener espacios delante o detras del valor de manera 
 * que el valor sea tipificado automaticamente en forma correcta si el valor 
 * por omision usa Integer, Long, etc. o lo que hereden y puedan hacer el 
 * trabajo.
 */
public class PropertyInfo_ArrayNumber extends PropertyInfo {
	
	/**
	 * The runtime element type of the default array decides how each value is parsed.
	 */
	public PropertyInfo_ArrayNumber(String strName, Number[] objDefaultValue) {
		super(strName, objDefaultValue);
	}

	// Extensiones para arrays de tipos basicos (evita trabajo rudo de las conversiones al objeto Integer
	// con tipos nulos y copias de array
	public PropertyInfo_ArrayNumber(String strName, int[] objDefaultValue) {
		this(strName, createIntegerArray(objDefaultValue));
	}
	
	public PropertyInfo_ArrayNumber(String strName, long[] objDefaultValue) {
		this(strName, createLongArray(objDefaultValue));
	}
	
	public PropertyInfo_ArrayNumber(String strName, float[] objDefaultValue) {
		this(strName, createFloatArray(objDefaultValue));
	}
	
	public PropertyInfo_ArrayNumber(String strName, double[] objDefaultValue) {
		this(strName, createDoubleArray(objDefaultValue));
	}
	
	////
	
	private static Number[] createIntegerArray(int[] a) {
		// Created as Integer[], not Number[], because getValue reads the component type. Number is
		// abstract and has no String constructor, so a Number[] default would fail there.
		Number[] ret = new Integer[a.length];
		for (int i = 0; i < a.length; i++) {
			ret[i] = new Integer(a[i]);
		}
		return ret;
	}
	
	private static Number[] createLongArray(long[] a) {
		Number[] ret = new Long[a.length];
		for (int i = 0; i < a.length; i++) {
			ret[i] = new Long(a[i]);
		}
		return ret;
	}
	
	private static Number[] createFloatArray(float[] a) {
		Number[] ret = new Float[a.length];
		for (int i = 0; i < a.length; i++) {
			ret[i] = new Float(a[i]);
		}
		return ret;
	}
	
	private static Number[] createDoubleArray(double[] a) {
		Number[] ret = new Double[a.length];
		for (int i = 0; i < a.length; i++) {
			ret[i] = new Double(a[i]);
		}
		return ret;
	}
	
	////
	
	// Obtiene el valor adecuadamente tipado (tenga en cuenta los valores por omision admitidos!!!)
	//
	// Cada valor se construye con el tipo de los elementos del array por omision.
	// Si el valor por omision es nulo, el resultado es un array de nulos.
	// Si el array de valores es vacio, el resultado es el valor por omision.
	// Un valor con formato incorrecto produce una excepcion.
	//
	public Object getValue(Properties p) {
    String[] ar = getValuesFromProperties(p);

		Number[] result;
		if (ar.length == 0) {
			result = (Number[])objDefaultValue;
		}
		else {
			result = new Number[ar.length];
			
			if (objDefaultValue != null) {
				// The String class object is cached after the first lookup.
				Class[] params = new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass};
				Object[] argval = new Object[1];
				
				for (int i = 0; i < ar.length; i++) {
					try {
					// Looks up the element type's String constructor, e.g. Integer(String) for an
					// Integer[] default.
					Constructor cons = objDefaultValue.getClass().getComponentType().getConstructor(params);
					// Trimmed so " 42 " parses.
					argval[0] = ar[i].trim();
					result[i] = (Number)cons.newInstance(argval);
					}
					catch(Exception e) {
					// A value the constructor rejects, such as "4.5" for an Integer[] default,
					// fails the whole array instead of leaving a null.
					throw new RuntimeException("Error reading reading numeric properties: " + e.toString());
					}
				}
			}
		}
		return result;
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
