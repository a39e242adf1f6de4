/*
 * Describes a delete request for gcns_navigation as a top structure whose single child holds one
 * Long, id_navigation. The getter reads the first instance of that child and its field by
 * position.
 */
package isf.servlets.gcns;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGCNSNAVIGATIONDeleteRequest extends Request, IValidable {
   GcnsNavigation getGcnsNavigation() throws InvalidRequest;

   public static class GcnsNavigation extends ExchangeStructure {
      public GcnsNavigation() {
         super("gcns_navigation", false, false);
         this.simpleDefinitions = new ExchangeVariable[]{new ExchangeVariable_Long("id_navigation", "ID_NAVIGATION", true)};
      }

      public Long getIdNavigation() throws InvalidRequest {
         // Index 0 is the only definition, an ExchangeVariable_Long, so the cast to Long matches
         // it.
         return (Long)this.readFieldValue(this.simpleDefinitions[0], false);
      }
   }

   public static class __GCNSNAVIGATIONDelete__ extends ExchangeStructure {
      public __GCNSNAVIGATIONDelete__() {
         super("GCNS_NAVIGATIONDelete", false, false);
         this.complexDefinitions = new ExchangeStructure[]{new GcnsNavigation()};
      }

      public GcnsNavigation getGcnsNavigation() throws InvalidRequest {
         // Reads instance 0 of child structure 0, the GcnsNavigation set up in the constructor.
         return (GcnsNavigation)this.readFinalStructureForRead(0).readInstance(0);
      }
   }
}
