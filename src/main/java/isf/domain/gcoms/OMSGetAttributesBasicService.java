/*
 * Reads every attribute of one directory entry through JNDI and returns their names and values.
 * execute sets up the localized bundle, validates the request, borrows a pooled connection with
 * auto-commit off, and opens the initial context through OMSInitialConnectionHelper. The entry's
 * attributes are copied one by one into an OMSGetAttributesResultDOMImpl, and then the connection
 * is committed. Naming failures are rolled back and mapped to coded BusinessRuleException
 * messages, and the connection is released in finally whenever the pool was obtained.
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
import isf.servlets.gcoms.IOMSGetAttributesResult;
import isf.servlets.gcoms.IOMSLocateContextRequest;
import isf.servlets.gcoms.OMSGetAttributesResultDOMImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.CommunicationException;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;

public class OMSGetAttributesBasicService implements Service{
	protected static final String BUNDLE_CLASS_NAME =
							"isf.domain.gcoms.GcomsServletBundle";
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
			
		IOMSLocateContextRequest requestImpl = null;
		IOMSLocateContextRequest.Properties properties = null;
		OMSGetAttributesResultDOMImpl resultImpl = null;
		Pool pool = null;
		Connection connection = null;
		BasicAttribute attribute = null;
		NamingEnumeration attributes = null;
		NamingEnumeration valueEnum = null;
		requestImpl = (IOMSLocateContextRequest)request;
		// Created before the try block so that attributes added in the loop build up in the object
		// that is returned.
		resultImpl = new OMSGetAttributesResultDOMImpl();
		String dbProfile = GcomsProperties.getDBProfile();
		try {
			String country = requestImpl.getCountry().getCountryCode();
			String language = requestImpl.getLanguage().getLanguageCode();
			resourceBundle =
				ResourceBundle.getBundle(
					BUNDLE_CLASS_NAME,
					new Locale(language, country));

			requestImpl.validateMandatoryFields();
			properties = requestImpl.getProperties();
			pool = Pool.getInstance();
			connection = pool.getConnection(dbProfile, "OMSGetAttributes.execute");
			connection.setAutoCommit(false);
			DirContext dirContext = 
				OMSInitialConnectionHelper.getInitialContext(
						connection,
						String.valueOf(requestImpl.getUser().getId()),
						requestImpl.getMethod().getMethodName(),
						properties.getSystem(),
						properties.getVersion()
				);
			// getAttributes called with only a name returns all attributes of the entry, and
			// getAll lists them in no guaranteed order.
			attributes = dirContext.getAttributes(
				requestImpl.getContext().getName()).getAll();			
			// Each directory attribute becomes one result attribute whose name is its id, with its
			// values appended in enumeration order, so x with values a and b yields one entry x
			// holding two values. An entry with no attributes leaves the result empty.
			while(attributes.hasMoreElements()) {
				IOMSGetAttributesResult.Attribute resultAttribute =
					new IOMSGetAttributesResult.Attribute();					
				// The casts expect the provider to return BasicAttribute objects with String
				// values; any other type ends in a ClassCastException, which the handlers below do
				// not catch.
				attribute = (BasicAttribute) attributes.next();
				resultAttribute.setName(attribute.getID());
				valueEnum = attribute.getAll();
				while (valueEnum.hasMoreElements()) {
					resultAttribute.addValue((String) valueEnum.next());
				}
				resultImpl.addAttribute(resultAttribute);
			}		
			// The commit follows the read so that database work done while opening the context is
			// kept only when the directory call succeeded.
			connection.commit();
		} catch (CommunicationException ce) {
            // The handlers are ordered from specific to general, as Java requires, because all of
            // them extend NamingException. Codes -2001 to -2005 cover the five named cases and
            // -2000 covers the rest, and each code's text, such as "-2003", doubles as the message
            // key.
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
        	if (pool != null) {
        		// pool is set only after Pool.getInstance runs, so an early failure skips freeing
        		// a connection that was never borrowed.
        		pool.freeConnection(dbProfile, "OMSGetAttributes.execute", connection);
        	}
        }
		return resultImpl;
	}
}
