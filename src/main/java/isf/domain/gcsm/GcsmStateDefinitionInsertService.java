/*
 * Inserts a batch of new state definitions in one transaction. For each request entry it builds a
 * fresh record, has the record assign its own id and stamps the create and update audit fields. It
 * then copies the coordinates, entity type, user code and every name and description field, with
 * null values marked through setNull methods. Finally it inserts the record and returns the new
 * id. The commit follows the loop, so an error on any entry leaves none of the batch stored.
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
import isf.servlets.gcsm.IGcsmStateDefinitionInsertRequest;
import isf.servlets.gcsm.IGcsmStateDefinitionResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

public class  GcsmStateDefinitionInsertService implements Service
{
	/**
	 * Pool profile id is fetched once at class load and is shared by the getConnection and
	 * freeConnection calls.
	 */
	private static final String DB_PROFILE = InternalDBProfileHolder.getInstance (). getPrivateDBProfileId ();
	public Result execute (Request request) throws
             BusinessRuleException, SQLException, InvalidRequest, InvalidResult, GcgcCorruptedRegisterException, MissingMandatoryFieldException, InvalidValueFormatException
	{
		Connection con = null;
		GcsmStateDefinition dom = null;
		IGcsmStateDefinitionResult result = null;
		result = new GcsmStateDefinitionResultDOMImpl (); 
		IGcsmStateDefinitionInsertRequest req = (IGcsmStateDefinitionInsertRequest) request;
		// Mandatory fields are checked before any connection is taken, so a
		// MissingMandatoryFieldException never touches the pool.
		req.validateMandatoryFields ();
		Long xCoord = null;
		Long yCoord = null;
		Long entityTypeId = null;
		String codUser = null;
		String description6 = null;
		String description5 = null;
		String description4 = null;
		String description3 = null;
		String description2 = null;
		String description1 = null;
		String description = null;
		String name6 = null;
		String name5 = null;
		String name4 = null;
		String name3 = null;
		String name2 = null;
		String name1 = null;
		String name = null;
		con = Pool.getInstance (). getConnection (DB_PROFILE, this.getClass (). getName ());
		try 
		{
			// Auto-commit is off so that all inserts of the batch become visible together at the
			// single commit.
			con.setAutoCommit (false);
			int sizeStateDefinitionList = req.getGcsmStateDefinitionCount ();
			for (int cont = 0; cont < sizeStateDefinitionList; cont ++) 
			{
				IGcsmStateDefinitionInsertRequest.GcsmStateDefinition values = req.getGcsmStateDefinition (cont);
				xCoord = values.getXCoord ();
				yCoord = values.getYCoord ();
				entityTypeId = values.getEntityTypeId ();
				codUser = values.getCodUser ();
				description6 = values.getDescription6 ();
				description5 = values.getDescription5 ();
				description4 = values.getDescription4 ();
				description3 = values.getDescription3 ();
				description2 = values.getDescription2 ();
				description1 = values.getDescription1 ();
				description = values.getDescription ();
				name6 = values.getName6 ();
				name5 = values.getName5 ();
				name4 = values.getName4 ();
				name3 = values.getName3 ();
				name2 = values.getName2 ();
				name1 = values.getName1 ();
				name = values.getName ();
				dom = new GcsmStateDefinition ();
				// newId must run before insert and before getStateId, because the result entry
				// reads the id generated here; each pass builds a fresh object.
				dom.newId ();
				// The create and update dates come from two separate clock reads, so their values
				// are not guaranteed to be identical.
				dom.setCreateDate (new Date ((new java.util.Date ()).getTime ()));
				dom.setUpdateDate (new Date ((new java.util.Date ()).getTime ()));
				// The user id becomes text by string concatenation; for example, id 42 is stored
				// as "42".
				dom.setUpdateUser (""+request.getUser (). getId ());
				dom.setUpdateProgram (this.getClass (). getName ());
				// Every column is set explicitly for the new record; a null request value is
				// marked null through its setNull method instead of being left unset.
				if (null == xCoord)
					dom.setNullXCoord ();
 else 
 dom.setXCoord (xCoord);
				if (null == yCoord)
					dom.setNullYCoord ();
 else 
 dom.setYCoord (yCoord);
				if (null == entityTypeId)
					dom.setNullEntityTypeId ();
 else 
 dom.setEntityTypeId (entityTypeId);
				if (null == codUser)
					dom.setNullCodUser ();
 else 
 dom.setCodUser (codUser);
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
				if (null == description1)
					dom.setNullDescription1 ();
 else 
 dom.setDescription1 (description1);
				if (null == description)
					dom.setNullDescription ();
 else 
 dom.setDescription (description);
				if (null == name6)
					dom.setNullName6 ();
 else 
 dom.setName6 (name6);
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
				if (null == name2)
					dom.setNullName2 ();
 else 
 dom.setName2 (name2);
				if (null == name1)
					dom.setNullName1 ();
 else 
 dom.setName1 (name1);
				if (null == name)
					dom.setNullName ();
 else 
 dom.setName (name);
				dom.insert (con);
				IGcsmStateDefinitionResult.GcsmStateDefinition res = new IGcsmStateDefinitionResult.GcsmStateDefinition ();
				// The returned id is the one generated by newId, one result entry per request
				// entry in request order.
				res.setStateId (new Long (dom.getStateId ()));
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
		// The cast targets the concrete class created at the start of the method, so it always
		// succeeds.
		return (GcsmStateDefinitionResultDOMImpl) result;
	}
}
