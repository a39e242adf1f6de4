/*
 * Defines how an update request for guard-condition definitions is read. An outer structure wraps
 * a list of records with sixteen positional variables: a long id followed by the fifteen strings
 * of the insert record, in the same order and one position later. A caller reads the count,
 * fetches each record by index, then reads fields through positional getters. Only the id carries
 * the extra true argument. This record class is distinct from the insert class of the same simple
 * name, so positions do not carry over between them.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmGuardConditionDefUpdateRequest extends Request, IValidable
{
public int getGcsmGuardConditionDefCount() throws InvalidRequest ;
public GcsmGuardConditionDef getGcsmGuardConditionDef(int index) throws InvalidRequest ;
public static class __GcsmGuardConditionDefUpdate__ extends ExchangeStructure
{
	public __GcsmGuardConditionDefUpdate__()
	{
		super("gcsm_guard_condition_defUpdate",false,false);
		// Index 0 holds the only prototype and matches the readFinalStructureForRead(0) calls
		// below.
		complexDefinitions = new ExchangeStructure[]{new GcsmGuardConditionDef()};
	}
	public int getGcsmGuardConditionDefCount() throws InvalidRequest 
	{
		return readFinalStructureForRead(0).readInstanceCount();
	}
	public GcsmGuardConditionDef getGcsmGuardConditionDef(int index) throws InvalidRequest 
	{
		return (GcsmGuardConditionDef)readFinalStructureForRead(0).readInstance(index);
	}
}
public static class GcsmGuardConditionDef extends ExchangeStructure
{
	public GcsmGuardConditionDef()
	{
		super("gcsm_guard_condition_def",true,false);
		// Getters read these entries by position, so an inserted or reordered entry moves every
		// later getter onto the wrong variable.
		simpleDefinitions = new ExchangeVariable[]
		{	// 0
			new ExchangeVariable_Long("guard_condition_id","GUARD_CONDITION_ID",true),
			// 1
			new ExchangeVariable_String("default_implementation","DEFAULT_IMPLEMENTATION"),
			// 2
			new ExchangeVariable_String("description6","DESCRIPTION6"),
			// 3
			new ExchangeVariable_String("description5","DESCRIPTION5"),
			// 4
			new ExchangeVariable_String("description4","DESCRIPTION4"),
			// 5
			new ExchangeVariable_String("description3","DESCRIPTION3"),
			// 6
			new ExchangeVariable_String("description2","DESCRIPTION2"),
			// 7
			new ExchangeVariable_String("description1","DESCRIPTION1"),
			// 8
			new ExchangeVariable_String("description","DESCRIPTION"),
			// 9
			new ExchangeVariable_String("name6","NAME6"),
			// 10
			new ExchangeVariable_String("name5","NAME5"),
			// 11
			new ExchangeVariable_String("name4","NAME4"),
			// 12
			new ExchangeVariable_String("name3","NAME3"),
			// 13
			new ExchangeVariable_String("name2","NAME2"),
			// 14
			new ExchangeVariable_String("name1","NAME1"),
			// 15
			new ExchangeVariable_String("name","NAME")
		};
	}

	// Getters for the input request

	public Long getGuardConditionId() throws InvalidRequest 
	{
		// The id is read from position 0, the only variable here built with the extra true
		// argument.
		return (Long)readFieldValue(simpleDefinitions[0],false);
	}
	public String getDefaultImplementation() throws InvalidRequest 
	{
		// Default implementation is at position 1 here, while the insert record keeps it at
		// position 0.
		return (String)readFieldValue(simpleDefinitions[1],false);
	}
	public String getDescription6() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[2],false);
	}
	public String getDescription5() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[3],false);
	}
	public String getDescription4() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[4],false);
	}
	public String getDescription3() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[5],false);
	}
	public String getDescription2() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[6],false);
	}
	public String getDescription1() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[7],false);
	}
	public String getDescription() throws InvalidRequest 
	{
		// The plain description follows description6 to description1 at positions 2 to 7, so it is
		// read from position 8.
		return (String)readFieldValue(simpleDefinitions[8],false);
	}
	public String getName6() throws InvalidRequest 
	{
		// The names start at position 9 with name6 and count down to name1 at position 14.
		return (String)readFieldValue(simpleDefinitions[9],false);
	}
	public String getName5() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[10],false);
	}
	public String getName4() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[11],false);
	}
	public String getName3() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[12],false);
	}
	public String getName2() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[13],false);
	}
	public String getName1() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[14],false);
	}
	public String getName() throws InvalidRequest 
	{
		// The plain name is the last entry, at position 15; an appended variable would need a
		// getter reading position 16.
		return (String)readFieldValue(simpleDefinitions[15],false);
	}

}

}
