/*
 * Inserts a batch of context-resolver priority rows in one database transaction and returns each
 * new row's context resolver id and entity type id. For each request item, execute builds a fresh
 * entity, stamps the creation and audit fields, copies priority, context resolver id and entity
 * type id, and inserts it on a shared connection with auto-commit off. Unlike the update and
 * delete services, it reads no existing row first. It commits after the loop; every exit rolls
 * back and returns the connection to the pool.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxResolversPriority;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxResolversPriorityResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxResolversPriorityInsertRequest;
import isf.servlets.gcsm.IGcsmCtxResolversPriorityResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * BMS Insert request service
 */
public class GcsmCtxResolversPriorityInsertService implements Service {
    /**
     * <code>DB_PROFILE</code> is the constant that contains the private ISF DB profile Id.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * Returns one result entry per inserted item, in request order; zero items gives an empty
     * result.
     */
    public Result execute(Request request)
        throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {

        Connection c = null;
        IGcsmCtxResolversPriorityResult result = null;
        IGcsmCtxResolversPriorityInsertRequest rq = null;
        GcsmCtxResolversPriority ent = null;

        result = new GcsmCtxResolversPriorityResultDOMImpl();
        rq = (IGcsmCtxResolversPriorityInsertRequest)request;
        // Mandatory fields are validated before any connection is taken.
        rq.validateMandatoryFields();

        Long priority = null;
        Long contextResolverId = null;
        Long entityTypeId = null;

        c = null;
        c = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());

        try {
            // Disabling auto-commit makes the batch all-or-nothing: if the third insert throws,
            // the first two are never committed.
            c.setAutoCommit(false);

            for (int i = 0, len = rq.getGcsmCtxResolversPriorityCount(); i < len; i++) {
                IGcsmCtxResolversPriorityInsertRequest.GcsmCtxResolversPriority rqEntity = rq.getGcsmCtxResolversPriority(i);

                priority = rqEntity.getPriority();
                contextResolverId = rqEntity.getContextResolverId();
                entityTypeId = rqEntity.getEntityTypeId();

                ent = null;
                ent = new GcsmCtxResolversPriority();

                // The create and update dates come from two separate clock reads, so they can
                // differ by a few milliseconds.
                ent.setCreateDate(new Date(new java.util.Date().getTime()));
                ent.setUpdateDate(new Date(new java.util.Date().getTime()));
                // The audit user column stores the string form of the requesting user's id, and
                // the program column stores this class's name.
                ent.setUpdateUser(new StringBuffer().append("").append(request.getUser().getId()).toString());
                ent.setUpdateProgram(this.getClass().getName());

                // A null field in the request is set as an explicit database null through the
                // setNull methods.
                if (null == priority)
                    ent.setNullPriority();
                else
                    ent.setPriority(priority);

                if (null == contextResolverId)
                    ent.setNullContextResolverId();
                else
                    ent.setContextResolverId(contextResolverId);

                if (null == entityTypeId)
                    ent.setNullEntityTypeId();
                else
                    ent.setEntityTypeId(entityTypeId);

                ent.insert(c);

                IGcsmCtxResolversPriorityResult.GcsmCtxResolversPriority resultEntity = new IGcsmCtxResolversPriorityResult.GcsmCtxResolversPriority();
                // Only the two id fields are echoed back, read from the entity after the insert;
                // priority is not returned.
                resultEntity.setContextResolverId(new Long(ent.getContextResolverId()));
                resultEntity.setEntityTypeId(new Long(ent.getEntityTypeId()));
                result.addGcsmCtxResolversPriority(resultEntity);
            }
            c.commit();

        } catch (SQLException e) {
            // Logs the SQL failure, rolls back, and rethrows the original exception. A failed
            // rollback is only logged.
            Log.getInstance().error(e.toString());
            try {
                c.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw e;
        } finally {
            try {
                // Discards uncommitted inserts when a non-SQL exception leaves the loop, before
                // the connection goes back to the pool. After a commit there is nothing to undo.
                c.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), c);
        }

        return result;
    }
}
