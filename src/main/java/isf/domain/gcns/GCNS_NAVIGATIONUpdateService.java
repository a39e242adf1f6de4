/*
 * Overwrites an existing navigation row with the values in an update request and returns its id.
 * execute validates the request and selects a message bundle by the request's language and
 * country. It reads the stored row by id inside a transaction and raises a BusinessRuleException
 * with code 11 if the row is missing. It then refreshes the update date, user and program, copies
 * every request field onto the row, updates it and commits. SQL failures are logged, rolled back
 * and rethrown; the connection is released in finally.
 */
package isf.domain.gcns;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcns.GcnsNavigation;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcns.GCNSNAVIGATIONResultDOMImpl;
import isf.servlets.gcns.IGCNSNAVIGATIONResult;
import isf.servlets.gcns.IGCNSNAVIGATIONUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GCNS_NAVIGATIONUpdateService
    implements Service
{

	/**
	 * Read once from GCNSProperties and used both for borrowing and for freeing the connection.
	 */
	private static final String DB_PROFILE = GCNSProperties.getDBProfile();

    /**
     * Bundle base name; the _en and _es variants hold the text for key 11.
     */
    protected static final String strBundleClassName = "isf.domain.gcns.GCNS_NAVIGATIONUpdateServiceBundle";

    /*
     * Error codes.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;


    public GCNS_NAVIGATIONUpdateService()
    {
    }

    public Result execute( Request request )
        throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult,
            GcgcCorruptedRegisterException,
            MissingMandatoryFieldException, InvalidValueFormatException
    {

        final IGCNSNAVIGATIONUpdateRequest dom = (IGCNSNAVIGATIONUpdateRequest) request;
        Connection conn = null;
        
        // Mandatory fields: update
        dom.validateMandatoryFields();

	//Assignments
	ResourceBundle bundle = ResourceBundle.getBundle(strBundleClassName, new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));
	
	IGCNSNAVIGATIONUpdateRequest.GcnsNavigation in_gcnsNavigation = dom.getGcnsNavigation();

	conn = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
	try
	{
		// Auto-commit is off so the update applies only at commit.
		conn.setAutoCommit(false);

		//Field declarations
		java.lang.String _navigationType_ = in_gcnsNavigation.getNavigationType();
		java.lang.String _description_ = in_gcnsNavigation.getDescription();
		java.lang.String _nameType_ = in_gcnsNavigation.getNameType();
		java.lang.String _name6_ = in_gcnsNavigation.getName6();
		java.lang.String _name5_ = in_gcnsNavigation.getName5();
		java.lang.String _name4_ = in_gcnsNavigation.getName4();
		java.lang.String _name3_ = in_gcnsNavigation.getName3();
		java.lang.String _name2_ = in_gcnsNavigation.getName2();
		java.lang.String _name1_ = in_gcnsNavigation.getName1();
		java.lang.String _nsSyntax_ = in_gcnsNavigation.getNsSyntax();
		// The id is read along with the data fields; it is both the lookup key and a field written
		// back below.
		java.lang.Long ___idNavigation = in_gcnsNavigation.getIdNavigation();

		//Assignments
		GcnsNavigation db_gcnsNavigation = GcnsNavigation.read(conn, ___idNavigation);
		if (db_gcnsNavigation==null)
		{
			throw new BusinessRuleException(bundle.getString("11"), (long) ERR_CANT_FIND_ENTITY);
		}

		//Set UpdateFields
		db_gcnsNavigation.setUpdateDate(new Date(new java.util.Date().getTime()));
		db_gcnsNavigation.setUpdateUser("" + request.getUser().getId());
		db_gcnsNavigation.setUpdateProgram(getClass().getName());

		// Every field is replaced, not merged: a field left null in the request clears the stored
		// value through its setNull call, so a request without a description wipes the saved one.
		if (_navigationType_==null)
			db_gcnsNavigation.setNullNavigationType();
		else
			db_gcnsNavigation.setNavigationType(_navigationType_);
		if (_description_==null)
			db_gcnsNavigation.setNullDescription();
		else
			db_gcnsNavigation.setDescription(_description_);
		if (_nameType_==null)
			db_gcnsNavigation.setNullNameType();
		else
			db_gcnsNavigation.setNameType(_nameType_);
		if (_name6_==null)
			db_gcnsNavigation.setNullName6();
		else
			db_gcnsNavigation.setName6(_name6_);
		if (_name5_==null)
			db_gcnsNavigation.setNullName5();
		else
			db_gcnsNavigation.setName5(_name5_);
		if (_name4_==null)
			db_gcnsNavigation.setNullName4();
		else
			db_gcnsNavigation.setName4(_name4_);
		if (_name3_==null)
			db_gcnsNavigation.setNullName3();
		else
			db_gcnsNavigation.setName3(_name3_);
		if (_name2_==null)
			db_gcnsNavigation.setNullName2();
		else
			db_gcnsNavigation.setName2(_name2_);
		if (_name1_==null)
			db_gcnsNavigation.setNullName1();
		else
			db_gcnsNavigation.setName1(_name1_);
		if (_nsSyntax_==null)
			db_gcnsNavigation.setNullNsSyntax();
		else
			db_gcnsNavigation.setNsSyntax(_nsSyntax_);
		if (___idNavigation==null)
			db_gcnsNavigation.setNullIdNavigation();
		else
			db_gcnsNavigation.setIdNavigation(___idNavigation);
		// update writes the row on the same transaction, so the change is not committed until the
		// commit below.
		db_gcnsNavigation.update(conn);

		//Build result
		IGCNSNAVIGATIONResult opResult_l = new GCNSNAVIGATIONResultDOMImpl();
		
		IGCNSNAVIGATIONResult.GcnsNavigation gcnsnavigation = new IGCNSNAVIGATIONResult.GcnsNavigation();
		// The result id is taken from the record after the id was copied from the request.
		gcnsnavigation.setIdNavigation(new java.lang.Long(db_gcnsNavigation.getIdNavigation()));
		opResult_l.setGcnsNavigation(gcnsnavigation);


		conn.commit(); 
		return (GCNSNAVIGATIONResultDOMImpl)opResult_l;
		} 
		catch (SQLException er)
		{
			Log.getInstance().error(er.toString());
			conn.rollback();
			throw er;
		}
		finally
		{
			Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), conn);
		}
	}



}
