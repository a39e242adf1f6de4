/*
 * Applies a batch of updates to stored context-resolver variable rows in one database transaction
 * and echoes back the keys of each updated row. execute validates the request, picks the
 * error-message bundle for the caller's locale, and takes one pooled connection with auto-commit
 * off. For each item it reads the row by semantic and context resolver id, stamps the audit
 * fields, copies the request values onto the row and writes it. The batch commits only after every
 * item succeeds, and on every exit the connection is rolled back and returned to the pool.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxResolverVariables;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxResolverVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxResolverVariablesResult;
import isf.servlets.gcsm.IGcsmCtxResolverVariablesUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * BMS Update request service
 */
public class GcsmCtxResolverVariablesUpdateService implements Service {
    /**
     * <code>DB_PROFILE</code> is the constant that contains the private ISF DB profile Id.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * <code>strBundleClassName</code> is the i18n resource bundle for this class.
     */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmCtxResolverVariablesUpdateServiceBundle";

    /**
     * <code>ERR_CANT_FIND_ENTITY</code> constant defining in the i18n resource bundle.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    /**
     * Returns one result entry per request item, in request order, holding the semantic and
     * context resolver id of the updated row. A request with zero items skips the loop, commits
     * nothing and returns an empty result.
     */
    public Result execute(Request request)
        throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException {

        Connection c = null;
        IGcsmCtxResolverVariablesResult result = null;
        IGcsmCtxResolverVariablesUpdateRequest rq = null;
        ResourceBundle bundle = null;
        GcsmCtxResolverVariables ent = null;

        result = new GcsmCtxResolverVariablesResultDOMImpl();

        rq = (IGcsmCtxResolverVariablesUpdateRequest)request;
        // Mandatory fields are checked before a connection is taken, so an invalid request never
        // holds a pooled connection.
        rq.validateMandatoryFields();

        bundle = null;
        // The locale comes from the request's language and country codes, so "es" with "ES"
        // selects the Spanish bundle for the not-found message.
        bundle = ResourceBundle.getBundle("isf.domain.gcsm.GcsmCtxResolverVariablesUpdateServiceBundle", new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));

        String semantic = null;
        String value = null;
        Long contextResolverId = null;

        c = null;
        c = Pool.getInstance().getConnection(DB_PROFILE, this.getClass().getName());

        try {
            // With auto-commit off, all updates in the loop form one unit. With three items where
            // the second is not found, the first item's update is never committed.
            c.setAutoCommit(false);

            for (int i = 0, len = rq.getGcsmCtxResolverVariablesCount(); i < len; i++) {

                IGcsmCtxResolverVariablesUpdateRequest.GcsmCtxResolverVariables rqEntity = rq.getGcsmCtxResolverVariables(i);

                semantic = rqEntity.getSemantic();
                value = rqEntity.getValue();
                contextResolverId = rqEntity.getContextResolverId();

                ent = null;
                ent = GcsmCtxResolverVariables.read(c,
                                                      semantic,
                                                      contextResolverId);

                // A missing row aborts the whole batch with error code 11. The localized message
                // is looked up under the same key.
                if (null == ent)
                    throw new BusinessRuleException(bundle.getString("11"), ERR_CANT_FIND_ENTITY);

                ent.setUpdateDate(new Date(new java.util.Date().getTime()));
                ent.setUpdateUser(new StringBuffer().append("").append(request.getUser().getId()).toString());
                ent.setUpdateProgram(this.getClass().getName());

                // A null request field is written as an explicit null through the setNull methods
                // rather than being left unchanged.
                if (null == semantic)
                    ent.setNullSemantic();
                else
                    ent.setSemantic(semantic);

                if (null == value)
                    ent.setNullValue();
                else
                    ent.setValue(value);

                if (null == contextResolverId)
                    ent.setNullContextResolverId();
                else
                    ent.setContextResolverId(contextResolverId);

                ent.update(c);

                // Only the key fields are echoed back, read from the entity after the update; the
                // new value is not included.
                IGcsmCtxResolverVariablesResult.GcsmCtxResolverVariables resultEntity = new IGcsmCtxResolverVariablesResult.GcsmCtxResolverVariables();
                resultEntity.setSemantic(ent.getSemantic());
                resultEntity.setContextResolverId(new Long(ent.getContextResolverId()));
                result.addGcsmCtxResolverVariables(resultEntity);
            }
            c.commit();

        } catch (SQLException e) {
            // An SQL failure is logged, rolled back and then rethrown, so the caller sees the
            // original exception. A failed rollback is only logged, so it cannot replace that
            // exception.
            Log.getInstance().error(e.toString());
            try {
                c.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw e;
        } finally {
            try {
                // This rollback also covers non-SQL exceptions such as the not-found
                // BusinessRuleException, discarding uncommitted work before the connection goes
                // back to the pool. After a successful commit there is nothing left to undo.
                c.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), c);
        }

        return result;
    }
}
