/*
 * Models an update request that carries one or more condition-variable rows. The wrapper's single
 * complex entry at index 0 supplies the row count and each row by index. Each row reads
 * guard_condition_id, default_value and semantic by position. It matches the condition insert
 * request, except that default_value is declared without the third constructor argument.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmConditionVariablesUpdateRequest
    extends Request, IValidable {

  public int getGcsmConditionVariablesCount() throws InvalidRequest;

  public GcsmConditionVariables getGcsmConditionVariables(int instanceIndex)
      throws InvalidRequest;

  public class __GcsmConditionVariablesUpdate__ extends ExchangeStructure {

    public __GcsmConditionVariablesUpdate__() {
      super("gcsm_condition_variablesUpdate", false, false);

      // The only complex entry, at index 0, is the one both readers below address.
      complexDefinitions = (new ExchangeStructure[] { new GcsmConditionVariables()});
    }

    public int getGcsmConditionVariablesCount() throws InvalidRequest {
      return readFinalStructureForRead(0).readInstanceCount();
    }

    public GcsmConditionVariables getGcsmConditionVariables(int instanceIndex)
        throws InvalidRequest {
      return (GcsmConditionVariables) (readFinalStructureForRead(0)
          .readInstance(instanceIndex));
    }
  }

  public class GcsmConditionVariables extends ExchangeStructure {

    public GcsmConditionVariables() {
      super("gcsm_condition_variables", true, false);

      // Only default_value uses the two-argument constructor here. The positions are
      // guard_condition_id 0, default_value 1 and semantic 2, the same order as the condition
      // insert request.
      simpleDefinitions = (new ExchangeVariable[] {
          new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true),
          new ExchangeVariable_String("default_value", "DEFAULT_VALUE"),
          new ExchangeVariable_String("semantic", "SEMANTIC", true)});
    }

    public Long getGuardConditionId() throws InvalidRequest {
      return (Long) (readFieldValue(
          simpleDefinitions[0], false));
    }

    public String getDefaultValue() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[1], false));
    }

    public String getSemantic() throws InvalidRequest {
      // The String cast passes a null read through as null.
      return (String) (readFieldValue(
          simpleDefinitions[2], false));
    }
  }
}
