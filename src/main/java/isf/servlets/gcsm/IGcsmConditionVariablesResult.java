/*
 * Builds a result that returns condition-variable rows. A caller sets guard_condition_id and
 * semantic on a row and passes it to the wrapper's add method. That method appends the row to the
 * wrapper's only complex entry and then passes that entry to the arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmConditionVariablesResult  extends Result, IValidable
{
  public void addGcsmConditionVariables(
      GcsmConditionVariables gcsmConditionVariables) throws InvalidResult;

  public class __GcsmConditionVariables__ extends ExchangeStructure {

    public __GcsmConditionVariables__() {
      super("gcsm_condition_variables", false, false);

      complexDefinitions = (new ExchangeStructure[] { new GcsmConditionVariables()});
    }

    public void addGcsmConditionVariables(
        GcsmConditionVariables gcsmConditionVariables) throws InvalidResult {
      // The row is appended before the arranger update, and the arranger gets the same definition
      // object that now holds it.
      complexDefinitions[0].addInstance(gcsmConditionVariables);
      readArranger().updateComplexStructure(complexDefinitions[0]);
    }

  }

  /**
   * This nested type is distinct from the same-named rows in the condition request interfaces, so
   * only this result row type is accepted by addGcsmConditionVariables.
   */
  public class GcsmConditionVariables extends ExchangeStructure {

    public GcsmConditionVariables() {
      super("gcsm_condition_variables", true, false);

      // setGuardConditionId writes index 0 and setSemantic writes index 1, so the setters depend
      // on this order.
      simpleDefinitions = (new ExchangeVariable[] {
          new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true),
          new ExchangeVariable_String("semantic", "SEMANTIC", true)});
    }

    public void setGuardConditionId(Long guardConditionId) throws InvalidResult {
      writeFieldValueObj(
          simpleDefinitions[0], guardConditionId);
    }

    public void setSemantic(String semantic) throws InvalidResult {
      writeFieldValueObj(
          simpleDefinitions[1], semantic);
    }

  }
}
