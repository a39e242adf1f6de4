/*
 * Describes an insert request for gcns_navigation_type: a top structure holding one child with
 * eight string fields, cod_user, name_type and name1 to name6. Getters read those fields by
 * position in simpleDefinitions, and the top structure hands out the first instance of its only
 * child.
 */
package isf.servlets.gcns;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGCNSNAVIGATIONTYPEInsertRequest extends Request, IValidable {
   GcnsNavigationType getGcnsNavigationType() throws InvalidRequest;

   /**
    * A distinct class from the GcnsNavigationType in the update request, and unlike that one it
    * has no cod_develop field.
    */
   public static class GcnsNavigationType extends ExchangeStructure {
      public GcnsNavigationType() {
         super("gcns_navigation_type", false, false);
         // Getters read by position across eight entries: cod_user at 0, name_type at 1, and name1
         // to name6 at 2 to 7. The update request puts cod_develop before the identical list, and
         // both pass true for cod_user and name_type.
         this.simpleDefinitions = new ExchangeVariable[]{new ExchangeVariable_String("cod_user", "COD_USER", true), new ExchangeVariable_String("name_type", "NAME_TYPE", true), new ExchangeVariable_String("name1", "NAME1"), new ExchangeVariable_String("name2", "NAME2"), new ExchangeVariable_String("name3", "NAME3"), new ExchangeVariable_String("name4", "NAME4"), new ExchangeVariable_String("name5", "NAME5"), new ExchangeVariable_String("name6", "NAME6")};
      }

      public String getCodUser() throws InvalidRequest {
         // Each getter passes false to readFieldValue and casts to String, which matches the
         // ExchangeVariable_String at every index of this array.
         return (String)this.readFieldValue(this.simpleDefinitions[0], false);
      }

      public String getNameType() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[1], false);
      }

      /**
       * name1 is at index 2 here, one less than in the update request, where cod_develop occupies
       * index 0.
       */
      public String getName1() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[2], false);
      }

      public String getName2() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[3], false);
      }

      public String getName3() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[4], false);
      }

      public String getName4() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[5], false);
      }

      public String getName5() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[6], false);
      }

      public String getName6() throws InvalidRequest {
         // Index 7 is the last entry, so a getter for a new field needs a new array entry first or
         // its index runs past the end.
         return (String)this.readFieldValue(this.simpleDefinitions[7], false);
      }
   }

   public static class __GCNSNAVIGATIONTYPEInsert__ extends ExchangeStructure {
      public __GCNSNAVIGATIONTYPEInsert__() {
         super("GCNS_NAVIGATION_TYPEInsert", false, false);
         this.complexDefinitions = new ExchangeStructure[]{new GcnsNavigationType()};
      }

      public GcnsNavigationType getGcnsNavigationType() throws InvalidRequest {
         // The cast targets this interface's own GcnsNavigationType, matching the child created in
         // the constructor.
         return (GcnsNavigationType)this.readFinalStructureForRead(0).readInstance(0);
      }
   }
}
