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
public interface IGcsmStatefullEntityTypeInsertRequest extends Request, IValidable{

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
 * Wrapper for the insert request. Its single complex definition is read at index 0 by both
 * accessors.
 */
public class __GcsmStatefullEntityTypeInsert__ extends ExchangeStructure{
	public __GcsmStatefullEntityTypeInsert__(){
		// The name carries the "Insert" suffix. The line class uses plain
		// "gcsm_statefull_entity_type".
		super("gcsm_statefull_entity_typeInsert",false,false);
		complexDefinitions=new ExchangeStructure[]{
			new GcsmStatefullEntityType()
		};
	}//__GcsmStatefullEntityTypeInsert__()

	/**
	 * Return the number of repetitions for the repeatable structure: .gcsm_statefull_entity_type 
	 * @exception InvalidRequest Generic Fail.
	 **/
	public int getGcsmStatefullEntityTypeCount ()  throws InvalidRequest{
		// The count bounds getGcsmStatefullEntityType. A count of 3 allows indices 0, 1 and 2.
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

}//__GcsmStatefullEntityTypeInsert__ class


/**
 * This Object represents a Line of the ".gcsm_statefull_entity_type", getGcsmStatefullEntityTypeCount() times repeated.
 **/
public class GcsmStatefullEntityType extends ExchangeStructure{
	/** default constructor */
	public GcsmStatefullEntityType() {
		super("gcsm_statefull_entity_type",true,false);
		// Index map: MODULE_ID 0, NAME6 to NAME1 1 to 6, NAME 7, DESCRIPTION6 to DESCRIPTION1 8 to
		// 13, DESCRIPTION 14. The getters depend on this order. This line has no ENTITY_TYPE_ID
		// field. The third argument true is given only to MODULE_ID, NAME and DESCRIPTION.
		simpleDefinitions=new ExchangeVariable[]{
			new ExchangeVariable_Long("module_id","MODULE_ID",true),
			new ExchangeVariable_String("name6","NAME6"),
			new ExchangeVariable_String("name5","NAME5"),
			new ExchangeVariable_String("name4","NAME4"),
			new ExchangeVariable_String("name3","NAME3"),
			new ExchangeVariable_String("name2","NAME2"),
			new ExchangeVariable_String("name1","NAME1"),
			new ExchangeVariable_String("name","NAME",true),
			new ExchangeVariable_String("description6","DESCRIPTION6"),
			new ExchangeVariable_String("description5","DESCRIPTION5"),
			new ExchangeVariable_String("description4","DESCRIPTION4"),
			new ExchangeVariable_String("description3","DESCRIPTION3"),
			new ExchangeVariable_String("description2","DESCRIPTION2"),
			new ExchangeVariable_String("description1","DESCRIPTION1"),
			new ExchangeVariable_String("description","DESCRIPTION",true),
		};// end simpleDefinitions
	}//GcsmStatefullEntityType()


	/** Return the field: "MODULE_ID" */
	public Long getModuleId() throws InvalidRequest {
		// MODULE_ID is at index 0 here. In the update request line it is at 1, because
		// ENTITY_TYPE_ID comes first there.
		return (Long) readFieldValue(simpleDefinitions[0],false);
	}//getModuleId


	/** Return the field: "NAME6" */
	public String getName6() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[1],false);
	}//getName6


	/** Return the field: "NAME5" */
	public String getName5() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[2],false);
	}//getName5


	/** Return the field: "NAME4" */
	public String getName4() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[3],false);
	}//getName4


	/** Return the field: "NAME3" */
	public String getName3() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[4],false);
	}//getName3


	/** Return the field: "NAME2" */
	public String getName2() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[5],false);
	}//getName2


	/** Return the field: "NAME1" */
	public String getName1() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[6],false);
	}//getName1


	/** Return the field: "NAME" */
	public String getName() throws InvalidRequest {
		// NAME is at index 7, after the six numbered variants.
		return (String) readFieldValue(simpleDefinitions[7],false);
	}//getName


	/** Return the field: "DESCRIPTION6" */
	public String getDescription6() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[8],false);
	}//getDescription6


	/** Return the field: "DESCRIPTION5" */
	public String getDescription5() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[9],false);
	}//getDescription5


	/** Return the field: "DESCRIPTION4" */
	public String getDescription4() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[10],false);
	}//getDescription4


	/** Return the field: "DESCRIPTION3" */
	public String getDescription3() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[11],false);
	}//getDescription3


	/** Return the field: "DESCRIPTION2" */
	public String getDescription2() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[12],false);
	}//getDescription2


	/** Return the field: "DESCRIPTION1" */
	public String getDescription1() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[13],false);
	}//getDescription1


	/** Return the field: "DESCRIPTION" */
	public String getDescription() throws InvalidRequest {
		// Index 14 is the last entry of the 15-element array.
		return (String) readFieldValue(simpleDefinitions[14],false);
	}//getDescription

}//GcsmStatefullEntityType class




}//IGcsmStatefullEntityTypeInsertRequest interface
