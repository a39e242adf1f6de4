package isf.servlets.gcss;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;
import isf.servlets.StructureArrangerNudeImpl;

/**
 * Result for the about screen: a company string plus the user's profiles.
 */
public interface IAboutDataResult extends Result, IValidable {

    // BEGIN RESULT ELEMENT ACCESS METHODS
	/**
	 * Establece los perfiles del usuario
	 * @param multiple
	 * @throws InvalidResult
	 */
    public void setMultipleProfiles(MultipleProfiles multiple) throws InvalidResult;
    
    /**
	 * Establece el nombre de compañía para gcss o el nombre del systema en cgxs
	 * @param company
	 * @throws InvalidResult
	 */
    public void setCompany(String company) throws InvalidResult;
    
    
	// END RESULT ELEMENT ACCESS METHODS    
	    

	/** 
	 * Inner class: Result
	 */
	public static class __AboutData__ extends ExchangeStructure {
	    // BEGIN RESULT STRUCTURE DEFINITIONS             
		private int nInitialSimpleDefinition, nInitialComplexDefinition;
		//--
		  
	    // ResultMainField constructor	   
		protected __AboutData__(String tagName, boolean active, boolean searchByName) {
			// The parameters arrive as (active, searchByName) but go to super in the order
			// (searchByName, active).
			super(tagName, searchByName, active);
			
			// The append calls return base offsets; the setters below add fixed positions to them,
			// so company must stay first among simple definitions.
			nInitialSimpleDefinition = 
				appendSimpleDefinitions(new ExchangeVariable[] { 
					new ExchangeVariable_String("company", "Compañia en gcss o Systema en cgxs")});
			// MultipleProfiles is the only complex definition, read back at offset +0 by
			// setMultipleProfiles.
			nInitialComplexDefinition = 
				appendComplexDefinitions(new ExchangeStructure[] { 
					new MultipleProfiles()});
			
						
			// BEGIN RESULT STRUCTURE FIELDS
		    // END RESULT STRUCTURE FIELDS    
		}
		// END CONSTRUCTORS

		// Result Default Constructor	     
		public __AboutData__() {
			// Same aboutData tag as the request structure.
			this("aboutData", false, false);

			// Bare arranger until AboutDataResultDOMImpl writes its DOM arranger over it.
			writeArranger(new StructureArrangerNudeImpl(this));
		}
		// END CONSTRUCTORS

		// BEGIN RESULT ELEMENT ACCESS METHODS
			public void setMultipleProfiles(MultipleProfiles multiple)throws InvalidResult{
				// Writes the instance, then updates the same definition; both steps must use the
				// same offset.
				readFinalStructureForWrite(nInitialComplexDefinition+0).writeOnlyInstance(multiple);
				updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
			}
			
			
			public void setCompany(String company)throws InvalidResult{
				// Offset +0 is company; the value is written first, then updateSimpleStructure
				// runs on that same definition.
				writeFieldValueObj(simpleDefinitions[nInitialSimpleDefinition+0], company);
				updateSimpleStructure(simpleDefinitions[nInitialSimpleDefinition+0]);
			}
	}  // END RESULT ELEMENT ACCESS METHODS
	
	/**
	 * Inner class estructura that define the profiles of the user 
	 */
	public static class MultipleProfiles extends ExchangeStructure{
		// BEGIN REQUEST STRUCTURE DEFINITIONS
			private int nInitialField, nInitialComplexDefinition;
		//--
		    
		// RequestMainField constructor	   
		protected MultipleProfiles(String tagName, boolean active, boolean searchByName) {
			// The parameters arrive as (active, searchByName) but go to super in the order
			// (searchByName, active).
			super(tagName, searchByName, active);
				
			// BEGIN REQUEST STRUCTURE FIELDS
				
				nInitialField = appendFields(new ExchangeVariable[] {
					new ExchangeVariable_String("last", "El ultimo perfil que se ha utilizado para el usuario")});
				// Profile sits at complex offset +0; addProfile and removeProfile both rely on
				// that.
				nInitialComplexDefinition = appendComplexDefinitions(new ExchangeStructure[]{new Profile()});
				// END REQUEST STRUCTURE FIELDS    
		}
		// END CONSTRUCTORS

		// Request Default Constructor	     
		public MultipleProfiles() {
			this("MultipleProfiles", false, false);
			writeArranger(new StructureArrangerNudeImpl(this));
		}
		// END CONSTRUCTORS
		
		//set methods
		public void setLast(String profileId)throws InvalidResult{
			// Offset +0 is the last field, the only field appended in the constructor.
			writeFieldValueObj(fields[nInitialField+0], profileId);
			updateField(fields[nInitialField+0]);
		}
		
		 /**
		  * Añade un perfil a multiple perfiles
		  * @param profile
		  * @throws InvalidResult
		  */
		public void addProfile(Profile profile)throws InvalidResult{
			// Uses addInstance where setMultipleProfiles uses writeOnlyInstance, so this call
			// appends another entry to the list.
			readFinalStructureForWrite(nInitialComplexDefinition+0).addInstance(profile);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
		}
		
		public void removeProfile(int nPos) throws InvalidResult{
			// nPos is a position among the Profile instances already added.
			readFinalStructureForWrite(nInitialComplexDefinition+0).removeInstance(nPos);
			updateComplexStructure(complexDefinitions[nInitialComplexDefinition+0]);
		}
		
		 /**
		  * Inner class estructura that define the profile of Isf
		  */
		public static class Profile extends ExchangeStructure{
			private int nInitialField;
			
			/**
			 * Profile constructor
			 * @param tagName
			 * @param active
			 * @param searchByName
			 */
			protected Profile(String tagName, boolean active, boolean searchByName){
				// The parameters arrive as (active, searchByName) but go to super in the order
				// (searchByName, active).
				super(tagName, searchByName,active);
				
						//initialize the struct
				nInitialField = appendFields(new ExchangeVariable[]{
						new ExchangeVariable_String("code", "Código del perfil"),
						new ExchangeVariable_String("name", "Nombre del perfil")});			
			}
			
			/**
			 * Profile Default Constructor
			 */
		    public Profile() {
				// The only structure in these files built with searchByName set to true.
				this("profile", false, true);
				writeArranger(new StructureArrangerNudeImpl(this));
			}
			    	
			public void setCode(String code) throws InvalidResult{
				// code is at offset +0 and name at +1, matching the order they are appended in the
				// constructor.
				writeFieldValueObj(fields[nInitialField+0], code);
				updateField(fields[nInitialField+0]);
			}
			
			public void setName(String name) throws InvalidResult{
				writeFieldValueObj(fields[nInitialField+1], name);
				updateField(fields[nInitialField+1]);
			}
		}
	}
}
