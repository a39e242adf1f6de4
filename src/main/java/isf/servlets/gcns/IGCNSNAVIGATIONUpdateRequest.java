package isf.servlets.gcns;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * Representacion de la peticion de un UPDATE de GCNS_NAVIGATION que facilita acceso a los datos de dicha peticion.
 */
public interface IGCNSNAVIGATIONUpdateRequest extends Request,IValidable
{
	/**Obtiene el valor de la estructura elemental navigation;Estructura elemental gcns_navigation,

	 * @throws lanza una excepcion si el Request no ha sido correctamente inicializado, contiene errores en su configuracion o ha sido creado por error de formato.
	 */
	public GcnsNavigation getGcnsNavigation() throws InvalidRequest;

	/**
	 * Representacion de la estructura GCNS_NAVIGATIONUpdate
	 */
	static class __GCNSNAVIGATIONUpdate__ extends ExchangeStructure
	{
		public __GCNSNAVIGATIONUpdate__()
		{
			super("GCNS_NAVIGATIONUpdate",false,false);
			// Slot 0 is the only nested structure, and getGcnsNavigation reads from that index.
			complexDefinitions = new ExchangeStructure[]{new GcnsNavigation()};
		}
		/**
		 * Reads instance 0 of slot 0. The cast depends on the constructor placing a GcnsNavigation
		 * there.
		 */
		public GcnsNavigation getGcnsNavigation() throws InvalidRequest{return (GcnsNavigation)readFinalStructureForRead(0).readInstance(0);}
	}
	/**
	 * Representacion de la estructura GCNS_NAVIGATIONUpdate/gcns_navigation
	 */
	static class GcnsNavigation extends ExchangeStructure
	{
		public GcnsNavigation()
		{
			super("gcns_navigation",false,false);
			// Getter indexes follow this order: 0 id_navigation (Long), then strings from 1
			// navigation_type to 10 ns_syntax. id_navigation carries the extra true argument, and
			// so do name_type and ns_syntax, the fields the insert request makes mandatory.
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_Long("id_navigation", "ID_NAVIGATION", true),
				new ExchangeVariable_String("navigation_type", "NAVIGATION_TYPE"),
				new ExchangeVariable_String("name_type", "NAME_TYPE", true),
				new ExchangeVariable_String("description", "DESCRIPTION"),
				new ExchangeVariable_String("name1", "NAME1"),
				new ExchangeVariable_String("name2", "NAME2"),
				new ExchangeVariable_String("name3", "NAME3"),
				new ExchangeVariable_String("name4", "NAME4"),
				new ExchangeVariable_String("name5", "NAME5"),
				new ExchangeVariable_String("name6", "NAME6"),
				new ExchangeVariable_String("ns_syntax", "NS_SYNTAX", true)
			};
		}
		/**
		 * This is the only getter returning Long. The cast matches the ExchangeVariable_Long at
		 * index 0, and changing that variable's type would make this cast fail at run time.
		 */
		public Long getIdNavigation() throws InvalidRequest{return (Long)readFieldValue(simpleDefinitions[0],false);}
		public String getNavigationType() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[1],false);}
		public String getNameType() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[2],false);}
		public String getDescription() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[3],false);}
		public String getName1() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[4],false);}
		public String getName2() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[5],false);}
		public String getName3() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[6],false);}
		public String getName4() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[7],false);}
		public String getName5() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[8],false);}
		public String getName6() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[9],false);}
		/**
		 * Index 10 is the last entry. Adding a field after ns_syntax leaves this getter valid.
		 */
		public String getNsSyntax() throws InvalidRequest{return (String)readFieldValue(simpleDefinitions[10],false);}
	}
}
