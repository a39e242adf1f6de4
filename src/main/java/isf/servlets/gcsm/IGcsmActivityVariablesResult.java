/*
 * Builds a result that returns activity-variable rows. A caller fills a row through its setters
 * and passes it to the wrapper's add method. That method appends the row to the wrapper's only
 * complex entry and then hands that entry to the arranger. Rows here carry activity_id and
 * semantic only, with no default_value.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmActivityVariablesResult  extends Result, IValidable
{
  public void addGcsmActivityVariables(
      GcsmActivityVariables gcsmActivityVariables) throws InvalidResult;

  public class __GcsmActivityVariables__ extends ExchangeStructure {

    public __GcsmActivityVariables__() {
      super("gcsm_activity_variables", false, false);

      complexDefinitions = (new ExchangeStructure[] { new GcsmActivityVariables()});
    }

    public void addGcsmActivityVariables(
        GcsmActivityVariables gcsmActivityVariables) throws InvalidResult {
      // The row is appended first, and then the arranger receives the same definition object the
      // row was added to.
      complexDefinitions[0].addInstance(gcsmActivityVariables);
      readArranger().updateComplexStructure(complexDefinitions[0]);
    }

  }

  /**
   * Because this type is nested in the result interface, it is a different type from the
   * same-named rows in the request interfaces, so request rows cannot be passed to
   * addGcsmActivityVariables.
   */
  public class GcsmActivityVariables extends ExchangeStructure {

    public GcsmActivityVariables() {
      super("gcsm_activity_variables", true, false);

      // The setters write by position: setActivityId writes index 0 and setSemantic writes index
      // 1.
      simpleDefinitions = (new ExchangeVariable[] {
          new ExchangeVariable_Long("activity_id", "ACTIVITY_ID", true),
          new ExchangeVariable_String("semantic", "SEMANTIC", true)});
    }

    public void setActivityId(Long activityId) throws InvalidResult {
      writeFieldValueObj(
          simpleDefinitions[0], activityId);
    }

    public void setSemantic(String semantic) throws InvalidResult {
      writeFieldValueObj(
          simpleDefinitions[1], semantic);
    }

  }
}
