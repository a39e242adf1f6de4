/*
 * Builds the result payload for condition-variable rows. A wrapper named
 * "gcsm_ctx_condition_variables" collects element instances, and each element carries CONTEXT_ID,
 * GUARD_CONDITION_ID and SEMANTIC. A producer creates an element, fills it through the setters,
 * then passes it to the wrapper's add method. Wrapper and element share one structure name, and
 * the element has no VALUE field, unlike the request forms.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmCtxConditionVariablesResult extends Result, IValidable {
    public void addGcsmCtxConditionVariables(GcsmCtxConditionVariables conditionVariables) throws InvalidResult;

    public static class __GcsmCtxConditionVariables__ extends ExchangeStructure {
        public __GcsmCtxConditionVariables__() {
            super("gcsm_ctx_condition_variables", false, false);
            complexDefinitions = new ExchangeStructure[]{new GcsmCtxConditionVariables()};
        }

        public void addGcsmCtxConditionVariables(GcsmCtxConditionVariables conditionVariables) throws InvalidResult {
            // Appends to the prototype at index 0 before the arranger is told about it, so
            // updateComplexStructure receives the structure that already holds the new instance;
            // swapping the two calls would hand it the structure without that instance.
            complexDefinitions[0].addInstance(conditionVariables);
            readArranger().updateComplexStructure(complexDefinitions[0]);
        }
    }

    public static class GcsmCtxConditionVariables extends ExchangeStructure {
        public GcsmCtxConditionVariables() {
            super("gcsm_ctx_condition_variables", true, false);
            // Setters write by array index, so this order fixes the target of each setter: index 0
            // CONTEXT_ID, 1 GUARD_CONDITION_ID, 2 SEMANTIC.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),
                    new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true),
                    new ExchangeVariable_String("semantic", "SEMANTIC", true)
            };
        }

        public void setContextId(Long context_id) throws InvalidResult {
            writeFieldValueObj(simpleDefinitions[0], context_id);
        }

        public void setGuardConditionId(Long guard_condition_id) throws InvalidResult {
            writeFieldValueObj(simpleDefinitions[1], guard_condition_id);
        }

        public void setSemantic(String semantic) throws InvalidResult {
            writeFieldValueObj(simpleDefinitions[2], semantic);
        }
    }
}
