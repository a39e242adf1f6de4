package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * This Object represents a Result for exchanging data with a Servlet.
 **/
public interface IGcsmStateDefinitionResult extends Result, IValidable{

	/**
	 * Add a instance of repeatable structure: ".gcsm_state_definition" 
	 * @param structure The instance of type ".gcsm_state_definition" to add to the result.
	 * @exception InvalidResult Generic fail.
	 **/
	public void addGcsmStateDefinition  ( GcsmStateDefinition  structure )  throws InvalidResult;



/**
 * The result wrapper name has no suffix and equals the line name. The GcsmStateDefinition used
 * here is the class nested in this interface and holds only STATE_ID, not the request line class.
 */
public class __GcsmStateDefinition__ extends ExchangeStructure{
	public __GcsmStateDefinition__(){
		super("gcsm_state_definition",false,false);
		complexDefinitions=new ExchangeStructure[]{
			new GcsmStateDefinition()
		};
	}//__GcsmStateDefinition__()

	/**
	 * Add a line to the repeatable structure: gcsm_state_definition 
	 * @param structure the instance with the datas.
	 * @exception InvalidResult Generic fail.
	 **/
	public void addGcsmStateDefinition  ( GcsmStateDefinition  structure )  throws InvalidResult{
		// The line goes into complexDefinitions[0], the single line structure set up in the
		// constructor.
		complexDefinitions[0].addInstance( structure );
		// This runs after addInstance on every add, so the arranger is handed the structure with
		// the new line already in it.
		readArranger().updateComplexStructure(complexDefinitions[0]);
	}
	
}//__GcsmStateDefinition__ class


/**
 * This Object represents a instance of the repeatable structure: ".gcsm_state_definition"
 **/
public class GcsmStateDefinition extends ExchangeStructure{
	/** default constructor */
	public GcsmStateDefinition(){
		super("gcsm_state_definition",true,false);
		// STATE_ID is the only field, at index 0, which is the index setStateId writes.
		simpleDefinitions=new ExchangeVariable[]{
			new ExchangeVariable_Long("state_id","STATE_ID",true),

		};// end simpleDefinitions
	}//GcsmStateDefinition()


	/**
	 * Set the value for the field: "STATE_ID"
	 * @param value The value to set. 
	 * @exception InvalidResult field validation error.
	 **/
	public void setStateId(Long value)  throws InvalidResult{
		// The declaration lets this write throw InvalidResult when field validation fails.
		writeFieldValueObj(simpleDefinitions[0],value);
	}//setStateId


}//GcsmStateDefinition class

}//IGcsmStateDefinitionResult interface
