/*
 * Deletes each activity definition named in a request inside one transaction and returns the
 * deleted ids. Mandatory fields are validated before a connection is taken. A missing definition
 * raises a localized BusinessRuleException with code 11, and none of that call's deletes are
 * committed.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmActivityDefinition;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmActivityDefinitionResultDOMImpl;
import isf.servlets.gcsm.IGcsmActivityDefinitionDeleteRequest;
import isf.servlets.gcsm.IGcsmActivityDefinitionResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmActivityDefinitionDeleteService
	implements Service
{

	public GcsmActivityDefinitionDeleteService()
	{
	}

	public Result execute(Request r)
		throws BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
	{
		GcsmActivityDefinitionResultDOMImpl oRes = null;
		ResourceBundle bundle = null;
		GcsmActivityDefinition oActDef = null;
		IGcsmActivityDefinitionDeleteRequest request = null;
		IGcsmActivityDefinitionResult response = (IGcsmActivityDefinitionResult)new GcsmActivityDefinitionResultDOMImpl();
		request = (IGcsmActivityDefinitionDeleteRequest)r;
		request.validateMandatoryFields();
		// Message language comes from the request's language and country codes; for example, es
		// with ES selects the _es bundle.
		bundle = ResourceBundle.getBundle("isf.domain.gcsm.GcsmActivityDefinitionDeleteServiceBundle", new Locale(r.getLanguage().getLanguageCode(), r.getCountry().getCountryCode()));
		Connection c = null;
		c = Pool.getInstance().getConnection(DB_PROFILE, getClass().getName());
		try
		{
			c.setAutoCommit(false);
			// Definitions are read and deleted one at a time in request order, and the response
			// lists their ids in that same order.
			for(int i = 0; i < request.getGcsmActivityDefinitionCount(); i++)
			{
				GcsmActivityDefinition oActDefinition = GcsmActivityDefinition.read(c, request.getGcsmActivityDefinition(i).getActivityId());
				if(null == oActDefinition)
					throw new BusinessRuleException(bundle.getString("11"), ERR_CANT_FIND_ENTITY);
				oActDefinition.delete(c);
				IGcsmActivityDefinitionResult.GcsmActivityDefinition oGAD = new IGcsmActivityDefinitionResult.GcsmActivityDefinition();
				oGAD.setActivityId(new Long(oActDefinition.getActivityId()));
				response.addGcsmActivityDefinition(oGAD);
			}

			// Commits only after every delete succeeded. The cast holds because response was
			// created as a GcsmActivityDefinitionResultDOMImpl.
			c.commit();
			oRes = (GcsmActivityDefinitionResultDOMImpl)response;
		}
		catch(SQLException e)
		{
			Log.getInstance().error(e.toString());
			// A failed rollback is only logged, so the original SQLException still propagates.
			try
			{
				c.rollback();
			}
			catch(SQLException re)
			{
				Log.getInstance().error(re.toString());
			}
			throw e;
		}
		finally
		{
			try
			{
				// After a commit this has nothing left to undo. On a BusinessRuleException or any
				// other non-SQL exit, it discards the deletes made so far in this call.
				c.rollback();
			}
			catch(SQLException re)
			{
				Log.getInstance().error(re.toString());
			}
			// The connection is returned under the same profile and owner name used to obtain it.
			Pool.getInstance().freeConnection(DB_PROFILE, getClass().getName(), c);
		}
		return oRes;
	}

	private static final String DB_PROFILE;
	protected static final String strBundleClassName = "isf.domain.gcsm.GcsmActivityDefinitionDeleteServiceBundle";
	protected static final int ERR_CANT_FIND_ENTITY = 11;

	static 
	{
		// Resolved once at class load from the private DB profile.
		DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();
	}
}
