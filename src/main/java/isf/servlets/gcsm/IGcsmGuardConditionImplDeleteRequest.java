package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 *
 *         This interface is used to access the 'DELETE' request sent to the GCSM_GUARD_CONDITION_IMPL servlet.<br><br>
 *
 *         The request allows to delete one or many records from GCSM_GUARD_CONDITION_IMPL table.<br><br>
 *
 *         To delete one record, it is necessary to set the values of the GcsmGuardConditionImpl record.<br>
 *         To delete several records, it is necessary to set complex GcsmGuardConditionImplDelete, containing
 *         corresponding records as GcsmGuardConditionImpl complex entries.<br>
 *         To identify these data, the <code>getGcsmGuardConditionImplCount()</code> allows to know how many records
 *         are inside the request. This result can then be looped through using the
 *         <code>getGcsmGuardConditionImpl()</code> method.<br><br>
 */
public interface IGcsmGuardConditionImplDeleteRequest extends Request, IValidable {

   /**
   * This returns the number of GcsmGuardConditionImpl for which the deletion must be executed.
   * @return The number of GcsmGuardConditionImplDelete instances in the request.
   * @throws InvalidRequest If the value cannot be found.
   */
   public int getGcsmGuardConditionImplCount() throws InvalidRequest;

   /**
   * This allows to retrieve all records to be deleted from the database using the GcsmGuardConditionImpl data structure.<br>
   * It is recommended to use the <code>getGcsmGuardConditionImplCount()</code> method to loop through all GcsmGuardConditionImpl records available
   * in the request data.
   * @param index The index position of the GcsmGuardConditionImpl in the request.
   * @return The GcsmGuardConditionImpl data structure, containing the data related to the context and the guard condition.
   * @throws InvalidRequest If the value cannot be found.
   */
   public GcsmGuardConditionImpl getGcsmGuardConditionImpl(int index) throws InvalidRequest;

   /**
    * This is the description of the complex delete structure.<br>
    * This class stores the successive GcsmGuardConditionImpl.<br>
    * It also describes the methods used to retrieve such a GcsmGuardConditionImpl.
    */
   public static class __GcsmGuardConditionImplDelete__ extends ExchangeStructure {

      /**
       * Constructor
       */
      public __GcsmGuardConditionImplDelete__() {
         // The wrapper name adds a "Delete" suffix to the table name, while the entity below uses
         // the bare name. Both flags are false here, but the entity passes true as its first flag.
         super("gcsm_guard_condition_implDelete", false, false);
         // Only one complex definition is registered. Position 0 in both getters below therefore
         // always refers to these GcsmGuardConditionImpl entries.
         complexDefinitions = new ExchangeStructure[] {
            new GcsmGuardConditionImpl()
         };
      }

      /**
      * This returns the number of GcsmGuardConditionImpl for which the deletion must be executed.
      * @return The number of GcsmGuardConditionImplDelete instances in the request.
      * @throws InvalidRequest If the value cannot be found.
      */
      public int getGcsmGuardConditionImplCount() throws InvalidRequest {
         // The count is read from the structure at position 0. Use it to bound the index passed to
         // getGcsmGuardConditionImpl.
         return readFinalStructureForRead(0).readInstanceCount();
      }

      /**
      * This allows to retrieve all records to be deleted from the database using the GcsmGuardConditionImpl data structure.<br>
      * It is recommended to use the <code>getGcsmGuardConditionImplCount()</code> method to loop through all GcsmGuardConditionImpl records available
      * in the request data.
      * @param index The index position of the GcsmGuardConditionImpl in the request.
      * @return The GcsmGuardConditionImpl data structure, containing the data related to the context and the guard condition.
      * @throws InvalidRequest If the value cannot be found.
      */
      public GcsmGuardConditionImpl getGcsmGuardConditionImpl(int index) throws InvalidRequest {
         // This cast holds only while GcsmGuardConditionImpl stays the entity registered at
         // position 0. Registering another type there would turn it into a ClassCastException.
         return (GcsmGuardConditionImpl)readFinalStructureForRead(0).readInstance(index);
      }

   }

   /**
    * This is the description of the GcsmGuardConditionImpl entity of the request.<br>
    * The values are always read by position index which means that there is no information on
    * the lengths, the contents etc... This is learnt automatically from the arranger.<br>
    */
   public static class GcsmGuardConditionImpl extends ExchangeStructure {
      public GcsmGuardConditionImpl() {
         super("gcsm_guard_condition_impl", true, false);
         // Both key columns carry the flag true. The getters read by array position, so context_id
         // must stay at 0 and guard_condition_id at 1.
         simpleDefinitions = new ExchangeVariable[] {
            new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),            // Context identifier, important for the primary key.
            new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true)
         };
      }

   /**
   * This returns the context identifier desribing the context where is used the guard condition implementation.
   * @return The context associated to the guard condition implementation.
   * @throws InvalidRequest If the value cannot be found.
   */
   public Long getContextId() throws InvalidRequest {
      // Position 0 is context_id. Reordering simpleDefinitions without changing this index reads
      // the wrong column or fails the cast.
      Object ret = readFieldValue(simpleDefinitions[0], false);
      // A null from readFieldValue passes through this cast as null, so callers must check before
      // unboxing.
      return (Long)ret;
   }

   /**
   * This identifies the guard condition that is implemented.
   * @return The number that is used also in the XSI tree to identify the guard condition state.
   * @throws InvalidRequest If the value cannot be found.
   */
   public Long getGuardConditionId() throws InvalidRequest {
      // Position 1 is guard_condition_id, the second key field of the delete record.
      Object ret = readFieldValue(simpleDefinitions[1], false);
      return (Long)ret;
   }

      }
}
