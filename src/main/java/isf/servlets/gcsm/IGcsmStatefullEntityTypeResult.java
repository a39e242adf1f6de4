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
public interface IGcsmStatefullEntityTypeResult extends Result, IValidable{

	/**
	 * Add a instance of repeatable structure: ".gcsm_statefull_entity_type" 
	 * @param structure The instance of type ".gcsm_statefull_entity_type" to add to the result.
	 * @exception InvalidResult Generic fail.
	 **/
	public void addGcsmStatefullEntityType  ( GcsmStatefullEntityType  structure )  throws InvalidResult;



/**
 * The result wrapper name has no suffix and equals the line name. The GcsmStatefullEntityType used
 * here is this interface's nested class, which holds only ENTITY_TYPE_ID.
 */
public class __GcsmStatefullEntityType__ extends ExchangeStructure{
	public __GcsmStatefullEntityType__(){
		super("gcsm_statefull_entity_type",false,false);
		complexDefinitions=new ExchangeStructure[]{
			new GcsmStatefullEntityType()
		};
	}//__GcsmStatefullEntityType__()

	/**
	 * Add a line to the repeatable structure: gcsm_statefull_entity_type 
	 * @param structure the instance with the datas.
	 * @exception InvalidResult Generic fail.
	 **/
	public void addGcsmStatefullEntityType  ( GcsmStatefullEntityType  structure )  throws InvalidResult{
		// The line goes into complexDefinitions[0], the single line structure from the
		// constructor.
		complexDefinitions[0].addInstance( structure );
		// This runs after addInstance on every add, so the arranger gets the structure with the
		// new line already included.
		readArranger().updateComplexStructure(complexDefinitions[0]);
	}
	
}//__GcsmStatefullEntityType__ class


/**
 * This Object represents a instance of the repeatable structure: ".gcsm_statefull_entity_type"
 **/
public class GcsmStatefullEntityType extends ExchangeStructure{
	/** default constructor */
	public GcsmStatefullEntityType(){
		super("gcsm_statefull_entity_type",true,false);
		// ENTITY_TYPE_ID is the only field, at index 0, which is the index setEntityTypeId writes.
		simpleDefinitions=new ExchangeVariable[]{
			new ExchangeVariable_Long("entity_type_id","ENTITY_TYPE_ID",true),

		};// end simpleDefinitions
	}//GcsmStatefullEntityType()


	/**
	 * Set the value for the field: "ENTITY_TYPE_ID"
	 * @param value The value to set. 
	 * @exception InvalidResult field validation error.
	 **/
	public void setEntityTypeId(Long value)  throws InvalidResult{
		// The declaration lets this write throw InvalidResult when field validation fails.
		writeFieldValueObj(simpleDefinitions[0],value);
	}//setEntityTypeId


}//GcsmStatefullEntityType class

}//IGcsmStatefullEntityTypeResult interface
