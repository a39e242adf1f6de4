/*
 * Applies a batch of event type updates in one database transaction. After the request is
 * validated, each entry's record is read by its event type id, stamped with the current date, the
 * requesting user and this class name, overwritten field by field from the entry, and written
 * back. An id with no record stops the batch with a localized BusinessRuleException, and because
 * auto-commit is off, nothing from earlier entries is kept. The pooled connection is handed back
 * in the finally block, and the result lists the event type id of each updated entry in request
 * order.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmEventType;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmEventTypeResultDOMImpl;
import isf.servlets.gcsm.IGcsmEventTypeResult;
import isf.servlets.gcsm.IGcsmEventTypeUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmEventTypeUpdateService
    implements Service
{
    /**
     * Resolved once when the class loads; the same profile id must be passed both when taking the
     * connection from the pool and when freeing it.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * Base name for the ResourceBundle lookup; getBundle adds the locale suffix, so a request with
     * language code es resolves to the _es class unless a more specific class exists.
     */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmEventTypeUpdateServiceBundle";

    // Error constants
    //
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    /**
     * Returns a result object even when the request holds zero entries; in that case the loop is
     * skipped and an empty transaction is committed. Throws BusinessRuleException with code 11
     * when an id matches no record, and rethrows any SQLException after rolling back.
     */
    public Result execute( Request req )
        throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
    {
        IGcsmEventTypeResult.GcsmEventType gcsmEventTypeResultItem;
        // Result
        GcsmEventTypeResultDOMImpl gcsmEventTypeResult = null;
        // Request
        IGcsmEventTypeUpdateRequest gcsmEventTypeUpdateRequest = null;
        // GcsmEventType
        Long lId;
        String sName;
        String sDescription6;
        String sDescription5;
        String sDescription4;
        String sDescription3;
        String sDescription2;
        String sName6;
        String sDescription1;
        String sName5;
        String sName4;
        String sName3;
        Long lModuleId;
        String sName2;
        String sName1;
        Long lEventTypeId;
        String sDescription;
        Boolean boRetrayable;
        GcsmEventType gcsmEventType = null;

        // Resource bundle for Error messages
        ResourceBundle resBundle = null;

        gcsmEventTypeResult = new GcsmEventTypeResultDOMImpl();
        // The cast throws ClassCastException for any other Request type; validation runs before
        // the bundle and the connection are fetched, so a request missing mandatory fields causes
        // no database work.
        gcsmEventTypeUpdateRequest = (IGcsmEventTypeUpdateRequest)req;
        gcsmEventTypeUpdateRequest.validateMandatoryFields();

        gcsmEventType = null;



        // Get the Resource Bundle for error messages
        //
        resBundle = ResourceBundle.getBundle( strBundleClassName, new Locale( req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode() ) );

        // Each of these is reassigned from the current entry at the top of every iteration, so no
        // value carries over from one entry to the next; the initial nulls only matter if the loop
        // never runs.
        lId = null;
        sName = null;
        sDescription6 = null;
        sDescription5 = null;
        sDescription4 = null;
        sDescription3 = null;
        sDescription2 = null;
        sName6 = null;
        sDescription1 = null;
        sName5 = null;
        sName4 = null;
        sName3 = null;
        lModuleId = null;
        sName2 = null;
        sName1 = null;
        lEventTypeId = null;
        sDescription = null;
        boRetrayable = null;

        // Taken outside the try, so if the pool throws there is no connection to roll back or
        // release.
        Connection con = Pool.getInstance().getConnection( DB_PROFILE, this.getClass().getName() );
        try
        {
            // With auto-commit off the whole loop is one transaction: either every entry is
            // updated at the commit below, or the rollbacks discard all of them.
            con.setAutoCommit( false );

            // Iterate the requests
            //
            for( int i = 0, numTimes = gcsmEventTypeUpdateRequest.getGcsmEventTypeCount(); i < numTimes; i++ )
            {
                IGcsmEventTypeUpdateRequest.GcsmEventType reqGcsmEventType = gcsmEventTypeUpdateRequest.getGcsmEventType(i);

                sName = reqGcsmEventType.getName();
                sDescription6 = reqGcsmEventType.getDescription6();
                sDescription5 = reqGcsmEventType.getDescription5();
                sDescription4 = reqGcsmEventType.getDescription4();
                sDescription3 = reqGcsmEventType.getDescription3();
                sDescription2 = reqGcsmEventType.getDescription2();
                sName6 = reqGcsmEventType.getName6();
                sDescription1 = reqGcsmEventType.getDescription1();
                sName5 = reqGcsmEventType.getName5();
                sName4 = reqGcsmEventType.getName4();
                sName3 = reqGcsmEventType.getName3();
                lModuleId = reqGcsmEventType.getModuleId();
                sName2 = reqGcsmEventType.getName2();
                sName1 = reqGcsmEventType.getName1();
                lEventTypeId = reqGcsmEventType.getEventTypeId();
                sDescription = reqGcsmEventType.getDescription();
                boRetrayable = reqGcsmEventType.getRetrayable();

                // The record is looked up by the event type id from the request; the later
                // setEventTypeId call writes that same id back.
                gcsmEventType = GcsmEventType.read( con, lEventTypeId);
                if( null == gcsmEventType )
                    throw new BusinessRuleException( resBundle.getString(Long.toString(ERR_CANT_FIND_ENTITY)), ERR_CANT_FIND_ENTITY);


                if ( true )
                {

                    // The fields updatedate, updateuser, updateprogram, have to be set manually
                    //
                    gcsmEventType.setUpdateDate( new java.sql.Date( new java.util.Date().getTime() ));
                    // The user id is turned into text by concatenating it with an empty string.
                    gcsmEventType.setUpdateUser( "" + req.getUser().getId());
                    gcsmEventType.setUpdateProgram( this.getClass().getName() );

                }



                // A null request value goes to the matching setNull method instead of keeping the
                // value read from the database, so every field the entry omits is written as null;
                // e.g. an entry that sends a Name but no Name1 clears Name1.
                if( null == sName )
                    gcsmEventType.setNullName();
                else
                    gcsmEventType.setName( sName );


                if( null == sDescription6 )
                    gcsmEventType.setNullDescription6();
                else
                    gcsmEventType.setDescription6( sDescription6 );


                if( null == sDescription5 )
                    gcsmEventType.setNullDescription5();
                else
                    gcsmEventType.setDescription5( sDescription5 );


                if( null == sDescription4 )
                    gcsmEventType.setNullDescription4();
                else
                    gcsmEventType.setDescription4( sDescription4 );


                if( null == sDescription3 )
                    gcsmEventType.setNullDescription3();
                else
                    gcsmEventType.setDescription3( sDescription3 );


                if( null == sDescription2 )
                    gcsmEventType.setNullDescription2();
                else
                    gcsmEventType.setDescription2( sDescription2 );


                if( null == sName6 )
                    gcsmEventType.setNullName6();
                else
                    gcsmEventType.setName6( sName6 );


                if( null == sDescription1 )
                    gcsmEventType.setNullDescription1();
                else
                    gcsmEventType.setDescription1( sDescription1 );


                if( null == sName5 )
                    gcsmEventType.setNullName5();
                else
                    gcsmEventType.setName5( sName5 );


                if( null == sName4 )
                    gcsmEventType.setNullName4();
                else
                    gcsmEventType.setName4( sName4 );


                if( null == sName3 )
                    gcsmEventType.setNullName3();
                else
                    gcsmEventType.setName3( sName3 );


                // setModuleId takes a primitive long, so this null check also stops longValue()
                // from throwing NullPointerException on a missing module id; the event type id and
                // the retryable flag below follow the same rule.
                if( null == lModuleId )
                    gcsmEventType.setNullModuleId();
                else
                    gcsmEventType.setModuleId( lModuleId.longValue() );


                if( null == sName2 )
                    gcsmEventType.setNullName2();
                else
                    gcsmEventType.setName2( sName2 );


                if( null == sName1 )
                    gcsmEventType.setNullName1();
                else
                    gcsmEventType.setName1( sName1 );


                if( null == lEventTypeId )
                    gcsmEventType.setNullEventTypeId();
                else
                    gcsmEventType.setEventTypeId( lEventTypeId.longValue() );


                if( null == sDescription )
                    gcsmEventType.setNullDescription();
                else
                    gcsmEventType.setDescription( sDescription );


                if( null == boRetrayable )
                    gcsmEventType.setNullRetrayable();
                else
                    gcsmEventType.setRetrayable( boRetrayable.booleanValue() );


                // Writes the modified record on the shared connection; the change stays
                // uncommitted until every entry has been processed.
                gcsmEventType.update( con );


                gcsmEventTypeResultItem = new IGcsmEventTypeResult.GcsmEventType();
                // Only the id is echoed back, and items are added in loop order, so item i of the
                // result belongs to entry i of the request.
                gcsmEventTypeResultItem.setEventTypeId( new Long(gcsmEventType.getEventTypeId()) );

                gcsmEventTypeResult.addGcsmEventType( gcsmEventTypeResultItem );

             }


            // Reached only when every entry has succeeded; this commit is what makes the whole
            // batch visible.
            con.commit();
        }
        catch( SQLException e )
        {
            // SQL failures are logged, rolled back and rethrown unchanged; a failing rollback is
            // only logged, so the original exception is still the one that propagates.
            Log.getInstance().error( e.toString() );
            try
            {
                con.rollback();
            }
            catch( SQLException re )
            {
                Log.getInstance().error( re.toString() );
            }
            throw e;
        }
        finally
        {
            //Never close a connection explicitly!
            try
            {
                // Runs on every exit. After a successful commit there is nothing left to undo, but
                // a BusinessRuleException thrown mid-loop is not caught above, so this rollback is
                // what discards the entries already updated.
                con.rollback();
            }
            catch( SQLException re )
            {
                Log.getInstance().error( re.toString() );
            }
            // Returns the connection to the pool under the same profile and owner name that were
            // used to take it.
            Pool.getInstance().freeConnection( DB_PROFILE, this.getClass().getName(), con );
        }

        return gcsmEventTypeResult;
    }
}
