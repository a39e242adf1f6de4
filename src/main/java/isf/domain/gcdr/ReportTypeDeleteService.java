/*
 * Deletes the report types listed in a master-list request inside one database transaction and
 * answers with the ids it processed. Each entry goes to ReportTypeHelper.removeReportType with the
 * shared connection and the requesting user's name. Commit happens only after the whole loop, so
 * one failure rolls back every deletion in the request. A ReportException becomes a
 * BusinessRuleException with code -20 and a message looked up in ReportBundle for the request's
 * language and country.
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
import isf.servlets.gcdr.IReportTypeMasterListRequest;
import isf.servlets.gcdr.IReportTypeMasterListResult;
import isf.servlets.gcdr.ReportTypeMasterListResultDOMImpl;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class ReportTypeDeleteService implements Service
{
	public Result execute(Request p_oRequest) throws BusinessRuleException,InvalidRequest,InvalidResult,SQLException,GcgcCorruptedRegisterException
	{
		IReportTypeMasterListRequest oRequest = (IReportTypeMasterListRequest)p_oRequest;
		try
    {
			// Format errors and missing mandatory fields raised here reach the caller as
			// InvalidRequest through the two outer catches.
			oRequest.validateMandatoryFields();
      IReportTypeMasterListResult oResult = new ReportTypeMasterListResultDOMImpl();
      ConnectionHeleper heleper = null;
      try
      {
        heleper = new ConnectionHeleper(getClass().getName());
        for(int i = 0; i < oRequest.getReportTypeCount(); i++)
        {
          ReportTypeMasterStructure oTyp = oRequest.getReportType(i);
          ReportTypeHelper.removeReportType(heleper.getArqConnection(),oRequest.getUser().getName(), oTyp.getId());
          IReportTypeMasterListResult.ReportType rec = new IReportTypeMasterListResult.ReportType();
          rec.setId(oTyp.getId());
          oResult.addReportType(rec);
        }
        heleper.commit();
        return oResult;
      }
      catch (InvalidRequest _xx) { heleper.rollback(); throw _xx; }
      catch (ReportException _xx) {
        heleper.rollback();
        // The bundle key comes from the exception, and the looked-up text receives the exception
        // message as argument {0}.
        ResourceBundle bundle = ResourceBundle.getBundle("isf.domain.gcdr.ReportBundle",
               new Locale(oRequest.getLanguage().getLanguageCode(),oRequest.getCountry().getCountryCode()));
        String strMsg = bundle.getString(_xx.getBundleCode());
        MessageFormat.format(strMsg,new Object[]{_xx.getMessage()});
        throw new BusinessRuleException(
          -20L,
          MessageFormat.format(strMsg,new Object[]{_xx.getMessage()}),
          _xx.toString()
          );
      }
      catch (SQLException _xx) { if (heleper != null) heleper.rollback(); throw _xx; }
      catch (GcgcCorruptedRegisterException _xx) { if (heleper != null) heleper.rollback(); throw _xx; }
      finally
      {
        // Releases the connection on every path, after commit or rollback has run.
        if (heleper != null) heleper.free();
      }
    }
    catch(InvalidValueFormatException _xx){throw new InvalidRequest(_xx.toString());}
    catch(MissingMandatoryFieldException _xx){throw new InvalidRequest(_xx.toString());}
	}
}
