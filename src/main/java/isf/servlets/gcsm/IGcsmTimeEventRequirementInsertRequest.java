/*
 * Defines the message read to insert time event requirements: an outer list structure whose
 * records each carry an event type id, a transition id and a time offset. Reading starts at the
 * outer structure, for a count and indexed records, then moves to each record's typed getters.
 * Unlike the delete form, each record has a third field.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmTimeEventRequirementInsertRequest extends Request, 
	IValidable
{
	public static class __GcsmTimeEventRequirementInsert__ extends 
		ExchangeStructure
	{
		public __GcsmTimeEventRequirementInsert__()
		{
			super("gcsm_time_event_requirementInsert", false, false);
			complexDefinitions = new ExchangeStructure[]{
				new GcsmTimeEventRequirement()
			};
		}
		
		public int getGcsmTimeEventRequirementCount()
			throws InvalidRequest
		{
			return(readFinalStructureForRead(0).readInstanceCount());
		}
		
		/**
		 * The index num goes to readInstance unchanged, with no check against
		 * getGcsmTimeEventRequirementCount in this method.
		 */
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
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_Long("event_type_id", "EVENT_TYPE_ID", true), 
				new ExchangeVariable_Long("transition_id", "TRANSITION_ID", true), 
				new ExchangeVariable_Long("time_offset", "TIME_OFFSET", true)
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
			// Position 2 is time_offset; the cast assumes the value read for an
			// ExchangeVariable_Long field is a Long, and a ClassCastException would follow
			// otherwise.
			return((Long)readFieldValue(simpleDefinitions[2], false));
		}
	}
}
