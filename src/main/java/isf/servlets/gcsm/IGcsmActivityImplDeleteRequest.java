/*
 * Declares the contract and layout for a request that deletes activity implementations. Each
 * GcsmActivityImpl element carries two long fields, context_id and activity_id, and both pass true
 * as the third argument. __GcsmActivityImplDelete__ holds it as its only complex definition, so
 * callers can read the count and each element by index.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmActivityImplDeleteRequest extends Request, IValidable {
	int getGcsmActivityImplCount() throws InvalidRequest;
	GcsmActivityImpl getGcsmActivityImpl(int index) throws InvalidRequest;
	
	public static class GcsmActivityImpl extends ExchangeStructure {
		public GcsmActivityImpl() {
			super("gcsm_activity_impl", true, false);
			this.simpleDefinitions=new ExchangeVariable[] {
					new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),
					new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),
			};
		}
		
		/**
		 * context_id sits at 0 and activity_id at 1, so the getters must follow the array order.
		 */
		public Long getContextId() throws InvalidRequest {return (Long)readFieldValue(simpleDefinitions[0], false);} 
		public Long getActivityId() throws InvalidRequest {return (Long)readFieldValue(simpleDefinitions[1], false);} 
	}

	public static class __GcsmActivityImplDelete__ extends ExchangeStructure {
		public __GcsmActivityImplDelete__() {
			super("gcsm_activity_implDelete", false, false);
			this.complexDefinitions=new ExchangeStructure[] {
					new GcsmActivityImpl()
			};
		}
		
		public int getGcsmActivityImplCount() throws InvalidRequest {
			return readFinalStructureForRead(0).readInstanceCount();
		}
		
		/**
		 * Casts the instance at index from complexDefinitions entry 0.
		 */
		public GcsmActivityImpl getGcsmActivityImpl(int index) throws InvalidRequest {
			return (GcsmActivityImpl)readFinalStructureForRead(0).readInstance(index);
		}
	}
}
