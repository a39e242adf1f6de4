/*
 * Builds the result message for transitions: code sets a transition id on a record, then appends
 * it to the outer structure, which hands the updated list to its arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmTransitionResult extends Result, IValidable
{
	public static class __GcsmTransition__ extends 
		ExchangeStructure
	{
		public __GcsmTransition__()
		{
			super("gcsm_transition", false, false);
			complexDefinitions = new ExchangeStructure[]{
				new GcsmTransition()
			};
		}
		
		public void addGcsmTransition(GcsmTransition 
			structure)
			throws InvalidResult
		{
			complexDefinitions[0].addInstance(structure);
			// Follows addInstance, so the arranger receives the list with the new record already
			// in it.
			readArranger().updateComplexStructure(complexDefinitions[0]);
		}
	}
	
	void addGcsmTransition(GcsmTransition structure)
		throws InvalidResult;
	
	public static class GcsmTransition extends ExchangeStructure
	{
		public GcsmTransition()
		{
			super("gcsm_transition", true, false);
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_Long("transition_id", "TRANSITION_ID", true)
			};
		}
		
		/**
		 * Writes position 0, the only field, transition_id.
		 */
		public void setTransitionId(Long transitionId)
			throws InvalidResult
		{
			writeFieldValueObj(simpleDefinitions[0], transitionId);
		}
	}
}
