/*
 * Describes the result for gcns_navigation: a top structure whose one child carries id_navigation
 * as a Long. Callers fill a GcnsNavigation and then hand it to the top structure, which stores it
 * and refreshes the arranger.
 */
package isf.servlets.gcns;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGCNSNAVIGATIONResult extends Result, IValidable {
   void setGcnsNavigation(GcnsNavigation param) throws InvalidResult;

   public static class GcnsNavigation extends ExchangeStructure {
      public GcnsNavigation() {
         super("gcns_navigation", false, false);
         this.simpleDefinitions = new ExchangeVariable[]{new ExchangeVariable_Long("id_navigation", "ID_NAVIGATION", true)};
      }

      public void setIdNavigation(java.lang.Long param) throws InvalidResult {
         this.writeFieldValueObj(this.simpleDefinitions[0], param);
      }
   }

   public static class __GCNSNAVIGATION__ extends ExchangeStructure {
      public __GCNSNAVIGATION__() {
         super("GCNS_NAVIGATION", false, false);
         this.complexDefinitions = new ExchangeStructure[]{new GcnsNavigation()};
      }

      public void setGcnsNavigation(GcnsNavigation param) throws InvalidResult {
         // The instance is stored in slot 0 before updateComplexStructure runs, so the arranger is
         // refreshed with the new value; readArranger returns the arranger that
         // GCNSNAVIGATIONResultDOMImpl.initialize installed.
         this.complexDefinitions[0].writeOnlyInstance(param);
         this.readArranger().updateComplexStructure(this.complexDefinitions[0]);
      }
   }
}
