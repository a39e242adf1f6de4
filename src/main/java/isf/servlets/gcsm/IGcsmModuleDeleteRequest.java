package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 *
 *         This interface is used to access the 'DELETE' request sent to the GCSM_MODULE servlet.<br><br>
 *
 *         The request allows to delete one or many records from GCSM_MODULE table.<br><br>
 *
 *         To delete one record, it is necessary to set the values of the GcsmModule record.<br>
 *         To delete several records, it is necessary to set complex GcsmModuleDelete, containing
 *         corresponding records as GcsmModule complex entries.<br>
 *         To identify these data, the <code>getGcsmModuleCount()</code> allows to know how many records
 *         are inside the request. This result can then be looped through using the
 *         <code>getGcsmModule()</code> method.<br><br>
 */
public interface IGcsmModuleDeleteRequest extends Request, IValidable {

   /**
   * This returns the number of GcsmModule for which the deletion must be executed.
   * @return The number of GcsmModuleDelete instances in the request.
   * @throws InvalidRequest If the value cannot be found.
   */
   public int getGcsmModuleCount() throws InvalidRequest;

   /**
   * This allows to retrieve all records to be deleted from the database using the GcsmModule data structure.<br>
   * It is recommended to use the <code>getGcsmModuleCount()</code> method to loop through all GcsmModule records available
   * in the request data.
   * @param index The index position of the GcsmModule in the request.
   * @return The GcsmModule data structure, containing the module identifier.
   * @throws InvalidRequest If the value cannot be found.
   */
   public GcsmModule getGcsmModule(int index) throws InvalidRequest;

   /**
    * This is the description of the complex delete structure.<br>
    * This class stores the successive GcsmModule.<br>
    * It also describes the methods used to retrieve such a GcsmModule.
    */
   public static class __GcsmModuleDelete__ extends ExchangeStructure {

      /**
       * Constructor
       */
      public __GcsmModuleDelete__() {
         // The wrapper name carries a "Delete" suffix and both flags are false, whereas the entity
         // uses true as its first flag.
         super("gcsm_moduleDelete", false, false);
         // A single complex definition is registered, so every access below goes through position
         // 0.
         complexDefinitions = new ExchangeStructure[] {
            new GcsmModule()
         };
      }

      /**
      * This returns the number of GcsmModule for which the deletion must be executed.
      * @return The number of GcsmModuleDelete instances in the request.
      * @throws InvalidRequest If the value cannot be found.
      */
      public int getGcsmModuleCount() throws InvalidRequest {
         // The count is read from position 0. Use it to bound the index passed to getGcsmModule.
         return readFinalStructureForRead(0).readInstanceCount();
      }

      /**
      * This allows to retrieve all records to be deleted from the database using the GcsmModule data structure.<br>
      * It is recommended to use the <code>getGcsmModuleCount()</code> method to loop through all GcsmModule records available
      * in the request data.
      * @param index The index position of the GcsmModule in the request.
      * @return The GcsmModule data structure, containing the module identifier.
      * @throws InvalidRequest If the value cannot be found.
      */
      public GcsmModule getGcsmModule(int index) throws InvalidRequest {
         // The cast holds only while GcsmModule stays the entity registered at position 0.
         return (GcsmModule)readFinalStructureForRead(0).readInstance(index);
      }

   }

   /**
    * This is the description of the GcsmModule entity of the request.<br>
    * The values are always read by position index which means that there is no information on
    * the lengths, the contents etc... This is learnt automatically from the arranger.<br>
    */
   public static class GcsmModule extends ExchangeStructure {
      public GcsmModule() {
         super("gcsm_module", true, false);
         // The delete entity carries only module_id, flagged true. No names or descriptions are
         // read for a deletion.
         simpleDefinitions = new ExchangeVariable[] {
            new ExchangeVariable_Long("module_id", "MODULE_ID", true)                  // Module identifier, important for the primary key.
         };
      }

   /**
   * This returns the module identifier.
   * @return The identifier of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public Long getModuleId() throws InvalidRequest {
      // Position 0 is the only field, module_id. A null read is returned as null, so check before
      // unboxing.
      Object ret = readFieldValue(simpleDefinitions[0], false);
      return (Long)ret;
   }

      }
}
