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
 *         This interface is used to access the 'UPDATE' request sent to the GCSM_MODULE servlet.<br><br>
 *
 *         The request allows to update one or many records inside the GCSM_MODULE table.<br><br>
 *
 *         To update one record, it is necessary to set the values of the GcsmModule record.<br>
 *         To update several records, it is necessary to set complex GcsmModuleUpdate, containing
 *         corresponding records as GcsmModule complex entries.<br>
 *         To identify these data, the <code>getGcsmModuleCount()</code> allows to know how many records
 *         are inside the request. This result can then be looped through using the
 *         <code>getGcsmModule()</code> method.<br><br>
 */
public interface IGcsmModuleUpdateRequest extends Request, IValidable {

   /**
   * This returns the number of GcsmModule instances that must be updated.
   * @return The number of GcsmModuleUpdate instances in the request.
   * @throws InvalidRequest If the value cannot be found.
   */
   public int getGcsmModuleCount() throws InvalidRequest;

   /**
   * This allows to retrieve all records to be updated in the database with the data provided in the GcsmModule data structure.<br>
   * It is recommended to use the <code>getGcsmModuleCount()</code> method to loop through all GcsmModule records available
   * in the request data.
   * @param index The index position of the GcsmModule in the request.
   * @return The GcsmModule data structure, containing the data related to the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public GcsmModule getGcsmModule(int index) throws InvalidRequest;

   /**
    * This is the description of the complex update structure.<br>
    * This class stores the successive GcsmModule.<br>
    * It also describes the methods used to retrieve such a GcsmModule.
    */
   public static class __GcsmModuleUpdate__ extends ExchangeStructure {

      /**
       * Constructor
       */
      public __GcsmModuleUpdate__() {
         // The wrapper name carries an "Update" suffix and both flags are false, unlike the entity
         // constructor below.
         super("gcsm_moduleUpdate", false, false);
         // Only one complex definition is registered, which is why the getters below use position
         // 0.
         complexDefinitions = new ExchangeStructure[] {
            new GcsmModule()
         };
      }

      /**
      * This returns the number of GcsmModule instances that must be updated.
      * @return The number of GcsmModuleUpdate instances in the request.
      * @throws InvalidRequest If the value cannot be found.
      */
      public int getGcsmModuleCount() throws InvalidRequest {
         // The count is read from position 0. Use it to bound the index passed to getGcsmModule.
         return readFinalStructureForRead(0).readInstanceCount();
      }

      /**
      * This allows to retrieve all records to be updated in the database with the data provided in the GcsmModule data structure.<br>
      * It is recommended to use the <code>getGcsmModuleCount()</code> method to loop through all GcsmModule records available
      * in the request data.
      * @param index The index position of the GcsmModule in the request.
      * @return The GcsmModule data structure, containing the data related to the module.
      * @throws InvalidRequest If the value cannot be found.
      */
      public GcsmModule getGcsmModule(int index) throws InvalidRequest {
         // The cast holds only while GcsmModule is the entity registered at position 0.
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
         // module_id at index 0 shifts every name and description one place later than in the
         // insert entity. nameN is at 7 - N, so name2 is at 5 and name at 7. descriptionN is at 14
         // - N, so description2 is at 12 and description at 14. Only module_id carries the flag
         // true here, while insert flags name and description.
         simpleDefinitions = new ExchangeVariable[] {
            new ExchangeVariable_Long("module_id", "MODULE_ID", true),                   // Module identifier, important for the primary key.
            new ExchangeVariable_String("name6", "NAME6"),                           // The name of the module expressed in different languages.
            new ExchangeVariable_String("name5", "NAME5"),
            new ExchangeVariable_String("name4", "NAME4"),
            new ExchangeVariable_String("name3", "NAME3"),
            new ExchangeVariable_String("name2", "NAME2"),
            new ExchangeVariable_String("name1", "NAME1"),
            new ExchangeVariable_String("name", "NAME"),
            new ExchangeVariable_String("description6", "DESCRIPTION6"),             // The description of the module expressed in different languages.
            new ExchangeVariable_String("description5", "DESCRIPTION5"),
            new ExchangeVariable_String("description4", "DESCRIPTION4"),
            new ExchangeVariable_String("description3", "DESCRIPTION3"),
            new ExchangeVariable_String("description2", "DESCRIPTION2"),
            new ExchangeVariable_String("description1", "DESCRIPTION1"),
            new ExchangeVariable_String("description", "DESCRIPTION")
         };
      }

