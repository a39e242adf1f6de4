/*
 * Describes the request payload for updating resolver-priority rows. A wrapper named
 * "gcsm_ctx_resolvers_priorityUpdate" holds one nested element type with CONTEXT_RESOLVER_ID,
 * ENTITY_TYPE_ID and PRIORITY, all Long. Callers read the count, fetch elements by index and read
 * fields by fixed position. The layout matches the insert form except that PRIORITY is built
 * without the third constructor argument.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxResolversPriorityUpdateRequest extends Request, IValidable {
    public int getGcsmCtxResolversPriorityCount() throws InvalidRequest;

    public GcsmCtxResolversPriority getGcsmCtxResolversPriority(int index) throws InvalidRequest;

    public static class __GcsmCtxResolversPriorityUpdate__ extends ExchangeStructure {
        public __GcsmCtxResolversPriorityUpdate__() {
            super("gcsm_ctx_resolvers_priorityUpdate", false, false);
            // The one complex definition, read as structure 0 by both accessors below.
            complexDefinitions = new ExchangeStructure[]{new GcsmCtxResolversPriority()};
        }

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
            // Same order as the insert request; getters hard-code 0 CONTEXT_RESOLVER_ID, 1
            // ENTITY_TYPE_ID, 2 PRIORITY.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_Long("context_resolver_id", "CONTEXT_RESOLVER_ID", true),
                    new ExchangeVariable_Long("entity_type_id", "ENTITY_TYPE_ID", true),
                    new ExchangeVariable_Long("priority", "PRIORITY")
            };
        }

        public Long getContextResolverId() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[0], false);
        }

        public Long getEntityTypeId() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[1], false);
        }

        /**
         * Reads index 2, the one definition built with the two-argument constructor.
         */
        public Long getPriority() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[2], false);
        }
    }
}
