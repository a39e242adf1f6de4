/*
 * Creates new context rows as one transaction and returns a result holding the id generated for
 * each. execute validates the request, borrows a pooled connection for the private DB profile and
 * disables auto-commit. For each mapping it reads fourteen text values, the name and description
 * with their six numbered variants, creates an entity, has it generate its own id, stamps the
 * creation and update audit fields, copies each value or marks it null, and inserts the row. The
 * single commit after the loop makes the batch all or nothing: any exception sends control through
 * the finally rollback and the connection is released.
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
import isf.servlets.gcsm.IGcsmContextInsertRequest;
import isf.servlets.gcsm.IGcsmContextResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * This class is implements the insert
 * service for the GcsmContext entity
 * 
 */
public class GcsmContextInsertService implements Service {
	/**
	 * Same profile id for borrowing and freeing the connection.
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
		
		GcsmContext entity = null;
		IGcsmContextResult result = null;
		result = new GcsmContextResultDOMImpl();
		IGcsmContextInsertRequest request = (IGcsmContextInsertRequest)req;
		// Validation happens before a connection is taken, so an incomplete request never reaches
		// the database.
		request.validateMandatoryFields();
		IGcsmContextInsertRequest.GcsmContext mapping = null;
		Connection con = null;
		con = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
		try {
			// Auto-commit off so every insert of the request belongs to one transaction.
			con.setAutoCommit(false);
			// Holders for the fourteen text values, refilled from each mapping on every loop pass.
			String strName = null;
			String strDescription6 = null;
			String strDescription5 = null;
			String strDescription4 = null;
			String strDescription3 = null;
			String strDescription2 = null;
			String strName6 = null;
			String strDescription1 = null;
			String strName5 = null;
			String strName4 = null;
			String strName3 = null;
			String strName2 = null;
			String strName1 = null;
			String strDescription = null;
			// Zero mappings give an empty commit and an empty result.
			for (int i=0; i < request.getGcsmContextCount(); i++ ){
				mapping = request.getGcsmContext(i);
				strName = mapping.getName();
				strDescription6 = mapping.getDescription6();
				strDescription5 = mapping.getDescription5();
				strDescription4 = mapping.getDescription4();
				strDescription3 = mapping.getDescription3();
				strDescription2 = mapping.getDescription2();
				strName6 = mapping.getName6();
				strDescription1 = mapping.getDescription1();
				strName5 = mapping.getName5();
				strName4 = mapping.getName4();
				strName3 = mapping.getName3();
				strName2 = mapping.getName2();
				strName1 = mapping.getName1();
				strDescription = mapping.getDescription();
			
			
				entity = new GcsmContext();
				// The context id is generated by the entity before insert rather than taken from
				// the request; it is the value returned to the caller below.
				entity.newId();
				// Creation and update dates both get the current time as java.sql.Date.
				entity.setCreateDate(new Date(new java.util.Date().getTime()));
				entity.setUpdateDate(new Date(new java.util.Date().getTime()));
				// The user id is turned into text by appending it to an empty buffer.
				entity.setUpdateUser(new StringBuffer().append("").append(req.getUser().getId()).toString());
				entity.setUpdateProgram(getClass().getName());
				// Each of the fourteen values goes through the same rule: a null request value
				// calls the explicit null setter, anything else the value setter.
				if (null == strName) {
					entity.setNullName();
				} else {
					entity.setName(strName);
				}
				if (null == strDescription6) {
					entity.setNullDescription6();
				} else {
					entity.setDescription6(strDescription6);
				}
				if (null == strDescription5) {
					entity.setNullDescription5();
				} else {
					entity.setDescription5(strDescription5);
				}
				if (null == strDescription4) {
					entity.setNullDescription4();
				} else {
					entity.setDescription4(strDescription4);
				}
				if (null == strDescription3) {
					entity.setNullDescription3();
				} else {
					entity.setDescription3(strDescription3);
				}
				if (null == strDescription2) {
					entity.setNullDescription2();
				} else {
					entity.setDescription2(strDescription2);
				}
				if (null == strName6) {
					entity.setNullName6();
				} else {
					entity.setName6(strName6);
				}
				if (null == strDescription1) {
					entity.setNullDescription1();
				} else {
					entity.setDescription1(strDescription1);
				}
				if (null == strName5) {
					entity.setNullName5();
				} else {
					entity.setName5(strName5);
				}
				if (null == strName4) {
					entity.setNullName4();
				} else {
					entity.setName4(strName4);
				}
				if (null == strName3) {
					entity.setNullName3();
				} else {
					entity.setName3(strName3);
				}
				if (null == strName2) {
					entity.setNullName2();
				} else {
					entity.setName2(strName2);
				}
				if (null == strName1) {
					entity.setNullName1();
				} else {
					entity.setName1(strName1);
				}
				if (null == strDescription) {
					entity.setNullDescription();
				} else {
					entity.setDescription(strDescription);
				}
				// Inserted on the shared connection; the row is not visible to others until the
				// commit after the loop.
				entity.insert(con);
				IGcsmContextResult.GcsmContext gcsm = new IGcsmContextResult.GcsmContext();
				// Only the generated context id is reported, so callers learn the new ids from the
				// result.
				gcsm.setContextId(new Long(entity.getContextId()));
				result.addGcsmContext(gcsm);
			}
			// Reached only if every mapping was inserted.
			con.commit();
			return (GcsmContextResultDOMImpl)result;
		} catch (SQLException sqle) {
			// Logs, rolls back and rethrows the SQL error; a failed rollback is only logged so the
			// original error propagates.
			Log.getInstance().error(sqle.toString());
			try {
				con.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			throw sqle;
		} finally {
			// Also undoes inserts when a non-SQL exception leaves the loop, which the catch does
			// not handle.
			try {
				con.rollback();
			} catch (SQLException re) {
				Log.getInstance().error(re.toString());
			}
			// Returns the connection with the same profile and owner name used to borrow it.
			Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), con);
		}
	}
}
