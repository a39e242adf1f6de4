package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * Representacion del resultado de una peticion que facilita su manejo
 */
public interface IOMSGetAttributesResult extends Result,IValidable
{
	/**Almacena en el objeto el valor de la estructura elemental Properties;Datos de conexion para establecer la sesion y
en las operaciones de actualizacion quien actualiza y donde,

	 */
	public void setProperties(Properties value) throws InvalidResult;

	/**Almacena en el objeto el valor de la estructura elemental Attribute;Un atributo,

	 */
	public void addAttribute(Attribute value) throws InvalidResult;

	/**
	 * Representacion de la estructura OMSGetAttributes
	 */
	static class __OMSGetAttributes__ extends ExchangeStructure
	{
		public __OMSGetAttributes__()
		{
			super("OMSGetAttributes",false,false);
			// Properties is at slot 0 and Attribute at slot 1. The setter and adder below write to
			// those indexes.
			complexDefinitions = new ExchangeStructure[]{new Properties(),new Attribute()};
		}
		/**
		 * writeOnlyInstance stores Properties as the single instance. After that, slot 0 is passed
		 * to the arranger.
		 */
		public void setProperties(Properties value) throws InvalidResult
		{complexDefinitions[0].writeOnlyInstance(value);readArranger().updateComplexStructure(complexDefinitions[0]);}
		/**
		 * addInstance adds one more entry on each call, so attributes accumulate in call order.
		 * The arranger then receives slot 1.
		 */
		public void addAttribute(Attribute value) throws InvalidResult
		{complexDefinitions[1].addInstance(value);readArranger().updateComplexStructure(complexDefinitions[1]);}
	}
	/**
	 * Representacion de la estructura OMSGetAttributes/Properties
	 */
	static class Properties extends ExchangeStructure
	{
		public Properties()
		{
			super("Properties",false,false);
			fields = new ExchangeVariable[]{
				new ExchangeVariable_String("DBProfile", "Perfil de conexion a la base de datos", true),
				new ExchangeVariable_String("System", "Sistema al que conectarse", true),
				new ExchangeVariable_String("UpdateProgram", "Programa de actualizacion", true),
				new ExchangeVariable_String("UpdateUser", "Usuario de actualizacion", true),
				new ExchangeVariable_String("Version", "Version del sistema", true)
			};
		}
		public void setDBProfile(String value) throws InvalidResult{writeFieldValueObj(fields[0],value);}
		public void setSystem(String value) throws InvalidResult{writeFieldValueObj(fields[1],value);}
		public void setUpdateProgram(String value) throws InvalidResult{writeFieldValueObj(fields[2],value);}
		public void setUpdateUser(String value) throws InvalidResult{writeFieldValueObj(fields[3],value);}
		public void setVersion(String value) throws InvalidResult{writeFieldValueObj(fields[4],value);}
	}
	/**
	 * Representacion de la estructura OMSGetAttributes/Attribute
	 */
	static class Attribute extends ExchangeStructure
	{
		public Attribute()
		{
			// The true flag matches this structure being added repeatedly through addAttribute.
			super("Attribute",true,false);
			fields = new ExchangeVariable[]{
				new ExchangeVariable_String("Name", "Nombre del atributo", true)
			};
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_String("Value", "Lista de valores del atributo", true)
			};
		}
		/**
		 * Name is one field written in place.
		 */
		public void setName(String value) throws InvalidResult{writeFieldValueObj(fields[0],value);}
		/**
		 * Each call appends one more value to the Value list. Calling twice gives the attribute
		 * two values.
		 */
		public void addValue(String value) throws InvalidResult{appendFieldValueObj(simpleDefinitions[0],value);}
	}
}
