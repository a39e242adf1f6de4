/*
 * Builds a result that lists gcsm_activity_impl entries for output. A caller creates
 * GcsmActivityImpl instances and fills context_id and activity_id through the setters. Each
 * instance then goes to addGcsmActivityImpl, which appends it to the single complex definition and
 * passes that definition to the arranger. Unlike the request entries, this entry type has no
 * implementation field.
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
public interface IGcsmActivityImplResult extends Result, IValidable
{
  public void addGcsmActivityImpl(GcsmActivityImpl newInstance)
    throws InvalidResult;
  
  public static class __GcsmActivityImpl__ extends ExchangeStructure 
  {
    public __GcsmActivityImpl__()
    {
      super("gcsm_activity_impl", false, false);
      complexDefinitions = new ExchangeStructure[1];
      complexDefinitions[0] = new GcsmActivityImpl();
    }
        
    /**
     * Accepts only IGcsmActivityImplResult.GcsmActivityImpl; the request interfaces declare their
     * own separate classes with the same simple name, and those cannot be passed here.
     */
    public void addGcsmActivityImpl(GcsmActivityImpl newInstance)
      throws InvalidResult
    {
      complexDefinitions[0].addInstance(newInstance);
      // The arranger is updated after each addition rather than once at the end, so it always
      // receives the definition with the newest entry included.
      readArranger().updateComplexStructure(complexDefinitions[0]);
    }
    
  } // End of internal class __GcsmActivityImpl__

  /** 
   * The element is an internal class contained by serialization structure. 
   */
  public static class GcsmActivityImpl extends ExchangeStructure
  {
    public GcsmActivityImpl()
    {
      super("gcsm_activity_impl", true, false);
      simpleDefinitions = new ExchangeVariable[2];
      
      simpleDefinitions[0] = 
        new ExchangeVariable_Long("context_id", "CONTEXT_ID", true);
      simpleDefinitions[1] = 
        new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true);
    }

    /**
     * Setters write by position: slot 0 is context_id and slot 1 is activity_id, matching the
     * constructor order.
     */
    public void setContextId(Long value)
      throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[0], value);
    }
    
    public void setActivityId(Long value)
      throws InvalidResult
    {
      writeFieldValueObj(simpleDefinitions[1], value);
    }
    
  } // End of internal class GcsmActivityImpl

}
