package isf.servlets.gcns;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGCNSNAVIGATIONUpdateRequest extends Request, IValidable {
   GcnsNavigation getGcnsNavigation() throws InvalidRequest;

   public static class GcnsNavigation extends ExchangeStructure {
      public GcnsNavigation() {
         super("gcns_navigation", false, false);
         // Eleven entries read by position: id_navigation at 0 as a Long, navigation_type at 1,
         // description at 2, name_type at 3, name1 to name6 at 4 to 9, and ns_syntax at 10. The
         // insert request places name_type before description and has no id, so its indexes cannot
         // be copied here.
         this.simpleDefinitions = new ExchangeVariable[]{new ExchangeVariable_Long("id_navigation", "ID_NAVIGATION", true), new ExchangeVariable_String("navigation_type", "NAVIGATION_TYPE"), new ExchangeVariable_String("description", "DESCRIPTION"), new ExchangeVariable_String("name_type", "NAME_TYPE", true), new ExchangeVariable_String("name1", "NAME1"), new ExchangeVariable_String("name2", "NAME2"), new ExchangeVariable_String("name3", "NAME3"), new ExchangeVariable_String("name4", "NAME4"), new ExchangeVariable_String("name5", "NAME5"), new ExchangeVariable_String("name6", "NAME6"), new ExchangeVariable_String("ns_syntax", "NS_SYNTAX", true)};
      }

      /**
       * Index 0 holds the only Long field. Every other getter casts to String.
       */
      public Long getIdNavigation() throws InvalidRequest {
         return (Long)this.readFieldValue(this.simpleDefinitions[0], false);
      }

      public String getNavigationType() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[1], false);
      }

      public String getDescription() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[2], false);
      }

      /**
       * Index 3 here, but index 1 in the insert request.
       */
      public String getNameType() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[3], false);
      }

      /**
       * The name fields start at 4 because id_navigation, navigation_type, description and
       * name_type come first.
       */
      public String getName1() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[4], false);
      }

      public String getName2() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[5], false);
      }

      public String getName3() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[6], false);
      }

      public String getName4() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[7], false);
      }

      public String getName5() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[8], false);
      }

      public String getName6() throws InvalidRequest {
         return (String)this.readFieldValue(this.simpleDefinitions[9], false);
      }

      public String getNsSyntax() throws InvalidRequest {
         // This is the last entry, index 10 of 11.
         return (String)this.readFieldValue(this.simpleDefinitions[10], false);
      }
   }

   public static class __GCNSNAVIGATIONUpdate__ extends ExchangeStructure {
      public __GCNSNAVIGATIONUpdate__() {
         super("GCNS_NAVIGATIONUpdate", false, false);
         this.complexDefinitions = new ExchangeStructure[]{new GcnsNavigation()};
      }

      /**
       * Index 0 is the only complex definition, and readInstance(0) takes its first instance.
       */
      public GcnsNavigation getGcnsNavigation() throws InvalidRequest {
         return (GcnsNavigation)this.readFinalStructureForRead(0).readInstance(0);
      }
   }
}
