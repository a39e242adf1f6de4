/*
 * Describes the shape of a state-update request and reads it back as typed rows. The interface
 * declares a row count and an indexed row accessor. The wrapper structure
 * "gcsm_ctx_activity_stateUpdate" holds one GcsmCtxActivityState prototype, and its two methods
 * read both the count and the rows through that prototype's slot. A caller reads the count first,
 * then fetches rows by index from 0 to count minus one, and finally reads each row's five Long
 * fields through its getters.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxActivityStateUpdateRequest extends Request, IValidable
{
  int getGcsmCtxActivityStateCount() throws InvalidRequest;

  GcsmCtxActivityState getGcsmCtxActivityState(int index) throws InvalidRequest;

  public static class __GcsmCtxActivityStateUpdate__ extends ExchangeStructure
  {
    public __GcsmCtxActivityStateUpdate__()
    {
      super("gcsm_ctx_activity_stateUpdate", false, false);
      // Slot 0 holds the only row prototype, and both accessors below read through index 0, so any
      // structure added here must go after it.
      complexDefinitions = new ExchangeStructure[]
      {
        new GcsmCtxActivityState()
      };
    }

    public int getGcsmCtxActivityStateCount() throws InvalidRequest
    {
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmCtxActivityState getGcsmCtxActivityState(int index)
        throws InvalidRequest
    {
      // The cast assumes that every instance read from slot 0 is a GcsmCtxActivityState; an
      // instance of any other type would throw ClassCastException.
      return ((GcsmCtxActivityState) readFinalStructureForRead(0).readInstance(index));
    }

  }

  public static class GcsmCtxActivityState extends ExchangeStructure
  {
    public GcsmCtxActivityState()
    {
      super("gcsm_ctx_activity_state", true, false);

      // Getters read these entries by array position, so reordering them would silently remap
      // getPriority through getActivityId. Priority is the only entry built without the trailing
      // true argument.
      simpleDefinitions = new ExchangeVariable[]
      {

                  new ExchangeVariable_Long("priority", "PRIORITY"),

                  new ExchangeVariable_Long("execution_moment",
                          "EXECUTION_MOMENT", true),

                  new ExchangeVariable_Long("state_id", "STATE_ID", true),

                  new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),

                  new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),

      };

    }

    public Long getPriority() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[0], false);
    }

    public Long getExecutionMoment() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[1], false);
    }

    public Long getStateId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[2], false);
    }

    public Long getContextId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[3], false);
    }

    public Long getActivityId() throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[4], false);
    }

  }

}
