/*
 * Reads a delete request made of a list of gcsm_activity_state entries. The nested
 * __GcsmActivityStateDelete__ structure keeps one complex definition at slot 0 and answers the
 * count and indexed lookups from it. Each GcsmActivityState entry exposes state_id, activity_id
 * and execution_moment as Long values, read by array position. Unlike the insert and update
 * requests, the entry has no priority field, so execution_moment sits at slot 2 here.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * A servlet request type 
 *
 */
public interface IGcsmActivityStateDeleteRequest extends Request,
  IValidable
{
  public int getGcsmActivityStateCount()
    throws InvalidRequest;
  
  public GcsmActivityState getGcsmActivityState(int index_num)
    throws InvalidRequest;
  
  public static class __GcsmActivityStateDelete__ extends ExchangeStructure 
  {
    public __GcsmActivityStateDelete__()
    {
      // Registered as gcsm_activity_stateDelete, with both flags false.
      super("gcsm_activity_stateDelete", false, false);
      complexDefinitions = new ExchangeStructure[1];
      complexDefinitions[0] = new GcsmActivityState();
    }
        
    public int getGcsmActivityStateCount()
      throws InvalidRequest
    {
      // Slot 0 refers to the GcsmActivityState definition assigned in the constructor; it is the
      // only complex slot.
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmActivityState getGcsmActivityState(int index_num)
      throws InvalidRequest
    {
      // The cast relies on slot 0 holding GcsmActivityState; index_num is passed through
      // unchanged.
      return (GcsmActivityState)readFinalStructureForRead(0).readInstance(index_num);
    }
  } // End of internal class __GcsmActivityStateDelete__

  /** 
   * The element is an internal class contained by serialization structure. 
   */
  public static class GcsmActivityState extends ExchangeStructure
  {
    public GcsmActivityState()
    {
      super("gcsm_activity_state", true, false);
      // Three simple definitions, all Long and all built with the trailing true flag.
      simpleDefinitions = new ExchangeVariable[3];
      
      simpleDefinitions[0] = 
        new ExchangeVariable_Long("state_id", "STATE_ID", true);
      simpleDefinitions[1] = 
        new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true);
      simpleDefinitions[2] = 
        new ExchangeVariable_Long("execution_moment", "EXECUTION_MOMENT", true);
    }

    /**
     * Getters read by position: 0 state_id, 1 activity_id, 2 execution_moment.
     */
    public Long getStateId()
      throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[0], false);
    }
    
    public Long getActivityId()
      throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[1], false);
    }
    
    public Long getExecutionMoment()
      throws InvalidRequest
    {
      // Slot 2 is execution_moment in this layout; the insert and update entries hold priority at
      // slot 2 and execution_moment at slot 3.
      return (Long)readFieldValue(simpleDefinitions[2], false);
    }
    
  } // End of internal class GcsmActivityState

}
