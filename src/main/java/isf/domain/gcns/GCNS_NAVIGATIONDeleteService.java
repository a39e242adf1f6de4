/*
 * Deletes one navigation row in a single transaction and returns its id in a navigation result.
 * execute validates the request and picks a message bundle from the request's language and
 * country. It then reads the row by id on a pooled connection with auto-commit off, and throws a
 * BusinessRuleException with code 11 when no row exists. A SQLException is logged, rolled back and
 * rethrown; the connection goes back to the pool in the finally block.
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
import isf.servlets.gcns.IGCNSNAVIGATIONDeleteRequest;
import isf.servlets.gcns.IGCNSNAVIGATIONResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GCNS_NAVIGATIONDeleteService implements Service {

	/**
	 * Resolved once at class load from GCNSProperties. It is used both to borrow and to return the
	 * pooled connection, so both calls name the same profile.
	 */
	private static final String DB_PROFILE = GCNSProperties.getDBProfile();

	/**
	 * Base name passed to ResourceBundle.getBundle; the _en and _es classes supply the locale
	 * variants, each holding key 11.
	 */
	protected static final String strBundleClassName = "isf.domain.gcns.GCNS_NAVIGATIONDeleteServiceBundle";

	/*
	 * Error codes.
	 */
	protected static final int ERR_CANT_FIND_ENTITY = 11;

	public GCNS_NAVIGATIONDeleteService() {
	}


	/* (non-Javadoc)
	 * @see isf.servlets.Service#execute(isf.servlets.Request)
	 */
	public Result execute(Request request) throws BusinessRuleException,
			SQLException, InvalidRequest, InvalidResult,
			GcgcCorruptedRegisterException,
			MissingMandatoryFieldException,
			InvalidValueFormatException 
	{
		final IGCNSNAVIGATIONDeleteRequest dom = (IGCNSNAVIGATIONDeleteRequest) request;
		Connection conn = null;

		// Mandatory fields: delete
		dom.validateMandatoryFields();

	//Assignments
	ResourceBundle bundle = ResourceBundle.getBundle(strBundleClassName, new Locale(request.getLanguage().getLanguageCode(), request.getCountry().getCountryCode()));
	
	IGCNSNAVIGATIONDeleteRequest.GcnsNavigation in_gcnsNavigation = dom.getGcnsNavigation();

	conn = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
	try
	{
		// Auto-commit is off so the delete takes effect only at the commit below.
		conn.setAutoCommit(false);

		//Field declarations
		Long idNavigation = in_gcnsNavigation.getIdNavigation();

		//Assignments
		GcnsNavigation db_gcnsNavigation = GcnsNavigation.read(conn, idNavigation);
		if (db_gcnsNavigation==null)
		{
			throw new BusinessRuleException(bundle.getString("11"), (long) ERR_CANT_FIND_ENTITY);
		}

		if (idNavigation==null)
			db_gcnsNavigation.setNullIdNavigation();
		else
			db_gcnsNavigation.setIdNavigation(idNavigation);
		db_gcnsNavigation.delete(conn);

		//Build result
		IGCNSNAVIGATIONResult opResult_l = new GCNSNAVIGATIONResultDOMImpl();
		IGCNSNAVIGATIONResult.GcnsNavigation gcnsnavigation = new IGCNSNAVIGATIONResult.GcnsNavigation();
		// The id comes from the deleted record, which was set to the requested id above.
		gcnsnavigation.setIdNavigation(new Long(db_gcnsNavigation.getIdNavigation()));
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
