/*
 * Declares the contract and layout for a result listing activity definitions, each carrying a
 * single long activity_id. Callers set the id on a GcsmActivityDefinition and pass it to
 * addGcsmActivityDefinition. There __GcsmActivityDefinition__ stores it in its only complex
 * definition and pushes that structure to its arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmActivityDefinitionResult extends Result, IValidable {
	void addGcsmActivityDefinition(GcsmActivityDefinition gcsmActivityDefinition) throws InvalidResult;
	
	public static class GcsmActivityDefinition extends ExchangeStructure {
		public GcsmActivityDefinition() {
			super("gcsm_activity_definition", true, false);
			this.simpleDefinitions=new ExchangeVariable[] {
					new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),
			};
		}
		
		public void setActivityId(Long activityId) throws InvalidResult {writeFieldValueObj(simpleDefinitions[0], activityId);} 
	}

	public static class __GcsmActivityDefinition__ extends ExchangeStructure {
		public __GcsmActivityDefinition__() {
			// The wrapper uses the same name string as the element it holds.
			super("gcsm_activity_definition", false, false);
			this.complexDefinitions=new ExchangeStructure[] {
					new GcsmActivityDefinition()
			};
		}
		
		public void addGcsmActivityDefinition(GcsmActivityDefinition gcsmActivityDefinition) throws InvalidResult {
			complexDefinitions[0].addInstance(gcsmActivityDefinition);
			// Runs after addInstance so the arranger receives the structure with the new entry
			// already included.
			readArranger().updateComplexStructure(complexDefinitions[0]);
		}
	}
}
