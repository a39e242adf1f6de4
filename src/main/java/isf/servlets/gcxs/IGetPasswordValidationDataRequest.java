/*
 * Declares the getPasswordValidationData request, which carries no structured payload: the node
 * holds a single string innerField, and get returns its value.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * "No request" de la operación getPasswordValidationData
 */

public interface IGetPasswordValidationDataRequest extends Request, IValidable {
	String get() throws InvalidRequest;

	class __GetPasswordValidationData__ extends ExchangeStructure {
		protected __GetPasswordValidationData__(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
			// innerField is assigned after super returns, so it is in place before the public
			// constructor writes the arranger.
			innerField = new ExchangeVariable_String("getPasswordValidationData", "Recupera el identificador racf del usuario que ha entrado en la aplicación");
		}

		public __GetPasswordValidationData__() {
			this("getPasswordValidationData", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public String get() throws InvalidRequest {
			return (String)readFieldValue(innerField, false);
		}
	}
}
