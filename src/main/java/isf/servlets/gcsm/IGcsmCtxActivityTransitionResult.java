/*
 * Builds a transition result rather than reading one. A caller creates GcsmCtxActivityTransition
 * rows and fills them through setters that write into the row's field definitions. Each filled row
 * is then appended to the wrapper "gcsm_ctx_activity_transition" through
 * addGcsmCtxActivityTransition. The wrapper and its row share the same name but pass a different
 * first boolean to the superclass.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmCtxActivityTransitionResult extends Result, IValidable
{
  void addGcsmCtxActivityTransition(
      GcsmCtxActivityTransition gcsmCtxActivityTransition)
      throws InvalidResult;

  public static class __GcsmCtxActivityTransition__ extends ExchangeStructure
  {
    public __GcsmCtxActivityTransition__()
    {
      super("gcsm_ctx_activity_transition", false, false);
      complexDefinitions = new ExchangeStructure[]
      {
        new GcsmCtxActivityTransition()
      };
    }

    public void addGcsmCtxActivityTransition(
        GcsmCtxActivityTransition gcsmCtxActivityTransition)
        throws InvalidResult
    {
      // The row is added to the slot 0 definition first, and only then does the arranger update
      // that same definition. This order means the arranger call already sees the new row.
      complexDefinitions[0].addInstance(gcsmCtxActivityTransition);
      readArranger().updateComplexStructure(complexDefinitions[0]);
    }

  }

  public static class GcsmCtxActivityTransition extends ExchangeStructure
  {
    public GcsmCtxActivityTransition()
    {
      super("gcsm_ctx_activity_transition", true, false);

      // Setter indices 0 to 2 follow this order. This row has no priority field, unlike the insert
      // request's row.
      simpleDefinitions = new ExchangeVariable[]
      {

                  new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),

                  new ExchangeVariable_Long("transition_id", "TRANSITION_ID",
                          true),

                  new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),

      };

    }

    public void setActivityId(Long activityId) throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[0], activityId);
    }

    public void setTransitionId(Long transitionId) throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[1], transitionId);
    }

    public void setContextId(Long contextId) throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[2], contextId);
    }

  }

}
