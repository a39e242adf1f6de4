/*
 * Defines the message read to delete time event requirements: an outer structure holding a list of
 * requirement records, each carrying an event type id and a transition id. Callers ask the outer
 * structure for the record count, then fetch records by index and read their two ids through typed
 * getters.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmTimeEventRequirementDeleteRequest extends Request, IValidable
{
	public static class __GcsmTimeEventRequirementDelete__ extends ExchangeStructure
	{
		public __GcsmTimeEventRequirementDelete__()
		{
			super("gcsm_time_event_requirementDelete", false, false);
			complexDefinitions = new ExchangeStructure[]{
				new GcsmTimeEventRequirement()
			};
		}
		
		/**
		 * Counts the records held in structure slot 0, the one slot the constructor fills.
		 */
		public int getGcsmTimeEventRequirementCount()
			throws InvalidRequest
		{
			return(readFinalStructureForRead(0).readInstanceCount());
		}
		
		public GcsmTimeEventRequirement getGcsmTimeEventRequirement(int num)
			throws InvalidRequest
		{
			return((GcsmTimeEventRequirement)readFinalStructureForRead(0).
				readInstance(num));
		}
	}
	
	int getGcsmTimeEventRequirementCount()
		throws InvalidRequest;
	
	GcsmTimeEventRequirement getGcsmTimeEventRequirement(int num) 
		throws InvalidRequest;
	
	public static class GcsmTimeEventRequirement extends ExchangeStructure
	{
		public GcsmTimeEventRequirement()
		{
			super("gcsm_time_event_requirement", true, false);
			// The getters below read these entries by position, so reordering this array changes
			// what each getter returns.
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_Long("event_type_id", "EVENT_TYPE_ID", true), 
				new ExchangeVariable_Long("transition_id", "TRANSITION_ID", true), 
			};
		}
		
		public Long getEventTypeId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[0], false));
		}
		
		public Long getTransitionId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[1], false));
		}
	}
}
