/*
 * Describes a delete request for transitions and reads it back as typed rows. The interface offers
 * a row count and indexed access. The wrapper "gcsm_ctx_activity_transitionDelete" keeps one
 * GcsmCtxActivityTransition prototype in complexDefinitions, and its accessors read through that
 * prototype. Each row carries activity, transition and context ids as Longs, read by index from 0
 * to count minus one and then field by field.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxActivityTransitionDeleteRequest extends Request, IValidable
{
  int getGcsmCtxActivityTransitionCount() throws InvalidRequest;

  GcsmCtxActivityTransition getGcsmCtxActivityTransition(int index)
      throws InvalidRequest;

  public static class __GcsmCtxActivityTransitionDelete__ extends
      ExchangeStructure
  {
    public __GcsmCtxActivityTransitionDelete__()
    {
      super("gcsm_ctx_activity_transitionDelete", false, false);
      // The two accessors below depend on this single prototype staying at index 0.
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
      // Casts to the row class nested in this interface. Other gcsm request interfaces nest a
      // class with the same simple name, but each one is a distinct type.
      return ((GcsmCtxActivityTransition) readFinalStructureForRead(0)
          .readInstance(index));
    }

  }

  public static class GcsmCtxActivityTransition extends ExchangeStructure
  {
    public GcsmCtxActivityTransition()
    {
      super("gcsm_ctx_activity_transition", true, false);

      // Getter indices 0 to 2 follow this order. All three ids are built with the trailing true
      // argument.
      simpleDefinitions = new ExchangeVariable[]
      {

                  new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),

                  new ExchangeVariable_Long("transition_id", "TRANSITION_ID",
                          true),

                  new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),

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

  }

}
