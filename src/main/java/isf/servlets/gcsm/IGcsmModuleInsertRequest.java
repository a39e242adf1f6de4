package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 *
 *         This interface is used to access the 'INSERT' request sent to the GCSM_MODULE servlet.<br><br>
 *
 *         The request allows to insert one or many records inside the GCSM_MODULE table<br><br>
 *
 *         To insert one record, it is necessary to set the values of the GcsmModule record.<br>
 *         To insert several records, it is necessary to set complex GcsmModuleInsert, containing
 *         corresponding records as GcsmModule complex entries.<br>
 *         To identify these data, the <code>getGcsmModuleCount()</code> allows to know how many records
 *         are inside the request. This result can then be looped through using the
 *         <code>getGcsmModule()</code> method.<br><br>
 */
public interface IGcsmModuleInsertRequest extends Request, IValidable {

   /**
   * This returns the number of GcsmModule instances that must be inserted in the database.
   * @return The number of GcsmModuleInsert instances in the request.
   * @throws InvalidRequest If the value cannot be found.
   */
   public int getGcsmModuleCount() throws InvalidRequest;

   /**
   * This allows to retrieve all records to be inserted in the database using the GcsmModule data structure.<br>
   * It is recommended to use the <code>getGcsmModuleCount()</code> method to loop through all GcsmModule records available
   * in the request data.
   * @param index The index position of the GcsmModule in the request.
   * @return The GcsmModule instance.
   * @throws InvalidRequest If the value cannot be found.
   */
   public GcsmModule getGcsmModule(int index) throws InvalidRequest;

   /**
    * This is the description of the complex insert structure.<br>
    * This class stores the successive GcsmModule.<br>
    * It also describes the methods used to retrieve such a GcsmModule.
    */
   public static class __GcsmModuleInsert__ extends ExchangeStructure {

      /**
       * Constructor
       */
      public __GcsmModuleInsert__() {
         // The wrapper name carries an "Insert" suffix and both flags are false, unlike the entity
         // constructor below.
         super("gcsm_moduleInsert", false, false);
         // Only one complex definition is registered, which is why the getters below use position
         // 0.
         complexDefinitions = new ExchangeStructure[] {
            new GcsmModule()
         };
      }

      /**
      * This returns the number of GcsmModule instances that must be inserted in the database.
      * @return The number of GcsmModuleInsert instances in the request.
      * @throws InvalidRequest If the value cannot be found.
      */
      public int getGcsmModuleCount() throws InvalidRequest {
         // The count comes from the structure at position 0. Use it to bound the index passed to
         // getGcsmModule.
         return readFinalStructureForRead(0).readInstanceCount();
      }

      /**
      * This allows to retrieve all records to be inserted in the database using the GcsmModule data structure.<br>
      * It is recommended to use the <code>getGcsmModuleCount()</code> method to loop through all GcsmModule records available
      * in the request data.
      * @param index The index position of the GcsmModule in the request.
      * @return The GcsmModule instance.
      * @throws InvalidRequest If the value cannot be found.
      */
      public GcsmModule getGcsmModule(int index) throws InvalidRequest {
         // The cast relies on GcsmModule remaining the only entity registered at position 0.
         return (GcsmModule)readFinalStructureForRead(0).readInstance(index);
      }

   }

   /**
    * This describes the GcsmModule structure to use with any insertion request.<br>
    */
   public static class GcsmModule extends ExchangeStructure {
      public GcsmModule() {
         super("gcsm_module", true, false);
         // The insert entity has no module_id, so the names start at index 0. The numbered
         // variants run from 6 down to 1, followed by the unnumbered one. nameN sits at index 6 -
         // N, so name2 is at 4 and name at 6. descriptionN sits at 13 - N, so description2 is at
         // 11 and description at 13. Only name and description are flagged true.
         simpleDefinitions = new ExchangeVariable[] {
            new ExchangeVariable_String("name6", "NAME6"),                           // The name of the module expressed in different languages.
            new ExchangeVariable_String("name5", "NAME5"),
            new ExchangeVariable_String("name4", "NAME4"),
            new ExchangeVariable_String("name3", "NAME3"),
            new ExchangeVariable_String("name2", "NAME2"),
            new ExchangeVariable_String("name1", "NAME1"),
            new ExchangeVariable_String("name", "NAME", true),
            new ExchangeVariable_String("description6", "DESCRIPTION6"),             // The description of the module expressed in different languages.
            new ExchangeVariable_String("description5", "DESCRIPTION5"),
            new ExchangeVariable_String("description4", "DESCRIPTION4"),
            new ExchangeVariable_String("description3", "DESCRIPTION3"),
            new ExchangeVariable_String("description2", "DESCRIPTION2"),
            new ExchangeVariable_String("description1", "DESCRIPTION1"),
            new ExchangeVariable_String("description", "DESCRIPTION", true)
         };
      }

