/*
 * Describes a batch update request for context records and gives read access to each record sent.
 * The __GcsmContextUpdate__ wrapper registers a single nested GcsmContext definition, and its
 * count and indexed accessors both read that definition through readFinalStructureForRead(0). Each
 * GcsmContext yields a Long identifier and fourteen string fields. Every getter is bound to a
 * fixed position in simpleDefinitions, so the array order and the getter indices must change
 * together.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmContextUpdateRequest extends Request, IValidable
{
	// Total number of instances read into request
	public int getGcsmContextCount() throws InvalidRequest;
	// Returns the complex structure GcsmContext at position instanceNumber
	public GcsmContext getGcsmContext(int instanceNumber)
		throws InvalidRequest;
	
	// GcsmContextUpdate request structure definition
	public static class __GcsmContextUpdate__ extends ExchangeStructure
	{ 
		public __GcsmContextUpdate__()
		{
			// The Update-suffixed name identifies this wrapper, while the nested record uses the
			// bare gcsm_context name.
			super("gcsm_contextUpdate", false, false);
			complexDefinitions = new ExchangeStructure[] 
		      { 
				  new GcsmContext()
			}; 
		}
	
		// Total number of instances read into request
		public int getGcsmContextCount() throws InvalidRequest
		{
			// Counts instances in the index 0 definition that getGcsmContext also reads.
			return readFinalStructureForRead(0).readInstanceCount();
		}

		// Returns the complex structure GcsmContext at position instanceNumber
		public GcsmContext getGcsmContext(int instanceNumber)
			throws InvalidRequest
		{
			// The cast depends on index 0 holding this interface's GcsmContext; instanceNumber is
			// handed to readInstance unchanged.
			return (GcsmContext) readFinalStructureForRead(0).
				readInstance(instanceNumber);
		}
	}
    
	// GcsmContext complex structure definition
	public static class GcsmContext extends ExchangeStructure
	{
		public GcsmContext()
		{
			super("gcsm_context", true, false);
			// The field order differs from the resolver structures: names come before
			// descriptions, the unnumbered name comes first at position 1, and the unnumbered
			// description comes last at 14. Only context_id passes the trailing true.
			simpleDefinitions = new ExchangeVariable[] 
		      { 
				  new ExchangeVariable_Long("context_id",
						  "CONTEXT_ID", true),
				  new ExchangeVariable_String("name",
						  "NAME"),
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
			}; 
		}
	
		// Getter methods for each structure field
		public Long getContextId() throws InvalidRequest
		{ 
			// Position 0 holds the Long identifier, so this cast must stay Long while every later
			// getter casts to String.
			return (Long) readFieldValue(simpleDefinitions[0], false); 
		} 
	
		/**
		 * getName reads position 1, right after the identifier, whereas getDescription reads the
		 * final position 14. The numbered name variants fill 2 to 7 counting down from name6, and
		 * the description variants fill 8 to 13.
		 */
		public String getName() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[1], false); 
		} 
	
		public String getName6() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[2], false); 
		} 
	
		public String getName5() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[3], false); 
		} 
	
		public String getName4() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[4], false); 
		} 
	
		public String getName3() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[5], false); 
		} 
	
		public String getName2() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[6], false); 
		} 
	
		public String getName1() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[7], false); 
		} 
	
		/**
		 * Descriptions start at 8, right after name1 at 7.
		 */
		public String getDescription6() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[8], false); 
		} 
	
		public String getDescription5() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[9], false); 
		} 
	
		public String getDescription4() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[10], false); 
		} 
	
		public String getDescription3() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[11], false); 
		} 
	
		public String getDescription2() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[12], false); 
		} 
	
		public String getDescription1() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[13], false); 
		} 
	
		public String getDescription() throws InvalidRequest
		{ 
			return (String) readFieldValue(simpleDefinitions[14], false); 
		} 
	}
}
