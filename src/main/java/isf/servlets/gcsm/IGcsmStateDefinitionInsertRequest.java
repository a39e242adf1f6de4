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
public interface IGcsmStateDefinitionInsertRequest extends Request, IValidable{

	/**
	 * Return the number of repetitions for the repeatable structure: ".gcsm_state_definition" 
	 * @exception InvalidRequest Generic Fail.
	 **/
	public int getGcsmStateDefinitionCount ()  throws InvalidRequest;
	
	/**
	 * Return the structure: ".gcsm_state_definition" 
	 * @param index The index of the repeatable structure to return. Must be from 0 to getGcsmStateDefinitionCount()-1
	 * @exception InvalidRequest Generic Fail.
	 * @see #getGcsmStateDefinitionCount()
	 **/
	public GcsmStateDefinition getGcsmStateDefinition  ( int index )throws InvalidRequest ;



/**
 * Wrapper for the insert request. Its only complex definition is the line structure, so both
 * accessors below read it at index 0.
 */
public class __GcsmStateDefinitionInsert__ extends ExchangeStructure{
	public __GcsmStateDefinitionInsert__(){
		// The wrapper name carries the "Insert" suffix, while the line class uses plain
		// "gcsm_state_definition". The second argument is false here and true in the line class.
		super("gcsm_state_definitionInsert",false,false);
		// Both accessors read position 0 of this array. Adding another structure ahead of this one
		// would make them read the wrong entry.
		complexDefinitions=new ExchangeStructure[]{
			new GcsmStateDefinition()
		};
	}//__GcsmStateDefinitionInsert__()

	/**
	 * Return the number of repetitions for the repeatable structure: .gcsm_state_definition 
	 * @exception InvalidRequest Generic Fail.
	 **/
	public int getGcsmStateDefinitionCount ()  throws InvalidRequest{
		// This count bounds the index accepted by getGcsmStateDefinition. For a count of 3, the
		// valid indices are 0, 1 and 2.
		return readFinalStructureForRead(0).readInstanceCount();
	}
	
	/**
	 * Return the structure: .gcsm_state_definition 
	 * @param index The index of the repeatable structure to return. Must be from 0 to getGcsmStateDefinitionCount()-1.
	 * @exception InvalidRequest Generic Fail.
	 * @see #getGcsmStateDefinitionCount()
	 **/
	public GcsmStateDefinition getGcsmStateDefinition  ( int index )throws InvalidRequest {
		// The cast relies on the single complex definition being a GcsmStateDefinition. Indices
		// outside 0 to count-1 are outside the documented range.
		return (GcsmStateDefinition)readFinalStructureForRead(0).readInstance(index);
	}

}//__GcsmStateDefinitionInsert__ class


/**
 * This Object represents a Line of the ".gcsm_state_definition", getGcsmStateDefinitionCount() times repeated.
 **/
public class GcsmStateDefinition extends ExchangeStructure{
	/** default constructor */
	public GcsmStateDefinition() {
		super("gcsm_state_definition",true,false);
		// The getters read this array by position, so the order here fixes their indices: COD_USER
		// 0, Y_COORD 1, X_COORD 2, ENTITY_TYPE_ID 3, NAME6 to NAME1 4 to 9, NAME 10, DESCRIPTION6
		// to DESCRIPTION1 11 to 16, DESCRIPTION 17. Reordering or inserting an entry means
		// changing every getter after it. This line has no STATE_ID field.
		simpleDefinitions=new ExchangeVariable[]{
			new ExchangeVariable_String("cod_user","COD_USER",true),
			new ExchangeVariable_Long("y_coord","Y_COORD",true),
			new ExchangeVariable_Long("x_coord","X_COORD",true),
			new ExchangeVariable_Long("entity_type_id","ENTITY_TYPE_ID",true),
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
	}//GcsmStateDefinition()


	/** Return the field: "COD_USER" */
	public String getCodUser() throws InvalidRequest {
		// The String cast matches the ExchangeVariable_String at index 0. Any reorder must keep
		// each cast paired with the variable type at its index.
		return (String) readFieldValue(simpleDefinitions[0],false);
	}//getCodUser


	/** Return the field: "Y_COORD" */
	public Long getYCoord() throws InvalidRequest {
		return (Long) readFieldValue(simpleDefinitions[1],false);
	}//getYCoord


	/** Return the field: "X_COORD" */
	public Long getXCoord() throws InvalidRequest {
		return (Long) readFieldValue(simpleDefinitions[2],false);
	}//getXCoord


	/** Return the field: "ENTITY_TYPE_ID" */
	public Long getEntityTypeId() throws InvalidRequest {
		// This field is at index 3 here. In the update request line it is at 4, because STATE_ID
		// comes before it.
		return (Long) readFieldValue(simpleDefinitions[3],false);
	}//getEntityTypeId


	/** Return the field: "NAME6" */
	public String getName6() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[4],false);
	}//getName6


	/** Return the field: "NAME5" */
	public String getName5() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[5],false);
	}//getName5


	/** Return the field: "NAME4" */
	public String getName4() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[6],false);
	}//getName4


	/** Return the field: "NAME3" */
	public String getName3() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[7],false);
	}//getName3


	/** Return the field: "NAME2" */
	public String getName2() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[8],false);
	}//getName2


	/** Return the field: "NAME1" */
	public String getName1() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[9],false);
	}//getName1


	/** Return the field: "NAME" */
	public String getName() throws InvalidRequest {
		// NAME is at index 10, after the six numbered variants, which are declared in descending
		// order.
		return (String) readFieldValue(simpleDefinitions[10],false);
	}//getName


	/** Return the field: "DESCRIPTION6" */
	public String getDescription6() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[11],false);
	}//getDescription6


	/** Return the field: "DESCRIPTION5" */
	public String getDescription5() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[12],false);
	}//getDescription5


	/** Return the field: "DESCRIPTION4" */
	public String getDescription4() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[13],false);
	}//getDescription4


	/** Return the field: "DESCRIPTION3" */
	public String getDescription3() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[14],false);
	}//getDescription3


	/** Return the field: "DESCRIPTION2" */
	public String getDescription2() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[15],false);
	}//getDescription2


	/** Return the field: "DESCRIPTION1" */
	public String getDescription1() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[16],false);
	}//getDescription1


	/** Return the field: "DESCRIPTION" */
	public String getDescription() throws InvalidRequest {
		// Index 17 is the last entry of the 18-element array.
		return (String) readFieldValue(simpleDefinitions[17],false);
	}//getDescription

}//GcsmStateDefinition class




}//IGcsmStateDefinitionInsertRequest interface
