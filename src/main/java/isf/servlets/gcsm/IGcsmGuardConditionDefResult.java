/*
 * Builds the result that reports guard-condition definitions. An outer structure holds a list of
 * records, and each record has one long id written through a setter. A caller creates a record,
 * sets its id, then passes it to the add method. That method appends the record to the list and
 * has the arranger update it.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmGuardConditionDefResult extends Result, IValidable
{
public void addGcsmGuardConditionDef(GcsmGuardConditionDef value) throws InvalidResult ;
public static class __GcsmGuardConditionDef__ extends ExchangeStructure
{
	public __GcsmGuardConditionDef__()
	{
		super("gcsm_guard_condition_def",false,false);
		complexDefinitions = new ExchangeStructure[]{new GcsmGuardConditionDef()};
	}
	public void addGcsmGuardConditionDef(GcsmGuardConditionDef value) throws InvalidResult 
	{
		// The append comes first, so the arranger update receives the list that already holds the
		// new record.
		complexDefinitions[0].addInstance(value);
		readArranger().updateComplexStructure(complexDefinitions[0]);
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

	// Setters for the result

	public void setGuardConditionId(Long value) throws InvalidResult 
	{
		// Writes the value into the record's only variable, at position 0.
		writeFieldValueObj(simpleDefinitions[0], value);
	}

}
}
