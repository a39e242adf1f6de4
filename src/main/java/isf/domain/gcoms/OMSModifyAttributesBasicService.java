/*
 * Applies one modification operation to a set of attributes of a named context and commits the
 * connection when the directory accepts it. After the message bundle, mandatory fields, pooled
 * connection with auto-commit off and directory context are set up, the request's attributes are
 * copied into a BasicAttributes set and passed, with the request's operator type, to
 * modifyAttributes. On success an empty ResultDOMImpl is returned after the commit. A naming
 * failure rolls back and becomes BusinessRuleException with a negative code, and the connection
 * returns to the pool in finally.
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
import isf.servlets.gcoms.IOMSModifyAttributesRequest;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.CommunicationException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;

/**
 * Implementation of the OMSModifyAttributesBasic operation
 *
 * 
 */

public class OMSModifyAttributesBasicService implements Service  {

	protected static final String BUNDLE_CLASS_NAME = "isf.domain.gcoms.GcomsServletBundle";
	/**
	 * Set on each call and read by the catch blocks to localise the error message.
	 */
	protected ResourceBundle resourceBundle = null;

	public Result execute(Request request) throws BusinessRuleException, InvalidRequest, InvalidResult, InvalidValueFormatException, MissingMandatoryFieldException, SQLException {

		DirContext ctx;
		Result result = null;
		String isfDB = null;
		Pool pool = null;
		Connection con = null;

		IOMSModifyAttributesRequest r = (IOMSModifyAttributesRequest) request;
		ResultDOMImpl rc = new ResultDOMImpl();
		isfDB = GcomsProperties.getDBProfile();

	    try {
			//-------------------------------------------------------------------------------------
			//** ResourceBundle initialization
			//-------------------------------------------------------------------------------------
			String strCountry = r.getCountry().getCountryCode();
			String strLanguage = r.getLanguage().getLanguageCode();
			// Loaded before any naming call, so the catch blocks can always read it.
			resourceBundle = ResourceBundle.getBundle(BUNDLE_CLASS_NAME, new Locale(strLanguage,strCountry));			

			//---------------------- Mandatory Field Control --------------------------
			r.validateMandatoryFields();
			// Fields are checked before a connection is borrowed, so on failure pool is still null
			// and finally frees nothing.
			IOMSModifyAttributesRequest.Properties prop = r.getProperties();

			//---------------------- DB Pool Connection --------------------------
			pool = Pool.getInstance();
			con = pool.getConnection(isfDB, "OMSModifyAttributes.execute");	
			// With auto-commit off, the modification is committed after modifyAttributes or rolled
			// back in a catch block as one unit.
			con.setAutoCommit(false);

			//----- getInitialContext ---- OMSInitialConnectionHelper.getInitialContext (put into env): user, program, db connect, system, version---
			//---------------------- Calling getInitialContext -----
			ctx = OMSInitialConnectionHelper.getInitialContext(con, String.valueOf(r.getUser().getId()), r.getMethod().getMethodName(), prop.getSystem(), prop.getVersion());

			//----------------------- attrs Update Building -------------
            String name_entry = r.getContext().getName();
            int i;
            // Passed unchanged as the mod_op of DirContext.modifyAttributes, so it has to be
            // DirContext.ADD_ATTRIBUTE (1), REPLACE_ATTRIBUTE (2) or REMOVE_ATTRIBUTE (3).
            int mod_option = r.getOperator().getType();
            Attributes attrs = null;

            // The no-argument BasicAttributes compares IDs case-sensitively, so "Color" and
            // "color" stay separate attributes.
            attrs = new BasicAttributes();
            // With zero request attributes the loop does nothing, and an empty set is passed to
            // modifyAttributes.
            for(i=0; i<r.getAttributeCount(); i++) {
    	        IOMSModifyAttributesRequest.Attribute attribute = r.getAttribute(i);
	            String att_name = attribute.getName();
	            Attribute mod_attr = new BasicAttribute(att_name);
                int v;
	            // This BasicAttribute is unordered, so adding a value that is already present is
	            // ignored: values a, b, a give an attribute holding a and b.
	            for(v=0; v<attribute.getValueCount(); v++)	mod_attr.add( attribute.getValue(v) );
	            // put replaces an earlier attribute with the same ID, so if the request lists
	            // color=[red] and then color=[green], only color=[green] is sent.
	            attrs.put(mod_attr);
            }

			//------------------------- update Attributes --------------------------------------
            ctx.modifyAttributes(name_entry, mod_option, attrs);
            // The commit runs only after the directory call returns, so a NamingException from
            // that call leaves the work uncommitted for a catch block to roll back.
            con.commit();
            return rc;
        //---------------------------------- Exception Level -------------------------------------	
    	//CommunicationException
		} catch(CommunicationException ecsCom) { 
			// Each NamingException subclass is caught before NamingException itself, as Java
			// requires. Each one rolls back and throws the bundle message keyed by its code, here
			// "-2001". A SQLException from rollback leaves execute in place of the business
			// exception.
			con.rollback();
			String errorMessage0 = resourceBundle.getString(Integer.toString(-2001));
			throw new BusinessRuleException(errorMessage0,-2001L);
		//InvalidAttributeValueException
		}  catch(InvalidAttributeValueException iAtrVluEx) { 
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
		 	// Remaining naming failures map to -2000.
		 	con.rollback();
		 	String errorMessage6 = resourceBundle.getString(Integer.toString(-2000));
		 	throw new BusinessRuleException(errorMessage6,-2000L);
		 } finally {
	   		// Runs on success too, after the commit, and returns the connection under the same tag
	   		// used to borrow it.
	   		if (pool != null)
	   			pool.freeConnection(isfDB, "OMSModifyAttributes.execute", con);
	   	 }
	}

}
