/*
 * Defines how an insert request for guard-condition definitions is read. An outer structure wraps
 * a list of records, and each record has fifteen string variables read by position. A caller reads
 * the count, fetches each record by index, then calls getters that each read one array position.
 * Unlike the event-type records, descriptions come before names here, and there is no long
 * variable.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmGuardConditionDefInsertRequest extends Request, IValidable
{
public int getGcsmGuardConditionDefCount() throws InvalidRequest ;
public GcsmGuardConditionDef getGcsmGuardConditionDef(int index) throws InvalidRequest ;
public static class __GcsmGuardConditionDefInsert__ extends ExchangeStructure
{
	public __GcsmGuardConditionDefInsert__()
	{
		super("gcsm_guard_condition_defInsert",false,false);
		// The single prototype at index 0 is what readFinalStructureForRead(0) reads below.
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
		// Getters depend on these positions, so reordering or inserting an entry shifts every
		// later getter. Default implementation, the plain description and the plain name are built
		// with an extra true argument, and the others without it.
		simpleDefinitions = new ExchangeVariable[]
		{	// 0
			new ExchangeVariable_String("default_implementation","DEFAULT_IMPLEMENTATION",true),
			// 1
			new ExchangeVariable_String("description6","DESCRIPTION6"),
			// 2
			new ExchangeVariable_String("description5","DESCRIPTION5"),
			// 3
			new ExchangeVariable_String("description4","DESCRIPTION4"),
			// 4
			new ExchangeVariable_String("description3","DESCRIPTION3"),
			// 5
			new ExchangeVariable_String("description2","DESCRIPTION2"),
			// 6
			new ExchangeVariable_String("description1","DESCRIPTION1"),
			// 7
			new ExchangeVariable_String("description","DESCRIPTION",true),
			// 8
			new ExchangeVariable_String("name6","NAME6"),
			// 9
			new ExchangeVariable_String("name5","NAME5"),
			// 10
			new ExchangeVariable_String("name4","NAME4"),
			// 11
			new ExchangeVariable_String("name3","NAME3"),
			// 12
			new ExchangeVariable_String("name2","NAME2"),
			// 13
			new ExchangeVariable_String("name1","NAME1"),
			// 14
			new ExchangeVariable_String("name","NAME",true)
		};
	}

	// Getters for the input request

	public String getDefaultImplementation() throws InvalidRequest 
	{
		// Default implementation is the first entry, at position 0; every getter casts to String
		// because every variable here is an ExchangeVariable_String.
		return (String)readFieldValue(simpleDefinitions[0],false);
	}
	public String getDescription6() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[1],false);
	}
	public String getDescription5() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[2],false);
	}
	public String getDescription4() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[3],false);
	}
	public String getDescription3() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[4],false);
	}
	public String getDescription2() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[5],false);
	}
	public String getDescription1() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[6],false);
	}
	public String getDescription() throws InvalidRequest 
	{
		// The plain description is at position 7, after description6 to description1 at positions
		// 1 to 6.
		return (String)readFieldValue(simpleDefinitions[7],false);
	}
	public String getName6() throws InvalidRequest 
	{
		// The names repeat the same countdown, from name6 at position 8 to name1 at position 13.
		return (String)readFieldValue(simpleDefinitions[8],false);
	}
	public String getName5() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[9],false);
	}
	public String getName4() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[10],false);
	}
	public String getName3() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[11],false);
	}
	public String getName2() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[12],false);
	}
	public String getName1() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[13],false);
	}
	public String getName() throws InvalidRequest 
	{
		// The plain name is last, at position 14; a getter for an appended variable would read
		// position 15.
		return (String)readFieldValue(simpleDefinitions[14],false);
	}

}

}
