/*
 * Builds the result payload for resolver-priority rows. A wrapper named
 * "gcsm_ctx_resolvers_priority" collects element instances, each carrying CONTEXT_RESOLVER_ID and
 * ENTITY_TYPE_ID but no PRIORITY. A producer fills an element with both setters, then passes it to
 * the wrapper's add method, which stores it in structure 0 and notifies the arranger.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidResult;
import isf.servlets.Result;

public interface IGcsmCtxResolversPriorityResult extends Result, IValidable {
    public void addGcsmCtxResolversPriority(GcsmCtxResolversPriority resolversPriority) throws InvalidResult;

    public static class __GcsmCtxResolversPriority__ extends ExchangeStructure {
        public __GcsmCtxResolversPriority__() {
            super("gcsm_ctx_resolvers_priority", false, false);
            complexDefinitions = new ExchangeStructure[]{new GcsmCtxResolversPriority()};
        }

        public void addGcsmCtxResolversPriority(GcsmCtxResolversPriority resolversPriority) throws InvalidResult {
            // Appending before the arranger call means updateComplexStructure is given structure 0
            // with the new instance included; calling it first would hand over the structure
            // without that instance.
            complexDefinitions[0].addInstance(resolversPriority);
            readArranger().updateComplexStructure(complexDefinitions[0]);
        }
    }

    public static class GcsmCtxResolversPriority extends ExchangeStructure {
        public GcsmCtxResolversPriority() {
            super("gcsm_ctx_resolvers_priority", true, false);
            // Setters write positions 0 and 1, so swapping these entries would make each setter
            // fill the other field.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_Long("context_resolver_id", "CONTEXT_RESOLVER_ID", true),
                    new ExchangeVariable_Long("entity_type_id", "ENTITY_TYPE_ID", true)
            };
        }

        public void setContextResolverId(Long context_resolver_id) throws InvalidResult {
            writeFieldValueObj(simpleDefinitions[0], context_resolver_id);
        }

        public void setEntityTypeId(Long entity_type_id) throws InvalidResult {
            writeFieldValueObj(simpleDefinitions[1], entity_type_id);
        }
    }
}
