package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * This Object represents a Request for exchanging data with a Servlet.
 **/
public interface IGcsmStatefullEntityTypeUpdateRequest extends Request, IValidable{

	/**
	 * Return the number of repetitions for the repeatable structure: ".gcsm_statefull_entity_type" 
	 * @exception InvalidRequest Generic Fail.
	 **/
	public int getGcsmStatefullEntityTypeCount ()  throws InvalidRequest;
	
	/**
	 * Return the structure: ".gcsm_statefull_entity_type" 
	 * @param index The index of the repeatable structure to return. Must be from 0 to getGcsmStatefullEntityTypeCount()-1
	 * @exception InvalidRequest Generic Fail.
	 * @see #getGcsmStatefullEntityTypeCount()
	 **/
	public GcsmStatefullEntityType getGcsmStatefullEntityType  ( int index )throws InvalidRequest ;



/**
 * Wrapper for the update request. Its single complex definition is read at index 0 by both
 * accessors.
 */
public class __GcsmStatefullEntityTypeUpdate__ extends ExchangeStructure{
	public __GcsmStatefullEntityTypeUpdate__(){
		// The name carries the "Update" suffix. The line class uses plain
		// "gcsm_statefull_entity_type".
		super("gcsm_statefull_entity_typeUpdate",false,false);
		complexDefinitions=new ExchangeStructure[]{
			new GcsmStatefullEntityType()
		};
	}//__GcsmStatefullEntityTypeUpdate__()

	/**
	 * Return the number of repetitions for the repeatable structure: .gcsm_statefull_entity_type 
	 * @exception InvalidRequest Generic Fail.
	 **/
	public int getGcsmStatefullEntityTypeCount ()  throws InvalidRequest{
		// The count bounds getGcsmStatefullEntityType. A count of 2 allows indices 0 and 1.
		return readFinalStructureForRead(0).readInstanceCount();
	}
	
	/**
	 * Return the structure: .gcsm_statefull_entity_type 
	 * @param index The index of the repeatable structure to return. Must be from 0 to getGcsmStatefullEntityTypeCount()-1.
	 * @exception InvalidRequest Generic Fail.
	 * @see #getGcsmStatefullEntityTypeCount()
	 **/
	public GcsmStatefullEntityType getGcsmStatefullEntityType  ( int index )throws InvalidRequest {
		// The cast relies on position 0 holding a GcsmStatefullEntityType. Indices outside 0 to
		// count-1 are outside the documented range.
		return (GcsmStatefullEntityType)readFinalStructureForRead(0).readInstance(index);
	}

}//__GcsmStatefullEntityTypeUpdate__ class


/**
 * This Object represents a Line of the ".gcsm_statefull_entity_type", getGcsmStatefullEntityTypeCount() times repeated.
 **/
public class GcsmStatefullEntityType extends ExchangeStructure{
	/** default constructor */
	public GcsmStatefullEntityType() {
		super("gcsm_statefull_entity_type",true,false);
		// Index map: ENTITY_TYPE_ID 0, MODULE_ID 1, NAME6 to NAME1 2 to 7, NAME 8, DESCRIPTION6 to
		// DESCRIPTION1 9 to 14, DESCRIPTION 15. Only ENTITY_TYPE_ID gets the third argument true
		// here. The insert line gives it to MODULE_ID, NAME and DESCRIPTION instead.
		simpleDefinitions=new ExchangeVariable[]{
			new ExchangeVariable_Long("entity_type_id","ENTITY_TYPE_ID",true),
			new ExchangeVariable_Long("module_id","MODULE_ID"),
			new ExchangeVariable_String("name6","NAME6"),
			new ExchangeVariable_String("name5","NAME5"),
			new ExchangeVariable_String("name4","NAME4"),
			new ExchangeVariable_String("name3","NAME3"),
			new ExchangeVariable_String("name2","NAME2"),
			new ExchangeVariable_String("name1","NAME1"),
			new ExchangeVariable_String("name","NAME"),
			new ExchangeVariable_String("description6","DESCRIPTION6"),
			new ExchangeVariable_String("description5","DESCRIPTION5"),
			new ExchangeVariable_String("description4","DESCRIPTION4"),
			new ExchangeVariable_String("description3","DESCRIPTION3"),
			new ExchangeVariable_String("description2","DESCRIPTION2"),
			new ExchangeVariable_String("description1","DESCRIPTION1"),
			new ExchangeVariable_String("description","DESCRIPTION"),
		};// end simpleDefinitions
	}//GcsmStatefullEntityType()


	/** Return the field: "ENTITY_TYPE_ID" */
	public Long getEntityTypeId() throws InvalidRequest {
		// ENTITY_TYPE_ID leads the array, so every later field sits one index higher than in the
		// insert request line.
		return (Long) readFieldValue(simpleDefinitions[0],false);
	}//getEntityTypeId


	/** Return the field: "MODULE_ID" */
	public Long getModuleId() throws InvalidRequest {
		// MODULE_ID is at 1 here and at 0 in the insert request line.
		return (Long) readFieldValue(simpleDefinitions[1],false);
	}//getModuleId


	/** Return the field: "NAME6" */
	public String getName6() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[2],false);
	}//getName6


	/** Return the field: "NAME5" */
	public String getName5() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[3],false);
	}//getName5


	/** Return the field: "NAME4" */
	public String getName4() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[4],false);
	}//getName4


	/** Return the field: "NAME3" */
	public String getName3() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[5],false);
	}//getName3


	/** Return the field: "NAME2" */
	public String getName2() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[6],false);
	}//getName2


	/** Return the field: "NAME1" */
	public String getName1() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[7],false);
	}//getName1


	/** Return the field: "NAME" */
	public String getName() throws InvalidRequest {
		// NAME is at 8, one past its insert request position.
		return (String) readFieldValue(simpleDefinitions[8],false);
	}//getName


	/** Return the field: "DESCRIPTION6" */
	public String getDescription6() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[9],false);
	}//getDescription6


	/** Return the field: "DESCRIPTION5" */
	public String getDescription5() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[10],false);
	}//getDescription5


	/** Return the field: "DESCRIPTION4" */
	public String getDescription4() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[11],false);
	}//getDescription4


	/** Return the field: "DESCRIPTION3" */
	public String getDescription3() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[12],false);
	}//getDescription3


	/** Return the field: "DESCRIPTION2" */
	public String getDescription2() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[13],false);
	}//getDescription2


	/** Return the field: "DESCRIPTION1" */
	public String getDescription1() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[14],false);
	}//getDescription1


	/** Return the field: "DESCRIPTION" */
	public String getDescription() throws InvalidRequest {
		// Index 15 is the last entry of the 16-element array.
		return (String) readFieldValue(simpleDefinitions[15],false);
	}//getDescription

}//GcsmStatefullEntityType class




}//IGcsmStatefullEntityTypeUpdateRequest interface
