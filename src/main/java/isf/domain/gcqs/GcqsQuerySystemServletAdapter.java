/*
 * Authorizes the session for the requested query method, then builds a GcqsQuerySystem from the
 * request's method name, argument vectors, user, profile, language and country. It runs the
 * queries and wraps the results and per-query record limits in a DOM result.
 * GcqsQuerySystemException becomes a BusinessRuleException that keeps its description and error
 * code. The prepared statements are closed in finally, whether execution succeeded or failed.
 */
package isf.domain.gcqs;

import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.SecurityAgentProxy;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.User;
import isf.servlets.gcqs.RequestQuerySystem;
import isf.servlets.gcqs.ResultQuerySystemDOMImp;
import isf.util.GcqsQuerySystemException;

import java.util.Vector;

public class GcqsQuerySystemServletAdapter implements Service{

    /**
     * Returns a Result with a Vector of ResultSets depending on the Vector of arguments.
     * The user must be authorized for the query method before it is executed
     */
    public Result execute(Request request) throws BusinessRuleException, Exception{
    /* arguments to construct the services */
        User user = null;
        Profile profile = null;
        Language language = null;
        Method method = null;
        Country country = null;
        Vector querysArguments = null;
        GcqsQuerySystem gcqsQuerySystem = null;
        String sessionid = null;
        String sessionAuthorityId = null;

        /* Return arguments */
        Vector results = null;
        Vector maxNumberOfRecords = null;

        // Only RequestQuerySystem requests are accepted; any other request type fails this cast
        // with ClassCastException.
        RequestQuerySystem req = (RequestQuerySystem) request;
        /* getting parameters from the request */
        String queryMethod = req.getQueryMethod();
        method = req.getMethod();
        user = req.getUser();
        profile = req.getProfile();
        language = req.getLanguage();
        country = req.getCountry();
        querysArguments = req.getQuerysArguments();
        String strIPAddress = req.getIPAddress();

        sessionid = req.getSessionId();
        sessionAuthorityId = req.getSessionAuthorityId();

        Result result = null;
        SecurityAgentProxy SAP = null;
        // The session bundles identity, locale and address, and it is used only for the
        // authorization check.
        Session session = new Session(user, country, language, profile, method, sessionid, sessionAuthorityId, strIPAddress);

        SAP = SecurityAgentProxy.getInstance();
        // The check runs before the query system exists, so no statements have been opened when it
        // is made.
        SAP.isUserAuthorizedForQueryMethod(session, queryMethod);

        try
        {
            // A null user, profile, language or country fails here with NullPointerException,
            // which the catch below does not convert. The finally block then sees a null query
            // system and closes nothing.
            gcqsQuerySystem = new GcqsQuerySystem(queryMethod,
                                              querysArguments,
                                              user.getId(),
                                              user.getName(),
                                              profile.getId(),
                                              language.getLanguageCode(),
                                              country.getCountryCode());

            gcqsQuerySystem.execute("");
            // The results and their limits are read right after execution, and the result object
            // is built inside the try, before finally closes the statements.
            results = gcqsQuerySystem.getResults();
            maxNumberOfRecords = gcqsQuerySystem.getMaxNumberOfRecords();
            result = new ResultQuerySystemDOMImp(country,
                                                 language,
                                                 method,
                                                 user,
                                                 sessionid,
                                                 sessionAuthorityId,
                                                 results,
                                                 maxNumberOfRecords);
        }
        catch(GcqsQuerySystemException eqe)
        {
          throw new BusinessRuleException(eqe.getDescription(),eqe.getErrorCode());
        }

        finally
        {
          // The query system is null when its constructor failed, and then there are no statements
          // to close.
          if (gcqsQuerySystem != null)
              // Close all the prepared statements
              gcqsQuerySystem.closeStatements();
        }

        return result;
    }
}
