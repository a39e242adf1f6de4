/*
 * Declares the getRacfUserCodeList request, which has no structured payload; its node carries only
 * one string innerField, read back with get.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * "No request" de la operación getRacfUserCodeList
 */

public interface IGetRacfUserCodeListRequest extends Request, IValidable {
	String get() throws InvalidRequest;

	class __GetRacfUserCodeList__ extends ExchangeStructure {
		protected __GetRacfUserCodeList__(String name, boolean repetitive, boolean mandatory) {
			super(name, mandatory, repetitive);
			innerField = new ExchangeVariable_String("getRacfUserCodeList", "Recupera la lista de los nombres y el código racf de los usuarios de la aplicación.");
		}

		public __GetRacfUserCodeList__() {
			this("getRacfUserCodeList", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}

		public String get() throws InvalidRequest {
			// Reads innerField, created in the protected constructor, and casts it to String; no
			// other field exists to read.
			return (String)readFieldValue(innerField, false);
		}
	}
}
