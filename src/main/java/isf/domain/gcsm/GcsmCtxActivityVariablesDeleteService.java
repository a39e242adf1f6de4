/*
 * Deletes a batch of context-activity-variable rows inside a single transaction. For each request
 * item, it reads the stored row by context id, activity id and semantic, then deletes it. The key
 * fields of each deleted row are echoed into the result. If a row is missing, a
 * BusinessRuleException with a localized message stops the batch. The commit runs only after every
 * item is deleted, and the finally block always rolls back and frees the pooled connection.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmCtxActivityVariables;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmCtxActivityVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmCtxActivityVariablesDeleteRequest;
import isf.servlets.gcsm.IGcsmCtxActivityVariablesResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmCtxActivityVariablesDeleteService implements Service {

    private static final String DB_PROFILE =
    InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    protected static final String strBundleClassName =
    "isf.domain.gcsm.GcsmCtxActivityVariablesDeleteServiceBundle";

    /**
     * Error code for a missing row; its text "11" is the bundle key for the message.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    public Result execute(Request i_oRequest)
        throws BusinessRuleException, SQLException, 
        InvalidRequest, InvalidResult, 
        GcgcCorruptedRegisterException, MissingMandatoryFieldException, 
        InvalidValueFormatException {

        Connection oConnection = null;
        GcsmCtxActivityVariables oEntity = null;
        GcsmCtxActivityVariablesResultDOMImpl oResult = null;
         
        oResult = new GcsmCtxActivityVariablesResultDOMImpl();

        IGcsmCtxActivityVariablesDeleteRequest oRequest =
            (IGcsmCtxActivityVariablesDeleteRequest)i_oRequest;

        // Checked before a connection is borrowed, so invalid requests never reach the database.
        oRequest.validateMandatoryFields();
        
        ResourceBundle oBundle = null;
        oBundle = ResourceBundle.getBundle(strBundleClassName,
                   new Locale(i_oRequest.getLanguage().getLanguageCode(),
                   i_oRequest.getCountry().getCountryCode()));

     
        String strSemantic = null;
        Long objActivityId = null;
        Long objContextId = null;

        IGcsmCtxActivityVariablesDeleteRequest.GcsmCtxActivityVariables oEntityInRequest = null;

        oConnection = Pool.getInstance().getConnection(DB_PROFILE,
                      this.getClass().getName());

        try {
            // Auto-commit is off so that all deletes in the batch take effect together.
            oConnection.setAutoCommit(false);

            int iCount = oRequest.getGcsmCtxActivityVariablesCount();

            for (int i=0; i<iCount; i++) {
         
                oEntityInRequest =
                                   oRequest.getGcsmCtxActivityVariables(i);
                                   

                strSemantic = oEntityInRequest.getSemantic();
                objActivityId = oEntityInRequest.getActivityId();
         objContextId = oEntityInRequest.getContextId();

                // The key order here is context, activity, semantic; the read gives null when
                // nothing matches.
                oEntity = GcsmCtxActivityVariables.read(oConnection, objContextId, objActivityId, strSemantic);
         
                if (null == oEntity) {
                    // The missing row's message comes from bundle key "11". Since this is not an
                    // SQLException, the finally rollback alone undoes the deletes already done for
                    // earlier items.
                    throw new BusinessRuleException(oBundle.getString(""+ERR_CANT_FIND_ENTITY),ERR_CANT_FIND_ENTITY);
                }
     
                // The delete uses the same connection, so it stays uncommitted until the commit
                // that follows the loop.
                oEntity.delete(oConnection);

                IGcsmCtxActivityVariablesResult.GcsmCtxActivityVariables oEntityInResponse = new
                             IGcsmCtxActivityVariablesResult.GcsmCtxActivityVariables();


                // The response values are read from the in-memory entity, which still holds the
                // deleted row's keys after the delete.
                oEntityInResponse.setContextId(new Long(oEntity.getContextId()));
                oEntityInResponse.setActivityId(new Long(oEntity.getActivityId()));
                oEntityInResponse.setSemantic(oEntity.getSemantic());
                oResult.addGcsmCtxActivityVariables(oEntityInResponse);

            }

            // Reached only once every request item has been found and deleted.
            oConnection.commit();

        } catch (SQLException e) {
            Log.getInstance().error(e.toString());
            try {
                // A failed rollback is logged, and the original SQLException is still rethrown.
                oConnection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            throw e;
        } finally {
            try {
                // Runs on every exit; it discards uncommitted deletes after any exception before
                // the connection goes back to the pool.
                oConnection.rollback();
            } catch (SQLException re) {
                Log.getInstance().error(re.toString());
            }
            Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(),
                                                            oConnection);
        }

        return oResult;
    }
}
