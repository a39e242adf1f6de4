/*
 * Deletes a batch of context resolver records named in a request and returns a result listing the
 * id of each deleted record. All deletes run in one database transaction. For each item, execute
 * reads the record by id, fails with a localized business-rule error if it is absent, deletes it
 * and appends its id to the result. The commit happens only after every item succeeds; any
 * exception passes through the finally block, which rolls back and returns the pooled connection.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmContextResolvers;
import isf.servlets.BusinessRuleException;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmContextResolversResultDOMImpl;
import isf.servlets.gcsm.IGcsmContextResolversDeleteRequest;
import isf.servlets.gcsm.IGcsmContextResolversResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmContextResolversDeleteService implements Service {

    /**
     * Resolved once when the class loads; the same profile is passed both when taking and when
     * freeing the pooled connection.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();


    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmContextResolversDeleteServiceBundle";
    /**
     * Also serves as the bundle key: ""+11 gives "11", which is the key defined in the bundle
     * classes shown.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    public Result execute(isf.servlets.Request requestObj) throws BusinessRuleException,
            java.sql.SQLException, isf.servlets.InvalidRequest, isf.servlets.InvalidResult,
            isf.persistence.GcgcCorruptedRegisterException,isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
    {

        IGcsmContextResolversResult result = null;

        IGcsmContextResolversDeleteRequest request = null;

        result            = new GcsmContextResolversResultDOMImpl();
        request           = (IGcsmContextResolversDeleteRequest)requestObj;

        request.validateMandatoryFields();


        // The locale is built from the request's language and country codes; for language es and
        // country ES the lookup tries the _es_ES class first, then falls back to
        // GcsmContextResolversDeleteServiceBundle_es.
        ResourceBundle bundle = ResourceBundle.getBundle(
           strBundleClassName,
           new Locale(requestObj.getLanguage().getLanguageCode(),
                      requestObj.getCountry().getCountryCode()) );

        Connection conn = null;

        {

            // Taken before the try, so if this call fails there is no connection for the finally
            // block to roll back or free.
            conn = Pool.getInstance().getConnection(DB_PROFILE,this.getClass().getName());
            try
            {
                // Auto-commit off makes the whole loop one unit: if item 3 of 5 is missing, the
                // deletes of items 1 and 2 are undone by the rollback in finally.
                conn.setAutoCommit(false);

                int gcsmContextResolversCount = request.getGcsmContextResolversCount();
                for (int counter = 0; counter < gcsmContextResolversCount; counter++)
                {
                    isf.servlets.gcsm.IGcsmContextResolversDeleteRequest.GcsmContextResolvers oDelItem = request.getGcsmContextResolvers(counter);

    
                    Long contextResolverId = oDelItem.getContextResolverId();
    
    
    
                    GcsmContextResolvers entity = GcsmContextResolvers.read(conn, contextResolverId);
    
                    // BusinessRuleException is not a SQLException, so it skips the catch block and
                    // relies on the rollback in finally.
                    if (null==entity) throw new BusinessRuleException(bundle.getString(""+ERR_CANT_FIND_ENTITY),ERR_CANT_FIND_ENTITY);
    
    
    
    
                    entity.delete(conn);  
    
    
                    IGcsmContextResolversResult.GcsmContextResolvers resultItem = new IGcsmContextResolversResult.GcsmContextResolvers();



                    resultItem.setContextResolverId(new Long(entity.getContextResolverId()));
                    result.addGcsmContextResolvers(resultItem);
                }
                // Once committed, the rollback in finally has nothing left to undo.
                conn.commit();

                // result was created as this implementation class, so the cast cannot fail.
                return (GcsmContextResolversResultDOMImpl)result;
            }
            catch(SQLException sqle)
            {
                Log.getInstance().error(sqle.toString());
                try
                {
                    conn.rollback();
                }
                catch(SQLException re)
                {
                    Log.getInstance().error(re.toString());
                }
                throw sqle;
            }
            finally
            {
                try
                {
                    conn.rollback();
                }
                catch(SQLException re)
                {
                    Log.getInstance().error(re.toString());
                }
                Pool.getInstance().freeConnection(DB_PROFILE,this.getClass().getName(),conn);
            }
        }
    }
}
