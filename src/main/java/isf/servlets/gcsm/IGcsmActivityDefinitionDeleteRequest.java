/*
 * Declares the contract and data layout for a request that deletes activity definitions by id.
 * GcsmActivityDefinition describes one element with a single long field, activity_id.
 * __GcsmActivityDefinitionDelete__ wraps it as its only complex definition, so an implementation
 * can report how many were sent and return each by index.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmActivityDefinitionDeleteRequest extends Request, IValidable {
	int getGcsmActivityDefinitionCount() throws InvalidRequest;
	GcsmActivityDefinition getGcsmActivityDefinition(int index) throws InvalidRequest;
	
	public static class GcsmActivityDefinition extends ExchangeStructure {
		public GcsmActivityDefinition() {
			super("gcsm_activity_definition", true, false);
			this.simpleDefinitions=new ExchangeVariable[] {
					new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),
			};
		}
		
		/**
		 * Reads simpleDefinitions[0], so activity_id must stay first in the array.
		 */
		public Long getActivityId() throws InvalidRequest {return (Long)readFieldValue(simpleDefinitions[0], false);} 
	}

	public static class __GcsmActivityDefinitionDelete__ extends ExchangeStructure {
		public __GcsmActivityDefinitionDelete__() {
			super("gcsm_activity_definitionDelete", false, false);
			this.complexDefinitions=new ExchangeStructure[] {
					new GcsmActivityDefinition()
			};
		}
		
		/**
		 * Index 0 refers to the single GcsmActivityDefinition entry in complexDefinitions.
		 */
		public int getGcsmActivityDefinitionCount() throws InvalidRequest {
			return readFinalStructureForRead(0).readInstanceCount();
		}
		
		public GcsmActivityDefinition getGcsmActivityDefinition(int index) throws InvalidRequest {
			return (GcsmActivityDefinition)readFinalStructureForRead(0).readInstance(index);
		}
	}
}
