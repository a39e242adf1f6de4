package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * This interface is used to write the answer server-side for a GuardConditionImpl query.
 */
public interface IGcsmGuardConditionImplResult extends Result, IValidable {

   /**
    * Add a guard condition implementation instance in the result.
    * @param gcsmGuardConditionImpl The guard condition implementation instance itself.
    * @throws InvalidResult If an error occurred during the writting of the data (can occur when adding several entries of the same entity without end the first one before starting the second one).
    */
   public void addGcsmGuardConditionImpl(GcsmGuardConditionImpl gcsmGuardConditionImpl) throws InvalidResult;

   /**
    * This is the description of the complex result structure.<br>
    * This class stores the successive GcsmGuardConditionImpl.<br>
    * It also describes the methods used to add such a GcsmGuardConditionImpl.
    */
   public static class __GcsmGuardConditionImpl__ extends ExchangeStructure {

      /**
       * Constructor
       */
      public __GcsmGuardConditionImpl__() {
         // Unlike the request wrappers, this wrapper uses the same name as its entity, with no
         // operation suffix.
         super("gcsm_guard_condition_impl", false, false);
         complexDefinitions = new ExchangeStructure[] {
            new GcsmGuardConditionImpl()
         };
      }

      /**
       * Add a guard condition implementation instance in the result.
       * @param gcsmGuardConditionImpl The guard condition implementation instance itself.
       * @throws InvalidResult If an error occurred during the writting of the data (can occur when adding several entries of the same entity without end the first one before starting the second one).
       */
      public void addGcsmGuardConditionImpl(GcsmGuardConditionImpl gcsmGuardConditionImpl) throws InvalidResult {
         // The caller's instance is added to the definition at position 0, the only complex
         // definition registered above.
         complexDefinitions[0].addInstance(gcsmGuardConditionImpl);
         // This runs after addInstance, so the structure handed to the arranger already contains
         // the new entry. Adding a second entry before the first is ended is the case the declared
         // InvalidResult covers.
         readArranger().updateComplexStructure(complexDefinitions[0]);
      }

   }

   /**
    * This is the description of the GcsmGuardConditionImpl entity of the result.<br>
    * The values are always read by position index which means that there is no information on
    * the lengths, the contents etc... This is learnt automatically from the arranger.<br>
    */
   public static class GcsmGuardConditionImpl extends ExchangeStructure {
      public GcsmGuardConditionImpl() {
         super("gcsm_guard_condition_impl", true, false);
         // Only the two key fields exist in the result entity. An implementation value cannot be
         // returned through it.
         simpleDefinitions = new ExchangeVariable[] {
            new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),            // Context identifier, important for the primary key.
            new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true)
         };
      }

   /**
   * This sets the context identifier desribing the context where is used the guard condition implementation.
   * @param contextId The context associated to the guard condition implementation.
   * @throws InvalidResult If the value cannot be set.
   */
   public void setContextId(Long contextId) throws InvalidResult {
      // Position 0 must stay context_id to match the order in simpleDefinitions. A null argument
      // reaches writeFieldValueObj as is.
      writeFieldValueObj(simpleDefinitions[0], contextId);
   }

   /**
   * This identifies the guard condition that is implemented.
   * @param guardConditionId The number that is used also in the XSI tree to identify the guard condition state.
   * @throws InvalidResult If the value cannot be set.
   */
   public void setGuardConditionId(Long guardConditionId) throws InvalidResult {
      // Position 1 must stay guard_condition_id. Reordering the definitions without updating this
      // index writes the value into the wrong column.
      writeFieldValueObj(simpleDefinitions[1], guardConditionId);
   }

      }
}
