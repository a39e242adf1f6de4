/*
 * Creates one navigation row from a request and returns the newly assigned id. execute validates
 * mandatory fields and borrows a connection for the configured profile. It fills a fresh
 * GcnsNavigation with a new id, audit fields and each request field, inserts it and commits. Null
 * request fields are written through the matching setNull method rather than the value setter. A
 * SQLException is logged, rolled back and rethrown, and the connection is released in the finally
 * block.
 */
package isf.domain.gcns;

import isf.db.Pool;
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
import isf.servlets.gcns.IGCNSNAVIGATIONInsertRequest;
import isf.servlets.gcns.IGCNSNAVIGATIONResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

public class GCNS_NAVIGATIONInsertService implements Service {

	/**
	 * Same profile for getConnection and freeConnection, read once from GCNSProperties.
	 */
	private static final String DB_PROFILE = GCNSProperties.getDBProfile();
	
	public GCNS_NAVIGATIONInsertService() {
	}
	
	public Result execute(Request request) throws BusinessRuleException,
			SQLException, InvalidRequest, InvalidResult,
			MissingMandatoryFieldException,
			InvalidValueFormatException {

		final IGCNSNAVIGATIONInsertRequest dom = (IGCNSNAVIGATIONInsertRequest) request;
		Connection conn = null;
		
		// Mandatory fields: insert
		dom.validateMandatoryFields();

	//Assignments
	IGCNSNAVIGATIONInsertRequest.GcnsNavigation in_gcnsNavigation = dom.getGcnsNavigation();

	// The connection is taken before the try, so a failure here reaches neither the rollback nor
	// the release in finally.
	conn = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
	try
	{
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

		//Assignments
		GcnsNavigation gcnsNavigation_p = new GcnsNavigation();
		
		// newId runs before the insert and before getIdNavigation is read for the result.
		gcnsNavigation_p.newId();
		// The create and update dates share the current time, converted to java.sql.Date. The user
		// id is stored as a string and the program as this class name.
		gcnsNavigation_p.setCreateDate(new Date(new java.util.Date().getTime()));
		gcnsNavigation_p.setUpdateDate(new Date(new java.util.Date().getTime()));
		gcnsNavigation_p.setUpdateUser("" + request.getUser().getId());
		gcnsNavigation_p.setUpdateProgram(getClass().getName());
		// OptimistLock starts at 0 for a new row.
		gcnsNavigation_p.setOptimistLock(0l);
		// For example, a request with only name1 set writes name1 and calls setNull for the other
		// nine fields.
		if (_navigationType_==null)
			gcnsNavigation_p.setNullNavigationType();
		else
			gcnsNavigation_p.setNavigationType(_navigationType_);
		if (_description_==null)
			gcnsNavigation_p.setNullDescription();
		else
			gcnsNavigation_p.setDescription(_description_);
		if (_nameType_==null)
			gcnsNavigation_p.setNullNameType();
		else
			gcnsNavigation_p.setNameType(_nameType_);
		if (_name6_==null)
			gcnsNavigation_p.setNullName6();
		else
			gcnsNavigation_p.setName6(_name6_);
		if (_name5_==null)
			gcnsNavigation_p.setNullName5();
		else
			gcnsNavigation_p.setName5(_name5_);
		if (_name4_==null)
			gcnsNavigation_p.setNullName4();
		else
			gcnsNavigation_p.setName4(_name4_);
		if (_name3_==null)
			gcnsNavigation_p.setNullName3();
		else
			gcnsNavigation_p.setName3(_name3_);
		if (_name2_==null)
			gcnsNavigation_p.setNullName2();
		else
			gcnsNavigation_p.setName2(_name2_);
		if (_name1_==null)
			gcnsNavigation_p.setNullName1();
		else
			gcnsNavigation_p.setName1(_name1_);
		if (_nsSyntax_==null)
			gcnsNavigation_p.setNullNsSyntax();
		else
			gcnsNavigation_p.setNsSyntax(_nsSyntax_);
		gcnsNavigation_p.insert(conn);

		//Build result
		IGCNSNAVIGATIONResult opResult_l = new GCNSNAVIGATIONResultDOMImpl();
		
		IGCNSNAVIGATIONResult.GcnsNavigation gcnsnavigation = new IGCNSNAVIGATIONResult.GcnsNavigation();
		gcnsnavigation.setIdNavigation(new java.lang.Long(gcnsNavigation_p.getIdNavigation()));
		opResult_l.setGcnsNavigation(gcnsnavigation);


		// The commit comes only after the result is built, so a failure while building it leaves
		// the insert uncommitted.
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
