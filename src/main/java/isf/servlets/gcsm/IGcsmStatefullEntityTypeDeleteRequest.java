package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * This Object represents a Request for exchanging data with a Servlet.
 **/
public interface IGcsmStatefullEntityTypeDeleteRequest extends Request, IValidable{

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
 * Wrapper for the delete request. Its single complex definition is read at index 0.
 */
public class __GcsmStatefullEntityTypeDelete__ extends ExchangeStructure{
	public __GcsmStatefullEntityTypeDelete__(){
		// The name carries the "Delete" suffix. The line class uses plain
		// "gcsm_statefull_entity_type".
		super("gcsm_statefull_entity_typeDelete",false,false);
		complexDefinitions=new ExchangeStructure[]{
			new GcsmStatefullEntityType()
		};
	}//__GcsmStatefullEntityTypeDelete__()

	/**
	 * Return the number of repetitions for the repeatable structure: .gcsm_statefull_entity_type 
	 * @exception InvalidRequest Generic Fail.
	 **/
	public int getGcsmStatefullEntityTypeCount ()  throws InvalidRequest{
		// The count bounds getGcsmStatefullEntityType: a count of n allows indices 0 to n-1.
		return readFinalStructureForRead(0).readInstanceCount();
	}
	
	/**
	 * Return the structure: .gcsm_statefull_entity_type 
	 * @param index The index of the repeatable structure to return. Must be from 0 to getGcsmStatefullEntityTypeCount()-1.
	 * @exception InvalidRequest Generic Fail.
	 * @see #getGcsmStatefullEntityTypeCount()
	 **/
	public GcsmStatefullEntityType getGcsmStatefullEntityType  ( int index )throws InvalidRequest {
		// The cast relies on position 0 holding a GcsmStatefullEntityType.
		return (GcsmStatefullEntityType)readFinalStructureForRead(0).readInstance(index);
	}

}//__GcsmStatefullEntityTypeDelete__ class


/**
 * This Object represents a Line of the ".gcsm_statefull_entity_type", getGcsmStatefullEntityTypeCount() times repeated.
 **/
public class GcsmStatefullEntityType extends ExchangeStructure{
	/** default constructor */
	public GcsmStatefullEntityType() {
		super("gcsm_statefull_entity_type",true,false);
		// ENTITY_TYPE_ID is the only field in this line, so getEntityTypeId reads index 0.
		simpleDefinitions=new ExchangeVariable[]{
			new ExchangeVariable_Long("entity_type_id","ENTITY_TYPE_ID",true),
		};// end simpleDefinitions
	}//GcsmStatefullEntityType()


	/** Return the field: "ENTITY_TYPE_ID" */
	public Long getEntityTypeId() throws InvalidRequest {
		// The Long cast matches the ExchangeVariable_Long declared at index 0.
		return (Long) readFieldValue(simpleDefinitions[0],false);
	}//getEntityTypeId

}//GcsmStatefullEntityType class




}//IGcsmStatefullEntityTypeDeleteRequest interface
