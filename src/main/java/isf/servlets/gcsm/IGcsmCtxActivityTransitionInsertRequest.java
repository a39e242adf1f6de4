/*
 * Describes an insert request for transitions and reads it back as typed rows. The interface
 * exposes a row count and indexed rows. The wrapper "gcsm_ctx_activity_transitionInsert" holds one
 * GcsmCtxActivityTransition prototype, and its accessors read both the count and the rows through
 * slot 0. Each row exposes activity, transition and context ids plus a priority, all as Longs. A
 * caller reads the count first, then each row by index, then that row's fields.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxActivityTransitionInsertRequest extends Request, IValidable
{
  int getGcsmCtxActivityTransitionCount() throws InvalidRequest;

  GcsmCtxActivityTransition getGcsmCtxActivityTransition(int index)
      throws InvalidRequest;

  public static class __GcsmCtxActivityTransitionInsert__ extends
      ExchangeStructure
  {
    public __GcsmCtxActivityTransitionInsert__()
    {
      super("gcsm_ctx_activity_transitionInsert", false, false);
      // Only slot 0 exists, and both readers below use it.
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
      // The cast relies on slot 0 returning instances of this interface's own
      // GcsmCtxActivityTransition, not the class of the same name in the delete or update request.
      return ((GcsmCtxActivityTransition) readFinalStructureForRead(0)
          .readInstance(index));
    }

  }

  public static class GcsmCtxActivityTransition extends ExchangeStructure
  {
    public GcsmCtxActivityTransition()
    {
      super("gcsm_ctx_activity_transition", true, false);

      // Unlike the update request's row, priority here is built with the trailing true argument,
      // like the three ids. Getters read positions 0 to 3, so the order of these entries must
      // match them.
      simpleDefinitions = new ExchangeVariable[]
      {

                  new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),

                  new ExchangeVariable_Long("transition_id", "TRANSITION_ID",
                          true),

                  new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),

                  new ExchangeVariable_Long("priority", "PRIORITY", true),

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
