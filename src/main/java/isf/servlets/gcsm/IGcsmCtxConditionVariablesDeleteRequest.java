/*
 * Describes a delete request for condition variables and reads it back as typed rows. The
 * interface declares a row count and indexed access. The wrapper
 * "gcsm_ctx_condition_variablesDelete" holds one GcsmCtxConditionVariables prototype at slot 0,
 * and both accessors read through it. Each row carries a context id and a guard condition id as
 * Longs and a semantic as a String. A caller reads the count, then each row by index from 0 to
 * count minus one, then its fields.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxConditionVariablesDeleteRequest extends Request, IValidable
{
  int getGcsmCtxConditionVariablesCount() throws InvalidRequest;

  GcsmCtxConditionVariables getGcsmCtxConditionVariables(int index)
      throws InvalidRequest;

  public static class __GcsmCtxConditionVariablesDelete__ extends
      ExchangeStructure
  {
    public __GcsmCtxConditionVariablesDelete__()
    {
      super("gcsm_ctx_condition_variablesDelete", false, false);
      // Both accessors read index 0, so this single prototype must stay first.
      complexDefinitions = new ExchangeStructure[]
      {
        new GcsmCtxConditionVariables()
      };
    }

    public int getGcsmCtxConditionVariablesCount() throws InvalidRequest
    {
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmCtxConditionVariables getGcsmCtxConditionVariables(int index)
        throws InvalidRequest
    {
      // The cast expects every instance at slot 0 to be the GcsmCtxConditionVariables class nested
      // in this interface.
      return ((GcsmCtxConditionVariables) readFinalStructureForRead(0)
          .readInstance(index));
    }

  }

  public static class GcsmCtxConditionVariables extends ExchangeStructure
  {
    public GcsmCtxConditionVariables()
    {
      super("gcsm_ctx_condition_variables", true, false);

      // Positions 0 and 1 are Long and position 2 is String, and all three entries are built with
      // the trailing true argument. Each getter's cast matches the type at its index, so
      // reordering the entries would break those casts.
      simpleDefinitions = new ExchangeVariable[]
      {

                  new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),

                  new ExchangeVariable_Long("guard_condition_id",
                          "GUARD_CONDITION_ID", true),

                  new ExchangeVariable_String("semantic", "SEMANTIC", true),

      };

    }

    public Long getContextId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[0], false);
    }

    public Long getGuardConditionId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[1], false);
    }

    public String getSemantic() throws InvalidRequest
    {
      return (String)readFieldValue(simpleDefinitions[2], false);
    }

  }

}
