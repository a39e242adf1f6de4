/*
 * Describes an insert request for gcns_navigation: a top structure with one child holding ten
 * string fields. Each getter reads its field by array position, so the getters and the order of
 * simpleDefinitions must change together.
 */
package isf.servlets.gcns;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGCNSNAVIGATIONInsertRequest extends Request, IValidable {
   GcnsNavigation getGcnsNavigation() throws InvalidRequest;

   public static class GcnsNavigation extends ExchangeStructure {
      public GcnsNavigation() {
         super("gcns_navigation", false, false);
         // Positions run 0 navigation_type, 1 name_type, 2 description, 3 to 8 name1 to name6, and
         // 9 ns_syntax; name_type and ns_syntax are the two built with the extra true argument.
         this.simpleDefinitions = new ExchangeVariable[]{new ExchangeVariable_String("navigation_type", "NAVIGATION_TYPE"), new ExchangeVariable_String("name_type", "NAME_TYPE", true), new ExchangeVariable_String("description", "DESCRIPTION"), new ExchangeVariable_String("name1", "NAME1"), new ExchangeVariable_String("name2", "NAME2"), new ExchangeVariable_String("name3", "NAME3"), new ExchangeVariable_String("name4", "NAME4"), new ExchangeVariable_String("name5", "NAME5"), new ExchangeVariable_String("name6", "NAME6"), new ExchangeVariable_String("ns_syntax", "NS_SYNTAX", true)};
      }

      public String getNavigationType() throws InvalidRequest {
         // Every getter here passes false on the read, and the cast to String matches the
         // ExchangeVariable_String at each index.
         return (String)this.readFieldValue(this.simpleDefinitions[0], false);
      }

      /**
       * Index 1 here, but name_type sits at index 2 in the update request.
       */
      public String getNameType() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[1], false);
      }

      public String getDescription() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[2], false);
      }

      public String getName1() throws InvalidRequest {
         // For example, getName1 reads index 3, because navigation_type, name_type and description
         // come first.
         return (String)this.readFieldValue(this.simpleDefinitions[3], false);
      }

      public String getName2() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[4], false);
      }

      public String getName3() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[5], false);
      }

      public String getName4() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[6], false);
      }

      public String getName5() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[7], false);
      }

      public String getName6() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[8], false);
      }

      public String getNsSyntax() throws InvalidRequest {
         // ns_syntax is the last entry, index 9, so appending a field after it leaves every
         // existing getter unchanged.
         return (String)this.readFieldValue(this.simpleDefinitions[9], false);
      }
   }

   public static class __GCNSNAVIGATIONInsert__ extends ExchangeStructure {
      public __GCNSNAVIGATIONInsert__() {
         super("GCNS_NAVIGATIONInsert", false, false);
         this.complexDefinitions = new ExchangeStructure[]{new GcnsNavigation()};
      }

      public GcnsNavigation getGcnsNavigation() throws InvalidRequest {
         // Returns the first instance of the only child structure, cast to this interface's own
         // GcnsNavigation, which is a different class from the types of the same name in the other
         // request interfaces.
         return (GcnsNavigation)this.readFinalStructureForRead(0).readInstance(0);
      }
   }
}
