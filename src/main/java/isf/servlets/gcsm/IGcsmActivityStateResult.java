/*
 * Builds a result that lists gcsm_activity_state entries. A caller fills a GcsmActivityState
 * through setStateId, setActivityId and setExecutionMoment. It then passes the instance to
 * addGcsmActivityState, which appends it to the single complex definition and then updates the
 * arranger with that definition. The entry has no priority field, so the three Long fields occupy
 * slots 0 to 2.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

/**
 * A servlet result type 
 *
 */
public interface IGcsmActivityStateResult extends Result, IValidable
{
  public void addGcsmActivityState(GcsmActivityState newInstance)
    throws InvalidResult;
  
  public static class __GcsmActivityState__ extends ExchangeStructure 
  {
    public __GcsmActivityState__()
    {
      // Registered under gcsm_activity_state with both flags false, the same name the entry type
      // uses with its first flag true.
      super("gcsm_activity_state", false, false);
      complexDefinitions = new ExchangeStructure[1];
      complexDefinitions[0] = new GcsmActivityState();
    }
        
    /**
     * Takes only IGcsmActivityStateResult.GcsmActivityState; the request interfaces'
     * GcsmActivityState classes are separate types.
     */
    public void addGcsmActivityState(GcsmActivityState newInstance)
      throws InvalidResult
    {
      complexDefinitions[0].addInstance(newInstance);
      // Runs after every addInstance, so the arranger always receives the definition with the
      // latest entry included.
      readArranger().updateComplexStructure(complexDefinitions[0]);
    }
    
  } // End of internal class __GcsmActivityState__

  /** 
   * The element is an internal class contained by serialization structure. 
   */
  public static class GcsmActivityState extends ExchangeStructure
  {
    public GcsmActivityState()
    {
      super("gcsm_activity_state", true, false);
      simpleDefinitions = new ExchangeVariable[3];
      
      simpleDefinitions[0] = 
        new ExchangeVariable_Long("state_id", "STATE_ID", true);
      simpleDefinitions[1] = 
        new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true);
      simpleDefinitions[2] = 
        new ExchangeVariable_Long("execution_moment", "EXECUTION_MOMENT", true);
    }

    /**
     * Setters write by position: slot 0 is state_id, slot 1 is activity_id and slot 2 is
     * execution_moment, in constructor order.
     */
    public void setStateId(Long value)
      throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[0], value);
    }
    
    public void setActivityId(Long value)
      throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[1], value);
    }
    
    public void setExecutionMoment(Long value)
      throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[2], value);
    }
    
  } // End of internal class GcsmActivityState

}
