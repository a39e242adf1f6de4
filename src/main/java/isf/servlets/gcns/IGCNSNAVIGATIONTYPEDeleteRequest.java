/*
 * Describes a delete request for gcns_navigation_type whose only data is the string cod_develop,
 * held in a single child structure under the top structure.
 */
package isf.servlets.gcns;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGCNSNAVIGATIONTYPEDeleteRequest extends Request, IValidable {
   GcnsNavigationType getGcnsNavigationType() throws InvalidRequest;

   public static class GcnsNavigationType extends ExchangeStructure {
      public GcnsNavigationType() {
         super("gcns_navigation_type", false, false);
         this.simpleDefinitions = new ExchangeVariable[]{new ExchangeVariable_String("cod_develop", "COD_DEVELOP", true)};
      }

      public String getCodDevelop() throws InvalidRequest {
         // Reads index 0, the sole definition, which is the same cod_develop field that the type
         // result writes.
         return (String)this.readFieldValue(this.simpleDefinitions[0], false);
      }
   }

   public static class __GCNSNAVIGATIONTYPEDelete__ extends ExchangeStructure {
      public __GCNSNAVIGATIONTYPEDelete__() {
         super("GCNS_NAVIGATION_TYPEDelete", false, false);
         this.complexDefinitions = new ExchangeStructure[]{new GcnsNavigationType()};
      }

      public GcnsNavigationType getGcnsNavigationType() throws InvalidRequest {
         // Child structure 0, instance 0, is the GcnsNavigationType built in the constructor
         // above.
         return (GcnsNavigationType)this.readFinalStructureForRead(0).readInstance(0);
      }
   }
}
