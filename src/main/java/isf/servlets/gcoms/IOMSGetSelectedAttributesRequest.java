package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * Representacion de la peticion de un OMS_GET_SELECTED_ATTRIBUTES que facilita acceso a los datos de dicha peticion.
 */
public interface IOMSGetSelectedAttributesRequest extends Request,IValidable
{
	/**Obtiene el valor de la estructura elemental Properties;Datos de conexion para establecer la sesion y
en las operaciones de actualizacion quien actualiza y donde,

	 * @throws lanza una excepcion si el Request no ha sido correctamente inicializado, contiene errores en su configuracion o ha sido creado por error de formato.
	 */
	public Properties getProperties() throws InvalidRequest;

	/**Obtiene el valor de la estructura elemental Context;El contexto sobre el que se recuperan los atributos,

	 * @throws lanza una excepcion si el Request no ha sido correctamente inicializado, contiene errores en su configuracion o ha sido creado por error de formato.
	 */
	public Context getContext() throws InvalidRequest;

	/**Obtiene el valor de la estructura elemental Attribute;Los atributos a devolver,

	 * @throws lanza una excepcion si el Request no ha sido correctamente inicializado, contiene errores en su configuracion o ha sido creado por error de formato.
	 */
	public Attribute getAttribute(int pos) throws InvalidRequest;

	/**
	 * Utilizado como modo de acceso a la lista del contenido de la estructura OMSGetSelectedAttributes/Attribute
	 */
	public int getAttributeCount() throws InvalidRequest;

	/**
	 * Representacion de la estructura OMSGetSelectedAttributes
	 */
	static class __OMSGetSelectedAttributes__ extends ExchangeStructure
	{
		public __OMSGetSelectedAttributes__()
		{
			super("OMSGetSelectedAttributes",false,false);
			// Slot order: Properties at 0, Context at 1, Attribute at 2. Getters read these
			// indexes, and the count and the indexed read share slot 2.
			complexDefinitions = new ExchangeStructure[]{new Properties(),new Context(),new Attribute()};
		}
		/**
		 * Properties and Context are single, so each getter reads instance 0.
		 */
		public Properties getProperties() throws InvalidRequest{return (Properties)readFinalStructureForRead(0).readInstance(0);}
		public Context getContext() throws InvalidRequest{return (Context)readFinalStructureForRead(1).readInstance(0);}
		/**
		 * This is the number of requested attributes, and it may be zero.
		 */
		public int getAttributeCount() throws InvalidRequest{return readFinalStructureForRead(2).readInstanceCount();}
		/**
		 * Valid indexes run from 0 to getAttributeCount() minus 1. Both methods must keep reading
		 * slot 2.
		 */
		public Attribute getAttribute(int index) throws InvalidRequest{return (Attribute)readFinalStructureForRead(2).readInstance(index);}
	}
	/**
	 * Representacion de la estructura OMSGetSelectedAttributes/Properties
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
		public String getDBProfile() throws InvalidRequest{return (String)readFieldValue(fields[0],false);}
		public String getSystem() throws InvalidRequest{return (String)readFieldValue(fields[1],false);}
		public String getUpdateProgram() throws InvalidRequest{return (String)readFieldValue(fields[2],false);}
		public String getUpdateUser() throws InvalidRequest{return (String)readFieldValue(fields[3],false);}
		public String getVersion() throws InvalidRequest{return (String)readFieldValue(fields[4],false);}
	}
	/**
	 * Representacion de la estructura OMSGetSelectedAttributes/Context
	 */
	static class Context extends ExchangeStructure
	{
		public Context()
		{
			super("Context",false,false);
			// There is one field, read by getName at fields[0].
			fields = new ExchangeVariable[]{
				new ExchangeVariable_String("Name", "Representacion del nombre del nodo a borrar Formato:path=xxx, code=xxx", true)
			};
		}
		public String getName() throws InvalidRequest{return (String)readFieldValue(fields[0],false);}
	}
	/**
	 * Representacion de la estructura OMSGetSelectedAttributes/Attribute
	 */
	static class Attribute extends ExchangeStructure
	{
		public Attribute()
		{
			// This Attribute holds only Name, with no Value list, unlike the Attribute returned in
			// IOMSGetAttributesResult.
			super("Attribute",true,false);
			fields = new ExchangeVariable[]{
				new ExchangeVariable_String("Name", "Nombre del atributo devuelto", true)
			};
		}
		public String getName() throws InvalidRequest{return (String)readFieldValue(fields[0],false);}
	}
}
