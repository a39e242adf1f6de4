/*
 * Describes a batch insert request for context activity state records, each holding five Long
 * values. The __GcsmCtxActivityStateInsert__ wrapper returns the instance count and the indexed
 * records from its single nested definition at index 0 via readFinalStructureForRead(0).
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxActivityStateInsertRequest extends Request, IValidable
{
	// Total number of instances read into request
	public int getGcsmCtxActivityStateCount() throws InvalidRequest;
	// Returns the complex structure GcsmCtxActivityState at position instanceNumber
	public GcsmCtxActivityState getGcsmCtxActivityState(int instanceNumber)
		throws InvalidRequest;
	
	// GcsmCtxActivityStateInsert request structure definition
	public static class __GcsmCtxActivityStateInsert__ extends ExchangeStructure
	{ 
		public __GcsmCtxActivityStateInsert__()
		{
			super("gcsm_ctx_activity_stateInsert", false, false);
			complexDefinitions = new ExchangeStructure[] 
		      { 
				  new GcsmCtxActivityState()
			}; 
		}
	
		// Total number of instances read into request
		public int getGcsmCtxActivityStateCount() throws InvalidRequest
		{
			return readFinalStructureForRead(0).readInstanceCount();
		}

		// Returns the complex structure GcsmCtxActivityState at position instanceNumber
		public GcsmCtxActivityState getGcsmCtxActivityState(int instanceNumber)
			throws InvalidRequest
		{
			// The cast is valid because index 0 holds this interface's five-field
			// GcsmCtxActivityState and not the four-field one declared in the delete and result
			// interfaces.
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
			// Priority comes first, so the four fields shared with the delete and result
			// structures sit one position later here: execution_moment is 1 instead of 0 and
			// activity_id is 4 instead of 3. Every field passes the trailing true.
			simpleDefinitions = new ExchangeVariable[] 
		      { 
				  new ExchangeVariable_Long("priority",
						  "PRIORITY", true),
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
		public Long getPriority() throws InvalidRequest
		{ 
			// Priority exists only in this insert structure; the delete request has no getter for
			// it and the result has no setter for it.
			return (Long) readFieldValue(simpleDefinitions[0], false); 
		} 
	
		public Long getExecutionMoment() throws InvalidRequest
		{ 
			return (Long) readFieldValue(simpleDefinitions[1], false); 
		} 
	
		public Long getStateId() throws InvalidRequest
		{ 
			return (Long) readFieldValue(simpleDefinitions[2], false); 
		} 
	
		public Long getContextId() throws InvalidRequest
		{ 
			return (Long) readFieldValue(simpleDefinitions[3], false); 
		} 
	
		public Long getActivityId() throws InvalidRequest
		{ 
			// Index 4 is the last of the five entries.
			return (Long) readFieldValue(simpleDefinitions[4], false); 
		} 
	}
}
