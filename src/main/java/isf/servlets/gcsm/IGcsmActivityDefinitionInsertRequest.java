/*
 * Declares the contract and field layout for a request that inserts activity definitions.
 * GcsmActivityDefinition lists fifteen string fields, a default implementation plus a description
 * and a name each with six numbered variants, and exposes one getter per field.
 * __GcsmActivityDefinitionInsert__ holds it as its only complex definition, so an implementation
 * can return the count of sent definitions and each one by index.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmActivityDefinitionInsertRequest extends Request, IValidable {
	int getGcsmActivityDefinitionCount() throws InvalidRequest;
	GcsmActivityDefinition getGcsmActivityDefinition(int index) throws InvalidRequest;
	
	public static class GcsmActivityDefinition extends ExchangeStructure {
		public GcsmActivityDefinition() {
			super("gcsm_activity_definition", true, false);
			// Each getter reads a fixed position in this array, so the order here must match:
			// getDefaultImplementation uses 0, getDescription 7 and getName 14. Only
			// default_implementation, description and name pass true as the third argument, while
			// the numbered variants use the two-argument constructor.
			this.simpleDefinitions=new ExchangeVariable[] {
					new ExchangeVariable_String("default_implementation", "DEFAULT_IMPLEMENTATION", true),
					new ExchangeVariable_String("description6", "DESCRIPTION6"),
					new ExchangeVariable_String("description5", "DESCRIPTION5"),
					new ExchangeVariable_String("description4", "DESCRIPTION4"),
					new ExchangeVariable_String("description3", "DESCRIPTION3"),
					new ExchangeVariable_String("description2", "DESCRIPTION2"),
					new ExchangeVariable_String("description1", "DESCRIPTION1"),
					new ExchangeVariable_String("description", "DESCRIPTION", true),
					new ExchangeVariable_String("name6", "NAME6"),
					new ExchangeVariable_String("name5", "NAME5"),
					new ExchangeVariable_String("name4", "NAME4"),
					new ExchangeVariable_String("name3", "NAME3"),
					new ExchangeVariable_String("name2", "NAME2"),
					new ExchangeVariable_String("name1", "NAME1"),
					new ExchangeVariable_String("name", "NAME", true),
			};
		}
		
		/**
		 * There is no activity_id field here, unlike the update layout, so positions start at
		 * default_implementation.
		 */
		public String getDefaultImplementation() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[0], false);} 
		public String getDescription6() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[1], false);} 
		public String getDescription5() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[2], false);} 
		public String getDescription4() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[3], false);} 
		public String getDescription3() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[4], false);} 
		public String getDescription2() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[5], false);} 
		public String getDescription1() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[6], false);} 
		public String getDescription() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[7], false);} 
		public String getName6() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[8], false);} 
		public String getName5() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[9], false);} 
		public String getName4() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[10], false);} 
		public String getName3() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[11], false);} 
		public String getName2() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[12], false);} 
		public String getName1() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[13], false);} 
		/**
		 * Index 14 is the last entry, and adding a field before name would shift it.
		 */
		public String getName() throws InvalidRequest {return (String)readFieldValue(simpleDefinitions[14], false);} 
	}

	public static class __GcsmActivityDefinitionInsert__ extends ExchangeStructure {
		public __GcsmActivityDefinitionInsert__() {
			// The wrapper name differs from the element name gcsm_activity_definition by its
			// Insert suffix.
			super("gcsm_activity_definitionInsert", false, false);
			this.complexDefinitions=new ExchangeStructure[] {
					new GcsmActivityDefinition()
			};
		}
		
		/**
		 * Reads the instance count of complexDefinitions entry 0, the only one.
		 */
		public int getGcsmActivityDefinitionCount() throws InvalidRequest {
			return readFinalStructureForRead(0).readInstanceCount();
		}
		
		/**
		 * Looks up the same entry 0 and casts the instance at index to GcsmActivityDefinition.
		 */
		public GcsmActivityDefinition getGcsmActivityDefinition(int index) throws InvalidRequest {
			return (GcsmActivityDefinition)readFinalStructureForRead(0).readInstance(index);
		}
	}
}
