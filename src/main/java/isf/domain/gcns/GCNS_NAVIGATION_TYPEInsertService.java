/*
 * Creates one navigation-type row from the request's field values and returns the key the new row
 * holds. execute casts and validates the request, borrows a pooled connection with auto-commit off
 * and builds a new entity. It then assigns an id, stamps housekeeping fields, copies each nullable
 * field, inserts and commits. A SQLException is logged and rolled back, and the connection goes
 * back to the pool in the finally block whether or not the insert succeeded. Unlike the update and
 * delete services, no resource bundle is loaded, because no business-rule error is raised here.
 */
package isf.domain.gcns;

import isf.db.Pool;
import isf.persistence.gcns.GcnsNavigationType;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcns.GCNSNAVIGATIONTYPEResultDOMImpl;
import isf.servlets.gcns.IGCNSNAVIGATIONTYPEInsertRequest;
import isf.servlets.gcns.IGCNSNAVIGATIONTYPEResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * This class is responsible for the service that inserts an entity.
 */
public class GCNS_NAVIGATION_TYPEInsertService implements Service{

    /**
     * The same profile value is passed to both getConnection and freeConnection.
     */
    private static final String DB_PROFILE = GCNSProperties.getDBProfile();
    
    public GCNS_NAVIGATION_TYPEInsertService (){
    }

    /**
     * Inserts a new entity built from the request. On a database error the
     * transaction is rolled back and the SQLException is rethrown.
     */
    public Result execute(Request request) throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult,
            MissingMandatoryFieldException, InvalidValueFormatException {
        IGCNSNAVIGATIONTYPEInsertRequest requestDOM = null;
        IGCNSNAVIGATIONTYPEResult resultDOM = null;
        requestDOM = (IGCNSNAVIGATIONTYPEInsertRequest) request;

        // validation of mandatory fields
        requestDOM.validateMandatoryFields ();

        IGCNSNAVIGATIONTYPEInsertRequest.GcnsNavigationType requestBO = null;
        requestBO = requestDOM.getGcnsNavigationType();

        String nameType = null;
        String name6 = null;
        String name5 = null;
        String name4 = null;
        String name3 = null;
        String name2 = null;
        String name1 = null;
        String codUser = null;
        Connection conn = null;

        // Borrowed outside the try block, so a failure here skips the finally that frees the
        // connection.
        conn = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());

        try{
            // With auto-commit off, the insert only becomes permanent at commit, and rollback can
            // undo it.
            conn.setAutoCommit(false);

            nameType = requestBO.getNameType();
            name6 = requestBO.getName6();
            name5 = requestBO.getName5();
            name4 = requestBO.getName4();
            name3 = requestBO.getName3();
            name2 = requestBO.getName2();
            name1 = requestBO.getName1();
            codUser = requestBO.getCodUser();

            GcnsNavigationType gcnsNavigationType = new GcnsNavigationType();

            // newId() runs on the fresh object before any field is set; the request carries no
            // codDevelop, so the key reported later comes from the entity itself.
            gcnsNavigationType.newId( );
            // setting general housekeeping fields
            gcnsNavigationType.setCreateDate(new Date(new java.util.Date().getTime()));

            // Create and update dates come from two separate clock reads, so their millisecond
            // values may differ slightly; both are java.sql.Date values built from epoch
            // milliseconds.
            gcnsNavigationType.setUpdateDate(new Date(new java.util.Date().getTime()));
            // Concatenating with an empty string turns the user id into text, for example id 42
            // becomes "42".
            gcnsNavigationType.setUpdateUser("" + request.getUser().getId());
            gcnsNavigationType.setUpdateProgram(this.getClass().getName());

            // The optimist lock starts at 0L on insert; the update service leaves the value it
            // reads unchanged.
            gcnsNavigationType.setOptimistLock (0L);

            // Each nullable field follows one rule: a null request value calls the setNull
            // variant, and anything else, an empty string included, is passed as given.
            if (null == nameType){
                gcnsNavigationType.setNullNameType();
            }
            else {
                gcnsNavigationType.setNameType(nameType);
            }
            if (null == name6){
                gcnsNavigationType.setNullName6();
            }
            else {
                gcnsNavigationType.setName6(name6);
            }
            if (null == name5){
                gcnsNavigationType.setNullName5();
            }
            else {
                gcnsNavigationType.setName5(name5);
            }
            if (null == name4){
                gcnsNavigationType.setNullName4();
            }
            else {
                gcnsNavigationType.setName4(name4);
            }
            if (null == name3){
                gcnsNavigationType.setNullName3();
            }
            else {
                gcnsNavigationType.setName3(name3);
            }
            if (null == name2){
                gcnsNavigationType.setNullName2();
            }
            else {
                gcnsNavigationType.setName2(name2);
            }
            if (null == name1){
                gcnsNavigationType.setNullName1();
            }
            else {
                gcnsNavigationType.setName1(name1);
            }
            if (null == codUser){
                gcnsNavigationType.setNullCodUser();
            }
            else {
                gcnsNavigationType.setCodUser(codUser);
            }

            // Only this call writes to the database; every step before it just fills the in-memory
            // object.
            gcnsNavigationType.insert( conn );

            resultDOM = new GCNSNAVIGATIONTYPEResultDOMImpl ();
			IGCNSNAVIGATIONTYPEResult.GcnsNavigationType resultBO = new IGCNSNAVIGATIONTYPEResult.GcnsNavigationType();
			// getCodDevelop is read after insert, so it reports whatever key the entity holds once
			// inserted.
			resultBO.setCodDevelop(gcnsNavigationType.getCodDevelop());
			resultDOM.setGcnsNavigationType(resultBO);
    		// Commit runs after the result is built; a SQLException from commit is caught below
    		// and rolled back.
    		conn.commit();
		}
		catch (SQLException sqle)
    	{
			Log.getInstance().error(sqle.toString());

			conn.rollback();
			throw sqle;
		}
		finally{
			Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), conn);
		}

        return resultDOM;
    }

}
