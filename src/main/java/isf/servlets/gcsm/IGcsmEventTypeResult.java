/*
 * Builds the result that reports event types. An outer structure holds a list of records, and each
 * record has one long id written through a setter. A caller creates a record, sets its id, then
 * passes it to the add method. That method appends the record to the list and has the arranger
 * update it.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmEventTypeResult extends Result, IValidable
{
public void addGcsmEventType(GcsmEventType value) throws InvalidResult ;
public static class __GcsmEventType__ extends ExchangeStructure
{
	public __GcsmEventType__()
	{
		super("gcsm_event_type",false,false);
		complexDefinitions = new ExchangeStructure[]{new GcsmEventType()};
	}
	public void addGcsmEventType(GcsmEventType value) throws InvalidResult 
	{
		// The append comes first, so the arranger update receives the list that already holds the
		// new record.
		complexDefinitions[0].addInstance(value);
		readArranger().updateComplexStructure(complexDefinitions[0]);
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

	// Setters for the result

	public void setEventTypeId(Long value) throws InvalidResult 
	{
		// Writes the value into the record's only variable, at position 0.
		writeFieldValueObj(simpleDefinitions[0], value);
	}

}
}
