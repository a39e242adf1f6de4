package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 *
 *         This interface is used to access the 'DELETE' request sent to the GCSM_STATE_DEFINITION servlet.<br><br>
 *
 *         The request allows to delete one or many records from GCSM_STATE_DEFINITION table.<br><br>
 *
 *         To delete one record, it is necessary to set the values of the GcsmStateDefinition record.<br>
 *         To delete several records, it is necessary to set complex GcsmStateDefinitionDelete, containing
 *         corresponding records as GcsmStateDefinition complex entries.<br>
 *         To identify these data, the <code>getGcsmStateDefinitionCount()</code> allows to know how many records
 *         are inside the request. This result can then be looped through using the
 *         <code>getGcsmStateDefinition()</code> method.<br><br>
 */
public interface IGcsmStateDefinitionDeleteRequest extends Request, IValidable {

   /**
   * This returns the number of GcsmStateDefinition for which the deletion must be executed.
   * @return The number of GcsmStateDefinitionDelete instances in the request.
   * @throws InvalidRequest If the value cannot be found.
   */
   public int getGcsmStateDefinitionCount() throws InvalidRequest;

   /**
   * This allows to retrieve all records to be deleted from the database using the GcsmStateDefinition data structure.<br>
   * It is recommended to use the <code>getGcsmStateDefinitionCount()</code> method to loop through all GcsmStateDefinition records available
   * in the request data.
   * @param index The index position of the GcsmStateDefinition in the request.
   * @return The GcsmStateDefinition data structure, containing the state identifier.
   * @throws InvalidRequest If the value cannot be found.
   */
   public GcsmStateDefinition getGcsmStateDefinition(int index) throws InvalidRequest;

   /**
    * This is the description of the complex delete structure.<br>
    * This class stores the successive GcsmStateDefinition.<br>
    * It also describes the methods used to retrieve such a GcsmStateDefinition.
    */
   public static class __GcsmStateDefinitionDelete__ extends ExchangeStructure {

      /**
       * Constructor
       */
      public __GcsmStateDefinitionDelete__() {
         // The wrapper name carries a "Delete" suffix and both flags are false, whereas the entity
         // passes true as its first flag.
         super("gcsm_state_definitionDelete", false, false);
         // A single complex definition is registered, so position 0 below always refers to the
         // GcsmStateDefinition entries.
         complexDefinitions = new ExchangeStructure[] {
            new GcsmStateDefinition()
         };
      }

      /**
      * This returns the number of GcsmStateDefinition for which the deletion must be executed.
      * @return The number of GcsmStateDefinitionDelete instances in the request.
      * @throws InvalidRequest If the value cannot be found.
      */
      public int getGcsmStateDefinitionCount() throws InvalidRequest {
         // The count is read from the structure at position 0. Use it to bound the index passed to
         // getGcsmStateDefinition.
         return readFinalStructureForRead(0).readInstanceCount();
      }

      /**
      * This allows to retrieve all records to be deleted from the database using the GcsmStateDefinition data structure.<br>
      * It is recommended to use the <code>getGcsmStateDefinitionCount()</code> method to loop through all GcsmStateDefinition records available
      * in the request data.
      * @param index The index position of the GcsmStateDefinition in the request.
      * @return The GcsmStateDefinition data structure, containing the state identifier.
      * @throws InvalidRequest If the value cannot be found.
      */
      public GcsmStateDefinition getGcsmStateDefinition(int index) throws InvalidRequest {
         // The cast relies on GcsmStateDefinition remaining the entity registered at position 0.
         // Another type there would turn it into a ClassCastException.
         return (GcsmStateDefinition)readFinalStructureForRead(0).readInstance(index);
      }

   }

   /**
    * This is the description of the GcsmStateDefinition entity of the request.<br>
    * The values are always read by position index which means that there is no information on
    * the lengths, the contents etc... This is learnt automatically from the arranger.<br>
    */
   public static class GcsmStateDefinition extends ExchangeStructure {
      public GcsmStateDefinition() {
         super("gcsm_state_definition", true, false);
         // The delete entity holds only state_id, flagged true. Any field added in front of it
         // would shift the index used by getStateId.
         simpleDefinitions = new ExchangeVariable[] {
            new ExchangeVariable_Long("state_id", "STATE_ID", true)                   // The state identifier, important for the primary key.
         };
      }

   /**
   * This identifies the state definition described here.
   * @return The state identifier, which is also the primary key of the entry.
   * @throws InvalidRequest If the value cannot be found.
   */
   public Long getStateId() throws InvalidRequest {
      // Position 0 is the only field, state_id. It must match the single entry of
      // simpleDefinitions.
      Object ret = readFieldValue(simpleDefinitions[0], false);
      // A null from readFieldValue stays null through this cast, so callers must check before
      // unboxing.
      return (Long)ret;
   }

      }
}
