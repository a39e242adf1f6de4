/*
 * Describes an update request for activity variables and reads it back as typed rows. The
 * interface exposes a count and indexed rows. The wrapper "gcsm_ctx_activity_variablesUpdate"
 * keeps one GcsmCtxActivityVariables prototype at slot 0, and both accessors read through it. Each
 * row returns context and activity ids as Longs and a semantic and a value as Strings. A caller
 * reads the count, then each row by index from 0 to count minus one, then that row's fields.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxActivityVariablesUpdateRequest extends Request, IValidable
{
  int getGcsmCtxActivityVariablesCount() throws InvalidRequest;

  GcsmCtxActivityVariables getGcsmCtxActivityVariables(int index)
      throws InvalidRequest;

  public static class __GcsmCtxActivityVariablesUpdate__ extends
      ExchangeStructure
  {
    public __GcsmCtxActivityVariablesUpdate__()
    {
      super("gcsm_ctx_activity_variablesUpdate", false, false);
      // Slot 0 is the only slot, and both readers below rely on it.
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
      // The cast expects the instances at slot 0 to be the row class nested in this interface.
      return ((GcsmCtxActivityVariables) readFinalStructureForRead(0)
          .readInstance(index));
    }

  }

  public static class GcsmCtxActivityVariables extends ExchangeStructure
  {
    public GcsmCtxActivityVariables()
    {
      super("gcsm_ctx_activity_variables", true, false);

      // Value is the one entry built without the trailing true argument, whereas the insert
      // request builds it with true. Getters read positions 0 to 3, so the order must match them.
      simpleDefinitions = new ExchangeVariable[]
      {

                  new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),

                  new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),

                  new ExchangeVariable_String("semantic", "SEMANTIC", true),

                  new ExchangeVariable_String("value", "VALUE"),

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

    public String getValue() throws InvalidRequest
    {
      return (String)readFieldValue(simpleDefinitions[3], false);
    }

  }

}
