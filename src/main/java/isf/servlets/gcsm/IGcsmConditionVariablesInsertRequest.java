/*
 * Models an insert request that carries one or more condition-variable rows. The wrapper keeps one
 * row template at complex index 0 and reads the row count and each row through it. Each row reads
 * guard_condition_id as a Long and default_value and semantic as strings, each from a fixed
 * position in its variable array.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmConditionVariablesInsertRequest
    extends Request, IValidable {

  public int getGcsmConditionVariablesCount() throws InvalidRequest;

  public GcsmConditionVariables getGcsmConditionVariables(int instanceIndex)
      throws InvalidRequest;

  public class __GcsmConditionVariablesInsert__ extends ExchangeStructure {

    public __GcsmConditionVariablesInsert__() {
      super("gcsm_condition_variablesInsert", false, false);

      // The row template at index 0 is the only complex entry, matching the 0 passed to
      // readFinalStructureForRead.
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

      // Unlike the activity rows, default_value sits at index 1 and semantic at index 2. That is
      // why getDefaultValue reads [1] and getSemantic reads [2]. Swapping the entries without
      // swapping the getters returns each value from the other's getter.
      simpleDefinitions = (new ExchangeVariable[] {
          new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true),
          new ExchangeVariable_String("default_value", "DEFAULT_VALUE", true),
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
      // The String cast gives null for a null read.
      return (String) (readFieldValue(
          simpleDefinitions[2], false));
    }
  }
}
