/*
 * Builds the result for context activity state operations. A caller creates a
 * GcsmCtxActivityState, fills its four Long fields through the setters, then passes it to
 * addGcsmCtxActivityState on the __GcsmCtxActivityState__ wrapper. That method appends it to the
 * wrapper's single complex definition.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmCtxActivityStateResult extends Result, IValidable
{
	// Add a new instance to the complex GcsmCtxActivityState
	public void addGcsmCtxActivityState(GcsmCtxActivityState data) 
		throws InvalidResult;
	
	// GcsmCtxActivityState result structure definition
	public static class __GcsmCtxActivityState__ extends ExchangeStructure
	{ 
		public __GcsmCtxActivityState__()
		{
			super("gcsm_ctx_activity_state", false, false);
			complexDefinitions = new ExchangeStructure[] 
		      { 
				  new GcsmCtxActivityState()
			}; 
		}
	
		// Puts a new value structure into result
		public void addGcsmCtxActivityState(GcsmCtxActivityState data) 
			throws InvalidResult
		{
			// The instance is added before updateComplexStructure is called with the same
			// definition, so that call receives the structure already holding the new instance.
			complexDefinitions[0].addInstance(data); 
			readArranger().updateComplexStructure(complexDefinitions[0]); 
		} 
	}
	
	// GcsmCtxActivityState data structure definition
	public static class GcsmCtxActivityState extends ExchangeStructure
	{ 
		public GcsmCtxActivityState()
		{
			super("gcsm_ctx_activity_state", true, false);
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
		
		// Setter methods for each structure field
		public void setExecutionMoment(Long data) throws InvalidResult
		{
			// Each setter writes by fixed position, matching the declared order from
			// execution_moment at 0 to activity_id at 3, and passes its Long to writeFieldValueObj
			// as an object.
			writeFieldValueObj(simpleDefinitions[0],data); 
		} 
	
		public void setStateId(Long data) throws InvalidResult
		{
			writeFieldValueObj(simpleDefinitions[1],data); 
		} 
	
		public void setContextId(Long data) throws InvalidResult
		{
			writeFieldValueObj(simpleDefinitions[2],data); 
		} 
	
		public void setActivityId(Long data) throws InvalidResult
		{
			writeFieldValueObj(simpleDefinitions[3],data); 
		} 
	}
}
