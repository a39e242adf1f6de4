/*
 * Inserts the condition-variable rows carried by a request as one transaction, and returns a
 * result naming each inserted row by its guard condition id and semantic. execute first validates
 * the request, then borrows a pooled connection for the private DB profile and turns off
 * auto-commit. For each mapping it builds a new entity, stamps audit fields, copies each value or
 * marks it null, and inserts it. A single commit after the loop means an exception on any row
 * leaves no rows from the request saved, since the finally block rolls back and returns the
 * connection.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmConditionVariables;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmConditionVariablesResultDOMImpl;
import isf.servlets.gcsm.IGcsmConditionVariablesInsertRequest;
import isf.servlets.gcsm.IGcsmConditionVariablesResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * This class is implements the insert
 * service for the GcsmConditionVariables entity
 * 
 */
public class GcsmConditionVariablesInsertService implements Service {
	/**
	 * Resolved once when the class loads; the same profile id is passed to both getConnection and
	 * freeConnection so the borrow and release match.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	public Result execute(Request req) 
		throws BusinessRuleException,
		SQLException,
		InvalidRequest,
		InvalidResult,
		isf.persistence.GcgcCorruptedRegisterException,
	 	MissingMandatoryFieldException,
		InvalidValueFormatException {
		
		GcsmConditionVariables entity = null;
		IGcsmConditionVariablesResult result = null;
		result = new GcsmConditionVariablesResultDOMImpl();
		IGcsmConditionVariablesInsertRequest request = (IGcsmConditionVariablesInsertRequest)req;
		// Validation runs before a connection is borrowed, so a request missing mandatory fields
		// fails without touching the pool.
		request.validateMandatoryFields();
		IGcsmConditionVariablesInsertRequest.GcsmConditionVariables mapping = null;
		Connection con = null;
		con = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
		try {
			// With auto-commit off, every insert in the loop joins one transaction that only the
			// commit after the loop makes permanent.
			con.setAutoCommit(false);
			String strSemantic = null;
			String strDefaultValue = null;
			Long lGuardConditionId = null;
			// A request with zero mappings inserts nothing, commits an empty transaction and
			// returns an empty result.
			for (int i=0; i < request.getGcsmConditionVariablesCount(); i++ ){
				mapping = request.getGcsmConditionVariables(i);
				strSemantic = mapping.getSemantic();
				strDefaultValue = mapping.getDefaultValue();
				lGuardConditionId = mapping.getGuardConditionId();
			
			
				entity = new GcsmConditionVariables();
				// Creation and update dates both take the current time, truncated to
				// java.sql.Date.
				entity.setCreateDate(new Date(new java.util.Date().getTime()));
				entity.setUpdateDate(new Date(new java.util.Date().getTime()));
				entity.setUpdateUser(new StringBuffer().append("").append(req.getUser().getId()).toString());
				entity.setUpdateProgram(getClass().getName());
				// A null request value is mapped to the entity's explicit null setter rather than
				// passed to the value setter.
				if (null == strSemantic) {
					entity.setNullSemantic();
				} else {
					entity.setSemantic(strSemantic);
				}
				if (null == strDefaultValue) {
					entity.setNullDefaultValue();
				} else {
					entity.setDefaultValue(strDefaultValue);
				}
				if (null == lGuardConditionId) {
					entity.setNullGuardConditionId();
				} else {
					entity.setGuardConditionId(lGuardConditionId);
				}
				entity.insert(con);
				IGcsmConditionVariablesResult.GcsmConditionVariables gcsm = new IGcsmConditionVariablesResult.GcsmConditionVariables();
				// The result echoes the guard condition id and semantic read back from the entity
				// after insert, which is how callers identify the new row.
				gcsm.setGuardConditionId(new Long(entity.getGuardConditionId()));
				gcsm.setSemantic(entity.getSemantic());
				result.addGcsmConditionVariables(gcsm);
			}
			con.commit();
			return (GcsmConditionVariablesResultDOMImpl)result;
		} catch (SQLException sqle) {
			// The SQL error is logged, the work rolled back and the same exception rethrown; a
			// failed rollback is only logged so it cannot hide the original error.
			Log.getInstance().error(sqle.toString());
			try {
				con.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			throw sqle;
		} finally {
			// Runs on each exit from the try, including after a successful commit where nothing is
			// pending; it also undoes work when a non-SQL exception skips the catch.
			try {
				con.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), con);
		}
	}
}
