/*
 * Describes the request payload for updating resolver-variable rows. A wrapper named
 * "gcsm_ctx_resolver_variablesUpdate" holds one nested element type with VALUE, SEMANTIC and
 * CONTEXT_RESOLVER_ID. Callers read the count, fetch elements by index and read fields by fixed
 * array position. VALUE alone is built with the two-argument constructor, while the other two pass
 * true as third argument, as in the insert form.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxResolverVariablesUpdateRequest extends Request, IValidable {
    public int getGcsmCtxResolverVariablesCount() throws InvalidRequest;

    public GcsmCtxResolverVariables getGcsmCtxResolverVariables(int index) throws InvalidRequest;

    public static class __GcsmCtxResolverVariablesUpdate__ extends ExchangeStructure {
        public __GcsmCtxResolverVariablesUpdate__() {
            super("gcsm_ctx_resolver_variablesUpdate", false, false);
            // The wrapper's only complex definition, read as structure 0 by both accessors.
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
            // Index order matches the insert request: 0 VALUE, 1 SEMANTIC, 2 CONTEXT_RESOLVER_ID;
            // the getters hard-code these positions.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_String("value", "VALUE"),
                    new ExchangeVariable_String("semantic", "SEMANTIC", true),
                    new ExchangeVariable_Long("context_resolver_id", "CONTEXT_RESOLVER_ID", true)
            };
        }

        /**
         * Reads index 0; VALUE is declared without the third argument that the other fields pass.
         */
        public String getValue() throws InvalidRequest {
            return (String) readFieldValue(simpleDefinitions[0], false);
        }

        public String getSemantic() throws InvalidRequest {
            return (String) readFieldValue(simpleDefinitions[1], false);
        }

        public Long getContextResolverId() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[2], false);
        }
    }
}
