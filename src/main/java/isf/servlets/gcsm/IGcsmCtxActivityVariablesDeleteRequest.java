/*
 * Describes a delete request for activity variables and reads it back as typed rows. The interface
 * offers a row count and indexed rows. The wrapper "gcsm_ctx_activity_variablesDelete" holds one
 * GcsmCtxActivityVariables prototype at slot 0, and both accessors read through it. Each row
 * yields a context id and an activity id as Longs and a semantic as a String. A caller reads the
 * count, then each row by index, then its fields.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxActivityVariablesDeleteRequest extends Request, IValidable
{
  int getGcsmCtxActivityVariablesCount() throws InvalidRequest;

  GcsmCtxActivityVariables getGcsmCtxActivityVariables(int index)
      throws InvalidRequest;

  public static class __GcsmCtxActivityVariablesDelete__ extends
      ExchangeStructure
  {
    public __GcsmCtxActivityVariablesDelete__()
    {
      super("gcsm_ctx_activity_variablesDelete", false, false);
      // Both accessors read index 0, so this prototype must remain first.
      complexDefinitions = new ExchangeStructure[]
      {
        new GcsmCtxActivityVariables()
      };
    }

    public int getGcsmCtxActivityVariablesCount() throws InvalidRequest
    {
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmCtxActivityVariables getGcsmCtxActivityVariables(int index)
        throws InvalidRequest
    {
      // The cast expects every instance at slot 0 to be the GcsmCtxActivityVariables class nested
      // in this interface.
      return ((GcsmCtxActivityVariables) readFinalStructureForRead(0)
          .readInstance(index));
    }

  }

  public static class GcsmCtxActivityVariables extends ExchangeStructure
  {
    public GcsmCtxActivityVariables()
    {
      super("gcsm_ctx_activity_variables", true, false);

      // The types are mixed: positions 0 and 1 are Long and position 2 is String. Each getter's
      // cast must match the entry at its index, or the cast fails at runtime.
      simpleDefinitions = new ExchangeVariable[]
      {

                  new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),

                  new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),

                  new ExchangeVariable_String("semantic", "SEMANTIC", true),

      };

    }

    public Long getContextId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[0], false);
    }

    public Long getActivityId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[1], false);
    }

    public String getSemantic() throws InvalidRequest
    {
      return (String)readFieldValue(simpleDefinitions[2], false);
    }

  }

}
