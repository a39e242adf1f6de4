/*
 * Describes the shape of a batch insert request for context resolver records and gives read access
 * to it. The __GcsmContextResolversInsert__ wrapper registers one nested GcsmContextResolvers
 * structure as its only complex definition. Its count method and its indexed lookup both reach
 * that definition through readFinalStructureForRead(0). Each returned record then yields its
 * fifteen string fields through getters that look up the field definition by array position, so
 * the order of simpleDefinitions and the getter indices must stay in step.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmContextResolversInsertRequest extends Request, IValidable
{
	// Total number of instances read into request
	public int getGcsmContextResolversCount() throws InvalidRequest;
	// Returns the complex structure GcsmContextResolvers at position instanceNumber
	public GcsmContextResolvers getGcsmContextResolvers(int instanceNumber)
		throws InvalidRequest;
	
	// GcsmContextResolversInsert request structure definition
	public static class __GcsmContextResolversInsert__ extends ExchangeStructure
	{ 
		public __GcsmContextResolversInsert__()
		{
			// The wrapper is registered under the name with the Insert suffix and passes false as
			// its second flag, while the nested record structure below passes true; both flags go
			// to ExchangeStructure unchanged.
			super("gcsm_context_resolversInsert", false, false);
			// Index 0 of this array is the one both accessors below read, so putting another
			// complex definition ahead of it would send them to the wrong structure.
			complexDefinitions = new ExchangeStructure[] 
		      { 
				  new GcsmContextResolvers()
			}; 
		}
	
		// Total number of instances read into request
		public int getGcsmContextResolversCount() throws InvalidRequest
		{
			// Counts instances in the definition at index 0, the same one getGcsmContextResolvers
			// reads from.
			return readFinalStructureForRead(0).readInstanceCount();
		}

		// Returns the complex structure GcsmContextResolvers at position instanceNumber
		public GcsmContextResolvers getGcsmContextResolvers(int instanceNumber)
			throws InvalidRequest
		{
			// The cast holds only because index 0 was filled with this interface's own
			// GcsmContextResolvers, not the same-named class in the result interface;
			// instanceNumber goes through unchanged, so readInstance decides its range and failure
			// behaviour.
			return (GcsmContextResolvers) readFinalStructureForRead(0).
				readInstance(instanceNumber);
		}
	}
    
	// GcsmContextResolvers complex structure definition
	public static class GcsmContextResolvers extends ExchangeStructure
	{
		public GcsmContextResolvers()
		{
			super("gcsm_context_resolvers", true, false);
			// Only implementation, description and name use the three-argument constructor with
			// true; the numbered variants use the two-argument form. The getters index these
			// positions: implementation is 0, description6 to description1 are 1 to 6, description
			// is 7, name6 to name1 are 8 to 13 and name is 14.
			simpleDefinitions = new ExchangeVariable[] 
		      { 
				  new ExchangeVariable_String("implementation",
						  "IMPLEMENTATION", true),
				  new ExchangeVariable_String("description6",
						  "DESCRIPTION6"),
				  new ExchangeVariable_String("description5",
						  "DESCRIPTION5"),
				  new ExchangeVariable_String("description4",
						  "DESCRIPTION4"),
				  new ExchangeVariable_String("description3",
						  "DESCRIPTION3"),
				  new ExchangeVariable_String("description2",
						  "DESCRIPTION2"),
				  new ExchangeVariable_String("description1",
						  "DESCRIPTION1"),
				  new ExchangeVariable_String("description",
						  "DESCRIPTION", true),
				  new ExchangeVariable_String("name6",
						  "NAME6"),
				  new ExchangeVariable_String("name5",
						  "NAME5"),
				  new ExchangeVariable_String("name4",
						  "NAME4"),
				  new ExchangeVariable_String("name3",
						  "NAME3"),
				  new ExchangeVariable_String("name2",
						  "NAME2"),
				  new ExchangeVariable_String("name1",
						  "NAME1"),
				  new ExchangeVariable_String("name",
						  "NAME", true),
			}; 
		}
	
		// Getter methods for each structure field
		public String getImplementation() throws InvalidRequest
		{ 
			// Every getter in this class reads by fixed position with false as the second
			// argument, so inserting a field into the array would shift every later getter onto
			// the wrong value.
			return (String) readFieldValue(simpleDefinitions[0], false); 
		} 
	
		public String getDescription6() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[1], false); 
		} 
	
		public String getDescription5() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[2], false); 
		} 
	
		public String getDescription4() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[3], false); 
		} 
	
		public String getDescription3() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[4], false); 
		} 
	
		public String getDescription2() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[5], false); 
		} 
	
		public String getDescription1() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[6], false); 
		} 
	
		public String getDescription() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[7], false); 
		} 
	
		public String getName6() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[8], false); 
		} 
	
		public String getName5() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[9], false); 
		} 
	
		public String getName4() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[10], false); 
		} 
	
		public String getName3() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[11], false); 
		} 
	
		public String getName2() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[12], false); 
		} 
	
		public String getName1() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[13], false); 
		} 
	
		public String getName() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[14], false); 
		} 
	}
}
