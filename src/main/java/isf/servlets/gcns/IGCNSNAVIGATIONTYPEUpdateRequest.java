package isf.servlets.gcns;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * Representacion de la peticion de un UPDATE de GCNS_NAVIGATION_TYPE que facilita acceso a los datos de dicha peticion.
 */
public interface IGCNSNAVIGATIONTYPEUpdateRequest extends Request,IValidable
{
	/**Obtiene el valor de la estructura elemental navigation_type;Estructura elemental gcns_navigation_type,

	 * @throws lanza una excepcion si el Request no ha sido correctamente inicializado, contiene errores en su configuracion o ha sido creado por error de formato.
	 */
	public GcnsNavigationType getGcnsNavigationType() throws InvalidRequest;

	/**
	 * Representacion de la estructura GCNS_NAVIGATION_TYPEUpdate
	 */
	static class __GCNSNAVIGATIONTYPEUpdate__ extends ExchangeStructure
	{
		public __GCNSNAVIGATIONTYPEUpdate__()
		{
			super("GCNS_NAVIGATION_TYPEUpdate",false,false);
			// Slot 0 holds the nested gcns_navigation_type structure. getGcnsNavigationType reads
			// that index.
			complexDefinitions = new ExchangeStructure[]{new GcnsNavigationType()};
		}
		/**
		 * Reads instance 0 of slot 0, since the structure is single. The cast holds only while
		 * slot 0 is built as this interface's GcnsNavigationType.
		 */
		public GcnsNavigationType getGcnsNavigationType() throws InvalidRequest{return (GcnsNavigationType)readFinalStructureForRead(0).readInstance(0);}
	}
	/**
	 * Representacion de la estructura GCNS_NAVIGATION_TYPEUpdate/gcns_navigation_type
	 */
	static class GcnsNavigationType extends ExchangeStructure
	{
		/**
		 * This is a distinct type from the GcnsNavigationType in IGCNSNAVIGATIONTYPEResult, and
		 * the two cannot be swapped. This one has the full field list.
		 */
		public GcnsNavigationType()
		{
			super("gcns_navigation_type",false,false);
			// The getters below index this array in order, from 0 for cod_develop to 8 for name6.
			// Inserting or removing an entry shifts every later getter. cod_develop, cod_user and
			// name_type are built with the extra true argument (the last two as in the insert request).
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_String("cod_develop", "COD_DEVELOP", true),
				new ExchangeVariable_String("cod_user", "COD_USER", true),
				new ExchangeVariable_String("name_type", "NAME_TYPE", true),
				new ExchangeVariable_String("name1", "NAME1"),
				new ExchangeVariable_String("name2", "NAME2"),
				new ExchangeVariable_String("name3", "NAME3"),
				new ExchangeVariable_String("name4", "NAME4"),
				new ExchangeVariable_String("name5", "NAME5"),
				new ExchangeVariable_String("name6", "NAME6")
			};
		}
		/**
		 * Every getter passes false as the second argument to readFieldValue. It casts to String
		 * to match the ExchangeVariable_String at its index.
		 */
		public String getCodDevelop() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[0],false);}
		public String getCodUser() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[1],false);}
		public String getNameType() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[2],false);}
		public String getName1() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[3],false);}
		public String getName2() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[4],false);}
		public String getName3() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[5],false);}
		public String getName4() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[6],false);}
		public String getName5() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[7],false);}
		public String getName6() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[8],false);}
	}
}
