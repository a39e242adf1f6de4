/*
 * Reads a request to insert a system profile. One GcxsSystemProfile child carries the system id,
 * profile name, profile code and a system-administrators flag. Callers take the child from
 * getGcxsSystemProfile and read each value through its getter. All of these getters return boxed
 * types, so a null read stays null.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Boolean;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IGcxsSystemProfileInsertRequest extends Request, IValidable {

	public GcxsSystemProfile getGcxsSystemProfile() throws InvalidRequest;

	public static class __GcxsSystemProfileInsert__ extends ExchangeStructure {

		/**
		 * The returned int is the base index into complexDefinitions; the getter reaches the
		 * profile child at base+0.
		 */
		private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] {
			new GcxsSystemProfile() } );  

		protected __GcxsSystemProfileInsert__(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
		}

		public __GcxsSystemProfileInsert__(){
			this( "gcxs_system_profileInsert", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public GcxsSystemProfile getGcxsSystemProfile() throws InvalidRequest {
			// Returns only the first child instance.
			return ( (GcxsSystemProfile) this.readFinalStructureForRead( nInitialComplexDefinition+0 ).readInstance( 0 ) );
		}
	}
	
	public static class GcxsSystemProfile extends ExchangeStructure {

		/**
		 * The order here fixes the offsets the getters use: 0 is system_id, 1 is profile_name, 2
		 * is profile_code and 3 is system_administrators. Inserting a variable earlier in the
		 * array would shift every getter after it.
		 */
		private int nInitialSimpleDefinition = appendSimpleDefinitions( new ExchangeVariable[] {
			new ExchangeVariable_Long("system_id", "SYSTEM_ID", true ),
			new ExchangeVariable_String("profile_name", "PROFILE_NAME", true ),
			new ExchangeVariable_String("profile_code", "PROFILE_CODE", true ),
			new ExchangeVariable_Boolean("system_administrators", "SYSTEM_ADMINISTRATORS", true )} );  
			
		protected GcxsSystemProfile(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
		}

		public GcxsSystemProfile(){
			this( "gcxs_system_profile", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public Long getSystemId() throws InvalidRequest {
			return ( (Long) this.readFieldValue( this.simpleDefinitions[nInitialSimpleDefinition+0], false ) );
		}
		
		/**
		 * Offset 1 is profile_name. The name and code getters both return String, so swapping
		 * their offsets would not fail at the cast.
		 */
		public String getProfileName() throws InvalidRequest {
			return ( (String) this.readFieldValue( this.simpleDefinitions[nInitialSimpleDefinition+1], false ) );
		}
		
		public String getProfileCode() throws InvalidRequest {
			return ( (String) this.readFieldValue( this.simpleDefinitions[nInitialSimpleDefinition+2], false ) );
		}
		
		public Boolean getSystemAdministrators() throws InvalidRequest {
			// Casts to Boolean to match the ExchangeVariable_Boolean at offset 3.
			return ( (Boolean) this.readFieldValue( this.simpleDefinitions[nInitialSimpleDefinition+3], false ) );
		}

	}
	
}
