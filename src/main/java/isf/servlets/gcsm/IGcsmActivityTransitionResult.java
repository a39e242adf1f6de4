/*
 * Builds a result that lists gcsm_activity_transition entries. A caller fills a
 * GcsmActivityTransition through setActivityId and setTransitionId. It then passes the instance to
 * addGcsmActivityTransition, which appends it to the single complex definition and updates the
 * arranger with that definition. The entry holds only the two identifiers, with no priority.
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
public interface IGcsmActivityTransitionResult extends Result, IValidable
{
  public void addGcsmActivityTransition(GcsmActivityTransition newInstance)
    throws InvalidResult;
  
  public static class __GcsmActivityTransition__ extends ExchangeStructure 
  {
    public __GcsmActivityTransition__()
    {
      // Registered under gcsm_activity_transition with both flags false, the same name the entry
      // type uses with its first flag true.
      super("gcsm_activity_transition", false, false);
      complexDefinitions = new ExchangeStructure[1];
      complexDefinitions[0] = new GcsmActivityTransition();
    }
        
    /**
     * Accepts only IGcsmActivityTransitionResult.GcsmActivityTransition; the same-named classes in
     * the request interfaces are different types.
     */
    public void addGcsmActivityTransition(GcsmActivityTransition newInstance)
      throws InvalidResult
    {
      complexDefinitions[0].addInstance(newInstance);
      // Called after each addInstance, so the arranger gets the definition with the new entry
      // already included.
      readArranger().updateComplexStructure(complexDefinitions[0]);
    }
    
  } // End of internal class __GcsmActivityTransition__

  /** 
   * The element is an internal class contained by serialization structure. 
   */
  public static class GcsmActivityTransition extends ExchangeStructure
  {
    public GcsmActivityTransition()
    {
      super("gcsm_activity_transition", true, false);
      simpleDefinitions = new ExchangeVariable[2];
      
      simpleDefinitions[0] = 
        new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true);
      simpleDefinitions[1] = 
        new ExchangeVariable_Long("transition_id", "TRANSITION_ID", true);
    }

    /**
     * Setters write by position: slot 0 is activity_id and slot 1 is transition_id, in constructor
     * order.
     */
    public void setActivityId(Long value)
      throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[0], value);
    }
    
    public void setTransitionId(Long value)
      throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[1], value);
    }
    
  } // End of internal class GcsmActivityTransition

}
