/*
 * Describes a batch delete request for context activity state records, each given by four Long
 * values. The __GcsmCtxActivityStateDelete__ wrapper holds one nested GcsmCtxActivityState
 * definition, which the count and the indexed lookup both read via readFinalStructureForRead(0).
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxActivityStateDeleteRequest extends Request, IValidable
{
	// Total number of instances read into request
	public int getGcsmCtxActivityStateCount() throws InvalidRequest;
	// Returns the complex structure GcsmCtxActivityState at position instanceNumber
	public GcsmCtxActivityState getGcsmCtxActivityState(int instanceNumber)
		throws InvalidRequest;
	
	// GcsmCtxActivityStateDelete request structure definition
	public static class __GcsmCtxActivityStateDelete__ extends ExchangeStructure
	{ 
		public __GcsmCtxActivityStateDelete__()
		{
			super("gcsm_ctx_activity_stateDelete", false, false);
			complexDefinitions = new ExchangeStructure[] 
		      { 
				  new GcsmCtxActivityState()
			}; 
		}
	
		// Total number of instances read into request
		public int getGcsmCtxActivityStateCount() throws InvalidRequest
		{
			// Counts instances in the same index 0 definition that the lookup reads.
			return readFinalStructureForRead(0).readInstanceCount();
		}

		// Returns the complex structure GcsmCtxActivityState at position instanceNumber
		public GcsmCtxActivityState getGcsmCtxActivityState(int instanceNumber)
			throws InvalidRequest
		{
			// The cast relies on index 0 being this interface's own GcsmCtxActivityState, which
			// has no priority field, unlike the insert request's structure of the same name.
			return (GcsmCtxActivityState) readFinalStructureForRead(0).
				readInstance(instanceNumber);
		}
	}
    
	// GcsmCtxActivityState complex structure definition
	public static class GcsmCtxActivityState extends ExchangeStructure
	{
		public GcsmCtxActivityState()
		{
			super("gcsm_ctx_activity_state", true, false);
			// All four fields are Long and pass the trailing true. The getters index them as
			// execution_moment 0, state_id 1, context_id 2 and activity_id 3.
			simpleDefinitions = new ExchangeVariable[] 
		      { 
				  new ExchangeVariable_Long("execution_moment",
						  "EXECUTION_MOMENT", true),
				  new ExchangeVariable_Long("state_id",
						  "STATE_ID", true),
				  new ExchangeVariable_Long("context_id",
						  "CONTEXT_ID", true),
				  new ExchangeVariable_Long("activity_id",
						  "ACTIVITY_ID", true),
			}; 
		}
	
		// Getter methods for each structure field
		public Long getExecutionMoment() throws InvalidRequest
		{ 
			return (Long) readFieldValue(simpleDefinitions[0], false); 
		} 
	
		public Long getStateId() throws InvalidRequest
		{ 
			return (Long) readFieldValue(simpleDefinitions[1], false); 
		} 
	
		public Long getContextId() throws InvalidRequest
		{ 
			return (Long) readFieldValue(simpleDefinitions[2], false); 
		} 
	
		public Long getActivityId() throws InvalidRequest
		{ 
			// activity_id is the last of the four entries, so 3 is the highest index this array
			// accepts.
			return (Long) readFieldValue(simpleDefinitions[3], false); 
		} 
	}
}
