/*
 * Defines how an update request for event types is read. An outer structure wraps a list of
 * records with seventeen positional variables: a long id, a long module id, fourteen strings and a
 * boolean. A caller reads the count, fetches each record by index, then reads fields through
 * positional getters. The insert record lists the same fields in the same order, but here the id
 * comes first, so every other field sits one position later. Only the id carries the extra true
 * argument. This record class is distinct from the insert class of the same simple name, so
 * positions from one do not apply to the other.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Boolean;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmEventTypeUpdateRequest extends Request, IValidable
{
public int getGcsmEventTypeCount() throws InvalidRequest ;
public GcsmEventType getGcsmEventType(int index) throws InvalidRequest ;
public static class __GcsmEventTypeUpdate__ extends ExchangeStructure
{
	public __GcsmEventTypeUpdate__()
	{
		super("gcsm_event_typeUpdate",false,false);
		// Index 0 holds the only prototype and matches the readFinalStructureForRead(0) calls
		// below.
		complexDefinitions = new ExchangeStructure[]{new GcsmEventType()};
	}
	public int getGcsmEventTypeCount() throws InvalidRequest 
	{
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
		// Getters depend on these positions, so an inserted or reordered entry shifts every getter
		// after it. The index comments track those positions.
		simpleDefinitions = new ExchangeVariable[]
		{	// 0
			new ExchangeVariable_Long("event_type_id","EVENT_TYPE_ID",true),
			// 1
			new ExchangeVariable_Long("module_id","MODULE_ID"),
			// 2
			new ExchangeVariable_String("name6","NAME6"),
			// 3
			new ExchangeVariable_String("name5","NAME5"),
			// 4
			new ExchangeVariable_String("name4","NAME4"),
			// 5
			new ExchangeVariable_String("name3","NAME3"),
			// 6
			new ExchangeVariable_String("name2","NAME2"),
			// 7
			new ExchangeVariable_String("name1","NAME1"),
			// 8
			new ExchangeVariable_String("name","NAME"),
			// 9
			new ExchangeVariable_String("description6","DESCRIPTION6"),
			// 10
			new ExchangeVariable_String("description5","DESCRIPTION5"),
			// 11
			new ExchangeVariable_String("description4","DESCRIPTION4"),
			// 12
			new ExchangeVariable_String("description3","DESCRIPTION3"),
			// 13
			new ExchangeVariable_String("description2","DESCRIPTION2"),
			// 14
			new ExchangeVariable_String("description1","DESCRIPTION1"),
			// 15
			new ExchangeVariable_Boolean("retrayable","RETRAYABLE"),
			// 16
			new ExchangeVariable_String("description","DESCRIPTION")
		};
	}

	// Getters for the input request

	public Long getEventTypeId() throws InvalidRequest 
	{
		// The id is read from position 0, the only variable here built with the extra true
		// argument.
		return (Long)readFieldValue(simpleDefinitions[0],false);
	}
	public Long getModuleId() throws InvalidRequest 
	{
		// The module id is at position 1 here, while the insert record keeps it at position 0.
		return (Long)readFieldValue(simpleDefinitions[1],false);
	}
	public String getName6() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[2],false);
	}
	public String getName5() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[3],false);
	}
	public String getName4() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[4],false);
	}
	public String getName3() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[5],false);
	}
	public String getName2() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[6],false);
	}
	public String getName1() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[7],false);
	}
	public String getName() throws InvalidRequest 
	{
		// The plain name follows the numbered variants name6 to name1 at positions 2 to 7, so it
		// is read from position 8.
		return (String)readFieldValue(simpleDefinitions[8],false);
	}
	public String getDescription6() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[9],false);
	}
	public String getDescription5() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[10],false);
	}
	public String getDescription4() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[11],false);
	}
	public String getDescription3() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[12],false);
	}
	public String getDescription2() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[13],false);
	}
	public String getDescription1() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[14],false);
	}
	public Boolean getRetrayable() throws InvalidRequest 
	{
		// The boolean comes after description1 and before the plain description, at position 15.
		return (Boolean)readFieldValue(simpleDefinitions[15],false);
	}
	public String getDescription() throws InvalidRequest 
	{
		// Position 16 is the last entry; a variable appended to the array would need a getter
		// reading position 17.
		return (String)readFieldValue(simpleDefinitions[16],false);
	}

}

}
