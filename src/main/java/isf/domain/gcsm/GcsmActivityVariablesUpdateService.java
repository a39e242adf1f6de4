/*
 * Updates a batch of activity-variable rows in one transaction. Each item's activity id and
 * semantic locate an existing row. That row then gets fresh update audit fields and the requested
 * default value, semantic and activity id, and update writes it back. The keys of each updated row
 * are added to the result in request order. A missing row raises a BusinessRuleException with a
 * localized message. Commit runs only after the loop, so that exception or any other leaves the
 * finally rollback to undo every earlier update in the batch.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmActivityVariables;
import isf.servlets.BusinessRuleException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmActivityVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmActivityVariablesResult;
import isf.servlets.gcsm.IGcsmActivityVariablesUpdateRequest;

import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmActivityVariablesUpdateService implements Service
{
    /**
     * Resolved once, when the class loads. The same value is passed to getConnection and
     * freeConnection, so the connection goes back under the profile it was taken from.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /** ResourceBundle class name to get the error messages for this Service. */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmActivityVariablesUpdateServiceBundle";
    
    // Application error codes.
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    /**
     * Returns the filled result as a Result. It rethrows SQLException after rolling back, and
     * throws BusinessRuleException with code 11 when a listed row cannot be read.
     */
    public Result execute(Request request) 
                throws isf.servlets.BusinessRuleException, java.sql.SQLException,
                isf.servlets.InvalidRequest, isf.servlets.InvalidResult,
                isf.persistence.GcgcCorruptedRegisterException, isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
    {        
        IGcsmActivityVariablesResult result = null;
        IGcsmActivityVariablesUpdateRequest __request = null;
        int __i = 0;
        int __count = 0;
        Connection connection = null;
        GcsmActivityVariables __gcsmactivityv = null;
        String __s_defaultValue = null;
        String __s_semantic = null;
        Long __l_activityId = null;
        ResourceBundle resBundle = null;
        
        result = new GcsmActivityVariablesResultDOMImpl();
        __request = (IGcsmActivityVariablesUpdateRequest)request;
        // Runs before the bundle lookup and before pool access, so invalid requests are rejected
        // without taking a connection.
        __request.validateMandatoryFields();

        // The request's language and country codes choose the message bundle. For example, es and
        // ES select the _es class, and getBundle throws MissingResourceException if no bundle
        // exists for the base name.
        resBundle = ResourceBundle.getBundle(strBundleClassName, 
            new Locale(request.getLanguage().getLanguageCode(),
                request.getCountry().getCountryCode()));
        connection = Pool.getInstance().getConnection(DB_PROFILE,
            getClass().getName());
        try
        {
            // All updates in the loop share one transaction, which ends at the commit after the
            // loop or at the rollback in finally.
            connection.setAutoCommit(false);

            // A count of zero skips the loop, commits nothing and returns an empty result.
            __count = __request.getGcsmActivityVariablesCount();
            for (__i = 0; __i < __count; __i++)
            {
                
                IGcsmActivityVariablesUpdateRequest.GcsmActivityVariables __gcsmactivityasStr = __request.getGcsmActivityVariables(__i);
                __s_defaultValue = __gcsmactivityasStr.getDefaultValue();
                __s_semantic = __gcsmactivityasStr.getSemantic();
                __l_activityId = __gcsmactivityasStr.getActivityId();
                
                // The lookup uses the same activity id and semantic that the setters below write
                // back onto the row.
                __gcsmactivityv = GcsmActivityVariables.read(connection, __l_activityId, __s_semantic);
                // The code 11 plus "" gives the bundle key "11". This exception bypasses the
                // SQLException handler, but the finally rollback still discards updates made
                // earlier in this loop.
                if (null == __gcsmactivityv)
                    throw new BusinessRuleException(resBundle.getString(isf.domain.gcsm.GcsmActivityVariablesUpdateService.ERR_CANT_FIND_ENTITY + ""), isf.domain.gcsm.GcsmActivityVariablesUpdateService.ERR_CANT_FIND_ENTITY);
                
                // Only the update date, user and program are refreshed. The create date stays as
                // it was read.
                __gcsmactivityv.setUpdateDate(new java.sql.Date((new java.util.Date()).getTime()));
                // Appending the user id to an empty StringBuffer gives its string form; for
                // example, 42 becomes "42".
                __gcsmactivityv.setUpdateUser((new StringBuffer().append("").append(request.getUser().getId())).toString());
                __gcsmactivityv.setUpdateProgram(this.getClass().getName());
                
                // A null request value goes to the matching explicit null setter. For the activity
                // id, this also keeps longValue from being called on null.
                if (__s_defaultValue == null)
                    __gcsmactivityv.setNullDefaultValue();
                else
                    __gcsmactivityv.setDefaultValue(__s_defaultValue);
                if (__s_semantic == null)
                    __gcsmactivityv.setNullSemantic();
                else
                    __gcsmactivityv.setSemantic(__s_semantic);
                if (__l_activityId == null)
                    __gcsmactivityv.setNullActivityId();
                else
                    __gcsmactivityv.setActivityId(__l_activityId.longValue());
                // If update throws, the commit is skipped and the finally rollback undoes the
                // whole batch.
                __gcsmactivityv.update(connection);

                IGcsmActivityVariablesResult.GcsmActivityVariables __resultGcsmactivityVariables = new IGcsmActivityVariablesResult.GcsmActivityVariables();
                
                // Each result entry carries the keys read back from the updated object, one entry
                // per request item.
                __resultGcsmactivityVariables.setActivityId(new Long(__gcsmactivityv.getActivityId()));
                
                __resultGcsmactivityVariables.setSemantic(__gcsmactivityv.getSemantic());
                
                result.addGcsmActivityVariables(__resultGcsmactivityVariables);
                
            }

            // The batch becomes permanent only here. After this point, the rollback in finally has
            // nothing to undo.
            connection.commit();
            return (GcsmActivityVariablesResultDOMImpl) result;
        } catch (java.sql.SQLException e) {
            // Logs the error and rolls back, then rethrows the original exception. A rollback
            // failure is only logged, so it cannot replace e.
            isf.util.log.Log.getInstance().error(e.toString());
            try {
                connection.rollback();
            } catch (java.sql.SQLException re) {
                isf.util.log.Log.getInstance().error(re.toString());
            }
            throw e;
        } finally {
            // discard anything left uncommitted and give the connection back to the pool
            try {
                // Runs on every exit, after the catch block's rollback when there was one. Its own
                // failure is caught so that freeConnection is reached.
                connection.rollback();
            } catch (java.sql.SQLException re) {
                isf.util.log.Log.getInstance().error(re.toString());
            }
            // Returns the connection under the same profile and caller name used to take it.
            Pool.getInstance().freeConnection(DB_PROFILE,
                getClass().getName(), connection);
        }
    }
  
}
