package isf.servlets.gcoms;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * Representacion de la peticion de un OMS_DESTROY_CONTEXT que facilita acceso a los datos de dicha peticion.
 */
public interface IOMSDestroyContextRequest extends Request,IValidable
{
	/**Obtiene el valor de la estructura elemental Properties;Datos de conexion para establecer la sesion y
en las operaciones de actualizacion quien actualiza y donde,

	 * @throws lanza una excepcion si el Request no ha sido correctamente inicializado, contiene errores en su configuracion o ha sido creado por error de formato.
	 */
	public Properties getProperties() throws InvalidRequest;

	/**Obtiene el valor de la estructura elemental Context;Representacion del nombre del nodo a borrar Formato:path=xxx,
code=xxx,

	 * @throws lanza una excepcion si el Request no ha sido correctamente inicializado, contiene errores en su configuracion o ha sido creado por error de formato.
	 */
	public Context getContext() throws InvalidRequest;

	/**
	 * Representacion de la estructura OMSDestroyContext
	 */
	static class __OMSDestroyContext__ extends ExchangeStructure
	{
		public __OMSDestroyContext__()
		{
			super("OMSDestroyContext",false,false);
			// Properties is at slot 0 and Context at slot 1. The two getters read those indexes.
			complexDefinitions = new ExchangeStructure[]{new Properties(),new Context()};
		}
		/**
		 * Both structures are single, so each getter reads instance 0.
		 */
		public Properties getProperties() throws InvalidRequest{return (Properties)readFinalStructureForRead(0).readInstance(0);}
		public Context getContext() throws InvalidRequest{return (Context)readFinalStructureForRead(1).readInstance(0);}
	}
	/**
	 * Representacion de la estructura OMSDestroyContext/Properties
	 */
	static class Properties extends ExchangeStructure
	{
		public Properties()
		{
			super("Properties",false,false);
			// These are the same five fields, in the same order, as the other gcoms Properties. It
			// is still a separate nested type, so an instance from another interface does not fit
			// here.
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
	 * Representacion de la estructura OMSDestroyContext/Context
	 */
	static class Context extends ExchangeStructure
	{
		public Context()
		{
			// This Context is built with the second flag false and read as one instance. OMSList's
			// Context sets it true and is added repeatedly.
			super("Context",false,false);
			// There is one field, read by getName at fields[0].
			fields = new ExchangeVariable[]{
				new ExchangeVariable_String("Name", "Representacion del nombre del nodo a borrar Formato:path=xxx, code=xxx", true)
			};
		}
		public String getName() throws InvalidRequest{return (String)readFieldValue(fields[0],false);}
	}
}
