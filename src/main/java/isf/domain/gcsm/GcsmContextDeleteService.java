/*
 * Deletes context rows named by id as one transaction and returns a result listing the id of each
 * deleted row. execute validates the request, loads a locale-specific message bundle, borrows a
 * pooled connection and turns off auto-commit. Each mapping's context id is read, a missing row
 * raises a BusinessRuleException with the localized "11" message, and a found row is deleted. The
 * commit comes after the loop, so any failure rolls back every delete of the request in the
 * finally block before the connection is returned.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmContext;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmContextResultDOMImpl;
import isf.servlets.gcsm.IGcsmContextDeleteRequest;
import isf.servlets.gcsm.IGcsmContextResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class is implements the delete
 * service for the GcsmContext entity
 * 
 */
public class GcsmContextDeleteService implements Service {
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	/**
	 * The java class with the error messages
	 */

	protected static final String strBundleClassName="isf.domain.gcsm.GcsmContextDeleteServiceBundle";
	/** Error code when the entity to delete is not found
	*/
	protected static final int ERR_CANT_FIND_ENTITY = 11;

	public Result execute(Request req) 
		throws BusinessRuleException,
		SQLException,
		InvalidRequest,
		InvalidResult,
		isf.persistence.GcgcCorruptedRegisterException,
	 	MissingMandatoryFieldException,
		InvalidValueFormatException {
		
		GcsmContext entity = null;
		IGcsmContextResult result = null;
		result = new GcsmContextResultDOMImpl();
		IGcsmContextDeleteRequest request = (IGcsmContextDeleteRequest)req;
		request.validateMandatoryFields();
		IGcsmContextDeleteRequest.GcsmContext mapping = null;
		// Language and country codes from the request form the locale that chooses the _en or _es
		// message class.
		ResourceBundle bundle = ResourceBundle.getBundle(strBundleClassName, new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));
		Connection con = null;
		con = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
		try {
			con.setAutoCommit(false);
			Long lContextId = null;
			// Zero mappings delete nothing and return an empty result.
			for (int i=0; i < request.getGcsmContextCount(); i++ ){
				mapping = request.getGcsmContext(i);
				lContextId = mapping.getContextId();
			
			
				// Reads the row first so a missing id is reported as a business error rather than
				// a delete that affects nothing.
				entity = GcsmContext.read(con, lContextId); 
				// Throwing here skips the commit; the finally rollback then undoes deletes made
				// for earlier mappings.
				if (null == entity) throw new BusinessRuleException(bundle.getString("" + ERR_CANT_FIND_ENTITY), ERR_CANT_FIND_ENTITY);
				entity.delete(con);
				IGcsmContextResult.GcsmContext gcsm = new IGcsmContextResult.GcsmContext();
				// The id comes from the entity that was read, not from the request mapping.
				gcsm.setContextId(new Long(entity.getContextId()));
				result.addGcsmContext(gcsm);
			}
			con.commit();
			return (GcsmContextResultDOMImpl)result;
		} catch (SQLException sqle) {
			// Logs, rolls back and rethrows; a failed rollback is only logged.
			Log.getInstance().error(sqle.toString());
			try {
				con.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			throw sqle;
		} finally {
			try {
				// Runs on each exit from the try, after commit as well, and before the connection
				// goes back to the pool.
				con.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), con);
		}
	}
}
