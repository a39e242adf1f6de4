/*
 * Reads a request to delete a system profile. The top-level structure holds one GcxsSystemProfile
 * child, which carries the long profile_id to delete. Callers fetch the child with
 * getGcxsSystemProfile and then read its id with getProfileId.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IGcxsSystemProfileDeleteRequest extends Request, IValidable {

	public GcxsSystemProfile getGcxsSystemProfile() throws InvalidRequest;

	public static class __GcxsSystemProfileDelete__ extends ExchangeStructure {

		private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] {
			new GcxsSystemProfile() } );  

		protected __GcxsSystemProfileDelete__(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
		}

		public __GcxsSystemProfileDelete__(){
			this( "gcxs_system_profileDelete", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public GcxsSystemProfile getGcxsSystemProfile() throws InvalidRequest {
			// Reads instance 0 only, so the request is handled as naming a single profile.
			return ( (GcxsSystemProfile) this.readFinalStructureForRead( nInitialComplexDefinition+0 ).readInstance( 0 ) );
		}
	}
	
	public static class GcxsSystemProfile extends ExchangeStructure {

		private int nInitialSimpleDefinition = appendSimpleDefinitions( new ExchangeVariable[] {
			new ExchangeVariable_Long("profile_id", "PROFILE_ID", true ) } );
			
		protected GcxsSystemProfile(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
		}

		public GcxsSystemProfile(){
			// Unlike the session entries, this child is built with both flags false.
			this( "gcxs_system_profile", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public Long getProfileId() throws InvalidRequest {
			// Returns the boxed Long without unboxing, so a null read value reaches the caller as
			// null rather than raising an exception.
			return ( (Long) this.readFieldValue( this.simpleDefinitions[nInitialSimpleDefinition+0], false ) );
		}

	}
	
}
