/*
 * Builds the associate-profile result: a structure with one long profileId variable, filled by
 * setXprofileId.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

public interface IAssociateProfileResult extends Result, IValidable {

	public void setXprofileId(long profileId) throws InvalidResult;

	public static class __AssociateProfile__ extends ExchangeStructure {

		/**
		 * The returned int is the base index of profileId in simpleDefinitions; the setter adds 0
		 * to reach it.
		 */
		private int nInitialSimpleDefinition = appendSimpleDefinitions( new ExchangeVariable[] {
			new ExchangeVariable_Long("profileId", "") } ); 

		protected __AssociateProfile__(String name, boolean method, boolean inner) {
			super(name, inner, method);
		}

		public __AssociateProfile__(){
			this( "AssociateProfile", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public void setXprofileId(long profileId) throws InvalidResult{
			// The long is boxed into a Long and written, then announced with updateSimpleStructure
			// on the same definition entry used for the write.
			this.writeFieldValueObj( this.simpleDefinitions[nInitialSimpleDefinition+0], new Long(profileId) );	
			this.updateSimpleStructure( this.simpleDefinitions[nInitialSimpleDefinition+0] );
		} 

	}
	
}
