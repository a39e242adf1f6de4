/*
 * Describes the request payload for inserting resolver-priority rows. A wrapper named
 * "gcsm_ctx_resolvers_priorityInsert" holds one nested element type with CONTEXT_RESOLVER_ID,
 * ENTITY_TYPE_ID and PRIORITY, all Long and all built with true as third argument. Callers read
 * the count, then each element by index, then its fields by fixed position. The update form
 * differs in building PRIORITY with the two-argument constructor.
 */
package isf.servlets.gcsm;

import isf.servlets.ExchangeStructure;
import isf.servlets.ExchangeVariable;
import isf.servlets.ExchangeVariable_Long;
import isf.servlets.IValidable;
import isf.servlets.InvalidRequest;
import isf.servlets.Request;

public interface IGcsmCtxResolversPriorityInsertRequest extends Request, IValidable {
    public int getGcsmCtxResolversPriorityCount() throws InvalidRequest;

    public GcsmCtxResolversPriority getGcsmCtxResolversPriority(int index) throws InvalidRequest;

    public static class __GcsmCtxResolversPriorityInsert__ extends ExchangeStructure {
        public __GcsmCtxResolversPriorityInsert__() {
            super("gcsm_ctx_resolvers_priorityInsert", false, false);
            // Index 0 is the only structure here and the one both accessors read.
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
            // Getters rely on this order: 0 CONTEXT_RESOLVER_ID, 1 ENTITY_TYPE_ID, 2 PRIORITY; the
            // delete form stops after index 1.
            simpleDefinitions = new ExchangeVariable[]{
                    new ExchangeVariable_Long("context_resolver_id", "CONTEXT_RESOLVER_ID", true),
                    new ExchangeVariable_Long("entity_type_id", "ENTITY_TYPE_ID", true),
                    new ExchangeVariable_Long("priority", "PRIORITY", true)
            };
        }

        public Long getContextResolverId() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[0], false);
        }

        public Long getEntityTypeId() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[1], false);
        }

        /**
         * PRIORITY is a Long like the other two, so the same cast pattern applies at index 2.
         */
        public Long getPriority() throws InvalidRequest {
            return (Long) readFieldValue(simpleDefinitions[2], false);
        }
    }
}
