/*
 * Reads an insert request made of a list of gcsm_activity_impl entries, each with a context_id, an
 * activity_id and an implementation string. The interface declares a count and an indexed getter.
 * The nested __GcsmActivityImplInsert__ structure implements both by reading its single complex
 * definition at slot 0. Each entry it hands back is a GcsmActivityImpl whose getters read three
 * simple definitions by array position. Callers ask for the count, then fetch entries one index at
 * a time.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

/**
 * A servlet request type 
 *
 */
public interface IGcsmActivityImplInsertRequest extends Request, IValidable
{
  public int getGcsmActivityImplCount()
    throws InvalidRequest;
  
  public GcsmActivityImpl getGcsmActivityImpl(int index_num)
    throws InvalidRequest;
  
  public static class __GcsmActivityImplInsert__ extends ExchangeStructure 
  {
    public __GcsmActivityImplInsert__()
    {
      // Registered as gcsm_activity_implInsert with both flags false, while the entry type below
      // passes true as its first flag.
      super("gcsm_activity_implInsert", false, false);
      // Only one complex definition is created, so 0 is the only slot the read methods in this
      // class can refer to.
      complexDefinitions = new ExchangeStructure[1];
      complexDefinitions[0] = new GcsmActivityImpl();
    }
        
    public int getGcsmActivityImplCount()
      throws InvalidRequest
    {
      // Slot 0 is the GcsmActivityImpl definition set up in the constructor, and the count comes
      // from the structure read for that slot.
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmActivityImpl getGcsmActivityImpl(int index_num)
      throws InvalidRequest
    {
      // index_num is passed on unchanged; the cast relies on slot 0 having been built from
      // GcsmActivityImpl.
      return (GcsmActivityImpl)readFinalStructureForRead(0).readInstance(index_num);
    }
  } // End of internal class __GcsmActivityImplInsert__

  /** 
   * The element is an internal class contained by serialization structure. 
   */
  public static class GcsmActivityImpl extends ExchangeStructure
  {
    public GcsmActivityImpl()
    {
      super("gcsm_activity_impl", true, false);
      // The size of 3 has to match the three assignments below and the highest index the getters
      // use.
      simpleDefinitions = new ExchangeVariable[3];
      
      simpleDefinitions[0] = 
        new ExchangeVariable_Long("context_id", "CONTEXT_ID", true);
      simpleDefinitions[1] = 
        new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true);
      simpleDefinitions[2] = 
        new ExchangeVariable_String("implementation", "IMPLEMENTATION", true);
    }

    /**
     * Getters read by position (0 context_id, 1 activity_id, 2 implementation). Reordering the
     * constructor without changing these indices returns the wrong field or fails on the cast.
     */
    public Long getContextId()
      throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[0], false);
    }
    
    public Long getActivityId()
      throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[1], false);
    }
    
    public String getImplementation()
      throws InvalidRequest
    {
      return (String)readFieldValue(simpleDefinitions[2], false);
    }
    
  } // End of internal class GcsmActivityImpl

}
