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
public interface IGcsmStateDefinitionUpdateRequest extends Request, IValidable{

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
 * Wrapper for the update request. Its single complex definition is read at index 0 by both
 * accessors.
 */
public class __GcsmStateDefinitionUpdate__ extends ExchangeStructure{
	public __GcsmStateDefinitionUpdate__(){
		// The name carries the "Update" suffix. The line class uses plain "gcsm_state_definition".
		super("gcsm_state_definitionUpdate",false,false);
		complexDefinitions=new ExchangeStructure[]{
			new GcsmStateDefinition()
		};
	}//__GcsmStateDefinitionUpdate__()

	/**
	 * Return the number of repetitions for the repeatable structure: .gcsm_state_definition 
	 * @exception InvalidRequest Generic Fail.
	 **/
	public int getGcsmStateDefinitionCount ()  throws InvalidRequest{
		// The count bounds getGcsmStateDefinition. A count of 2 allows indices 0 and 1.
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

}//__GcsmStateDefinitionUpdate__ class


/**
 * This Object represents a Line of the ".gcsm_state_definition", getGcsmStateDefinitionCount() times repeated.
 **/
public class GcsmStateDefinition extends ExchangeStructure{
	/** default constructor */
	public GcsmStateDefinition() {
		super("gcsm_state_definition",true,false);
		// Index map: COD_USER 0, Y_COORD 1, X_COORD 2, STATE_ID 3, ENTITY_TYPE_ID 4, NAME6 to
		// NAME1 5 to 10, NAME 11, DESCRIPTION6 to DESCRIPTION1 12 to 17, DESCRIPTION 18. Here only
		// STATE_ID gets the third argument true. The insert line gives it to COD_USER, the
		// coordinates, ENTITY_TYPE_ID, NAME and DESCRIPTION instead.
		simpleDefinitions=new ExchangeVariable[]{
			new ExchangeVariable_String("cod_user","COD_USER"),
			new ExchangeVariable_Long("y_coord","Y_COORD"),
			new ExchangeVariable_Long("x_coord","X_COORD"),
			new ExchangeVariable_Long("state_id","STATE_ID",true),
			new ExchangeVariable_Long("entity_type_id","ENTITY_TYPE_ID"),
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
	}//GcsmStateDefinition()


	/** Return the field: "COD_USER" */
	public String getCodUser() throws InvalidRequest {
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


	/** Return the field: "STATE_ID" */
	public Long getStateId() throws InvalidRequest {
		// STATE_ID sits at index 3, between X_COORD and ENTITY_TYPE_ID. Every later index is
		// therefore one higher than in the insert request line.
		return (Long) readFieldValue(simpleDefinitions[3],false);
	}//getStateId


	/** Return the field: "ENTITY_TYPE_ID" */
	public Long getEntityTypeId() throws InvalidRequest {
		// Index 4 here, where the insert request line uses 3 for the same field.
		return (Long) readFieldValue(simpleDefinitions[4],false);
	}//getEntityTypeId


	/** Return the field: "NAME6" */
	public String getName6() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[5],false);
	}//getName6


	/** Return the field: "NAME5" */
	public String getName5() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[6],false);
	}//getName5


	/** Return the field: "NAME4" */
	public String getName4() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[7],false);
	}//getName4


	/** Return the field: "NAME3" */
	public String getName3() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[8],false);
	}//getName3


	/** Return the field: "NAME2" */
	public String getName2() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[9],false);
	}//getName2


	/** Return the field: "NAME1" */
	public String getName1() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[10],false);
	}//getName1


	/** Return the field: "NAME" */
	public String getName() throws InvalidRequest {
		// NAME is at 11, one past its position in the insert request line.
		return (String) readFieldValue(simpleDefinitions[11],false);
	}//getName


	/** Return the field: "DESCRIPTION6" */
	public String getDescription6() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[12],false);
	}//getDescription6


	/** Return the field: "DESCRIPTION5" */
	public String getDescription5() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[13],false);
	}//getDescription5


	/** Return the field: "DESCRIPTION4" */
	public String getDescription4() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[14],false);
	}//getDescription4


	/** Return the field: "DESCRIPTION3" */
	public String getDescription3() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[15],false);
	}//getDescription3


	/** Return the field: "DESCRIPTION2" */
	public String getDescription2() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[16],false);
	}//getDescription2


	/** Return the field: "DESCRIPTION1" */
	public String getDescription1() throws InvalidRequest {
		return (String) readFieldValue(simpleDefinitions[17],false);
	}//getDescription1


	/** Return the field: "DESCRIPTION" */
	public String getDescription() throws InvalidRequest {
		// Index 18 is the last entry of the 19-element array.
		return (String) readFieldValue(simpleDefinitions[18],false);
	}//getDescription

}//GcsmStateDefinition class




}//IGcsmStateDefinitionUpdateRequest interface
