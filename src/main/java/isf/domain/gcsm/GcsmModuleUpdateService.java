/*
 * Updates a batch of module records in one database transaction. For each request entry it reads
 * the stored module by id, stamps the audit fields and copies every name and description field
 * across, where a null value clears the column through its setNull method. It then writes the
 * record back and adds its id to the result. Messages come from a ResourceBundle chosen by the
 * request's language and country. A missing module aborts with a BusinessRuleException, and
 * because the commit is reached only after the loop, the finally rollback discards updates already
 * applied in the same call.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmModule;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmModuleResultDOMImpl;
import isf.servlets.gcsm.IGcsmModuleResult;
import isf.servlets.gcsm.IGcsmModuleUpdateRequest;
import isf.util.log.Log;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class  GcsmModuleUpdateService implements Service
{
	/**
	 * Pool profile id is read once when the class loads and is used both to take and to free the
	 * connection, so the two calls always name the same pool.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance (). getPrivateDBProfileId ();
	protected static final String strBundleClassName = "isf.domain.gcsm.GcsmModuleUpdateServiceBundle";
	/**
	 * Serves as both the bundle key and the error code: the int becomes the key "11" by string
	 * concatenation, and through BigDecimal the long code 11.
	 */
	protected static final int ERR_CANT_FIND_ENTITY = 11;
	public Result execute (Request request) throws
             BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
	{
		Connection con = null;
		GcsmModule dom = null;
		IGcsmModuleResult result = null;
		result = new GcsmModuleResultDOMImpl (); 
		IGcsmModuleUpdateRequest req = (IGcsmModuleUpdateRequest) request;
		// Mandatory fields are checked before any connection is taken, so a
		// MissingMandatoryFieldException never touches the pool.
		req.validateMandatoryFields ();
		ResourceBundle bundle = null;
		Locale loc = new Locale (request.getLanguage (). getLanguageCode (), request.getCountry (). getCountryCode ());
		// With language es and country ES, the lookup falls back to the language-only candidate
		// and loads GcsmModuleUpdateServiceBundle_es.
		bundle = ResourceBundle.getBundle (strBundleClassName, loc);
		String name = null;
		String description6 = null;
		String description5 = null;
		String description4 = null;
		String description3 = null;
		String description2 = null;
		String name6 = null;
		String description1 = null;
		String name5 = null;
		String name4 = null;
		String name3 = null;
		Long moduleId = null;
		String name2 = null;
		String name1 = null;
		String description = null;
		con = Pool.getInstance (). getConnection (DB_PROFILE, this.getClass (). getName ());
		try 
		{
			// With auto-commit off, the whole batch is one transaction, and nothing is committed
			// until the last entry has been updated.
			con.setAutoCommit (false);
			int sizeModuleList = req.getGcsmModuleCount ();
			for (int cont = 0; cont < sizeModuleList; cont ++) 
			{
				IGcsmModuleUpdateRequest.GcsmModule values = req.getGcsmModule (cont);
				name = values.getName ();
				description6 = values.getDescription6 ();
				description5 = values.getDescription5 ();
				description4 = values.getDescription4 ();
				description3 = values.getDescription3 ();
				description2 = values.getDescription2 ();
				name6 = values.getName6 ();
				description1 = values.getDescription1 ();
				name5 = values.getName5 ();
				name4 = values.getName4 ();
				name3 = values.getName3 ();
				moduleId = values.getModuleId ();
				name2 = values.getName2 ();
				name1 = values.getName1 ();
				description = values.getDescription ();
				// Loads the stored record by the id from the request; a null result means no row
				// was found for that id.
				dom = GcsmModule.read (con, moduleId);
				if (null == dom)
					throw new BusinessRuleException (bundle.getString (""+ERR_CANT_FIND_ENTITY), ((new BigDecimal (""+ERR_CANT_FIND_ENTITY)).longValue ()));
				// Audit fields record the current time, the requesting user's id as text and this
				// class's name as the changing program.
				dom.setUpdateDate (new Date ((new java.util.Date ()).getTime ()));
				dom.setUpdateUser (""+request.getUser (). getId ());
				dom.setUpdateProgram (this.getClass (). getName ());
				// Each field is replaced, not merged: a null in the request clears the stored
				// value instead of keeping it.
				if (null == name)
					dom.setNullName ();
 else 
 dom.setName (name);
				if (null == description6)
					dom.setNullDescription6 ();
 else 
 dom.setDescription6 (description6);
				if (null == description5)
					dom.setNullDescription5 ();
 else 
 dom.setDescription5 (description5);
				if (null == description4)
					dom.setNullDescription4 ();
 else 
 dom.setDescription4 (description4);
				if (null == description3)
					dom.setNullDescription3 ();
 else 
 dom.setDescription3 (description3);
				if (null == description2)
					dom.setNullDescription2 ();
 else 
 dom.setDescription2 (description2);
				if (null == name6)
					dom.setNullName6 ();
 else 
 dom.setName6 (name6);
				if (null == description1)
					dom.setNullDescription1 ();
 else 
 dom.setDescription1 (description1);
				if (null == name5)
					dom.setNullName5 ();
 else 
 dom.setName5 (name5);
				if (null == name4)
					dom.setNullName4 ();
 else 
 dom.setName4 (name4);
				if (null == name3)
					dom.setNullName3 ();
 else 
 dom.setName3 (name3);
				if (null == moduleId)
					dom.setNullModuleId ();
 else 
 dom.setModuleId (moduleId);
				if (null == name2)
					dom.setNullName2 ();
 else 
 dom.setName2 (name2);
				if (null == name1)
					dom.setNullName1 ();
 else 
 dom.setName1 (name1);
				if (null == description)
					dom.setNullDescription ();
 else 
 dom.setDescription (description);
				dom.update (con);
				IGcsmModuleResult.GcsmModule res = new IGcsmModuleResult.GcsmModule ();
				// The result gets one entry per request entry, in request order, holding the id as
				// the record now has it.
				res.setModuleId (new Long (dom.getModuleId ()));
				result.addGcsmModule (res);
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
			// The connection goes back to the pool under the same profile and owner name it was
			// taken with.
			Pool.getInstance (). freeConnection (DB_PROFILE, this.getClass (). getName (), con);
		}
		return (GcsmModuleResultDOMImpl) result;
	}
}
