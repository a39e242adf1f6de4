/*
 * Renames a context from the request's old name to its new name over a pooled connection with
 * auto-commit off, and commits when the rename succeeds. Setup follows the other services: message
 * bundle, mandatory fields, connection, then a directory context carrying user, program, system
 * and version. A naming failure rolls back and becomes BusinessRuleException with a negative code.
 * The connection returns to the pool in finally, and an empty ResultDOMImpl is returned on
 * success.
 */
package isf.domain.gcoms;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.gcoms.IOMSRenameContextRequest;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.CommunicationException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;

/**
 * Implementation of the OMSRenameContextBasic operation
 *
 * 
 */

public class OMSRenameContextBasicService implements Service {

	protected static final String BUNDLE_CLASS_NAME = "isf.domain.gcoms.GcomsServletBundle";
	/**
	 * Assigned on each call so the catch blocks can read messages in the request's locale.
	 */
	protected ResourceBundle resourceBundle = null;
	
	public Result execute(Request request) throws BusinessRuleException, InvalidRequest, InvalidResult, InvalidValueFormatException, MissingMandatoryFieldException, SQLException {

		DirContext ctx;
		Result result = null;
		String isfDB = null;
		Pool pool = null;
		Connection con = null;

		IOMSRenameContextRequest r = (IOMSRenameContextRequest) request;
		ResultDOMImpl rc = new ResultDOMImpl();

		isfDB = GcomsProperties.getDBProfile();
		try 
		{
			//-------------------------------------------------------------------------------------
			//** ResourceBundle initialization
			//-------------------------------------------------------------------------------------
			String strCountry = r.getCountry().getCountryCode();
			String strLanguage = r.getLanguage().getLanguageCode();
			// Loaded before the rename, so every catch block finds a bundle.
			resourceBundle = ResourceBundle.getBundle(BUNDLE_CLASS_NAME, new Locale(strLanguage,strCountry));						
			
			//------- Mandatory Field Control ------
			r.validateMandatoryFields();
			// Validation comes before Pool.getInstance, so a missing field leaves pool null and
			// freeConnection is skipped.
			IOMSRenameContextRequest.Properties prop = r.getProperties();
			
			//------- DB Pool Connection ------
			pool = Pool.getInstance();
			con = pool.getConnection(isfDB, "OMSRenameContext.execute");	
			// With auto-commit off, the rename's database work is committed or rolled back as one
			// unit.
			con.setAutoCommit(false);

			//------- get Initial Context ----
			//------- OMSInitialConnectionHelper -> getInitialContext -> setting : 	user, program, 	db connect, system, version ------
			ctx = OMSInitialConnectionHelper.getInitialContext(con, String.valueOf(r.getUser().getId()), r.getMethod().getMethodName(), prop.getSystem(), prop.getVersion());
		
			//------- Rename -------
			ctx.rename( r.getOldName().getName(), r.getNewName().getName());
			// The commit runs only if rename returned; any NamingException skips it and reaches a
			// rollback.
			con.commit();
			
			//------- Error lev --------
		} catch(CommunicationException ecsCom) { 
			// The subclass catches precede NamingException as Java requires, and each throws the
			// bundle message stored under its code string, such as "-2001".
			con.rollback();
			String errorMessage0 = resourceBundle.getString(Integer.toString(-2001));
			throw new BusinessRuleException(errorMessage0,-2001L);
		} catch(InvalidAttributeValueException iAtrVluEx) { 
			con.rollback();
			String errorMessage1 = resourceBundle.getString(Integer.toString(-2002));
			throw new BusinessRuleException(errorMessage1,-2002L);
		 } catch(javax.naming.InvalidNameException invNamEx) { 
		 	con.rollback();
		 	String errorMessage2 = resourceBundle.getString(Integer.toString(-2003));
		 	throw new BusinessRuleException(errorMessage2,-2003L);
		 } catch(NameNotFoundException NameNtFndEx) { 
		 	con.rollback();
		 	String errorMessage3 = resourceBundle.getString(Integer.toString(-2004));
		 	throw new BusinessRuleException(errorMessage3,-2004L);
		 } catch(OperationNotSupportedException operNSEx) { 
		 	con.rollback();
		 	String errorMessage4 = resourceBundle.getString(Integer.toString(-2005));
		 	throw new BusinessRuleException(errorMessage4,-2005L);
		 } catch(NamingException naEx) { 
		 	// Other naming failures map to -2000.
		 	con.rollback();
		 	String errorMessage6 = resourceBundle.getString(Integer.toString(-2000));
		 	throw new BusinessRuleException(errorMessage6,-2000L);
		 } finally  {
	   		if (pool != null)
	   			pool.freeConnection(isfDB, "OMSRenameContext.execute", con);
	   	}
	   	// Reached only when the try block completes, since each catch throws, and the finally
	   	// block has already freed the connection.
	   	return rc;
	}
}
