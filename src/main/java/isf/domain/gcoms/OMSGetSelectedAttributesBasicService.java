/*
 * Reads only the requested attributes of one directory entry through JNDI and returns their names
 * and values. execute localizes messages from the request's language and country, validates the
 * request, and opens the initial context through OMSInitialConnectionHelper on a pooled connection
 * with auto-commit off. The requested names are gathered into an array, the entry is queried for
 * them, and each returned attribute is copied into an OMSGetAttributesResultDOMImpl before the
 * commit. Naming failures roll back and surface as a BusinessRuleException with a code and
 * localized text.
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
import isf.servlets.gcoms.IOMSGetSelectedAttributesRequest;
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

public class OMSGetSelectedAttributesBasicService implements Service{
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
		IOMSGetSelectedAttributesRequest requestImpl = null;
		IOMSGetSelectedAttributesRequest.Properties properties = null;
		OMSGetAttributesResultDOMImpl resultImpl = null;
		Pool pool = null;
		Connection connection = null;
		BasicAttribute attribute = null;
		DirContext initialContext = null;
		NamingEnumeration resultAttributes = null;
		NamingEnumeration valueEnum = null;
		requestImpl = (IOMSGetSelectedAttributesRequest)request;
		resultImpl = new OMSGetAttributesResultDOMImpl();
		String dbProfile = GcomsProperties.getDBProfile();
		try {
			String country = requestImpl.getCountry().getCountryCode();
			String language = requestImpl.getLanguage().getLanguageCode();
			// Any naming failure after this point is reported with message text from this bundle,
			// so it is loaded before the directory is contacted.
			resourceBundle =
				ResourceBundle.getBundle(
					BUNDLE_CLASS_NAME,
					new Locale(language, country));

			requestImpl.validateMandatoryFields();
			properties =
				requestImpl.getProperties();
			pool = Pool.getInstance();
			connection = pool.getConnection(dbProfile, "OMSGetSelectedAttributes.execute");
			connection.setAutoCommit(false);
			initialContext = 
				OMSInitialConnectionHelper.getInitialContext(
						connection,
						String.valueOf(requestImpl.getUser().getId()),
						requestImpl.getMethod().getMethodName(),
						properties.getSystem(),
						properties.getVersion()
			);
			String name = requestImpl.getContext().getName();
			int attributeCount = requestImpl.getAttributeCount();
			// ids is never null. In JNDI a null array would fetch every attribute, but here a
			// count of zero gives an empty array and therefore no attributes at all.
			String[] ids = new String[attributeCount]; 
			// Names keep the request's order, so asking for a and then b gives ids {a, b}.
			for (int i=0; i<attributeCount; i++) {
				ids[i] = requestImpl.getAttribute(i).getName();
			}
            // Requested names that the entry lacks are ignored rather than reported, so asking for
            // a and z on an entry that holds only a returns just a.
            resultAttributes = (initialContext.getAttributes(name, ids)).getAll();
			// Each returned attribute is copied as its id plus its values in enumeration order, so
			// an attribute with three values yields one result entry with three values.
			while(resultAttributes.hasMoreElements()) {
				IOMSGetAttributesResult.Attribute resultAttribute =
					new IOMSGetAttributesResult.Attribute();					
				// The casts expect BasicAttribute objects holding String values; any other type
				// raises a ClassCastException that none of the handlers below catch.
				attribute = (BasicAttribute) resultAttributes.next();
				resultAttribute.setName(attribute.getID());
				valueEnum = attribute.getAll();
				while (valueEnum.hasMoreElements()) {
					resultAttribute.addValue((String) valueEnum.next());
				}
				resultImpl.addAttribute(resultAttribute);
			}		
			// The commit runs only once every returned attribute has been copied, so an error
			// partway through leaves the database work uncommitted.
			connection.commit();
		} catch (CommunicationException ce) {
            // The specific subclasses must be caught before the general NamingException. The
            // mapping is -2001 communication, -2002 attribute value, -2003 name syntax, -2004
            // missing name, -2005 unsupported operation, and -2000 anything else, with each code's
            // text used as the bundle key.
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
        		// The connection is released under the same profile and tag it was borrowed with,
        		// on success and on failure alike.
        		pool.freeConnection(dbProfile, "OMSGetSelectedAttributes.execute", connection);
        	}
        }
		return resultImpl;
	}
}
