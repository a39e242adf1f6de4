package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Int;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * Representacion del resultado de una peticion que facilita su manejo
 */
public interface IOMSListResult extends Result,IValidable
{
	/**Almacena en el objeto el valor de la estructura elemental Properties;Datos de conexion para establecer la sesion y
en las operaciones de actualizacion quien actualiza y donde,

	 */
	public void setProperties(Properties value) throws InvalidResult;

	/**Almacena en el objeto el valor de la estructura elemental Context;El path de los nodos que estaran bajo el contexto
recuperado,

	 */
	public void addContext(Context value) throws InvalidResult;

	/**
	 * Representacion de la estructura OMSList
	 */
	static class __OMSList__ extends ExchangeStructure
	{
		public __OMSList__()
		{
			super("OMSList",false,false);
			// Properties is at slot 0 and Context at slot 1. setProperties and addContext use
			// those indexes.
			complexDefinitions = new ExchangeStructure[]{new Properties(),new Context()};
		}
		/**
		 * Properties is written as the single instance. Slot 0 is then handed to the arranger.
		 */
		public void setProperties(Properties value) throws InvalidResult
		{complexDefinitions[0].writeOnlyInstance(value);readArranger().updateComplexStructure(complexDefinitions[0]);}
		/**
		 * Each call adds another Context entry, so entries keep call order. Slot 1 then goes to
		 * the arranger.
		 */
		public void addContext(Context value) throws InvalidResult
		{complexDefinitions[1].addInstance(value);readArranger().updateComplexStructure(complexDefinitions[1]);}
	}
	/**
	 * Representacion de la estructura OMSList/Properties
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
	 * Representacion de la estructura OMSList/Context
	 */
	static class Context extends ExchangeStructure
	{
		public Context()
		{
			// The second flag is true because Context is added repeatedly here, one entry per
			// listed node.
			super("Context",true,false);
			// Setter indexes follow this order: 0 Code, 1 Depth, 2 Path, 3 ResidualCode, 4
			// ResidualName. Depth is the only int, and all five are built with true.
			fields = new ExchangeVariable[]{
				new ExchangeVariable_String("Code", "Codigo completo del contexto recuperado", true),
				new ExchangeVariable_Int("Depth", "Profundidad del nodo", true),
				new ExchangeVariable_String("Path", "Path absoluto del contexto recuperado", true),
				new ExchangeVariable_String("ResidualCode", "Codigo residual del contexto recuperado", true),
				new ExchangeVariable_String("ResidualName", "Nombre residual del contexto recuperado", true)
			};
		}
		public void setCode(String value) throws InvalidResult{writeFieldValueObj(fields[0],value);}
		/**
		 * Boxes the int into an Integer for the ExchangeVariable_Int at index 1.
		 */
		public void setDepth(int value) throws InvalidResult{writeFieldValueObj(fields[1],new Integer(value));}
		public void setPath(String value) throws InvalidResult{writeFieldValueObj(fields[2],value);}
		public void setResidualCode(String value) throws InvalidResult{writeFieldValueObj(fields[3],value);}
		public void setResidualName(String value) throws InvalidResult{writeFieldValueObj(fields[4],value);}
	}
}
