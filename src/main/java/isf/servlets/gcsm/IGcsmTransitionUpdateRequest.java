/*
 * Defines the message read to update transitions: an outer list of transition records carrying a
 * transition id followed by the six fields of the insert form. Callers take the record count,
 * fetch records by index, then read each field through its typed getter.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmTransitionUpdateRequest extends Request, IValidable
{
	public static class __GcsmTransitionUpdate__ extends ExchangeStructure
	{
		public __GcsmTransitionUpdate__()
		{
			super("gcsm_transitionUpdate", false, false);
			complexDefinitions = new ExchangeStructure[]{
				new GcsmTransition()
			};
		}
		
		public int getGcsmTransitionCount()
			throws InvalidRequest
		{
			// Counts the records in structure slot 0, the one slot the constructor fills.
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
			// Only transition_id passes the third true argument. Because it comes first, every
			// other field sits one position later than in the insert form, so from_state_id is at
			// 1 here but at 0 there.
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_Long("transition_id", "TRANSITION_ID", true), 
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
		
		public Long getTransitionId()
			throws InvalidRequest
		{
			// Reads position 0, transition_id, which the insert form lacks.
			return((Long)readFieldValue(simpleDefinitions[0], false));
		}
		
		public Long getFromStateId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[1], false));
		}
		
		public Long getTargetStateId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[2], false));
		}
		
		public Long getGuardConditionId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[3], false));
		}
		
		public Long getRequiredEventTypeId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[4], false));
		}
		
		public Long getTimeOffset()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[5], false));
		}
		
		public Long getContextId()
			throws InvalidRequest
		{
			// Position 6 is context_id, the last entry; the getters and the array must stay in
			// step when fields change.
			return((Long)readFieldValue(simpleDefinitions[6], false));
		}
	}
}
