/*
 * Builds the about-screen result as nested exchange structures. __AboutData__ holds a company
 * string and one MultipleProfiles child. MultipleProfiles in turn holds the last-used profile
 * string and a list of Profile entries, each with a code and a name. Every setter in this file
 * first writes its value into the registered definition and then calls the matching update method
 * for that same entry.
 */
package isf.servlets.gcxs;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

public interface IAboutDataResult extends Result, IValidable {

	public void setMultipleProfiles(MultipleProfiles multipleProfiles) throws InvalidResult;

	public void setCompany(String company) throws InvalidResult;

	public static class __AboutData__ extends ExchangeStructure {

		/**
		 * Field initializers run after the base constructor and before the rest of any constructor
		 * body. So the company variable is registered before writeArranger is called, and the
		 * returned int is the base index that setCompany reads.
		 */
		private int nInitialSimpleDefinition = appendSimpleDefinitions( new ExchangeVariable[] {
			new ExchangeVariable_String("company", "Compañia en gcss o Systema en cgxs") } ); 
		
		private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] {
			new MultipleProfiles() } );  

		protected __AboutData__(String structName, boolean method, boolean inner) {
			super(structName, inner, method);
		}

		public __AboutData__(){
			this( "aboutData", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}
		
		/**
		 * Uses writeOnlyInstance, so the profiles child is set as a single instance rather than
		 * added like the Profile entries.
		 */
		public void setMultipleProfiles(MultipleProfiles mp) throws InvalidResult{
			( this.readFinalStructureForWrite( nInitialComplexDefinition+0 ) ).writeOnlyInstance(mp);
			this.updateComplexStructure( this.complexDefinitions[nInitialComplexDefinition+0] );	
		}
		
		public void setCompany(String company) throws InvalidResult{
			this.writeFieldValueObj( this.simpleDefinitions[nInitialSimpleDefinition+0], company );
			this.updateSimpleStructure( this.simpleDefinitions[nInitialSimpleDefinition+0] );
		}
	}
	
	public static class MultipleProfiles extends ExchangeStructure {

		/**
		 * Registered with appendFields rather than as a simple definition. So setLast indexes
		 * this.fields and calls updateField instead of updateSimpleStructure.
		 */
		private int nInitialField = appendFields( new ExchangeVariable[] {
			new ExchangeVariable_String("last", "El ultimo perfil que se ha utilizado para el usuario") } );

		private int nInitialComplexDefinition = appendComplexDefinitions( new ExchangeStructure[] {
			new Profile() } );  

		protected MultipleProfiles(String name, boolean method, boolean inner) {
			super(name, inner, method);
		}

		public MultipleProfiles(){
			this( "MultipleProfiles", false, false );
			this.writeArranger( new StructureArrangerNudeImpl( this ) );
		}
		
		public void setLast(String last) throws InvalidResult{
			this.writeFieldValueObj( this.fields[nInitialField+0], last );
			this.updateField( this.fields[nInitialField+0] );
		}
		
		public void addProfile(Profile profile) throws InvalidResult{
			( this.readFinalStructureForWrite( nInitialComplexDefinition+0 ) ).addInstance(profile);
			this.updateComplexStructure( this.complexDefinitions[nInitialComplexDefinition+0] );
		}

		/**
		 * nIdx refers to a position in the profile list that addProfile builds.
		 */
		public void removeProfile(int nIdx) throws InvalidResult{
			( this.readFinalStructureForWrite( nInitialComplexDefinition+0 ) ).removeInstance(nIdx);
			this.updateComplexStructure( this.complexDefinitions[nInitialComplexDefinition+0] );					
		}
		
		public static class Profile extends ExchangeStructure {
			
			private int nInitialField = appendFields( new ExchangeVariable[] {
					new ExchangeVariable_String("code", "Código del perfil"),	
					new ExchangeVariable_String("name", "Nombre del perfil") } );  
	
			protected Profile(String name, boolean method, boolean inner) {
				super(name, inner, method);
			}
	
			public Profile(){
				// Unlike the other no-argument constructors in this file, passes true as the last
				// flag, which the protected constructor forwards as inner.
				this( "profile", false, true );
				this.writeArranger( new StructureArrangerNudeImpl( this ) );
			}
			
			public void setCode(String code) throws InvalidResult{
				this.writeFieldValueObj( this.fields[nInitialField+0], code );
				this.updateField( this.fields[nInitialField+0] );
			}
			
			public void setName(String name) throws InvalidResult{
				// Offset +1 selects name, the second variable registered above; +0 is code.
				this.writeFieldValueObj( this.fields[nInitialField+1], name );
				this.updateField( this.fields[nInitialField+1] );
			}
		}
	}
}
