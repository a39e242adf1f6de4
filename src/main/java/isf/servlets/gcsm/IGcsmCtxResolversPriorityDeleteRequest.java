/*
 * Describes the request payload for deleting resolver-priority rows. A wrapper named
 * "gcsm_ctx_resolvers_priorityDelete" holds one nested element type with two Long fields,
 * CONTEXT_RESOLVER_ID and ENTITY_TYPE_ID, and no PRIORITY field. Callers get the element count,
 * fetch each element by index and read its two fields.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxResolversPriorityDeleteRequest extends Request, IValidable {
    public int getGcsmCtxResolversPriorityCount() throws InvalidRequest;

    public GcsmCtxResolversPriority getGcsmCtxResolversPriority(int index) throws InvalidRequest;

    public static class __GcsmCtxResolversPriorityDelete__ extends ExchangeStructure {
        public __GcsmCtxResolversPriorityDelete__() {
            super("gcsm_ctx_resolvers_priorityDelete", false, false);
            // Sole complex definition, so readFinalStructureForRead(0) in both accessors reaches
            // this prototype.
            complexDefinitions = new ExchangeStructure[]{new GcsmCtxResolversPriority()};
        }

        /**
         * Count of elements in structure 0, the limit for the index given to
         * getGcsmCtxResolversPriority.
         */
        public int getGcsmCtxResolversPriorityCount() throws InvalidRequest {
            return readFinalStructureForRead(0).readInstanceCount();
        }

        public GcsmCtxResolversPriority getGcsmCtxResolversPriority(int index) throws InvalidRequest {
            return (GcsmCtxResolversPriority) readFinalStructureForRead(0).readInstance(index);
        }
    }

    public static class GcsmCtxResolversPriority extends ExchangeStructure {
        public GcsmCtxResolversPriority() {
            super("gcsm_ctx_resolvers_priority", true, false);
            // Both fields are Long-typed and built with true as third argument; the getters read
            // index 0 and 1, so order matters.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_Long("context_resolver_id", "CONTEXT_RESOLVER_ID", true),
                    new ExchangeVariable_Long("entity_type_id", "ENTITY_TYPE_ID", true)
            };
        }

        public Long getContextResolverId() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[0], false);
        }

        public Long getEntityTypeId() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[1], false);
        }
    }
}
