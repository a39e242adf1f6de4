/*
 * Describes the request payload for inserting condition-variable rows, as a wrapper structure
 * named "gcsm_ctx_condition_variablesInsert" that holds one nested element type. Each element
 * carries CONTEXT_ID, GUARD_CONDITION_ID, SEMANTIC and VALUE. Callers ask the wrapper for the
 * element count, fetch each element by position, then read its fields through typed getters. The
 * classes declare no fields of their own and only fill the inherited definition arrays in their
 * constructors.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxConditionVariablesInsertRequest extends Request, IValidable {
    public int getGcsmCtxConditionVariablesCount() throws InvalidRequest;

    public GcsmCtxConditionVariables getGcsmCtxConditionVariables(int index) throws InvalidRequest;

    public static class __GcsmCtxConditionVariablesInsert__ extends ExchangeStructure {
        public __GcsmCtxConditionVariablesInsert__() {
            super("gcsm_ctx_condition_variablesInsert", false, false);
            // This single entry is structure 0, which both accessors below read; adding a second
            // element type would need new accessors using index 1.
            complexDefinitions = new ExchangeStructure[]{new GcsmCtxConditionVariables()};
        }

        /**
         * Reads the instance count from the same structure 0 that getGcsmCtxConditionVariables
         * indexes into.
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
            // Getters read these definitions by array index, so reordering, inserting or removing
            // an entry silently retargets the getters below. All four are built with true as the
            // third constructor argument.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_Long("context_id", "CONTEXT_ID", true),
                    new ExchangeVariable_Long("guard_condition_id", "GUARD_CONDITION_ID", true),
                    new ExchangeVariable_String("semantic", "SEMANTIC", true),
                    new ExchangeVariable_String("value", "VALUE", true)
            };
        }

        /**
         * The Long cast matches the ExchangeVariable_Long declared at index 0; keep cast and
         * declared type in step if either changes.
         */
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
         * VALUE is built here with true as third argument, while the update request builds it with
         * the two-argument constructor.
         */
        public String getValue() throws InvalidRequest {
            return (String) readFieldValue(simpleDefinitions[3], false);
        }
    }
}
