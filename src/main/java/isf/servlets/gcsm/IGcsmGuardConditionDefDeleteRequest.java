/*
 * Defines how a delete request for guard-condition definitions is read. An outer structure wraps a
 * list of records, and each record carries one long id. A caller takes the record count, fetches
 * each record by index, then reads that record's id. The interface repeats the count and
 * indexed-get signatures that the outer structure implements.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmGuardConditionDefDeleteRequest extends Request, IValidable
{
public int getGcsmGuardConditionDefCount() throws InvalidRequest ;
public GcsmGuardConditionDef getGcsmGuardConditionDef(int index) throws InvalidRequest ;
public static class __GcsmGuardConditionDefDelete__ extends ExchangeStructure
{
	public __GcsmGuardConditionDefDelete__()
	{
		super("gcsm_guard_condition_defDelete",false,false);
		complexDefinitions = new ExchangeStructure[]{new GcsmGuardConditionDef()};
	}
	public int getGcsmGuardConditionDefCount() throws InvalidRequest 
	{
		// Slot 0 is the only entry in complexDefinitions, so it is the guard-condition list.
		return readFinalStructureForRead(0).readInstanceCount();
	}
	public GcsmGuardConditionDef getGcsmGuardConditionDef(int index) throws InvalidRequest 
	{
		// The cast holds because slot 0 was built from a GcsmGuardConditionDef prototype.
		return (GcsmGuardConditionDef)readFinalStructureForRead(0).readInstance(index);
	}
}
public static class GcsmGuardConditionDef extends ExchangeStructure
{
	public GcsmGuardConditionDef()
	{
		super("gcsm_guard_condition_def",true,false);
		simpleDefinitions = new ExchangeVariable[]
		{	// 0
			new ExchangeVariable_Long("guard_condition_id","GUARD_CONDITION_ID",true)
		};
	}

	// Getters for the input request

	public Long getGuardConditionId() throws InvalidRequest 
	{
		// The cast matches the ExchangeVariable_Long at position 0; a value of another type would
		// make it throw ClassCastException.
		return (Long)readFieldValue(simpleDefinitions[0],false);
	}

}
}
