package isf.servlets.gcns;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGCNSNAVIGATIONTYPEResult extends Result, IValidable {
   void setGcnsNavigationType(GcnsNavigationType param) throws InvalidResult;

   public static class GcnsNavigationType extends ExchangeStructure {
      public GcnsNavigationType() {
         super("gcns_navigation_type", false, false);
         // Writes the single cod_develop field, the same field the type delete request reads.
         this.simpleDefinitions = new ExchangeVariable[]{new ExchangeVariable_String("cod_develop", "COD_DEVELOP", true)};
      }

      public void setCodDevelop(java.lang.String codDevelop) throws InvalidResult {
         this.writeFieldValueObj(this.simpleDefinitions[0], codDevelop);
      }
   }

   public static class __GCNSNAVIGATIONTYPE__ extends ExchangeStructure {
      public __GCNSNAVIGATIONTYPE__() {
         super("GCNS_NAVIGATION_TYPE", false, false);
         this.complexDefinitions = new ExchangeStructure[]{new GcnsNavigationType()};
      }

      public void setGcnsNavigationType(GcnsNavigationType param) throws InvalidResult {
         // The instance is stored before the refresh, so the arranger sees the new value. The
         // arranger is the one installed by GCNSNAVIGATIONTYPEResultDOMImpl.initialize.
         this.complexDefinitions[0].writeOnlyInstance(param);
         this.readArranger().updateComplexStructure(this.complexDefinitions[0]);
      }
   }
}
