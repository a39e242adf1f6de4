/*
 * Describes an update request for transitions and reads it back as typed rows. The interface
 * declares a count and indexed access. The wrapper "gcsm_ctx_activity_transitionUpdate" keeps one
 * GcsmCtxActivityTransition prototype at slot 0, and both accessors read through it. Each row
 * returns activity, transition and context ids and a priority as Longs. A caller reads the count,
 * then each row by index from 0 to count minus one, then that row's fields.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxActivityTransitionUpdateRequest extends Request, IValidable
{
  int getGcsmCtxActivityTransitionCount() throws InvalidRequest;

  GcsmCtxActivityTransition getGcsmCtxActivityTransition(int index)
      throws InvalidRequest;

  public static class __GcsmCtxActivityTransitionUpdate__ extends
      ExchangeStructure
  {
    public __GcsmCtxActivityTransitionUpdate__()
    {
      super("gcsm_ctx_activity_transitionUpdate", false, false);
      // The single prototype at index 0 is the one both readers below access.
      complexDefinitions = new ExchangeStructure[]
      {
        new GcsmCtxActivityTransition()
      };
    }

    public int getGcsmCtxActivityTransitionCount() throws InvalidRequest
    {
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmCtxActivityTransition getGcsmCtxActivityTransition(int index)
        throws InvalidRequest
    {
      // The cast assumes the instances at slot 0 are this interface's own nested row type, which
      // is distinct from the same-named classes in the insert, delete and result interfaces.
      return ((GcsmCtxActivityTransition) readFinalStructureForRead(0)
          .readInstance(index));
    }

  }

  public static class GcsmCtxActivityTransition extends ExchangeStructure
  {
    public GcsmCtxActivityTransition()
    {
      super("gcsm_ctx_activity_transition", true, false);

      // Priority is built without the trailing true argument, while the insert request builds it
      // with true. Getters read positions 0 to 3, so this order must stay in step with them.
      simpleDefinitions = new ExchangeVariable[]
      {

                  new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),

                  new ExchangeVariable_Long("transition_id", "TRANSITION_ID",
                          true),

                  new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),

                  new ExchangeVariable_Long("priority", "PRIORITY"),

      };

    }

    public Long getActivityId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[0], false);
    }

    public Long getTransitionId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[1], false);
    }

    public Long getContextId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[2], false);
    }

    public Long getPriority() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[3], false);
    }

  }

}
