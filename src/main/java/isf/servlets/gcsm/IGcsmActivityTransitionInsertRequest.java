/*
 * Reads an insert request made of a list of gcsm_activity_transition entries.
 * __GcsmActivityTransitionInsert__ holds the single complex definition at slot 0 and returns the
 * count and individual entries from it. Each GcsmActivityTransition entry carries activity_id,
 * transition_id and priority as Long values, read by array position. All three definitions are
 * built with the trailing true flag, unlike priority in the update request.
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
public interface IGcsmActivityTransitionInsertRequest extends Request,
  IValidable
{
  public int getGcsmActivityTransitionCount()
    throws InvalidRequest;
  
  public GcsmActivityTransition getGcsmActivityTransition(int index_num)
    throws InvalidRequest;
  
  public static class __GcsmActivityTransitionInsert__ extends ExchangeStructure 
  {
    public __GcsmActivityTransitionInsert__()
    {
      // Registered as gcsm_activity_transitionInsert with both flags false.
      super("gcsm_activity_transitionInsert", false, false);
      complexDefinitions = new ExchangeStructure[1];
      complexDefinitions[0] = new GcsmActivityTransition();
    }
        
    public int getGcsmActivityTransitionCount()
      throws InvalidRequest
    {
      // Slot 0 holds the GcsmActivityTransition definition assigned in the constructor and is the
      // only complex slot.
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmActivityTransition getGcsmActivityTransition(int index_num)
      throws InvalidRequest
    {
      // The cast relies on slot 0's definition type; index_num is passed through as given.
      return (GcsmActivityTransition)readFinalStructureForRead(0).readInstance(index_num);
    }
  } // End of internal class __GcsmActivityTransitionInsert__

  /** 
   * The element is an internal class contained by serialization structure. 
   */
  public static class GcsmActivityTransition extends ExchangeStructure
  {
    public GcsmActivityTransition()
    {
      super("gcsm_activity_transition", true, false);
      simpleDefinitions = new ExchangeVariable[3];
      
      simpleDefinitions[0] = 
        new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true);
      simpleDefinitions[1] = 
        new ExchangeVariable_Long("transition_id", "TRANSITION_ID", true);
      // Priority is appended at slot 2, after the two identifiers, so the slots for activity_id
      // and transition_id match the delete and result layouts.
      simpleDefinitions[2] = 
        new ExchangeVariable_Long("priority", "PRIORITY", true);
    }

    /**
     * Each getter reads the Long at its constructor position; changing the order there means
     * changing these indices too.
     */
    public Long getActivityId()
      throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[0], false);
    }
    
    public Long getTransitionId()
      throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[1], false);
    }
    
    public Long getPriority()
      throws InvalidRequest
    {
      // Reads slot 2, the priority definition added above.
      return (Long)readFieldValue(simpleDefinitions[2], false);
    }
    
  } // End of internal class GcsmActivityTransition

}
