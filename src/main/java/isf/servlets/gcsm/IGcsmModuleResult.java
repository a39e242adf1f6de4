package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * This interface is used to write the answer server-side for a Module query.
 */
public interface IGcsmModuleResult extends Result, IValidable {

   /**
    * Add a module instance in the result.
    * @param gcsmModule The module instance itself.
    * @throws InvalidResult If an error occurred during the writting of the data (can occur when adding several entries of the same entity without end the first one before starting the second one).
    */
   public void addGcsmModule(GcsmModule gcsmModule) throws InvalidResult;

   /**
    * This is the description of the complex result structure.<br>
    * This class stores the successive GcsmModule.<br>
    * It also describes the methods used to add such a GcsmModule.
    */
   public static class __GcsmModule__ extends ExchangeStructure {

      /**
       * Constructor
       */
      public __GcsmModule__() {
         // Unlike the request wrappers, this wrapper uses the entity name "gcsm_module" with no
         // suffix.
         super("gcsm_module", false, false);
         // A single complex definition is registered, so the add method below uses position 0.
         complexDefinitions = new ExchangeStructure[] {
            new GcsmModule()
         };
      }

      /**
       * Add a module instance in the result.
       * @param gcsmModule The module instance itself.
       * @throws InvalidResult If an error occurred during the writting of the data (can occur when adding several entries of the same entity without end the first one before starting the second one).
       */
      public void addGcsmModule(GcsmModule gcsmModule) throws InvalidResult {
         // The caller's instance is appended to the only registered complex definition.
         complexDefinitions[0].addInstance(gcsmModule);
         // This runs after addInstance, so the arranger receives a structure that already holds
         // the new entry. Starting a second entry before the first is ended raises InvalidResult.
         readArranger().updateComplexStructure(complexDefinitions[0]);
      }

   }

   /**
    * This is the description of the GcsmModule entity of the result.<br>
    * The values are always read by position index which means that there is no information on
    * the lengths, the contents etc... This is learnt automatically from the arranger.<br>
    */
   public static class GcsmModule extends ExchangeStructure {
      public GcsmModule() {
         super("gcsm_module", true, false);
         // The result entity returns only module_id. Names and descriptions cannot be written
         // through it.
         simpleDefinitions = new ExchangeVariable[] {
            new ExchangeVariable_Long("module_id", "MODULE_ID", true)               // Module identifier, important for the primary key.
         };
      }

   /**
   * This sets the module identifier.
   * @param moduleId The identifier of the module.
   * @throws InvalidResult If the value cannot be set.
   */
   public void setModuleId(Long moduleId) throws InvalidResult {
      // Position 0 is module_id. A null argument reaches writeFieldValueObj as is.
      writeFieldValueObj(simpleDefinitions[0], moduleId);
   }

      }
}
