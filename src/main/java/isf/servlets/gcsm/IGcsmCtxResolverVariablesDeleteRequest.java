/*
 * Describes the request payload for deleting resolver-variable rows. A wrapper named
 * "gcsm_ctx_resolver_variablesDelete" holds one nested element type whose instances carry only
 * SEMANTIC and CONTEXT_RESOLVER_ID, with no VALUE field. Callers take the count from the wrapper,
 * fetch each element by index and read both fields through typed getters.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxResolverVariablesDeleteRequest extends Request, IValidable {
    public int getGcsmCtxResolverVariablesCount() throws InvalidRequest;

    public GcsmCtxResolverVariables getGcsmCtxResolverVariables(int index) throws InvalidRequest;

    public static class __GcsmCtxResolverVariablesDelete__ extends ExchangeStructure {
        public __GcsmCtxResolverVariablesDelete__() {
            super("gcsm_ctx_resolver_variablesDelete", false, false);
            // One prototype sits at index 0, the structure both wrapper accessors read through
            // readFinalStructureForRead(0).
            complexDefinitions = new ExchangeStructure[]{new GcsmCtxResolverVariables()};
        }

        public int getGcsmCtxResolverVariablesCount() throws InvalidRequest {
            return readFinalStructureForRead(0).readInstanceCount();
        }

        public GcsmCtxResolverVariables getGcsmCtxResolverVariables(int index) throws InvalidRequest {
            return (GcsmCtxResolverVariables) readFinalStructureForRead(0).readInstance(index);
        }
    }

    public static class GcsmCtxResolverVariables extends ExchangeStructure {
        public GcsmCtxResolverVariables() {
            super("gcsm_ctx_resolver_variables", true, false);
            // Field order differs from the insert and update forms, where VALUE comes first; here
            // SEMANTIC is index 0 and CONTEXT_RESOLVER_ID index 1, and the getters below depend on
            // exactly that.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_String("semantic", "SEMANTIC", true),
                    new ExchangeVariable_Long("context_resolver_id", "CONTEXT_RESOLVER_ID", true)
            };
        }

        public String getSemantic() throws InvalidRequest {
            return (String) readFieldValue(simpleDefinitions[0], false);
        }

        /**
         * Casts to Long because index 1 is the only ExchangeVariable_Long in this element.
         */
        public Long getContextResolverId() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[1], false);
        }
    }
}
