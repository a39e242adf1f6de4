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
 *         This interface is used to access the 'UPDATE' request sent to the GCSM_GUARD_CONDITION_IMPL servlet.<br><br>
 *
 *         The request allows to update one or many records inside the GCSM_GUARD_CONDITION_IMPL table.<br><br>
 *
 *         To update one record, it is necessary to set the values of the GcsmGuardConditionImpl record.<br>
 *         To update several records, it is necessary to set complex GcsmGuardConditionImplUpdate, containing
 *         corresponding records as GcsmGuardConditionImpl complex entries.<br>
 *         To identify these data, the <code>getGcsmGuardConditionImplCount()</code> allows to know how many records
 *         are inside the request. This result can then be looped through using the
 *         <code>getGcsmGuardConditionImpl()</code> method.<br><br>
 */
public interface IGcsmGuardConditionImplUpdateRequest extends Request, IValidable {

   /**
   * This returns the number of GcsmGuardConditionImpl instances that must be updated.
   * @return The number of GcsmGuardConditionImplUpdate instances in the request.
   * @throws InvalidRequest If the value cannot be found.
   */
   public int getGcsmGuardConditionImplCount() throws InvalidRequest;

   /**
   * This allows to retrieve all records to be updated in the database with the data provided in the GcsmGuardConditionImpl data structure.<br>
   * It is recommended to use the <code>getGcsmGuardConditionImplCount()</code> method to loop through all GcsmGuardConditionImpl records available
   * in the request data.
   * @param index The index position of the GcsmGuardConditionImpl in the request.
   * @return The GcsmGuardConditionImpl data structure, containing the data related to the context and the guard condition.
   * @throws InvalidRequest If the value cannot be found.
   */
   public GcsmGuardConditionImpl getGcsmGuardConditionImpl(int index) throws InvalidRequest;

   /**
    * This is the description of the complex update structure.<br>
    * This class stores the successive GcsmGuardConditionImpl.<br>
    * It also describes the methods used to retrieve such a GcsmGuardConditionImpl.
    */
   public static class __GcsmGuardConditionImplUpdate__ extends ExchangeStructure {

      /**
       * Constructor
       */
      public __GcsmGuardConditionImplUpdate__() {
         // The wrapper name carries an "Update" suffix and both flags are false, unlike the entity
         // constructor below.
         super("gcsm_guard_condition_implUpdate", false, false);
         // Only one complex definition is registered, so position 0 below always means these
         // entries.
         complexDefinitions = new ExchangeStructure[] {
            new GcsmGuardConditionImpl()
         };
      }

      /**
      * This returns the number of GcsmGuardConditionImpl instances that must be updated.
      * @return The number of GcsmGuardConditionImplUpdate instances in the request.
      * @throws InvalidRequest If the value cannot be found.
      */
      public int getGcsmGuardConditionImplCount() throws InvalidRequest {
         // The count is taken from the structure at position 0. Loop with it to bound the index
         // given to getGcsmGuardConditionImpl.
         return readFinalStructureForRead(0).readInstanceCount();
      }

      /**
      * This allows to retrieve all records to be updated in the database with the data provided in the GcsmGuardConditionImpl data structure.<br>
      * It is recommended to use the <code>getGcsmGuardConditionImplCount()</code> method to loop through all GcsmGuardConditionImpl records available
      * in the request data.
      * @param index The index position of the GcsmGuardConditionImpl in the request.
      * @return The GcsmGuardConditionImpl data structure, containing the data related to the context and the guard condition.
      * @throws InvalidRequest If the value cannot be found.
      */
      public GcsmGuardConditionImpl getGcsmGuardConditionImpl(int index) throws InvalidRequest {
         // The cast is valid only while GcsmGuardConditionImpl is the entity registered at
         // position 0.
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
         // The two key columns carry the flag true. implementation uses the two-argument
         // constructor, unlike the insert entity where it is flagged true. The order context_id,
         // guard_condition_id, implementation fixes the indexes used by the getters.
         simpleDefinitions = new ExchangeVariable[] {
            new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),                 // Context identifier, important for the primary key.
            new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true),
            new ExchangeVariable_String("implementation", "IMPLEMENTATION")
         };
      }

   /**
   * This returns the context identifier desribing the context where is used the guard condition implementation.
   * @return The context associated to the guard condition implementation.
   * @throws InvalidRequest If the value cannot be found.
   */
   public Long getContextId() throws InvalidRequest {
      // Position 0 is context_id. A null read stays null through the cast.
      Object ret = readFieldValue(simpleDefinitions[0], false);
      return (Long)ret;
   }

   /**
   * This identifies the guard condition that is implemented.
   * @return The number that is used also in the XSI tree to identify the guard condition state.
   * @throws InvalidRequest If the value cannot be found.
   */
   public Long getGuardConditionId() throws InvalidRequest {
      // Position 1 is guard_condition_id, the second key column.
      Object ret = readFieldValue(simpleDefinitions[1], false);
      return (Long)ret;
   }

   /**
   * This is the implementation although it is not analyzed by ISF but instead the implementation is added directly in Java by the programmer.
   * @return The implementation in Java of the guard condition.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getImplementation() throws InvalidRequest {
      // Position 2 is implementation. It is declared without the key flag, so it is read the same
      // way as the keys but carries no true flag.
      Object ret = readFieldValue(simpleDefinitions[2], false);
      // A null from readFieldValue is returned as null by this cast.
      return (String)ret;
   }

      }
}
