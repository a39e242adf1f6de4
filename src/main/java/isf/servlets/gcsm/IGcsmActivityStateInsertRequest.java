/*
 * Reads an insert request made of a list of gcsm_activity_state entries.
 * __GcsmActivityStateInsert__ serves the count and indexed lookup from its one complex definition
 * at slot 0. Each GcsmActivityState entry carries four Long fields, read by array position:
 * state_id, activity_id, priority and execution_moment. Priority appears here and in the update
 * request, but not in the delete request or the result, which shifts execution_moment from slot 2
 * to slot 3.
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
public interface IGcsmActivityStateInsertRequest extends Request,
  IValidable
{
  public int getGcsmActivityStateCount()
    throws InvalidRequest;
  
  public GcsmActivityState getGcsmActivityState(int index_num)
    throws InvalidRequest;
  
  public static class __GcsmActivityStateInsert__ extends ExchangeStructure 
  {
    public __GcsmActivityStateInsert__()
    {
      // Registered as gcsm_activity_stateInsert with both flags false.
      super("gcsm_activity_stateInsert", false, false);
      complexDefinitions = new ExchangeStructure[1];
      complexDefinitions[0] = new GcsmActivityState();
    }
        
    public int getGcsmActivityStateCount()
      throws InvalidRequest
    {
      // Counts the entries of the GcsmActivityState definition in slot 0, the only complex slot
      // created.
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmActivityState getGcsmActivityState(int index_num)
      throws InvalidRequest
    {
      // The cast relies on slot 0 having been built from GcsmActivityState; index_num is forwarded
      // unchanged.
      return (GcsmActivityState)readFinalStructureForRead(0).readInstance(index_num);
    }
  } // End of internal class __GcsmActivityStateInsert__

  /** 
   * The element is an internal class contained by serialization structure. 
   */
  public static class GcsmActivityState extends ExchangeStructure
  {
    public GcsmActivityState()
    {
      super("gcsm_activity_state", true, false);
      // The size of 4 must cover every index the getters use, up to 3 for execution_moment.
      simpleDefinitions = new ExchangeVariable[4];
      
      simpleDefinitions[0] = 
        new ExchangeVariable_Long("state_id", "STATE_ID", true);
      simpleDefinitions[1] = 
        new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true);
      // Inserting priority at slot 2 moves execution_moment to slot 3, so getExecutionMoment reads
      // index 3 here.
      simpleDefinitions[2] = 
        new ExchangeVariable_Long("priority", "PRIORITY", true);
      simpleDefinitions[3] = 
        new ExchangeVariable_Long("execution_moment", "EXECUTION_MOMENT", true);
    }

    /**
     * Each getter reads the Long at its constructor position; all four definitions pass the
     * trailing true flag.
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
    
    public Long getPriority()
      throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[2], false);
    }
    
    public Long getExecutionMoment()
      throws InvalidRequest
    {
      // Reads slot 3 because priority takes slot 2 in this layout.
      return (Long)readFieldValue(simpleDefinitions[3], false);
    }
    
  } // End of internal class GcsmActivityState

}
