/*
 * Reads one named context and its attributes and returns them as a single search-result entry.
 * Setup follows the same order as the list service: message bundle, mandatory field check, pooled
 * connection with auto-commit off, directory context, then an object-scope search on the requested
 * name. OMSNameHelper splits the result into path, code, residual name, residual code and depth,
 * and every attribute is copied into the entry with all its values. A naming failure becomes
 * BusinessRuleException with a negative code without a rollback, and the connection goes back to
 * the pool in finally.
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
import isf.servlets.gcoms.IOMSLocateContextRequest;
import isf.servlets.gcoms.IOMSSearchResult;
import isf.servlets.gcoms.OMSSearchResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.CommunicationException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Implementation of the OMSLookupContextBasic operation
 *
 * 
 */

public class OMSLookupContextBasicService implements Service  {

	/**
	 * Bundle whose keys are the error codes in string form.
	 */
	protected static final String BUNDLE_CLASS_NAME = "isf.domain.gcoms.GcomsServletBundle";
	/**
	 * Loaded on each call so the catch blocks can build messages in the request's locale.
	 */
	protected ResourceBundle resourceBundle = null;

	
	public Result execute(Request request) throws BusinessRuleException, InvalidRequest, InvalidResult, InvalidValueFormatException, MissingMandatoryFieldException, SQLException {

		DirContext ctx = null;
		Result result = null;
		String isfDB = null;
		Pool pool = null;
		Connection con = null;

		IOMSLocateContextRequest r = (IOMSLocateContextRequest) request;
		IOMSSearchResult  rc = new OMSSearchResultDOMImpl();
		isfDB = GcomsProperties.getDBProfile();

		try 
		{
			//-------------------------------------------------------------------------------------
			//** ResourceBundle initialization
			//-------------------------------------------------------------------------------------
			String strCountry = r.getCountry().getCountryCode();
			String strLanguage = r.getLanguage().getLanguageCode();
			// Loaded first, before any naming call, so each catch block below has a bundle.
			resourceBundle = ResourceBundle.getBundle(BUNDLE_CLASS_NAME, new Locale(strLanguage,strCountry));			
			
			//---------------------- Mandatory Field Control --------------------------
			r.validateMandatoryFields();
			// Validation comes before Pool.getInstance, so a missing field leaves pool null and
			// nothing is freed.
			IOMSLocateContextRequest.Properties prop = r.getProperties();
			
			//---------------------- DB Pool Connection --------------------------
			pool = Pool.getInstance();
			con = pool.getConnection(isfDB, "OMSLookupContext.execute");	
			// This path issues no commit or rollback, and the connection returns to the pool in
			// finally.
			con.setAutoCommit(false);
			
			//----- getInitialContext ---- OMSInitialConnectionHelper.getInitialContext (put into env): user, program, db connect, system, version---
			//---------------------- Calling getInitialContext -----
			ctx = OMSInitialConnectionHelper.getInitialContext(con, String.valueOf(r.getUser().getId()), r.getMethod().getMethodName(), prop.getSystem(), prop.getVersion());
			
			//-------------------------- basic impl for getAttributes() ---------------
			String name = r.getContext().getName();
			SearchControls searchCtls = new SearchControls();
			// OBJECT_SCOPE limits the search to the named object itself, so the enumeration holds
			// at most that one entry.
			searchCtls.setSearchScope(SearchControls.OBJECT_SCOPE);
			// The returned enumeration is cast to the SearchResults type, so a provider that
			// returns another NamingEnumeration class fails with ClassCastException.
			SearchResults cursor = (SearchResults)ctx.search(name, "", searchCtls);

			IOMSSearchResult.Context context = new IOMSSearchResult.Context();
			// Only the first element is read, and the code expects the object-scope search to
			// return the named entry.
			SearchResult sr = (SearchResult)cursor.nextElement();
			String strFullPath = sr.getName();
			// The parser of this context turns the result name into a Name for OMSNameHelper.
			NameParser npars = ctx.getNameParser("");
			Name nm = npars.parse(strFullPath);
			String strPath = OMSNameHelper.getAbsolutePath(nm);
			context.setPath( strPath );
			context.setCode(OMSNameHelper.getAbsoluteCode(nm));
			context.setResidualName(OMSNameHelper.getResidualPath(nm));
			context.setResidualCode(OMSNameHelper.getResidualCode(nm));
			// Depth counts path components, so "a/b" gives 2.
			context.setDepth(OMSNameHelper.getPathLevelsCount(strPath));

			//--------------------------- basic impl for getAttributes() --------------------------
			BasicAttributes ba = (BasicAttributes) sr.getAttributes();
			NamingEnumeration b_att = ba.getAll();

			//-------------------------------- DOM Parsing ------------------------------------------			
			while( b_att.hasMore() ) {
				IOMSSearchResult.Context.Attribute attribute = new IOMSSearchResult.Context.Attribute();

				//-------- val att attribute --------
				BasicAttribute bat = (BasicAttribute) b_att.next();
				attribute.setName(bat.getID());

				NamingEnumeration n_att =  bat.getAll();
				while( n_att.hasMore() ) {
					// Each value is cast to String, so a non-string attribute value raises
					// ClassCastException; values are added in enumeration order.
					String valuepair = (String) n_att.next();
					attribute.addValue(valuepair);
				}
				context.addAttribute(attribute);
			}
			// The single context is added once, after all its attributes are copied, so a
			// successful result holds exactly one entry.
			rc.addContext(context);
			return rc;

		//---------------------------------- Exception Level -------------------------------------	
		// CommunicationException
		} catch(CommunicationException ecsCom) { 
			// No rollback is done here. The subclass catches come before NamingException as Java
			// requires, and each throws the bundle message stored under its code, such as key
			// "-2001" with code -2001.
			String errorMessage0 = resourceBundle.getString(Integer.toString(-2001));
			throw new BusinessRuleException(errorMessage0,-2001L);
				
		// InvalidAttributeValueException
		}  catch(InvalidAttributeValueException iAtrVluEx) { 
			String errorMessage1 = resourceBundle.getString(Integer.toString(-2002));
			throw new BusinessRuleException(errorMessage1,-2002L);

		// InvalidNameException
		} catch(javax.naming.InvalidNameException invNamEx) { 
			String errorMessage2 = resourceBundle.getString(Integer.toString(-2003));
			throw new BusinessRuleException(errorMessage2,-2003L);

		// NameNotFoundException
		} catch(NameNotFoundException NameNtFndEx) { 
			String errorMessage3 = resourceBundle.getString(Integer.toString(-2004));
			throw new BusinessRuleException(errorMessage3,-2004L);
	
		// OperationNotSupportedException
		} catch(OperationNotSupportedException operNSEx) { 
			String errorMessage4 = resourceBundle.getString(Integer.toString(-2005));
			throw new BusinessRuleException(errorMessage4,-2005L);
									
		// NamingException
		} catch(NamingException naEx) { 
			// Any other naming failure maps to the generic code -2000.
			String errorMessage6 = resourceBundle.getString(Integer.toString(-2000));
			throw new BusinessRuleException(errorMessage6,-2000L);
		
		} finally {
	   		// pool stays null only if execution failed before Pool.getInstance.
	   		if (pool != null)
	   			pool.freeConnection(isfDB, "OMSLookupContext.execute", con);
	   	}
	}
}
