/*
 * Updates every table listed in a detail-list request over one shared connection and returns a
 * master-list result holding each updated table's id. All updates are committed together after the
 * loop. A caught failure rolls the batch back, and the connection is freed on every path. A
 * ReportException becomes a BusinessRuleException with code -20, whose text comes from
 * ReportBundle under the exception's bundle code, localized by the request's language and country.
 * Value-format and missing-field errors become InvalidRequest.
 */
package isf.domain.gcdr;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcdr.ITableDetailListRequest;
import isf.servlets.gcdr.ITableMasterListResult;
import isf.servlets.gcdr.TableMasterListResultDOMImpl;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class TableUpdateService implements Service
{
	public Result execute(Request aRequest) throws
		BusinessRuleException,
		InvalidRequest,
		InvalidResult,
		SQLException,
		GcgcCorruptedRegisterException
	{
		try
		{
			isf.servlets.gcdr.ITableDetailListRequest theRequest=((isf.servlets.gcdr.ITableDetailListRequest)aRequest);
			// Validation runs before any connection is opened, so its exceptions go straight to
			// the outer catches with nothing to roll back.
			theRequest.validateMandatoryFields();
			ITableMasterListResult theResult=new TableMasterListResultDOMImpl();
			ConnectionHeleper heleper = null;
			try
			{
				heleper=new ConnectionHeleper(getClass().getName());
				isf.domain.gcdr.TableStructure theTable;
				for (int i =0 ;i<theRequest.getTableCount();i++)
				{
					theTable=theRequest.getTable(i);
					//updating the table
					TableHelper.updateTable(heleper.getArqConnection(),theRequest.getUser().getName(),theTable);
					isf.servlets.gcdr.ITableMasterListResult.Table aTable=new isf.servlets.gcdr.ITableMasterListResult.Table();
					aTable.setId(theTable.getId());
					theResult.addTable(aTable);
				}
				// Commit happens only after every table has been updated, so a failure on a later
				// table lets the rollback undo the earlier ones too.
				heleper.commit();
				return (TableMasterListResultDOMImpl)theResult;
			}
			catch(ReportException e)
			{
				if (heleper != null) heleper.rollback();
				String rb=ResourceBundle.getBundle( "isf.domain.gcdr.ReportBundle", new Locale(theRequest.getLanguage().getLanguageCode(), theRequest.getCountry().getCountryCode())).getString(e.getBundleCode());
				Object [] args={e.getMessage()};
				MessageFormat.format(rb,args);
				// The bundle pattern's {0} placeholder receives the exception's own message.
				throw new BusinessRuleException(-20,MessageFormat.format(rb,args),e.toString());
			}
			catch(SQLException e)
			{
				if (heleper != null) heleper.rollback();
				throw e;
			}
			catch(GcgcCorruptedRegisterException e)
			{
				if (heleper != null) heleper.rollback();
				throw e;
			}
			catch(InvalidRequest e)
			{
				if (heleper != null) heleper.rollback();
				throw e;
			}
			catch(InvalidResult e)
			{
				if (heleper != null) heleper.rollback();
				throw e;
			}
			finally
			{
				// Runs on every path, including success, so an opened connection is always released.
				if (heleper != null) heleper.free();
			}
		}
		catch(InvalidValueFormatException e)
		{
			throw new InvalidRequest(e.toString());
		}
		catch(MissingMandatoryFieldException e)
		{
			throw new InvalidRequest(e.toString());
		}
	}
}
