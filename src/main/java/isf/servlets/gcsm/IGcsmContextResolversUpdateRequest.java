/*
 * Describes a batch update request for context resolver records, with the same string fields as
 * the insert request plus a leading numeric identifier. The __GcsmContextResolversUpdate__ wrapper
 * holds one nested GcsmContextResolvers definition and serves both the instance count and the
 * indexed lookup from it via readFinalStructureForRead(0). Each record exposes a Long identifier
 * followed by fifteen string fields, all read by array position.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmContextResolversUpdateRequest extends Request, IValidable
{
	// Total number of instances read into request
	public int getGcsmContextResolversCount() throws InvalidRequest;
	// Returns the complex structure GcsmContextResolvers at position instanceNumber
	public GcsmContextResolvers getGcsmContextResolvers(int instanceNumber)
		throws InvalidRequest;
	
	// GcsmContextResolversUpdate request structure definition
	public static class __GcsmContextResolversUpdate__ extends ExchangeStructure
	{ 
		public __GcsmContextResolversUpdate__()
		{
			// The Update suffix sets this wrapper's name apart from the insert wrapper, while the
			// nested record keeps the plain gcsm_context_resolvers name that the insert and result
			// structures also use.
			super("gcsm_context_resolversUpdate", false, false);
			complexDefinitions = new ExchangeStructure[] 
		      { 
				  new GcsmContextResolvers()
			}; 
		}
	
		// Total number of instances read into request
		public int getGcsmContextResolversCount() throws InvalidRequest
		{
			// Counts instances in the index 0 definition, the same one the lookup below reads.
			return readFinalStructureForRead(0).readInstanceCount();
		}

		// Returns the complex structure GcsmContextResolvers at position instanceNumber
		public GcsmContextResolvers getGcsmContextResolvers(int instanceNumber)
			throws InvalidRequest
		{
			// The cast is valid only because index 0 holds this interface's own
			// GcsmContextResolvers, which has the identifier field that the insert version lacks.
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
			// Only context_resolver_id carries the trailing true here; unlike the insert
			// structure, implementation, description and name use the two-argument constructor.
			// Because the identifier takes position 0, every string field sits one place later
			// than in the insert structure, for example implementation at 1 instead of 0 and name
			// at 15 instead of 14.
			simpleDefinitions = new ExchangeVariable[] 
		      { 
				  new ExchangeVariable_Long("context_resolver_id",
						  "CONTEXT_RESOLVER_ID", true),
				  new ExchangeVariable_String("implementation",
						  "IMPLEMENTATION"),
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
						  "DESCRIPTION"),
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
						  "NAME"),
			}; 
		}
	
		// Getter methods for each structure field
		public Long getContextResolverId() throws InvalidRequest
		{ 
			// The identifier is the only field in this record read as a Long, and the cast matches
			// the ExchangeVariable_Long declared at position 0.
			return (Long) readFieldValue(simpleDefinitions[0], false); 
		} 
	
		public String getImplementation() throws InvalidRequest
		{ 
			// From here on the string getters read positions 1 to 15, each one greater than the
			// matching getter in the insert request.
			return (String) readFieldValue(simpleDefinitions[1], false); 
		} 
	
		public String getDescription6() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[2], false); 
		} 
	
		public String getDescription5() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[3], false); 
		} 
	
		public String getDescription4() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[4], false); 
		} 
	
		public String getDescription3() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[5], false); 
		} 
	
		public String getDescription2() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[6], false); 
		} 
	
		public String getDescription1() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[7], false); 
		} 
	
		public String getDescription() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[8], false); 
		} 
	
		public String getName6() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[9], false); 
		} 
	
		public String getName5() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[10], false); 
		} 
	
		public String getName4() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[11], false); 
		} 
	
		public String getName3() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[12], false); 
		} 
	
		public String getName2() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[13], false); 
		} 
	
		public String getName1() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[14], false); 
		} 
	
		public String getName() throws InvalidRequest
		{ 
			// Position 15 is the last entry of the sixteen-element array; a larger index would
			// throw ArrayIndexOutOfBoundsException before readFieldValue is reached.
			return (String) readFieldValue(simpleDefinitions[15], false); 
		} 
	}
}
