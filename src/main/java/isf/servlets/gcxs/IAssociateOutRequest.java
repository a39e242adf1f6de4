/*
 * Defines the associate-out request, whose structure declares one long profileId variable and
 * exposes it through getProfileIdx.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IAssociateOutRequest extends Request, IValidable {

	public long getProfileIdx() throws InvalidRequest;

	public static class __AssociateOut__ extends ExchangeStructure {

		private int nInitialSimpleDefinition = appendSimpleDefinitions( new ExchangeVariable[] {
			new ExchangeVariable_Long("profileId", "Identificador del perfil", true ) } ); 

		protected __AssociateOut__(String name, boolean method, boolean inner) {
			super(name, inner, method);
		}

		public __AssociateOut__(){
			this( "associate_out", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public long getProfileIdx() throws InvalidRequest {
			// Casts the read value to Long and unboxes it, so a null value would raise
			// NullPointerException. This read passes true as its second argument, where most
			// getters in these files pass false.
			return ( (Long)readFieldValue( this.simpleDefinitions[nInitialSimpleDefinition+0], true ) ).longValue();
		}

	}

}
