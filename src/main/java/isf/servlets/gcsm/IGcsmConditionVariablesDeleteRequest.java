/*
 * Models a delete request that carries one or more condition-variable rows. Each row names a
 * guard_condition_id as a Long and a semantic as a string. The wrapper keeps the row template as
 * its only complex entry at index 0 and reads the instance count and each row through it. Each
 * getter casts the value read from a fixed position in the row's variable array.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmConditionVariablesDeleteRequest
    extends Request, IValidable {

  public int getGcsmConditionVariablesCount() throws InvalidRequest;

  public GcsmConditionVariables getGcsmConditionVariables(int instanceIndex)
      throws InvalidRequest;

  public class __GcsmConditionVariablesDelete__ extends ExchangeStructure {

    public __GcsmConditionVariablesDelete__() {
      super("gcsm_condition_variablesDelete", false, false);

      // This single entry is index 0 for readFinalStructureForRead in both readers.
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

      // guard_condition_id is at index 0 and semantic at index 1. The getters depend on this
      // order.
      simpleDefinitions = (new ExchangeVariable[] {
          new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true),
          new ExchangeVariable_String("semantic", "SEMANTIC", true)});
    }

    public Long getGuardConditionId() throws InvalidRequest {
      // The Long cast returns null for a null read and throws ClassCastException for a value of
      // any other type.
      return (Long) (readFieldValue(
          simpleDefinitions[0], false));
    }

    public String getSemantic() throws InvalidRequest {
      return (String) (readFieldValue(
          simpleDefinitions[1], false));
    }
  }
}
