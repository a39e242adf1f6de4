package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 *
 *         This interface is used to access the 'INSERT' request sent to the GCSM_GUARD_CONDITION_IMPL servlet.<br><br>
 *
 *         The request allows to insert one or many records inside the GCSM_GUARD_CONDITION_IMPL table<br><br>
 *
 *         To insert one record, it is necessary to set the values of the GcsmGuardConditionImpl record.<br>
 *         To insert several records, it is necessary to set complex GcsmGuardConditionImplInsert, containing
 *         corresponding records as GcsmGuardConditionImpl complex entries.<br>
 *         To identify these data, the <code>getGcsmGuardConditionImplCount()</code> allows to know how many records
 *         are inside the request. This result can then be looped through using the
 *         <code>getGcsmGuardConditionImpl()</code> method.<br><br>
 */
public interface IGcsmGuardConditionImplInsertRequest extends Request, IValidable {

   /**
   * This returns the number of GcsmGuardConditionImpl instances that must be inserted in the database.
   * @return The number of GcsmGuardConditionImplInsert instances in the request.
   * @throws InvalidRequest If the value cannot be found.
   */
   public int getGcsmGuardConditionImplCount() throws InvalidRequest;

   /**
   * This allows to retrieve all records to be inserted in the database using the GcsmGuardConditionImpl data structure.<br>
   * It is recommended to use the <code>getGcsmGuardConditionImplCount()</code> method to loop through all GcsmGuardConditionImpl records available
   * in the request data.
   * @param index The index position of the GcsmGuardConditionImpl in the request.
   * @return The GcsmGuardConditionImpl instance.
   * @throws InvalidRequest If the value cannot be found.
   */
   public GcsmGuardConditionImpl getGcsmGuardConditionImpl(int index) throws InvalidRequest;

   /**
    * This is the description of the complex insert structure.<br>
    * This class stores the successive GcsmGuardConditionImpl.<br>
    * It also describes the methods used to retrieve such a GcsmGuardConditionImpl.
    */
   public static class __GcsmGuardConditionImplInsert__ extends ExchangeStructure {

      /**
       * Constructor
       */
      public __GcsmGuardConditionImplInsert__() {
         // The wrapper name carries an "Insert" suffix and both flags are false, unlike the entity
         // constructor below.
         super("gcsm_guard_condition_implInsert", false, false);
         // A single complex definition is registered, which is why every access below uses
         // position 0.
         complexDefinitions = new ExchangeStructure[] {
            new GcsmGuardConditionImpl()
         };
      }

      /**
      * This returns the number of GcsmGuardConditionImpl instances that must be inserted in the database.
      * @return The number of GcsmGuardConditionImplInsert instances in the request.
      * @throws InvalidRequest If the value cannot be found.
      */
      public int getGcsmGuardConditionImplCount() throws InvalidRequest {
         // The count comes from the structure at position 0. Use it to bound the index given to
         // getGcsmGuardConditionImpl.
         return readFinalStructureForRead(0).readInstanceCount();
      }

      /**
      * This allows to retrieve all records to be inserted in the database using the GcsmGuardConditionImpl data structure.<br>
      * It is recommended to use the <code>getGcsmGuardConditionImplCount()</code> method to loop through all GcsmGuardConditionImpl records available
      * in the request data.
      * @param index The index position of the GcsmGuardConditionImpl in the request.
      * @return The GcsmGuardConditionImpl instance.
      * @throws InvalidRequest If the value cannot be found.
      */
      public GcsmGuardConditionImpl getGcsmGuardConditionImpl(int index) throws InvalidRequest {
         // The cast relies on GcsmGuardConditionImpl remaining the only entity registered at
         // position 0.
         return (GcsmGuardConditionImpl)readFinalStructureForRead(0).readInstance(index);
      }

   }

   /**
    * This describes the GcsmGuardConditionImpl structure to use with any insertion request.<br>
    */
   public static class GcsmGuardConditionImpl extends ExchangeStructure {
      public GcsmGuardConditionImpl() {
         super("gcsm_guard_condition_impl", true, false);
         // All three fields, including implementation, are declared with the flag true. The update
         // entity declares implementation without it. The getters depend on the order context_id,
         // guard_condition_id, implementation.
         simpleDefinitions = new ExchangeVariable[] {
            new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),                  // Context identifier, important for the primary key.
            new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true),
            new ExchangeVariable_String("implementation", "IMPLEMENTATION", true)
         };
      }

   /**
   * This returns the context identifier desribing the context where is used the guard condition implementation.
   * @return The context associated to the guard condition implementation.
   * @throws InvalidRequest If the value cannot be found.
   */
   public Long getContextId() throws InvalidRequest {
      // Position 0 is context_id. A null read passes through the cast unchanged, so callers must
      // check it before unboxing.
      Object ret = readFieldValue(simpleDefinitions[0], false);
      return (Long)ret;
   }

   /**
   * This identifies the guard condition that is implemented.
   * @return The number that is used also in the XSI tree to identify the guard condition state.
   * @throws InvalidRequest If the value cannot be found.
   */
   public Long getGuardConditionId() throws InvalidRequest {
      // Position 1 is guard_condition_id. It must match the second entry of simpleDefinitions.
      Object ret = readFieldValue(simpleDefinitions[1], false);
      return (Long)ret;
   }

   /**
   * This is the implementation although it is not analyzed by ISF but instead the implementation is added directly in Java by the programmer.
   * @return The implementation in Java of the guard condition.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getImplementation() throws InvalidRequest {
      // Position 2 is implementation. Only the insert and update entities declare this field; the
      // delete and result entities stop at index 1.
      Object ret = readFieldValue(simpleDefinitions[2], false);
      return (String)ret;
   }

      }
}