   /**
   * This is the name of the module expressed in French.
   * @return The French translation of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName6() throws InvalidRequest {
      // Index 0 is name6, by the rule 6 - N. Inserting a field before it shifts every index in
      // this class.
      Object ret = readFieldValue(simpleDefinitions[0], false);
      return (String)ret;
   }

   /**
   * This is the name of the module expressed in German.
   * @return The German translation of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName5() throws InvalidRequest {
      // Index 1 is name5.
      Object ret = readFieldValue(simpleDefinitions[1], false);
      return (String)ret;
   }

   /**
   * This is the name of the module expressed in Italian.
   * @return The Italian translation of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName4() throws InvalidRequest {
      // Index 2 is name4.
      Object ret = readFieldValue(simpleDefinitions[2], false);
      return (String)ret;
   }

   /**
   * This is a translation of the module name expressed in a third language. For example Chinese!
   * @return The third language translation of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName3() throws InvalidRequest {
      // Index 3 is name3.
      Object ret = readFieldValue(simpleDefinitions[3], false);
      return (String)ret;
   }

   /**
   * This is a translation of the module name expressed in a fourth language. For example Korean!
   * @return The fourth language translation of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName2() throws InvalidRequest {
      // Index 4 is name2.
      Object ret = readFieldValue(simpleDefinitions[4], false);
      return (String)ret;
   }

   /**
   * This is the name of the module expressed in Reto-Romance.
   * @return The fifth language translation of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName1() throws InvalidRequest {
      // Index 5 is name1.
      Object ret = readFieldValue(simpleDefinitions[5], false);
      return (String)ret;
   }

   /**
   * This is the name of the module expressed in English.
   * @return The English translation of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getName() throws InvalidRequest {
      // Index 6 is the unnumbered name, one of the two fields flagged true in this entity.
      Object ret = readFieldValue(simpleDefinitions[6], false);
      return (String)ret;
   }

   /**
   * This is the description of the module expressed in French.
   * @return The French description of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription6() throws InvalidRequest {
      // Index 7 is description6. The descriptions start right after the seven name fields,
      // following the rule 13 - N.
      Object ret = readFieldValue(simpleDefinitions[7], false);
      return (String)ret;
   }

   /**
   * This is the description of the module expressed in German.
   * @return The German description of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription5() throws InvalidRequest {
      // Index 8 is description5.
      Object ret = readFieldValue(simpleDefinitions[8], false);
      return (String)ret;
   }

   /**
   * This is the description of the module expressed in Italian.
   * @return The Italian description of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription4() throws InvalidRequest {
      // Index 9 is description4.
      Object ret = readFieldValue(simpleDefinitions[9], false);
      return (String)ret;
   }

   /**
   * This is a description of the module expressed in a third language. For example Chinese!
   * @return The third language description of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription3() throws InvalidRequest {
      // Index 10 is description3.
      Object ret = readFieldValue(simpleDefinitions[10], false);
      return (String)ret;
   }

   /**
   * This is a description of the module expressed in a fourth language. For example Korean!
   * @return The fourth language description of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription2() throws InvalidRequest {
      // Index 11 is description2.
      Object ret = readFieldValue(simpleDefinitions[11], false);
      return (String)ret;
   }

   /**
   * This is a description of the module expressed in Reto-Romance.
   * @return The fifth language description of the module, might remain empty if not used.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription1() throws InvalidRequest {
      // Index 12 is description1.
      Object ret = readFieldValue(simpleDefinitions[12], false);
      return (String)ret;
   }

   /**
   * This is the description of the module expressed in English.
   * @return The English description of the module.
   * @throws InvalidRequest If the value cannot be found.
   */
   public String getDescription() throws InvalidRequest {
      // Index 13 is the unnumbered description, the last field and the second one flagged true.
      Object ret = readFieldValue(simpleDefinitions[13], false);
      return (String)ret;
   }

      }
}
