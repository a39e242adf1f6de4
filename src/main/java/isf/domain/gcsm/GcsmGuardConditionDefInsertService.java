/*
 * Inserts a batch of new guard condition definitions in one database transaction. For each request
 * entry a fresh record is created and given a new id through newId. It is then stamped with create
 * and update dates, the requesting user and this class name, filled field by field from the entry,
 * and inserted. There is no existence check and no resource bundle lookup here; errors come from
 * request validation or from the database calls. All inserts commit together after the loop, and
 * the result returns the generated ids in request order.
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
import isf.servlets.gcsm.IGcsmGuardConditionDefInsertRequest;
import isf.servlets.gcsm.IGcsmGuardConditionDefResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;

public class GcsmGuardConditionDefInsertService
    implements Service
{
    /**
     * Resolved once at class load; the same profile must be passed when taking and when freeing
     * the connection.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * Holds no state; everything execute needs is either local or static.
     */
    public GcsmGuardConditionDefInsertService()
    {
    }


    /**
     * Validation runs before the connection is taken; a request with zero entries commits nothing
     * and returns an empty result.
     */
    public Result execute( Request req )
        throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
    {
        IGcsmGuardConditionDefResult.GcsmGuardConditionDef gcsmGuardConditionDefResultItem;
        // Result
        GcsmGuardConditionDefResultDOMImpl gcsmGuardConditionDefResult = null;
        // Request
        IGcsmGuardConditionDefInsertRequest gcsmGuardConditionDefInsertRequest = null;
        // GcsmGuardConditionDef
        String sName;
        String sDescription6;
        String sDefaultImplementation;
        String sDescription5;
        String sDescription4;
        String sDescription3;
        String sName6;
        String sDescription2;
        String sName5;
        String sDescription1;
        String sName4;
        String sName3;
        String sName2;
        String sName1;
        String sDescription;
        GcsmGuardConditionDef gcsmGuardConditionDef = null;


        gcsmGuardConditionDefResult = new GcsmGuardConditionDefResultDOMImpl();

        gcsmGuardConditionDefInsertRequest = (IGcsmGuardConditionDefInsertRequest)req;
        gcsmGuardConditionDefInsertRequest.validateMandatoryFields();

        gcsmGuardConditionDef = null;


        // Each of these is reassigned from the current entry at the top of the loop, so no value
        // leaks from one entry into the next.
        sName = null;
        sDescription6 = null;
        sDefaultImplementation = null;
        sDescription5 = null;
        sDescription4 = null;
        sDescription3 = null;
        sName6 = null;
        sDescription2 = null;
        sName5 = null;
        sDescription1 = null;
        sName4 = null;
        sName3 = null;
        sName2 = null;
        sName1 = null;
        sDescription = null;


        Connection con = Pool.getInstance().getConnection( DB_PROFILE, this.getClass().getName());
        try
        {
            // With auto-commit off, the inserts become permanent only at the commit after the
            // loop, and an exception partway through leaves none of them.
            con.setAutoCommit( false );

            // Iterate the requests
            //
            for( int i = 0, numTimes = gcsmGuardConditionDefInsertRequest.getGcsmGuardConditionDefCount(); i < numTimes; i++ )
            {
                IGcsmGuardConditionDefInsertRequest.GcsmGuardConditionDef reqGcsmGuardConditionDef = 
									gcsmGuardConditionDefInsertRequest.getGcsmGuardConditionDef(i); 

                sName = reqGcsmGuardConditionDef.getName();
                sDescription6 = reqGcsmGuardConditionDef.getDescription6();
                sDefaultImplementation = reqGcsmGuardConditionDef.getDefaultImplementation();
                sDescription5 = reqGcsmGuardConditionDef.getDescription5();
                sDescription4 = reqGcsmGuardConditionDef.getDescription4();
                sDescription3 = reqGcsmGuardConditionDef.getDescription3();
                sName6 = reqGcsmGuardConditionDef.getName6();
                sDescription2 = reqGcsmGuardConditionDef.getDescription2();
                sName5 = reqGcsmGuardConditionDef.getName5();
                sDescription1 = reqGcsmGuardConditionDef.getDescription1();
                sName4 = reqGcsmGuardConditionDef.getName4();
                sName3 = reqGcsmGuardConditionDef.getName3();
                sName2 = reqGcsmGuardConditionDef.getName2();
                sName1 = reqGcsmGuardConditionDef.getName1();
                sDescription = reqGcsmGuardConditionDef.getDescription();

                // A fresh object is created for each entry, so no field set for one entry survives
                // into the next insert.
                gcsmGuardConditionDef = new GcsmGuardConditionDef();

                // The id is generated on the record before the insert so that it can be read back
                // into the result item below; it never comes from the request.
                gcsmGuardConditionDef.newId();

                // The create and update dates come from two separate clock reads, so they can
                // differ slightly, e.g. 1000 ms and 1001 ms; both are stored as java.sql.Date.
                gcsmGuardConditionDef.setCreateDate( new java.sql.Date( new java.util.Date().getTime()) );
                gcsmGuardConditionDef.setUpdateDate( new java.sql.Date( new java.util.Date().getTime()) );
                // The user id is turned into text by string concatenation.
                gcsmGuardConditionDef.setUpdateUser( "" + req.getUser().getId());
                gcsmGuardConditionDef.setUpdateProgram( this.getClass().getName() );


                // A null request value calls the matching setNull method, so the field is stored
                // as null explicitly; every name, description and default implementation field
                // below follows this pattern.
                if( null == sName )
                    gcsmGuardConditionDef.setNullName();
                else
                    gcsmGuardConditionDef.setName( sName );


                if( null == sDescription6 )
                    gcsmGuardConditionDef.setNullDescription6();
                else
                    gcsmGuardConditionDef.setDescription6( sDescription6 );


                if( null == sDefaultImplementation )
                    gcsmGuardConditionDef.setNullDefaultImplementation();
                else
                    gcsmGuardConditionDef.setDefaultImplementation( sDefaultImplementation );


                if( null == sDescription5 )
                    gcsmGuardConditionDef.setNullDescription5();
                else
                    gcsmGuardConditionDef.setDescription5( sDescription5 );


                if( null == sDescription4 )
                    gcsmGuardConditionDef.setNullDescription4();
                else
                    gcsmGuardConditionDef.setDescription4( sDescription4 );


                if( null == sDescription3 )
                    gcsmGuardConditionDef.setNullDescription3();
                else
                    gcsmGuardConditionDef.setDescription3( sDescription3 );


                if( null == sName6 )
                    gcsmGuardConditionDef.setNullName6();
                else
                    gcsmGuardConditionDef.setName6( sName6 );


                if( null == sDescription2 )
                    gcsmGuardConditionDef.setNullDescription2();
                else
                    gcsmGuardConditionDef.setDescription2( sDescription2 );


                if( null == sName5 )
                    gcsmGuardConditionDef.setNullName5();
                else
                    gcsmGuardConditionDef.setName5( sName5 );


                if( null == sDescription1 )
                    gcsmGuardConditionDef.setNullDescription1();
                else
                    gcsmGuardConditionDef.setDescription1( sDescription1 );


                if( null == sName4 )
                    gcsmGuardConditionDef.setNullName4();
                else
                    gcsmGuardConditionDef.setName4( sName4 );


                if( null == sName3 )
                    gcsmGuardConditionDef.setNullName3();
                else
                    gcsmGuardConditionDef.setName3( sName3 );


                if( null == sName2 )
                    gcsmGuardConditionDef.setNullName2();
                else
                    gcsmGuardConditionDef.setName2( sName2 );


                if( null == sName1 )
                    gcsmGuardConditionDef.setNullName1();
                else
                    gcsmGuardConditionDef.setName1( sName1 );


                if( null == sDescription )
                    gcsmGuardConditionDef.setNullDescription();
                else
                    gcsmGuardConditionDef.setDescription( sDescription );


                // Inserted on the shared connection; the row stays uncommitted until every entry
                // has been inserted.
                gcsmGuardConditionDef.insert( con );


                gcsmGuardConditionDefResultItem = new IGcsmGuardConditionDefResult.GcsmGuardConditionDef();
                // The caller receives the id generated by newId, one item per entry in request
                // order.
                gcsmGuardConditionDefResultItem.setGuardConditionId( new Long(gcsmGuardConditionDef.getGuardConditionId()) );

                gcsmGuardConditionDefResult.addGcsmGuardConditionDef( gcsmGuardConditionDefResultItem );

             }


            // Reached only when every entry was inserted; this commit makes the whole batch
            // visible at once.
            con.commit();
        }
        catch( SQLException e )
        {
            // Logs, rolls back and rethrows the original SQLException; a failing rollback is only
            // logged, so it does not replace the original error.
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
                // After a commit this has nothing to undo; if a non-SQL exception escapes the
                // loop, this rollback discards the rows already inserted.
                con.rollback();
            }
            catch( SQLException re )
            {
                Log.getInstance().error( re.toString());
            }
            // Returns the connection to the pool under the same profile and owner name that were
            // used to take it.
            Pool.getInstance().freeConnection( DB_PROFILE, this.getClass().getName(), con );
        }

        return gcsmGuardConditionDefResult;
    }
}
