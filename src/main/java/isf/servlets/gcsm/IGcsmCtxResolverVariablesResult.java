/*
 * Builds the result payload for resolver-variable rows. A wrapper named
 * "gcsm_ctx_resolver_variables" gathers element instances that each carry SEMANTIC and
 * CONTEXT_RESOLVER_ID. A producer fills an element through its setters, then passes it to the
 * wrapper's add method, which stores it and notifies the arranger. The element has no VALUE field,
 * unlike the insert and update requests.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.ExchangeVariable_String;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmCtxResolverVariablesResult extends Result, IValidable {
    public void addGcsmCtxResolverVariables(GcsmCtxResolverVariables resolverVariables) throws InvalidResult;

    public static class __GcsmCtxResolverVariables__ extends ExchangeStructure {
        public __GcsmCtxResolverVariables__() {
            super("gcsm_ctx_resolver_variables", false, false);
            complexDefinitions = new ExchangeStructure[]{new GcsmCtxResolverVariables()};
        }

        public void addGcsmCtxResolverVariables(GcsmCtxResolverVariables resolverVariables) throws InvalidResult {
            // Adds to prototype 0 first so the arranger update that follows is given the structure
            // already containing the instance; reversing the calls would pass it the structure
            // without the new element.
            complexDefinitions[0].addInstance(resolverVariables);
            readArranger().updateComplexStructure(complexDefinitions[0]);
        }
    }

    public static class GcsmCtxResolverVariables extends ExchangeStructure {
        public GcsmCtxResolverVariables() {
            super("gcsm_ctx_resolver_variables", true, false);
            // The setters below write by these positions, SEMANTIC at 0 and CONTEXT_RESOLVER_ID at
            // 1, so reordering the array retargets them.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_String("semantic", "SEMANTIC", true),
                    new ExchangeVariable_Long("context_resolver_id", "CONTEXT_RESOLVER_ID", true)
            };
        }

        public void setSemantic(String semantic) throws InvalidResult {
            writeFieldValueObj(simpleDefinitions[0], semantic);
        }

        public void setContextResolverId(Long context_resolver_id) throws InvalidResult {
            writeFieldValueObj(simpleDefinitions[1], context_resolver_id);
        }
    }
}
