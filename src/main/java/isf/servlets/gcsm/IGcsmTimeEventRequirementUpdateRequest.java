/*
 * Defines the message read to update time event requirements, with the same read path as the
 * insert form: count and indexed records from the outer structure, then typed getters on each
 * record. The fields are event type id, transition id and time offset.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmTimeEventRequirementUpdateRequest extends Request, 
	IValidable
{
	public static class __GcsmTimeEventRequirementUpdate__ extends 
		ExchangeStructure
	{
		public __GcsmTimeEventRequirementUpdate__()
		{
			super("gcsm_time_event_requirementUpdate", false, false);
			complexDefinitions = new ExchangeStructure[]{
				new GcsmTimeEventRequirement()
			};
		}
		
		public int getGcsmTimeEventRequirementCount()
			throws InvalidRequest
		{
			// Reads the instance count of structure slot 0.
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
			// Here time_offset is built without the third true argument that both id fields, and
			// the insert form's time_offset, pass.
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_Long("event_type_id", "EVENT_TYPE_ID", true), 
				new ExchangeVariable_Long("transition_id", "TRANSITION_ID", true), 
				new ExchangeVariable_Long("time_offset", "TIME_OFFSET")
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
		
		public Long getTimeOffset()
			throws InvalidRequest
		{
			// Reads position 2, the time_offset entry; the cast assumes a Long comes back for this
			// field.
			return((Long)readFieldValue(simpleDefinitions[2], false));
		}
	}
}
