/*
 * Builds the result message for time event requirements: code fills requirement records through
 * setters, then appends each one to the outer structure, which passes the updated list to its
 * arranger. Records here carry only an event type id and a transition id.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmTimeEventRequirementResult extends Result, IValidable
{
	public static class __GcsmTimeEventRequirement__ extends 
		ExchangeStructure
	{
		public __GcsmTimeEventRequirement__()
		{
			// The outer name matches the record name, while the request forms add an operation
			// suffix to theirs.
			super("gcsm_time_event_requirement", false, false);
			complexDefinitions = new ExchangeStructure[]{
				new GcsmTimeEventRequirement()
			};
		}
		
		public void addGcsmTimeEventRequirement(GcsmTimeEventRequirement 
			structure)
			throws InvalidResult
		{
			complexDefinitions[0].addInstance(structure);
			// Runs after addInstance, so the arranger is given the list already holding the new
			// record.
			readArranger().updateComplexStructure(complexDefinitions[0]);
		}
	}
	
	void addGcsmTimeEventRequirement(GcsmTimeEventRequirement structure)
		throws InvalidResult;
	
	public static class GcsmTimeEventRequirement extends ExchangeStructure
	{
		public GcsmTimeEventRequirement()
		{
			super("gcsm_time_event_requirement", true, false);
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_Long("event_type_id", "EVENT_TYPE_ID", true), 
				new ExchangeVariable_Long("transition_id", "TRANSITION_ID", true)
			};
		}
		
		public void setEventTypeId(Long eventTypeId)
			throws InvalidResult
		{
			writeFieldValueObj(simpleDefinitions[0], eventTypeId);
		}
		
		public void setTransitionId(Long transitionId)
			throws InvalidResult
		{
			writeFieldValueObj(simpleDefinitions[1], transitionId);
		}
	}
}
