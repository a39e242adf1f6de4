/*
 * Reads a delete request made of a list of gcsm_activity_variables entries. Each entry pairs a
 * Long activity_id with a String semantic. The nested __GcsmActivityVariablesDelete__ structure
 * keeps one complex definition at slot 0 and answers the count and indexed lookup from it. Each
 * GcsmActivityVariables entry reads its two fields by array position, with a cast that matches
 * each definition's type.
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
public interface IGcsmActivityVariablesDeleteRequest extends Request,
  IValidable
{
  public int getGcsmActivityVariablesCount()
    throws InvalidRequest;
  
  public GcsmActivityVariables getGcsmActivityVariables(int index_num)
    throws InvalidRequest;
  
  public static class __GcsmActivityVariablesDelete__ extends ExchangeStructure 
  {
    public __GcsmActivityVariablesDelete__()
    {
      // Registered as gcsm_activity_variablesDelete with both flags false.
      super("gcsm_activity_variablesDelete", false, false);
      complexDefinitions = new ExchangeStructure[1];
      complexDefinitions[0] = new GcsmActivityVariables();
    }
        
    public int getGcsmActivityVariablesCount()
      throws InvalidRequest
    {
      // Slot 0 is the only complex definition, the GcsmActivityVariables assigned in the
      // constructor.
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmActivityVariables getGcsmActivityVariables(int index_num)
      throws InvalidRequest
    {
      // The cast relies on slot 0 having been built from GcsmActivityVariables; index_num is
      // passed through as given.
      return (GcsmActivityVariables)readFinalStructureForRead(0).readInstance(index_num);
    }
  } // End of internal class __GcsmActivityVariablesDelete__

  /** 
   * The element is an internal class contained by serialization structure. 
   */
  public static class GcsmActivityVariables extends ExchangeStructure
  {
    public GcsmActivityVariables()
    {
      super("gcsm_activity_variables", true, false);
      // Two simple definitions of different types, a Long and a String, both built with the
      // trailing true flag.
      simpleDefinitions = new ExchangeVariable[2];
      
      simpleDefinitions[0] = 
        new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true);
      simpleDefinitions[1] = 
        new ExchangeVariable_String("semantic", "SEMANTIC", true);
    }

    /**
     * Slot 0 is the Long activity_id; moving the definitions would break the position-based read
     * and its cast.
     */
    public Long getActivityId()
      throws InvalidRequest
    {
      return (Long)readFieldValue(simpleDefinitions[0], false);
    }
    
    public String getSemantic()
      throws InvalidRequest
    {
      // The String cast matches the ExchangeVariable_String for semantic in slot 1.
      return (String)readFieldValue(simpleDefinitions[1], false);
    }
    
  } // End of internal class GcsmActivityVariables

}
