/*
 * Lists the children of one named context and returns each child as a result entry with its path,
 * code, residual name, residual code and depth. A request runs in a fixed order: load the locale
 * message bundle, validate mandatory fields, borrow a pooled connection with auto-commit off, open
 * the directory context over that connection, then list. The context's own parser turns each entry
 * name into a Name, which OMSNameHelper splits. A naming failure rolls the connection back and
 * surfaces as BusinessRuleException with a negative code, and once the pool is obtained the
 * connection goes back to it in finally.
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
import isf.servlets.Service;
import isf.servlets.gcoms.IOMSListResult;
import isf.servlets.gcoms.IOMSLocateContextRequest;
import isf.servlets.gcoms.OMSListResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.InvalidAttributeValueException;

/**
 * Implementation of the OMSList operation
 *
 * 
 */

public class OMSListBasicService implements Service  {

	/**
	 * Base name of the message bundle whose keys are error codes in string form, such as "-2004".
	 */
	protected static final String BUNDLE_CLASS_NAME = "isf.domain.gcoms.GcomsServletBundle";
	/**
	 * Set at the start of each execute and read only by the catch blocks, so error messages follow
	 * the request's locale.
	 */
	protected ResourceBundle resourceBundle = null;

	
	public Result execute(Request request) throws isf.servlets.BusinessRuleException, InvalidRequest, InvalidResult, InvalidValueFormatException, MissingMandatoryFieldException, SQLException {

		Context ctx = null;
		NameParser npars;
		Result result = null;
		Name name = null;
		String isfDB = null;
		Pool pool = null;
		Connection con = null;
		
		// The cast throws ClassCastException for any other request type, and list takes the same
		// locate-context request as lookup.
		IOMSLocateContextRequest r = (IOMSLocateContextRequest) request;
		IOMSListResult rc = new OMSListResultDOMImpl();
		isfDB = GcomsProperties.getDBProfile();
	
		try {
			//-------------------------------------------------------------------------------------
			//** ResourceBundle initialization
			//-------------------------------------------------------------------------------------
			String strCountry = r.getCountry().getCountryCode();
			String strLanguage = r.getLanguage().getLanguageCode();
			// Loaded before anything that can throw NamingException, so every catch block below
			// has a bundle to read. A language "it" and country "IT" select the it_IT variant,
			// with the usual ResourceBundle fallbacks.
			resourceBundle = ResourceBundle.getBundle(BUNDLE_CLASS_NAME, new Locale(strLanguage,strCountry));
			
			//---------------------- Mandatory Field Control --------------------------
			r.validateMandatoryFields();
			// Validation runs before a connection is borrowed, so a missing field throws while
			// pool is still null and the finally block has nothing to free.
			IOMSLocateContextRequest.Properties prop = r.getProperties();
			
			//---------------------- DB Pool Connection --------------------------
			pool = Pool.getInstance();
			// The caller tag passed here is the same one given to freeConnection in finally.
			con = pool.getConnection(isfDB, "OMSList.execute");
			// Auto-commit is off because the connection is handed to the context factory, so
			// database work done through it stays in one transaction that the catch blocks can
			// roll back.
			con.setAutoCommit(false);
			
			//----- getInitialContext ---- OMSInitialConnectionHelper.getInitialContext (put into env): user, program, db connect, system, version---
			//---------------------- Calling getInitialContext ---------------------------
			ctx = OMSInitialConnectionHelper.getInitialContext(con, String.valueOf(r.getUser().getId()), r.getMethod().getMethodName(), prop.getSystem(), prop.getVersion());
			
			//-----------------------------------  basic implementation for list() ----------------------------
			String name_entry = r.getContext().getName();
			// An empty name asks for the parser of this context itself, which turns each listed
			// name string into a Name that OMSNameHelper can split.
			npars = ctx.getNameParser("");
			// An empty target context gives an enumeration with no elements, and the result then
			// carries no contexts.
			NamingEnumeration cursor = ctx.list(name_entry);
			
			//-------------------------------------  DOM parsing ----------------------------------------------
			while (cursor.hasMoreElements()) {
				IOMSListResult.Context context = new IOMSListResult.Context();
				NameClassPair nc = (NameClassPair) cursor.next();
				String fullPath = nc.getName();
				// Parsing can throw InvalidNameException, which maps to code -2003 below.
				Name oname = npars.parse(fullPath);
				String path = OMSNameHelper.getAbsolutePath(oname);
				context.setPath(path);
				context.setCode(OMSNameHelper.getAbsoluteCode(oname));
				context.setResidualName(OMSNameHelper.getResidualPath(oname));
				context.setResidualCode(OMSNameHelper.getResidualCode(oname));
				// Depth is the number of components in the absolute path, so "a/b/c" parses as a
				// CompositeName of size 3.
				context.setDepth(OMSNameHelper.getPathLevelsCount(path));
				
				rc.addContext(context);
			}
			return rc;
			
		//---------------------------------- Exception Level -------------------------------------	
		//CommunicationException
		} catch(CommunicationException ecsCom) { 
			// Java requires the NamingException subclasses to be caught before NamingException
			// itself. Each one rolls back and throws the bundle message stored under its code
			// string, here key "-2001" with code -2001. If rollback throws SQLException, that
			// exception leaves execute instead.
			con.rollback();
			String errorMessage0 = resourceBundle.getString(Integer.toString(-2001));
			throw new BusinessRuleException(errorMessage0,-2001L);
		
		//InvalidAttributeValueException
		}catch(InvalidAttributeValueException iAtrVluEx) { 
			con.rollback();
			String errorMessage1 = resourceBundle.getString(Integer.toString(-2002));
			throw new BusinessRuleException(errorMessage1,-2002L);

		 //InvalidNameException
		 } catch(javax.naming.InvalidNameException invNamEx) { 
		 	con.rollback();
		 	String errorMessage2 = resourceBundle.getString(Integer.toString(-2003));
		 	throw new BusinessRuleException(errorMessage2,-2003L);

		 //NameNotFoundException
		 } catch(NameNotFoundException NameNtFndEx) { 
		 	con.rollback();
		 	String errorMessage3 = resourceBundle.getString(Integer.toString(-2004));
		 	throw new BusinessRuleException(errorMessage3,-2004L);

		 //OperationNotSupportedException
		 } catch(OperationNotSupportedException operNSEx) { 
		 	con.rollback();
		 	String errorMessage4 = resourceBundle.getString(Integer.toString(-2005));
		 	throw new BusinessRuleException(errorMessage4,-2005L);
		
		 //NamingException
		 } catch(NamingException naEx) { 
		 	// Any other naming failure falls through to the generic code -2000.
		 	con.rollback();
		 	String errorMessage6 = resourceBundle.getString(Integer.toString(-2000));
		 	throw new BusinessRuleException(errorMessage6,-2000L);
	   	} finally {
	   		// pool is null only when execution failed before Pool.getInstance, as during
	   		// validation; otherwise the connection is released whatever the outcome.
	   		if (pool != null)
	   			pool.freeConnection(isfDB, "OMSList.execute", con);
	   	}
	}

}
