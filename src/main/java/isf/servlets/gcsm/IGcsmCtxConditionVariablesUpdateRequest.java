/*
 * Describes the request payload for updating condition-variable rows, as a wrapper named
 * "gcsm_ctx_condition_variablesUpdate" around one nested element type. Each element has
 * CONTEXT_ID, GUARD_CONDITION_ID, SEMANTIC and VALUE, read by position through typed getters. The
 * layout matches the insert request except that VALUE is built without the third constructor
 * argument. Callers read the count first, then fetch elements by index.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxConditionVariablesUpdateRequest extends Request, IValidable {
    public int getGcsmCtxConditionVariablesCount() throws InvalidRequest;

    public GcsmCtxConditionVariables getGcsmCtxConditionVariables(int index) throws InvalidRequest;

    public static class __GcsmCtxConditionVariablesUpdate__ extends ExchangeStructure {
        public __GcsmCtxConditionVariablesUpdate__() {
            super("gcsm_ctx_condition_variablesUpdate", false, false);
            // Structure 0 is the only complex definition, and both accessors below read it.
            complexDefinitions = new ExchangeStructure[]{new GcsmCtxConditionVariables()};
        }

        /**
         * Counts the instances held in structure 0, the bound for the index passed to
         * getGcsmCtxConditionVariables.
         */
        public int getGcsmCtxConditionVariablesCount() throws InvalidRequest {
            return readFinalStructureForRead(0).readInstanceCount();
        }

        public GcsmCtxConditionVariables getGcsmCtxConditionVariables(int index) throws InvalidRequest {
            return (GcsmCtxConditionVariables) readFinalStructureForRead(0).readInstance(index);
        }
    }

    public static class GcsmCtxConditionVariables extends ExchangeStructure {
        public GcsmCtxConditionVariables() {
            super("gcsm_ctx_condition_variables", true, false);
            // Getters use fixed indexes into this array, so the entry order must stay as is: 0
            // CONTEXT_ID, 1 GUARD_CONDITION_ID, 2 SEMANTIC, 3 VALUE.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),
                    new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true),
                    new ExchangeVariable_String("semantic", "SEMANTIC", true),
                    new ExchangeVariable_String("value", "VALUE")
            };
        }

        public Long getContextId() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[0], false);
        }

        public Long getGuardConditionId() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[1], false);
        }

        public String getSemantic() throws InvalidRequest {
            return (String) readFieldValue(simpleDefinitions[2], false);
        }

        /**
         * Reads index 3; the String cast relies on VALUE being an ExchangeVariable_String, unlike
         * the Long fields at indexes 0 and 1.
         */
        public String getValue() throws InvalidRequest {
            return (String) readFieldValue(simpleDefinitions[3], false);
        }
    }
}
