/*
 * Defines how an insert request for event types is read. An outer structure wraps a list of
 * records, and each record is defined by sixteen positional variables: one long, fourteen strings
 * and one boolean. A caller takes the record count, fetches each record by index, then calls typed
 * getters that each read one variable by its array position. The interface repeats the count and
 * indexed-get signatures. No id variable is declared in this record.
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

public interface IGcsmEventTypeInsertRequest extends Request, IValidable
{
public int getGcsmEventTypeCount() throws InvalidRequest ;
public GcsmEventType getGcsmEventType(int index) throws InvalidRequest ;
public static class __GcsmEventTypeInsert__ extends ExchangeStructure
{
	public __GcsmEventTypeInsert__()
	{
		super("gcsm_event_typeInsert",false,false);
		// The single prototype at index 0 is what readFinalStructureForRead(0) reads below; a
		// second nested structure would need its own index in both places.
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
		// Every getter reads by position in this array, so reordering or inserting an entry moves
		// every later getter onto the wrong variable; the index comments mark those positions.
		// Module id, name, retrayable and description are built with an extra true argument, and
		// the others are built without it.
		simpleDefinitions = new ExchangeVariable[]
		{	// 0
			new ExchangeVariable_Long("module_id","MODULE_ID",true),
			// 1
			new ExchangeVariable_String("name6","NAME6"),
			// 2
			new ExchangeVariable_String("name5","NAME5"),
			// 3
			new ExchangeVariable_String("name4","NAME4"),
			// 4
			new ExchangeVariable_String("name3","NAME3"),
			// 5
			new ExchangeVariable_String("name2","NAME2"),
			// 6
			new ExchangeVariable_String("name1","NAME1"),
			// 7
			new ExchangeVariable_String("name","NAME",true),
			// 8
			new ExchangeVariable_String("description6","DESCRIPTION6"),
			// 9
			new ExchangeVariable_String("description5","DESCRIPTION5"),
			// 10
			new ExchangeVariable_String("description4","DESCRIPTION4"),
			// 11
			new ExchangeVariable_String("description3","DESCRIPTION3"),
			// 12
			new ExchangeVariable_String("description2","DESCRIPTION2"),
			// 13
			new ExchangeVariable_String("description1","DESCRIPTION1"),
			// 14
			new ExchangeVariable_Boolean("retrayable","RETRAYABLE",true),
			// 15
			new ExchangeVariable_String("description","DESCRIPTION",true)
		};
	}

	// Getters for the input request

	public Long getModuleId() throws InvalidRequest 
	{
		// The cast matches the ExchangeVariable_Long at position 0; a value of another type would
		// make it throw ClassCastException, and the same pairing holds for the String and Boolean
		// getters below.
		return (Long)readFieldValue(simpleDefinitions[0],false);
	}
	public String getName6() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[1],false);
	}
	public String getName5() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[2],false);
	}
	public String getName4() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[3],false);
	}
	public String getName3() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[4],false);
	}
	public String getName2() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[5],false);
	}
	public String getName1() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[6],false);
	}
	public String getName() throws InvalidRequest 
	{
		// The plain name sits at position 7, after the numbered variants from name6 down to name1
		// at positions 1 to 6.
		return (String)readFieldValue(simpleDefinitions[7],false);
	}
	public String getDescription6() throws InvalidRequest 
	{
		// The description variants repeat the same countdown, from description6 at position 8 to
		// description1 at position 13.
		return (String)readFieldValue(simpleDefinitions[8],false);
	}
	public String getDescription5() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[9],false);
	}
	public String getDescription4() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[10],false);
	}
	public String getDescription3() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[11],false);
	}
	public String getDescription2() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[12],false);
	}
	public String getDescription1() throws InvalidRequest 
	{
		return (String)readFieldValue(simpleDefinitions[13],false);
	}
	public Boolean getRetrayable() throws InvalidRequest 
	{
		// The boolean sits between description1 and the plain description, so it is read from
		// position 14 and not last.
		return (Boolean)readFieldValue(simpleDefinitions[14],false);
	}
	public String getDescription() throws InvalidRequest 
	{
		// Position 15 is the last entry; a getter for a variable appended to the array would use
		// position 16.
		return (String)readFieldValue(simpleDefinitions[15],false);
	}

}

}
