/*
 * Models a delete request whose rows each carry a single context_resolver_id as a Long. The
 * wrapper holds the row template as its only complex entry at index 0. The count and the indexed
 * row reads both go through that entry.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmContextResolversDeleteRequest
    extends Request, IValidable {

  public int getGcsmContextResolversCount() throws InvalidRequest;

  public GcsmContextResolvers getGcsmContextResolvers(
      int instanceIndex) throws InvalidRequest;

  public class __GcsmContextResolversDelete__ extends ExchangeStructure {

    public __GcsmContextResolversDelete__() {
      super("gcsm_context_resolversDelete", false, false);

      // The row template sits at index 0, the index passed to readFinalStructureForRead.
      complexDefinitions = (new ExchangeStructure[] { new GcsmContextResolvers()});
    }

    public int getGcsmContextResolversCount() throws InvalidRequest {
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmContextResolvers getGcsmContextResolvers(int instanceIndex)
        throws InvalidRequest {
      return (GcsmContextResolvers) (readFinalStructureForRead(0)
          .readInstance(instanceIndex));
    }
  }

  public class GcsmContextResolvers extends ExchangeStructure {

    public GcsmContextResolvers() {
      super("gcsm_context_resolvers", true, false);

      // context_resolver_id is the only variable, so its getter reads index 0.
      simpleDefinitions = (new ExchangeVariable[] {
          new ExchangeVariable_Long("context_resolver_id", "CONTEXT_RESOLVER_ID", true)});
    }

    public Long getContextResolverId() throws InvalidRequest {
      // The Long cast yields null for a null read and throws ClassCastException for any other
      // type.
      return (Long) (readFieldValue(
          simpleDefinitions[0], false));
    }
  }
}
