/*
 * Creates one system profile in a transaction after two checks: the requested system id must equal
 * the represented system's id, and no existing profile may use the same code. The new row gets a
 * fresh id, creation and update dates, the requesting user's id and this class name as the
 * updating program. Each optional field is either set or marked null. The result carries only the
 * new profile id.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcxs.GcxsSystemProfile;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GcxsSystemProfileResultDOMImpl;
import isf.servlets.gcxs.IGcxsSystemProfileInsertRequest;
import isf.servlets.gcxs.IGcxsSystemProfileResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class SystemProfileInsertService implements Service {
	public static final int ERR_WRONG_SYSTEM = -11;
	public static final int ERR_CODE_UNIQUE_PROFILE_CODE = -12;
	protected static final String strBundleClassName = "isf.domain.gcxs.SystemProfileInsertServiceBundle";

	public SystemProfileInsertService() {
	}

	public Result execute(Request req)
			throws BusinessRuleException, SQLException, InvalidRequest,
					InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException, InvalidSystemConfigurationException {
		Vector gcxsProfile = null;

		IGcxsSystemProfileResult res = new GcxsSystemProfileResultDOMImpl();
		IGcxsSystemProfileInsertRequest req_ins = (IGcxsSystemProfileInsertRequest) req;
		req_ins.validateMandatoryFields();

		ResourceBundle bundle = null;

		GcxsSystemProfile gcxsSystemProfile;
		IGcxsSystemProfileResult.GcxsSystemProfile res_gcxsSystemProfile;
		IGcxsSystemProfileInsertRequest.GcxsSystemProfile gcxsSystemProfile_req;

		String profileName;
		Long systemId;
		long representedSystemId;
		Boolean systemAdministrators;
		String profileCode;
		bundle = ResourceBundle.getBundle(strBundleClassName,
				new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));

		String dbProfile = DatabaseProfile.getInstance().getDatabaseProfile();
		// Read before a connection is taken. For example, a request for system 7 passes when the
		// represented id is 7, while 8 raises code -11.
		representedSystemId = RepresentedSystem.getInstance().getRepresentedSystemId();
		Connection c = Pool.getInstance().getConnection(dbProfile, getClass().getName());
		try {
			// Auto-commit is off so the insert only becomes visible at commit.
			c.setAutoCommit(false);
			gcxsSystemProfile_req = req_ins.getGcxsSystemProfile();
			systemAdministrators = gcxsSystemProfile_req.getSystemAdministrators();
			profileName = gcxsSystemProfile_req.getProfileName();
			systemId = gcxsSystemProfile_req.getSystemId();
			profileCode = gcxsSystemProfile_req.getProfileCode();

			// Only the represented system may receive new profiles; a mismatch is rejected with
			// code -11.
			if (systemId.longValue() != representedSystemId)
			{
				String message = bundle.getString(Integer.toString(ERR_WRONG_SYSTEM));
				throw new BusinessRuleException(message, ERR_WRONG_SYSTEM);
			}

			//check that profileCode is unique
			// Quotes are doubled so the code cannot break out of the SQL literal
			String quotedProfileCode = (profileCode == null) ? null : profileCode.replace("'", "''");
			// The search filters only on PROFILE_CODE, so a code already used by any profile row
			// is rejected with code -12.
			gcxsProfile = GcxsSystemProfile.search(c, "PROFILE_CODE ='" + quotedProfileCode + "'", null);
			if (gcxsProfile != null && gcxsProfile.size() > 0)
			{
				throw new BusinessRuleException(bundle.getString(Integer.toString(ERR_CODE_UNIQUE_PROFILE_CODE)), ERR_CODE_UNIQUE_PROFILE_CODE);
			}

			gcxsSystemProfile = new GcxsSystemProfile();
			gcxsSystemProfile.newId();
			gcxsSystemProfile.setCreateDate(new Date((new java.util.Date()).getTime()));
			gcxsSystemProfile.setUpdateDate(new Date((new java.util.Date()).getTime()));
			// The user id is stored as its string form, made by concatenating it with an empty
			// string.
			gcxsSystemProfile.setUpdateUser("" + req.getUser().getId());
			gcxsSystemProfile.setUpdateProgram(this.getClass().getName());
			// Each nullable field takes the explicit null setter when the request leaves it
			// absent.
			if (null == systemAdministrators)
				gcxsSystemProfile.setNullSystemAdministrators();
			else
				gcxsSystemProfile.setSystemAdministrators(systemAdministrators.booleanValue());
			if (null == profileName)
				gcxsSystemProfile.setNullProfileName();
			else
				gcxsSystemProfile.setProfileName(profileName);
			if (null == systemId)
				gcxsSystemProfile.setNullSystemId();
			else
				gcxsSystemProfile.setSystemId(systemId);
			if (null == profileCode)
				gcxsSystemProfile.setNullProfileCode();
			else
				gcxsSystemProfile.setProfileCode(profileCode);
			gcxsSystemProfile.insert(c);

			// Create the Result entities
			res_gcxsSystemProfile = new IGcxsSystemProfileResult.GcxsSystemProfile();
			// The id is read back from the inserted object, the one newId was called on.
			res_gcxsSystemProfile.setProfileId(new Long(gcxsSystemProfile.getProfileId()));
			res.setGcxsSystemProfile(res_gcxsSystemProfile);

			// Release resources
			res_gcxsSystemProfile = null;
			gcxsSystemProfile = null;

			// Commit happens before return, so the rollback in finally has nothing left to undo.
			// Only SQLException is logged; other exceptions go straight to finally.
			c.commit();
			return ((GcxsSystemProfileResultDOMImpl) res);
		} catch (SQLException ex) {
			Log.getInstance().error(ex.toString());
			c.rollback();
			throw ex;
		} finally {
			try {
				// The nested try frees the connection even if rollback throws.
				c.rollback();
			} finally {
				Pool.getInstance().freeConnection(dbProfile, getClass().getName(), c);
			}
		}

	}
	/**
	 * A checked exception named in execute's throws clause; it declares no fields or messages.
	 */
	public static class InvalidSystemConfigurationException extends java.lang.Exception  {
	}
}
