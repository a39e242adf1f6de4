/*
 * Removes a named entry from a directory reached through JNDI. execute builds a message bundle
 * from the request's locale, validates the request, and opens the initial context through
 * OMSInitialConnectionHelper on a pooled database connection with auto-commit off. The entry name
 * from the request is destroyed directly in that context, and then the connection is committed.
 * Naming failures roll the connection back and are rethrown as a BusinessRuleException carrying a
 * numeric code and localized text, and a finally block returns the connection to the pool.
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
import isf.servlets.gcoms.IOMSLocateContextRequest;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.CommunicationException;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.InvalidAttributeValueException;

public class OMSDestroyContextBasicService implements Service{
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
		Pool pool = null;
		Connection connection = null;
		ResultDOMImpl resultImpl = null;
		String dbProfile = GcomsProperties.getDBProfile();
		// The request is read through the locate-context interface, which supplies the single name
		// to remove.
		requestImpl = (IOMSLocateContextRequest)request;
		resultImpl = new ResultDOMImpl();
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
			connection = pool.getConnection(dbProfile, "OMSDestroyContext.execute");
			connection.setAutoCommit(false);
			// No parent lookup is done here, so the name is resolved from the initial context
			// itself. Under JNDI, destroying a name that is not bound can succeed without error,
			// and NameNotFoundException arises when an intermediate context is missing.
			OMSInitialConnectionHelper.getInitialContext(
						connection,
						String.valueOf(requestImpl.getUser().getId()),
						requestImpl.getMethod().getMethodName(),
						properties.getSystem(),
						properties.getVersion()
			).destroySubcontext(requestImpl.getContext().getName());
			// The commit runs only after the entry has been removed, so a naming failure leaves
			// the database work uncommitted for the rollback.
			connection.commit();
		} catch (CommunicationException ce) {
            // Each handler rolls back, reads the message whose key is the code's decimal text, and
            // rethrows with the same code as a long.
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
			// A non-empty entry raises ContextNotEmptyException, which matches none of the
			// handlers above and so falls through to this one with code -2000.
			connection.rollback();
        	String errorMessage =
				resourceBundle.getString(
					Integer.toString(-2000));
            throw new BusinessRuleException(
            			errorMessage,-2000L);		
        } finally {
        	// The connection is freed only if the pool was obtained, using the same profile and
        	// tag as getConnection.
        	if (pool != null) {
        		pool.freeConnection(dbProfile, "OMSDestroyContext.execute", connection);
        	}
        }
		return resultImpl;
	}
}
