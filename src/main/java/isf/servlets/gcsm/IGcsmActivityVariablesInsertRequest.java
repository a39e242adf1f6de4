/*
 * Models an insert request that carries one or more activity-variable rows. The wrapper structure
 * holds a single row definition as its only complex entry, and both its count and indexed reads go
 * through entry 0. Each row exposes activity_id as a Long and semantic and default_value as
 * strings, read by position from the row's variable array. The wrapper declares methods with the
 * same signatures as the interface.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmActivityVariablesInsertRequest  extends Request, IValidable
{
  public int getGcsmActivityVariablesCount() throws InvalidRequest;

  public GcsmActivityVariables getGcsmActivityVariables(int instanceIndex)
      throws InvalidRequest;

  public class __GcsmActivityVariablesInsert__ extends ExchangeStructure {

    public __GcsmActivityVariablesInsert__() {
      super("gcsm_activity_variablesInsert", false, false);

      // The row template is the only complex entry, so it sits at index 0, which is the index both
      // readers below pass to readFinalStructureForRead.
      complexDefinitions = (new ExchangeStructure[] { new GcsmActivityVariables()});
    }

    public int getGcsmActivityVariablesCount() throws InvalidRequest {
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmActivityVariables getGcsmActivityVariables(int instanceIndex)
        throws InvalidRequest {
      return (GcsmActivityVariables) (readFinalStructureForRead(0)
          .readInstance(instanceIndex));
    }
  }

  public class GcsmActivityVariables extends ExchangeStructure {

    public GcsmActivityVariables() {
      super("gcsm_activity_variables", true, false);

      // The order here sets the getters' indexes: activity_id is 0, semantic is 1 and
      // default_value is 2. Reordering these entries without changing the getters makes each
      // getter read a different column.
      simpleDefinitions = (new ExchangeVariable[] {
          new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),
          new ExchangeVariable_String("semantic", "SEMANTIC", true),
          new ExchangeVariable_String("default_value", "DEFAULT_VALUE", true)});
    }

    public Long getActivityId() throws InvalidRequest {
      return (Long) (readFieldValue(
          simpleDefinitions[0], false));
    }

    public String getSemantic() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[1], false));
    }

    public String getDefaultValue() throws InvalidRequest {
      // The String cast passes a null read through as null, but it throws ClassCastException if
      // the stored value is not a String.
      return (String) (readFieldValue(
          simpleDefinitions[2], false));
    }
  }
}
