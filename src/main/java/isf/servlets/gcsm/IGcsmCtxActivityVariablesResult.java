/*
 * Builds an activity-variables result rather than reading one. A caller creates
 * GcsmCtxActivityVariables rows, fills context id, activity id and semantic through the setters,
 * and then appends each row through addGcsmCtxActivityVariables. The wrapper
 * "gcsm_ctx_activity_variables" and its row share that name but pass a different first boolean to
 * the superclass.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmCtxActivityVariablesResult extends Result, IValidable
{
  void addGcsmCtxActivityVariables(
      GcsmCtxActivityVariables gcsmCtxActivityVariables)
      throws InvalidResult;

  public static class __GcsmCtxActivityVariables__ extends ExchangeStructure
  {
    public __GcsmCtxActivityVariables__()
    {
      super("gcsm_ctx_activity_variables", false, false);
      complexDefinitions = new ExchangeStructure[]
      {
        new GcsmCtxActivityVariables()
      };
    }

    public void addGcsmCtxActivityVariables(
        GcsmCtxActivityVariables gcsmCtxActivityVariables)
        throws InvalidResult
    {
      // The row is appended to the slot 0 definition first, and only then does the arranger update
      // that same definition, so the update includes the appended row.
      complexDefinitions[0].addInstance(gcsmCtxActivityVariables);
      readArranger().updateComplexStructure(complexDefinitions[0]);
    }

  }

  public static class GcsmCtxActivityVariables extends ExchangeStructure
  {
    public GcsmCtxActivityVariables()
    {
      super("gcsm_ctx_activity_variables", true, false);

      // Setters write by index, with Longs at positions 0 and 1 and a String at position 2. This
      // row carries no value field, unlike the insert and update requests.
      simpleDefinitions = new ExchangeVariable[]
      {

                  new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),

                  new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),

                  new ExchangeVariable_String("semantic", "SEMANTIC", true),

      };

    }

    public void setContextId(Long contextId) throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[0], contextId);
    }

    public void setActivityId(Long activityId) throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[1], activityId);
    }

    public void setSemantic(String semantic) throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[2], semantic);
    }

  }

}
