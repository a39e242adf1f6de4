/*
 * Defines the message read to insert transitions: an outer list of transition records, each with
 * from state, target state, guard condition, required event type, time offset and context ids. No
 * transition id appears among them, unlike the update and delete forms. Callers take the record
 * count, fetch records by index, then read fields through six typed getters.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmTransitionInsertRequest extends Request, IValidable
{
	public static class __GcsmTransitionInsert__ extends ExchangeStructure
	{
		public __GcsmTransitionInsert__()
		{
			super("gcsm_transitionInsert", false, false);
			complexDefinitions = new ExchangeStructure[]{
				new GcsmTransition()
			};
		}
		
		public int getGcsmTransitionCount()
			throws InvalidRequest
		{
			return(readFinalStructureForRead(0).readInstanceCount());
		}
		
		public GcsmTransition getGcsmTransition(int num)
			throws InvalidRequest
		{
			return((GcsmTransition)readFinalStructureForRead(0).
				readInstance(num));
		}
	}
	
	int getGcsmTransitionCount()
		throws InvalidRequest;
	
	GcsmTransition getGcsmTransition(int num) 
		throws InvalidRequest;
	
	public static class GcsmTransition extends ExchangeStructure
	{
		public GcsmTransition()
		{
			super("gcsm_transition", true, false);
			// None of these six entries passes the third true argument that the id fields of the
			// delete and update forms carry. Getter positions 0 to 5 follow this order.
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_Long("from_state_id", "FROM_STATE_ID"), 
				new ExchangeVariable_Long("target_state_id", "TARGET_STATE_ID"), 
				new ExchangeVariable_Long("guard_condition_id", 
					"GUARD_CONDITION_ID"), 
				new ExchangeVariable_Long("required_event_type_id", 
					"REQUIRED_EVENT_TYPE_ID"), 
				new ExchangeVariable_Long("time_offset", "TIME_OFFSET"), 
				new ExchangeVariable_Long("context_id", "CONTEXT_ID")
			};
		}
		
		public Long getFromStateId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[0], false));
		}
		
		public Long getTargetStateId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[1], false));
		}
		
		public Long getGuardConditionId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[2], false));
		}
		
		public Long getRequiredEventTypeId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[3], false));
		}
		
		public Long getTimeOffset()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[4], false));
		}
		
		public Long getContextId()
			throws InvalidRequest
		{
			// Position 5 is the last entry, context_id; adding a field means keeping each getter's
			// index in step with the array.
			return((Long)readFieldValue(simpleDefinitions[5], false));
		}
	}
}
