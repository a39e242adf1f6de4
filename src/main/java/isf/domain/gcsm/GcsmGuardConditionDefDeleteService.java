/*
 * Deletes a batch of guard condition definitions in one database transaction. Each request entry's
 * record is read by its guard condition id and then deleted. An id with no record stops the batch
 * with a localized BusinessRuleException, and nothing deleted earlier in the batch is kept. The
 * result lists the id of each deleted record in request order, and the pooled connection is handed
 * back in the finally block.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmGuardConditionDef;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmGuardConditionDefResultDOMImpl;
import isf.servlets.gcsm.IGcsmGuardConditionDefDeleteRequest;
import isf.servlets.gcsm.IGcsmGuardConditionDefResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmGuardConditionDefDeleteService
    implements Service
{
    /**
     * Resolved once at class load; the same profile is used both to take the pooled connection and
     * to free it.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmGuardConditionDefDeleteServiceBundle";

    // Error constants
    //
    protected static final int ERR_CANT_FIND_ENTITY = 11;


    /**
     * Validation runs before the connection is taken, so a request missing mandatory fields
     * touches no data; a request with zero entries commits an empty transaction and returns an
     * empty result.
     */
    public Result execute( Request req )
        throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
    {
        IGcsmGuardConditionDefResult.GcsmGuardConditionDef gcsmGuardConditionDefResultItem;
        // Result
        GcsmGuardConditionDefResultDOMImpl gcsmGuardConditionDefResult = null;
        // Request
        IGcsmGuardConditionDefDeleteRequest gcsmGuardConditionDefDeleteRequest = null;
        // GcsmGuardConditionDef
        GcsmGuardConditionDef gcsmGuardConditionDef = null;

        // Resource bundle for Error messages
        ResourceBundle resBundle = null;

        gcsmGuardConditionDefResult = new GcsmGuardConditionDefResultDOMImpl();

        gcsmGuardConditionDefDeleteRequest = (IGcsmGuardConditionDefDeleteRequest)req;
        gcsmGuardConditionDefDeleteRequest.validateMandatoryFields();

        gcsmGuardConditionDef = null;


        // Get the Resource Bundle for error messages
        //
        resBundle = ResourceBundle.getBundle( strBundleClassName, new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));

        Connection con = Pool.getInstance().getConnection( DB_PROFILE, this.getClass().getName());
        try
        {
            // With auto-commit off, the deletes become permanent only at the commit after the
            // loop.
            con.setAutoCommit( false );

            // Iterate the requests
            //
            for( int i = 0, numTimes = gcsmGuardConditionDefDeleteRequest.getGcsmGuardConditionDefCount(); i < numTimes; i++ )
            {
                IGcsmGuardConditionDefDeleteRequest.GcsmGuardConditionDef reqGcsmGuardConditionDef = 
									gcsmGuardConditionDefDeleteRequest.getGcsmGuardConditionDef(i); 
                // The read both checks that the record exists and supplies the object whose delete
                // method removes it.
                gcsmGuardConditionDef = GcsmGuardConditionDef.read( con, 
					reqGcsmGuardConditionDef.getGuardConditionId() ); 
                // Key "11" from the locale's bundle becomes the message and 11 the error code;
                // this is not an SQLException, so the rollback in finally is what undoes the
                // deletes already done.
                if( null == gcsmGuardConditionDef )
                    throw new BusinessRuleException( resBundle.getString(Long.toString(ERR_CANT_FIND_ENTITY)), ERR_CANT_FIND_ENTITY );
                gcsmGuardConditionDef.delete( con );

                gcsmGuardConditionDefResultItem = new IGcsmGuardConditionDefResult.GcsmGuardConditionDef();
                // Each result item carries the id of one processed record, and items are added in
                // request order.
                gcsmGuardConditionDefResultItem.setGuardConditionId( new Long(gcsmGuardConditionDef.getGuardConditionId()) );


                gcsmGuardConditionDefResult.addGcsmGuardConditionDef( gcsmGuardConditionDefResultItem );

            }

            con.commit();
        }
        catch( SQLException e )
        {
            // Logs, rolls back and rethrows; a failing rollback is only logged, so the original
            // error still propagates.
            Log.getInstance().error( e.toString());
            try
            {
                con.rollback();
            }
            catch( SQLException re )
            {
                Log.getInstance().error( re.toString());
            }
            throw e;
        }
        finally
        {
            //Never close a connection explicitly
            try
            {
                // After a commit this has nothing to undo; after any exception that escapes the
                // loop it discards the whole batch.
                con.rollback();
            }
            catch( SQLException re )
            {
                Log.getInstance().error( re.toString());
            }
            Pool.getInstance().freeConnection( DB_PROFILE, this.getClass().getName(), con );
        }

        return gcsmGuardConditionDefResult;
    }
}
