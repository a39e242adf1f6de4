/*
 * Shapes the result of an associate-in operation. __AssociateIn__ carries a single AssociateTo
 * child, and AssociateTo carries one long profile identifier. An AssociateTo is filled through
 * setProfile and handed over with setAssociateTo. Each setter writes its value and then reports
 * the change through the update call for the same definition.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

public interface IAssociateInResult extends Result, IValidable {

	public void setAssociateTo(AssociateTo associateTo) throws InvalidResult;
	
	public static class __AssociateIn__ extends ExchangeStructure {

		/**
		 * The returned int is the base index into complexDefinitions; setAssociateTo adds 0 to
		 * reach the AssociateTo child.
		 */
		private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] {
			new AssociateTo() } );  

		protected __AssociateIn__(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
		}

		public __AssociateIn__(){
			this( "associate_in", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}
		
		/**
		 * writeOnlyInstance sets the child as a single instance rather than adding it to a list.
		 */
		public void setAssociateTo(AssociateTo associateTo) throws InvalidResult{
			( this.readFinalStructureForWrite( nInitialComplexDefinition+0 ) ).writeOnlyInstance(associateTo);
			this.updateComplexStructure( this.complexDefinitions[nInitialComplexDefinition+0] );	
		}

	}
	
	public static class AssociateTo extends ExchangeStructure {

		/**
		 * This AssociateTo keeps its profile as a Long, while the request-side AssociateTo in
		 * IAssociateProfileRequest holds a String.
		 */
		private int nInitialField = appendFields( new ExchangeVariable[] {
			new ExchangeVariable_Long("profile", "Identificador del perfil", true) } );

		protected AssociateTo(String name, boolean method, boolean inner) {
			super(name, inner, method);
		}

		public AssociateTo(){
			this( "associateTo", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}
		
		public void setProfile(long profileId) throws InvalidResult{
			// Boxes the primitive id into a Long before writing it.
			this.writeFieldValueObj( this.fields[nInitialField+0], new Long( profileId ) );
			this.updateField( this.fields[nInitialField+0] );
		}

	}
	
}
