/*
 * Defines how a delete request for event types is read. An outer structure wraps a list of
 * event-type records, and each record carries one long id. A caller takes the record count,
 * fetches each record by index and reads its id. The interface repeats the count and indexed-get
 * signatures that the outer structure implements.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmEventTypeDeleteRequest extends Request, IValidable
{
public int getGcsmEventTypeCount() throws InvalidRequest ;
public GcsmEventType getGcsmEventType(int index) throws InvalidRequest ;
public static class __GcsmEventTypeDelete__ extends ExchangeStructure
{
	public __GcsmEventTypeDelete__()
	{
		super("gcsm_event_typeDelete",false,false);
		complexDefinitions = new ExchangeStructure[]{new GcsmEventType()};
	}
	public int getGcsmEventTypeCount() throws InvalidRequest 
	{
		// Slot 0 is the only entry in complexDefinitions, so it is the event-type list that
		// readFinalStructureForRead(0) reads.
		return readFinalStructureForRead(0).readInstanceCount();
	}
	public GcsmEventType getGcsmEventType(int index) throws InvalidRequest 
	{
		return (GcsmEventType)readFinalStructureForRead(0).readInstance(index);
	}
}
public static class GcsmEventType extends ExchangeStructure
{
	public GcsmEventType()
	{
		super("gcsm_event_type",true,false);
		simpleDefinitions = new ExchangeVariable[]
		{	// 0
			new ExchangeVariable_Long("event_type_id","EVENT_TYPE_ID",true)
		};
	}

	// Getters for the input request

	public Long getEventTypeId() throws InvalidRequest 
	{
		// The cast matches the ExchangeVariable_Long at position 0; a value of another type would
		// make it throw ClassCastException.
		return (Long)readFieldValue(simpleDefinitions[0],false);
	}

}
}
