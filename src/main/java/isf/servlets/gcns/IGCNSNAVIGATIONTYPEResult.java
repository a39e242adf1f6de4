package isf.servlets.gcns;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * Representacion del resultado de una peticion que facilita su manejo
 */
public interface IGCNSNAVIGATIONTYPEResult extends Result,IValidable
{
	/**Almacena en el objeto el valor de la estructura elemental navigation_type;Estructura elemental gcns_navigation_type,
	 */

	public void setGcnsNavigationType(GcnsNavigationType value) throws InvalidResult;

	/**
	 * Representacion de la estructura GCNS_NAVIGATION_TYPE
	 */
	static class __GCNSNAVIGATIONTYPE__ extends ExchangeStructure
	{
		/**
		 * Builds the outer GCNS_NAVIGATION_TYPE structure with one nested slot and no fields of
		 * its own.
		 */
		public __GCNSNAVIGATIONTYPE__()
		{
			super("GCNS_NAVIGATION_TYPE",false,false);
			// Slot 0 is the only nested structure, and setGcnsNavigationType writes to index 0, so
			// this array order must stay fixed.
			complexDefinitions = new ExchangeStructure[]{new GcnsNavigationType()};
		}
		/**
		 * Writes the value into slot 0 and then passes that same slot to the arranger, in that
		 * order.
		 * The instance is stored before the refresh, so the arranger sees the new value. The
		 * arranger is the one installed by GCNSNAVIGATIONTYPEResultDOMImpl.initialize.
		 */
		public void setGcnsNavigationType(GcnsNavigationType value) throws InvalidResult
		{complexDefinitions[0].writeOnlyInstance(value);readArranger().updateComplexStructure(complexDefinitions[0]);}
	}
	/**
	 * Representacion de la estructura GCNS_NAVIGATION_TYPE/gcns_navigation_type
	 */
	static class GcnsNavigationType extends ExchangeStructure
	{
		public GcnsNavigationType()
		{
			super("gcns_navigation_type",false,false);
			// This result type carries only cod_develop. It is a separate class from the request
			// type of the same name, which has nine fields.
			// It writes the single cod_develop field, the same field the type delete request reads.
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_String("cod_develop", "COD_DEVELOP", true)
			};
		}
		public void setCodDevelop(String value) throws InvalidResult{writeFieldValueObj(simpleDefinitions[0],value);}
	}
}
