/*
 * Creates a child entry under a parent entry in a directory reached through JNDI, using the
 * attributes and values that the request supplies. execute picks a message bundle from the
 * request's language and country, validates the request, borrows a pooled database connection with
 * auto-commit off, and passes it to OMSInitialConnectionHelper to open the initial context. The
 * parent name is looked up in that context, and the child is built and created there before the
 * connection is committed. Each JNDI failure rolls the connection back and becomes a
 * BusinessRuleException with a localized message.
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
import isf.servlets.gcoms.IOMSCreateContextRequest;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.CommunicationException;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;

public class OMSCreateContextBasicService implements Service{
	protected static final String BUNDLE_CLASS_NAME =
							"isf.domain.gcoms.GcomsServletBundle";
	/**
	 * Assigned at the start of each execute call and read by the catch blocks to turn an error
	 * code into message text.
	 */
	protected ResourceBundle resourceBundle = null;

	public Result execute(Request request) 
		throws 
				BusinessRuleException,
				InvalidRequest,
				InvalidResult,
				InvalidValueFormatException,
				MissingMandatoryFieldException,
				SQLException
				{
			
		IOMSCreateContextRequest requestImpl = null;
		IOMSCreateContextRequest.Properties properties = null;
		Attributes attributes = null;
		Pool pool = null;
		Connection connection = null;
		Attribute attribute = null;
		ResultDOMImpl resultImpl = null;
		DirContext dirCtx = null;
		requestImpl = (IOMSCreateContextRequest)request;
		resultImpl = new ResultDOMImpl();
		String dbProfile = GcomsProperties.getDBProfile();
		int i;
		int j;
		try {
			String country = requestImpl.getCountry().getCountryCode();
			String language = requestImpl.getLanguage().getLanguageCode();
			// The locale comes from the request, so language "fr" with country "CA" gives fr_CA,
			// and ResourceBundle falls back to fr and then the base bundle for keys that are
			// missing.
			resourceBundle =
				ResourceBundle.getBundle(
					BUNDLE_CLASS_NAME,
					new Locale(language, country));

			requestImpl.validateMandatoryFields();
			properties = requestImpl.getProperties();
			pool = Pool.getInstance();
			connection = pool.getConnection(dbProfile, "OMSCreateContext.execute");
			// With auto-commit off, database work on this connection, including whatever the
			// helper does with it, is kept only by the commit after the directory call and is
			// undone by the rollbacks below.
			connection.setAutoCommit(false);
			// The helper receives the connection, the user id as text, the method name, and the
			// system and version properties; the parent entry found in the returned context must
			// be a DirContext for the cast to succeed.
			dirCtx = (DirContext) OMSInitialConnectionHelper.getInitialContext(
						connection,
						String.valueOf(requestImpl.getUser().getId()),
						requestImpl.getMethod().getMethodName(),
						properties.getSystem(),
						properties.getVersion()
			).lookup(requestImpl.getParent().getName());
			IOMSCreateContextRequest.Child child = requestImpl.getChild();
			String name = child.getName();
			attributes = new BasicAttributes();
			int attributeCount = child.getAttributeCount();
			// Each request attribute becomes one BasicAttribute holding all of its values, so an
			// attribute x with values a and b yields x={a,b}. The attribute is unordered, so a
			// repeated value is stored once, and when two request attributes share a name, put
			// keeps the later one.
			for (i=0; i<attributeCount; i++) {
				IOMSCreateContextRequest.Child.Attribute reqAttribute = 
					child.getAttribute(i);
				String id = reqAttribute.getName();
				attribute = new BasicAttribute(id);
				int valueCount = reqAttribute.getValueCount();
				for (j=0; j<valueCount; j++) {
				 attribute.add(reqAttribute.getValue(j));	
				}
				attributes.put(attribute);
			}
			// The name is resolved relative to the parent context found above, not from the root
			// of the directory.
			dirCtx.createSubcontext(name, attributes);		
			connection.commit();
		} catch (CommunicationException ce) {
            // The specific handlers must come before the final NamingException handler. They map
            // failures to codes: -2001 communication, -2002 invalid attribute value, -2003 invalid
            // name, -2004 name not found, -2005 operation not supported, and -2000 any other
            // naming error. The code's decimal text, such as "-2004", is also the bundle key.
            connection.rollback();
        	String errorMessage =
				resourceBundle.getString(
					Integer.toString(-2001));
            throw new BusinessRuleException(
            			errorMessage,-2001L);
		} catch (InvalidAttributeValueException iave) {
			connection.rollback();
        	String errorMessage =
				resourceBundle.getString(
					Integer.toString(-2002));
            throw new BusinessRuleException(
            			errorMessage,-2002L);		
        } catch (InvalidNameException ine) {
			connection.rollback();
        	String errorMessage =
				resourceBundle.getString(
					Integer.toString(-2003));
            throw new BusinessRuleException(
            			errorMessage,-2003L);		
        } catch (NameNotFoundException nnfe) {
			connection.rollback();
        	String errorMessage =
				resourceBundle.getString(
					Integer.toString(-2004));
            throw new BusinessRuleException(
            			errorMessage,-2004L);		
        } catch (OperationNotSupportedException onse) {
			connection.rollback();
        	String errorMessage =
				resourceBundle.getString(
					Integer.toString(-2005));
            throw new BusinessRuleException(
            			errorMessage,-2005L);		
        } catch (NamingException ne) {
			connection.rollback();
        	String errorMessage =
				resourceBundle.getString(
					Integer.toString(-2000));
            throw new BusinessRuleException(
            			errorMessage,-2000L);		
        } finally {
        	// pool is non-null only once Pool.getInstance has run, and the connection is then
        	// freed under the same profile and tag that were used to obtain it.
        	if (pool != null) {
        		pool.freeConnection(dbProfile, "OMSCreateContext.execute", connection);
        	}
        }
		// On success the caller gets a fresh ResultDOMImpl to which nothing was added.
		return resultImpl;
	}
}
