package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * Representacion de la peticion de un OMS_CREATE_CONTEXT que facilita acceso a los datos de dicha peticion.
 */
public interface IOMSCreateContextRequest extends Request,IValidable
{
	/**Obtiene el valor de la estructura elemental Properties;Datos de conexion para establecer la sesion y
en las operaciones de actualizacion quien actualiza y donde,

	 * @throws lanza una excepcion si el Request no ha sido correctamente inicializado, contiene errores en su configuracion o ha sido creado por error de formato.
	 */
	public Properties getProperties() throws InvalidRequest;

	/**Obtiene el valor de la estructura elemental Parent;El contexto padre bajo el que se va a crear el nuevo nodo,

	 * @throws lanza una excepcion si el Request no ha sido correctamente inicializado, contiene errores en su configuracion o ha sido creado por error de formato.
	 */
	public Parent getParent() throws InvalidRequest;

	/**Obtiene el valor de la estructura elemental Child;El contexto a crear,

	 * @throws lanza una excepcion si el Request no ha sido correctamente inicializado, contiene errores en su configuracion o ha sido creado por error de formato.
	 */
	public Child getChild() throws InvalidRequest;

	/**
	 * Representacion de la estructura OMSCreateContext
	 */
	static class __OMSCreateContext__ extends ExchangeStructure
	{
		public __OMSCreateContext__()
		{
			super("OMSCreateContext",false,false);
			// Slot order is fixed: Properties at 0, Parent at 1, Child at 2. The three getters
			// below read those indexes.
			complexDefinitions = new ExchangeStructure[]{new Properties(),new Parent(),new Child()};
		}
		/**
		 * Each single structure is read as instance 0 of its slot.
		 */
		public Properties getProperties() throws InvalidRequest{return (Properties)readFinalStructureForRead(0).readInstance(0);}
		public Parent getParent() throws InvalidRequest{return (Parent)readFinalStructureForRead(1).readInstance(0);}
		public Child getChild() throws InvalidRequest{return (Child)readFinalStructureForRead(2).readInstance(0);}
	}
	/**
	 * Representacion de la estructura OMSCreateContext/Properties
	 */
	static class Properties extends ExchangeStructure
	{
		public Properties()
		{
			super("Properties",false,false);
			// Unlike the gcns structures, these values live in fields, and the second argument is
			// a description, not a column name. All five are built with true. Getters read indexes
			// 0 to 4 in this order.
			fields = new ExchangeVariable[]{
				new ExchangeVariable_String("DBProfile", "Perfil de conexion a la base de datos", true),
				new ExchangeVariable_String("System", "Sistema al que conectarse", true),
				new ExchangeVariable_String("UpdateProgram", "Programa de actualizacion", true),
				new ExchangeVariable_String("UpdateUser", "Usuario de actualizacion", true),
				new ExchangeVariable_String("Version", "Version del sistema", true)
			};
		}
		public String getDBProfile() throws InvalidRequest{return (String)readFieldValue(fields[0],false);}
		public String getSystem() throws InvalidRequest{return (String)readFieldValue(fields[1],false);}
		public String getUpdateProgram() throws InvalidRequest{return (String)readFieldValue(fields[2],false);}
		public String getUpdateUser() throws InvalidRequest{return (String)readFieldValue(fields[3],false);}
		public String getVersion() throws InvalidRequest{return (String)readFieldValue(fields[4],false);}
	}
	/**
	 * Representacion de la estructura OMSCreateContext/Parent
	 */
	static class Parent extends ExchangeStructure
	{
		public Parent()
		{
			super("Parent",false,false);
			// Parent has one field, read by getName at fields[0].
			fields = new ExchangeVariable[]{
				new ExchangeVariable_String("Name", "Representacion del nombre del nodo padre. Formato:path=xxx, code=xxx", true)
			};
		}
		public String getName() throws InvalidRequest{return (String)readFieldValue(fields[0],false);}
	}
	/**
	 * Representacion de la estructura OMSCreateContext/Child
	 */
	static class Child extends ExchangeStructure
	{
		public Child()
		{
			super("Child",false,false);
			// Child has one field, read by getName at fields[0].
			fields = new ExchangeVariable[]{
				new ExchangeVariable_String("Name", "Representacion del nombre del nodo a crear. Formato:path=xxx, code=xxx", true)
			};
			// Child is the only structure in this interface that has both its own field and a
			// nested list. Attribute sits in slot 0, which getAttributeCount and getAttribute both
			// read.
			complexDefinitions = new ExchangeStructure[]{new Attribute()};
		}
		public String getName() throws InvalidRequest{return (String)readFieldValue(fields[0],false);}
		/**
		 * Utilizado como modo de acceso a la lista del contenido de la estructura OMSCreateContext/Child/Attribute
		 */
		public int getAttributeCount() throws InvalidRequest{return readFinalStructureForRead(0).readInstanceCount();}
		/**
		 * Utilizando como modo de acceso a cada una de las entradas de la estructura OMSCreateContext/Child/Attribute
		 */
		public Attribute getAttribute(int index) throws InvalidRequest{return (Attribute)readFinalStructureForRead(0).readInstance(index);}
		/**
		 * Representacion de la estructura OMSCreateContext/Child/Attribute
		 */
		public static class Attribute extends ExchangeStructure
		{
			/**
			 * This Attribute is nested inside Child, unlike the top-level Attribute classes in the
			 * other gcoms interfaces.
			 */
			public Attribute()
			{
				// The second flag is true here. In these files, it is true only on structures read
				// or written as repeated entries.
				super("Attribute",true,false);
				// Name is a single value held in fields.
				fields = new ExchangeVariable[]{
					new ExchangeVariable_String("Name", "Nombre del atributo", true)
				};
				// Value sits in simpleDefinitions, not fields. getValueCount and getValue read it
				// by position, so one attribute can hold several values.
				simpleDefinitions = new ExchangeVariable[]{
					new ExchangeVariable_String("Value", "Lista de valores del atributo", true)
				};
			}
			/**
			 * Reads the single Name. The Value list is read separately through
			 * simpleDefinitions[0].
			 */
			public String getName() throws InvalidRequest{return (String)readFieldValue(fields[0],false);}
			/**
			 * Utilizado como modo de acceso a la lista del contenido de la estructura OMSCreateContext/Child/Attribute/Value
			 */
			public int getValueCount() throws InvalidRequest{return simpleDefinitions[0].getValueCount();}
			/**
			 * Utilizando como modo de acceso a cada una de las entradas de la estructura OMSCreateContext/Child/Attribute/Value
			 */
			public String getValue(int index) throws InvalidRequest{return (String)simpleDefinitions[0].getValueObj(index);}
		}
	}
}
