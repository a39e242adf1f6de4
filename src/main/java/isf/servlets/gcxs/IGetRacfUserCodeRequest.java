/*
 * Declares the getRacfUserCode request with no structured payload: one string innerField, created
 * in the protected constructor and read back by get.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * "No request" de la operación getRacfUserCode
 */

public interface IGetRacfUserCodeRequest extends Request, IValidable {
	String get() throws InvalidRequest;

	class __GetRacfUserCode__ extends ExchangeStructure {
		protected __GetRacfUserCode__(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
			// Because innerField is created here rather than in the public constructor, subclasses
			// calling the protected constructor also get it.
			innerField = new ExchangeVariable_String("getRacfUserCode", "Recupera el identificador racf del usuario que ha entrado en la aplicación");
		}

		public __GetRacfUserCode__() {
			this("getRacfUserCode", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public String get() throws InvalidRequest {
			return (String)readFieldValue(innerField, false);
		}
	}
}