   /**
   * This returns the module identifier.
   * @return The identifier of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public Long getModuleId() throws InvalidRequest {
      // Position 0 is module_id, which the insert entity does not declare.
      Object ret = readFieldValue(simpleDefinitions[0], false);
      // A null read passes through the cast as null, so check it before unboxing.
      return (Long)ret;
   }

   /**
   * This is the name of the module expressed in French.
   * @return The French translation of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName6() throws InvalidRequest {
      // Index 1 is name6, by the rule 7 - N. This is one higher than the same getter in the insert
      // entity.
      Object ret = readFieldValue(simpleDefinitions[1], false);
      return (String)ret;
   }

   /**
   * This is the name of the module expressed in German.
   * @return The German translation of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName5() throws InvalidRequest {
      // Index 2 is name5.
      Object ret = readFieldValue(simpleDefinitions[2], false);
      return (String)ret;
   }

   /**
   * This is the name of the module expressed in Italian.
   * @return The Italian translation of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName4() throws InvalidRequest {
      // Index 3 is name4.
      Object ret = readFieldValue(simpleDefinitions[3], false);
      return (String)ret;
   }

   /**
   * This is a translation of the module name expressed in a third language. For example Chinese!
   * @return The third language translation of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName3() throws InvalidRequest {
      // Index 4 is name3.
      Object ret = readFieldValue(simpleDefinitions[4], false);
      return (String)ret;
   }

   /**
   * This is a translation of the module name expressed in a fourth language. For example Korean!
   * @return The fourth language translation of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName2() throws InvalidRequest {
      // Index 5 is name2.
      Object ret = readFieldValue(simpleDefinitions[5], false);
      return (String)ret;
   }

   /**
   * This is the name of the module expressed in Reto-Romance.
   * @return The fifth language translation of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName1() throws InvalidRequest {
      // Index 6 is name1.
      Object ret = readFieldValue(simpleDefinitions[6], false);
      return (String)ret;
   }

   /**
   * This is the name of the module expressed in English.
   * @return The English translation of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName() throws InvalidRequest {
      Object ret = readFieldValue(simpleDefinitions[7], false);
      // Index 7 is the unnumbered name. It is not flagged true here, unlike in the insert entity.
      return (String)ret;
   }

   /**
   * This is the description of the module expressed in French.
   * @return The French description of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription6() throws InvalidRequest {
      // Index 8 is description6, the first description. It follows the rule 14 - N.
      Object ret = readFieldValue(simpleDefinitions[8], false);
      return (String)ret;
   }

   /**
   * This is the description of the module expressed in German.
   * @return The German description of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription5() throws InvalidRequest {
      // Index 9 is description5.
      Object ret = readFieldValue(simpleDefinitions[9], false);
      return (String)ret;
   }

   /**
   * This is the description of the module expressed in Italian.
   * @return The Italian description of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription4() throws InvalidRequest {
      // Index 10 is description4.
      Object ret = readFieldValue(simpleDefinitions[10], false);
      return (String)ret;
   }

   /**
   * This is a description of the module expressed in a third language. For example Chinese!
   * @return The third language description of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription3() throws InvalidRequest {
      // Index 11 is description3.
      Object ret = readFieldValue(simpleDefinitions[11], false);
      return (String)ret;
   }

   /**
   * This is a description of the module expressed in a fourth language. For example Korean!
   * @return The fourth language description of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription2() throws InvalidRequest {
      // Index 12 is description2.
      Object ret = readFieldValue(simpleDefinitions[12], false);
      return (String)ret;
   }

   /**
   * This is a description of the module expressed in Reto-Romance.
   * @return The fifth language description of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription1() throws InvalidRequest {
      // Index 13 is description1.
      Object ret = readFieldValue(simpleDefinitions[13], false);
      return (String)ret;
   }

   /**
   * This is the description of the module expressed in English.
   * @return The English description of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription() throws InvalidRequest {
      // Index 14 is the unnumbered description, the last of the fifteen fields.
      Object ret = readFieldValue(simpleDefinitions[14], false);
      // A null read is returned as null by this cast.
      return (String)ret;
   }

      }
}
