/*
 * Deletes a batch of state definitions in one transaction. The state id of each request entry is
 * read first. A missing record aborts with a BusinessRuleException carrying message key 11 from
 * the locale bundle; otherwise the record is deleted and its id is added to the result. The commit
 * follows the loop, so if any entry fails, the finally rollback discards deletions already made.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmStateDefinition;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmStateDefinitionResultDOMImpl;
import isf.servlets.gcsm.IGcsmStateDefinitionDeleteRequest;
import isf.servlets.gcsm.IGcsmStateDefinitionResult;
import isf.util.log.Log;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class  GcsmStateDefinitionDeleteService implements Service
{
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance (). getPrivateDBProfileId ();
	protected static final String strBundleClassName = "isf.domain.gcsm.GcsmStateDefinitionDeleteServiceBundle";
	/**
	 * Key 11 selects both the bundle message and the numeric code 11 passed to
	 * BusinessRuleException.
	 */
	protected static final int ERR_CANT_FIND_ENTITY = 11;
	public Result execute (Request request) throws
             BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
	{
		Connection con = null;
		GcsmStateDefinition dom = null;
		IGcsmStateDefinitionResult result = null;
		result = new GcsmStateDefinitionResultDOMImpl (); 
		IGcsmStateDefinitionDeleteRequest req = (IGcsmStateDefinitionDeleteRequest) request;
		// Validation runs before a connection is taken, so a rejected request never draws one from
		// the pool.
		req.validateMandatoryFields ();
		ResourceBundle bundle = null;
		Locale loc = new Locale (request.getLanguage (). getLanguageCode (), request.getCountry (). getCountryCode ());
		bundle = ResourceBundle.getBundle (strBundleClassName, loc);
		con = Pool.getInstance (). getConnection (DB_PROFILE, this.getClass (). getName ());
		try 
		{
			// Auto-commit is off so that every deletion in the batch stands or falls together at
			// the single commit.
			con.setAutoCommit (false);
			int sizeStateDefinitionList = req.getGcsmStateDefinitionCount ();
			for (int cont = 0; cont < sizeStateDefinitionList; cont ++) 
			{
				IGcsmStateDefinitionDeleteRequest.GcsmStateDefinition values = req.getGcsmStateDefinition (cont);
				// The record is read first so that a missing id is reported as a business error
				// before any delete runs for that entry.
				dom = GcsmStateDefinition.read (con, values.getStateId ());
				if (null == dom)
					throw new BusinessRuleException (bundle.getString (""+ERR_CANT_FIND_ENTITY), ((new BigDecimal (""+ERR_CANT_FIND_ENTITY)).longValue ()));
				dom.delete (con);
				IGcsmStateDefinitionResult.GcsmStateDefinition res = new IGcsmStateDefinitionResult.GcsmStateDefinition ();
				res.setStateId (new Long (dom.getStateId ()));
				// The result lists the deleted ids in request order, one per entry.
				result.addGcsmStateDefinition (res);
			}
			con.commit ();
		}

		catch (SQLException se)
		{
			Log.getInstance (). error (se.toString ());
			try
			{
				con.rollback ();
			}
			catch (SQLException re)
			{
				Log.getInstance (). error (re.toString ());
			}
			throw se;
		}

		finally
		{
			// discard any uncommitted work before handing the connection back
			try
			{
				con.rollback ();
			}
			catch (SQLException re)
			{
				Log.getInstance (). error (re.toString ());
			}
			Pool.getInstance (). freeConnection (DB_PROFILE, this.getClass (). getName (), con);
		}
		return (GcsmStateDefinitionResultDOMImpl) result;
	}
}
