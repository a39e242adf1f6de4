/*
 * Models an update request that carries one or more activity-variable rows. The wrapper's single
 * complex entry, at index 0, supplies the row count and each row by index. Each row reads
 * activity_id, semantic and default_value by position from its variable array. It matches the
 * insert request, except that default_value is declared without the third constructor argument.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmActivityVariablesUpdateRequest
    extends Request, IValidable {

  public int getGcsmActivityVariablesCount() throws InvalidRequest;

  public GcsmActivityVariables getGcsmActivityVariables(int instanceIndex)
      throws InvalidRequest;

  public class __GcsmActivityVariablesUpdate__ extends ExchangeStructure {

    public __GcsmActivityVariablesUpdate__() {
      super("gcsm_activity_variablesUpdate", false, false);

      // The row template is the only complex entry, at index 0, which is what the count and row
      // readers address.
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

      // Only default_value uses the two-argument constructor here, while the insert request passes
      // true for all three. The positions stay the same: activity_id 0, semantic 1, default_value
      // 2.
      simpleDefinitions = (new ExchangeVariable[] {
          new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),
          new ExchangeVariable_String("semantic", "SEMANTIC", true),
          new ExchangeVariable_String("default_value", "DEFAULT_VALUE")});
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
      // The String cast lets a null read through as null.
      return (String) (readFieldValue(
          simpleDefinitions[2], false));
    }
  }
}
