/*
 * Reads the associate-profile request. __AssociateProfile__ declares one AssociateTo child
 * structure, and AssociateTo declares a single string profile field. Callers get the AssociateTo
 * through getAssociateTo, then read its profile string through getProfile.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.StructureArrangerNudeImpl;

public interface IAssociateProfileRequest extends Request, IValidable {

	public AssociateTo getAssociateTo() throws InvalidRequest;

	public static class __AssociateProfile__ extends ExchangeStructure {

		private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] {
			new AssociateTo() } );  

		protected __AssociateProfile__(String name, boolean method, boolean inner) {
			super(name, inner, method);
		}

		public __AssociateProfile__(){
			this( "AssociateProfile", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}

		public AssociateTo getAssociateTo() throws InvalidRequest{
			// Returns only instance 0 of the child definition, so any further instances cannot be
			// reached through this getter.
			return ( (AssociateTo) this.readFinalStructureForRead( nInitialComplexDefinition+0 ).readInstance( 0 ) );
		}

	}
	
	public static class AssociateTo extends ExchangeStructure {

		/**
		 * The field is a String here, while the AssociateTo in IAssociateInResult holds a Long
		 * profile.
		 */
		private int nInitialField = appendFields( new ExchangeVariable[] {
			new ExchangeVariable_String("profile", "", true) } );

		protected AssociateTo(String name, boolean method, boolean inner) {
			super(name, inner, method);
		}

		public AssociateTo(){
			// Passes true as the method flag, unlike the other no-argument constructors in this
			// file.
			this( "associateTo", true, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}
		
		public String getProfile() throws InvalidRequest {
			return (String) this.readFieldValue( this.fields[nInitialField+0], false );
		}

	}

}
