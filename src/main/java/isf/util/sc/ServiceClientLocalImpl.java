/*
 * Runs a service call in-process instead of sending it anywhere. The request document comes from
 * the inherited createDocumentIn, and the service class is named by the last path segment of
 * `service`. That class's ".services" resource is loaded into a ServiceManager. A Session is built
 * from the user, locale and session fields held by ServiceClientAbstract, checked with
 * SecurityAgent, and executed, and the response string is parsed back to a DOM. Every failure
 * inside the call is rethrown as RemoteExecutionException, so callers catch a single type. main
 * obtains such a client from ServiceClientFactory and logs in and off with logging to System.out.
 */
package isf.util.sc;

import isf.domain.gcss.SecurityAgent;
import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.InvalidRequest;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.ServiceManager;
import isf.servlets.ServiceNotFound;
import isf.servlets.Session;
import isf.servlets.User;
import isf.util.ResourceHelper;
import isf.util.ThreadMonitor;
import isf.xml.XMLHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;

import org.w3c.dom.Document;

/**
 * Client implementation for local testing (without communications).
 * @see isf.util.sc.ServiceClientAbstract
 */
class ServiceClientLocalImpl extends ServiceClientAbstract {

    public ServiceClientLocalImpl(String strURLSession, String strLanguage, String strCountry,
                                  String strMethodLogin, String strMethodLogoff)
        throws IOException {
        super(strURLSession, strLanguage, strCountry, strMethodLogin, strMethodLogoff);
    }

    /**
    * Local execution of the call.
    */
    public Document execute(String service, String strMethod, Document documentData) throws IOException {
        Document documentIN, documentOUT;
        Method method;
        Document documentReturn = null;

        documentIN = createDocumentIn(documentData, strMethod);

        // Keeps the text after the last "/", e.g. "a/b/TEST_LONG02" gives "TEST_LONG02". With no
        // slash, lastIndexOf returns -1 and the whole string is kept. The result is passed to
        // Class.forName, so it must be a fully qualified class name.
        String strService = service.substring(service.lastIndexOf("/") + 1); // ej. TEST_LONG02
        if (getLog() != null) {
            getLog().println("-- Calling: " + strService);
            XMLHelper.documentToXML(documentIN, getLog());
            getLog().println();
        }

        try {
            // Login
            User user = new User();
            // luserId, strUserName, strCountry, strLanguage, strSessionId and strAuthorityId are
            // fields inherited from ServiceClientAbstract, so their values at call time decide the
            // session identity.
            user.setId(luserId);
            user.setName(strUserName);
            Country country = new Country();
            country.setCountryCode(strCountry);
            Language language = new Language();
            language.setLanguageCode(strLanguage);
            Profile profile = new Profile();
            // The profile id is fixed at 0 for every local call.
            profile.setId(0L);

            method = new Method(strMethod);

            // The local host address is set on both the request and the session.
            String ip = InetAddress.getLocalHost().getHostAddress();
            URL urlServicesFile = 
                ResourceHelper.getTypicalResourceURL(Class.forName(strService), ".services");
            ServiceManager serviceManager = new ServiceManager(urlServicesFile);

            // Call the service
            Request request = serviceManager.getRequest(XMLHelper.getDocumentXML(documentIN));
            request.setIPAddress(ip);
            Session session = 
                new Session(user, country, language, profile, method, strSessionId, strAuthorityId, ip);
            // The result of this check is not used here, so only an exception thrown from it stops
            // the call.
            SecurityAgent.getInstance().isUserAuthorizedForMethod(session);

            // Resultado
            String strResponse = serviceManager.getServiceFor(request, session).execute(request).toString();
            documentReturn = XMLHelper.stringToDOM(strResponse);
            documentOUT = documentReturn;
            if (getLog() != null) {
                XMLHelper.documentToXML(documentOUT, getLog());
                getLog().println();
                getLog().println("********************************************************************************");
                getLog().println();
            }
        } catch (ClassNotFoundException cnfe) {
            throw new RemoteExecutionException(cnfe.getClass().getName()+" "+cnfe.getMessage());
        } catch (InvalidRequest ir) {
            throw new RemoteExecutionException(ir.getClass().getName()+" "+ir.getMessage());
        } catch (ServiceNotFound nsf) {
            throw new RemoteExecutionException(nsf.getClass().getName()+" "+nsf.getMessage());
        } catch (BusinessRuleException ex2) {
            RemoteExecutionException ree = 
                new RemoteExecutionException(ex2.getClass().getName()+" "+ex2.getMessage());
            // Only business-rule failures also carry a call stack, taken from ThreadMonitor, on
            // the rethrown exception.
            ree.setCallStack(new ThreadMonitor().toString());
            throw ree;
        } catch (Exception ex) {
            // Any other exception, including those from login data or XML parsing, is printed to
            // standard error before being wrapped.
            ex.printStackTrace();
            throw new RemoteExecutionException(ex.getClass().getName()+" "+ex.getMessage());
        }

        return documentReturn;
    }

	// Test unitario
	public static void main(String[] args) throws Throwable {
		IServiceClient sc;

        String strXML = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";
        strXML += "<content>";
        strXML += "<method>TEST_LONG01</method>";
        strXML += "<ArgumentList>";
        strXML += "<argument value=\"1\"/>";
        strXML += "</ArgumentList>";
        strXML += "</content>";
        XMLHelper.stringToDOM(strXML);

        ServiceClientFactory factory = ServiceClientFactory.getInstance();
        // The factory is given the session servlet location, locale and login/logoff method names,
        // and returns the local implementation.
        sc = factory.getLocalClient(
            "http://host1.example:80/servlet/isf.servlets.gcss.SessionServlet",
            "es", "ES",
            "login",
            "logoff");
		sc.setLog(System.out);
        // login and logoff go through the inherited ServiceClientAbstract code, since this class
        // overrides only execute.
        sc.login("user1", "user1");

		sc.logoff();
	}
}
