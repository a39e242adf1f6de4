/*
 * Defines the message read to delete transitions: an outer list of transition records, each
 * holding just a transition id. Callers take the count, fetch records by index and read each id.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmTransitionDeleteRequest extends Request, IValidable
{
	public static class __GcsmTransitionDelete__ extends ExchangeStructure
	{
		public __GcsmTransitionDelete__()
		{
			super("gcsm_transitionDelete", false, false);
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
			// The index num is passed to readInstance unchanged, with no check against
			// getGcsmTransitionCount here.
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
			// The single field sits at position 0, which getTransitionId reads; adding fields
			// ahead of it would shift that index.
			simpleDefinitions = new ExchangeVariable[]{
				new ExchangeVariable_Long("transition_id", "TRANSITION_ID", true)
			};
		}
		
		public Long getTransitionId()
			throws InvalidRequest
		{
			return((Long)readFieldValue(simpleDefinitions[0], false));
		}
	}
}
