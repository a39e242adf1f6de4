/*
 * Models a delete request whose rows each carry a single context_id as a Long. The wrapper keeps
 * the row template as its only complex entry at index 0, and callers get the row count and each
 * row through that entry.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmContextDeleteRequest
    extends Request, IValidable {

  public int getGcsmContextCount() throws InvalidRequest;

  public GcsmContext getGcsmContext(int instanceIndex) throws InvalidRequest;

  public class __GcsmContextDelete__ extends ExchangeStructure {

    public __GcsmContextDelete__() {
      super("gcsm_contextDelete", false, false);

      // The row template is index 0, as the count and row readers require.
      complexDefinitions = (new ExchangeStructure[] { new GcsmContext()});
    }

    public int getGcsmContextCount() throws InvalidRequest {
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmContext getGcsmContext(int instanceIndex)
        throws InvalidRequest {
      return (GcsmContext) (readFinalStructureForRead(0)
          .readInstance(instanceIndex));
    }
  }

  public class GcsmContext extends ExchangeStructure {

    public GcsmContext() {
      super("gcsm_context", true, false);

      // context_id is the only variable, so getContextId reads index 0.
      simpleDefinitions = (new ExchangeVariable[] {
          new ExchangeVariable_Long("context_id", "CONTEXT_ID", true)});
    }

    public Long getContextId() throws InvalidRequest {
      // The Long cast returns null for a null read and throws ClassCastException for a non-Long
      // value.
      return (Long) (readFieldValue(
          simpleDefinitions[0], false));
    }
  }
}
