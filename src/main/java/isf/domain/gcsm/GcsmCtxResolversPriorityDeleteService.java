/*
 * Deletes a batch of context-resolver priority rows, identified by context resolver id and entity
 * type id, in one database transaction and returns the keys of the deleted rows. Each item is read
 * first, so a key with no row stops the batch with a localized business error. The deletes commit
 * together after the loop. The connection is rolled back and freed in finally whatever the
 * outcome.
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
import isf.servlets.gcsm.IGcsmCtxResolversPriorityDeleteRequest;
import isf.servlets.gcsm.IGcsmCtxResolversPriorityResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * BMS Delete request service
 */
public class GcsmCtxResolversPriorityDeleteService implements Service {
    /**
     * <code>DB_PROFILE</code> is the constant that contains the private ISF DB profile Id.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * <code>strBundleClassName</code> is the i18n resource bundle for this class.
     */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmCtxResolversPriorityDeleteServiceBundle";

    /**
     * <code>ERR_CANT_FIND_ENTITY</code> constant defining in the i18n resource bundle.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    /**
     * Returns one entry per request item, in request order; an empty request yields an empty
     * result and a commit with no changes.
     */
    public Result execute(Request request)
        throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {

        Connection c = null;
        IGcsmCtxResolversPriorityResult result = null;
        IGcsmCtxResolversPriorityDeleteRequest rq = null;
        ResourceBundle bundle = null;
        GcsmCtxResolversPriority ent = null;

        result = new GcsmCtxResolversPriorityResultDOMImpl();

        rq = (IGcsmCtxResolversPriorityDeleteRequest)request;
        // Validation runs before the bundle lookup and connection checkout, so a malformed request
        // fails without touching the pool.
        rq.validateMandatoryFields();

        bundle = null;
        bundle = ResourceBundle.getBundle("isf.domain.gcsm.GcsmCtxResolversPriorityDeleteServiceBundle", new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));

        Long contextResolverId = null;
        Long entityTypeId = null;

        c = null;
        c = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());

        try {
            // Because auto-commit is off, a failure on item three leaves the deletes of items one
            // and two uncommitted, and they are undone by the rollback in finally.
            c.setAutoCommit(false);

            for (int i = 0, len = rq.getGcsmCtxResolversPriorityCount(); i < len; i++) {

                IGcsmCtxResolversPriorityDeleteRequest.GcsmCtxResolversPriority rqEntity = rq.getGcsmCtxResolversPriority(i);

                contextResolverId = rqEntity.getContextResolverId();
                entityTypeId = rqEntity.getEntityTypeId();

                ent = null;
                ent = GcsmCtxResolversPriority.read(c,
                                                      contextResolverId,
                                                      entityTypeId);

                // Error code 11 and the message key "11" from this class's bundle are reported
                // together.
                if (null == ent)
                    throw new BusinessRuleException(bundle.getString("11"), ERR_CANT_FIND_ENTITY);

                ent.delete(c);

                IGcsmCtxResolversPriorityResult.GcsmCtxResolversPriority resultEntity = new IGcsmCtxResolversPriorityResult.GcsmCtxResolversPriority();
                // The keys are taken from the entity read before the delete, so they remain
                // available after the row is gone.
                resultEntity.setContextResolverId(new Long(ent.getContextResolverId()));
                resultEntity.setEntityTypeId(new Long(ent.getEntityTypeId()));
                result.addGcsmCtxResolversPriority(resultEntity);
            }
            c.commit();

        } catch (SQLException e) {
            // Logs and rolls back, then rethrows the same SQLException. A failure of the rollback
            // itself is only logged.
            Log.getInstance().error(e.toString());
            try {
                c.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw e;
        } finally {
            try {
                // Also undoes uncommitted deletes when a BusinessRuleException leaves the loop,
                // because the catch block above handles only SQLException.
                c.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            // The connection is released with the same profile and class name used to obtain it.
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), c);
        }

        return result;
    }
}
