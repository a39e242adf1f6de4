/*
 * Describes the request for the about screen as an interface with one getter, plus a nested
 * structure that declares one string variable as its inner field and returns its value from get().
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IAboutDataRequest extends Request, IValidable {

	public String get() throws InvalidRequest;

	public static class __AboutData__ extends ExchangeStructure {

		protected __AboutData__(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
			innerField = new ExchangeVariable_String("aboutData", "Recupera los datos que se muestran en la pantalla de about");
		}

		public __AboutData__(){
			this( "aboutData", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		/**
		 * Casts the read value to String; any InvalidRequest raised by the read passes through to
		 * the caller.
		 */
		public String get() throws InvalidRequest {
			return (String)readFieldValue(innerField, false );
		}
	}
}
