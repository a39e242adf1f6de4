/*
 * Servlet whose services return ResultHTMLStringImpl results; it keeps each result per thread so
 * the response content type is that result's MIME type. executeService stores the result and
 * getContentType reads and clears it, so they must run in that order on the same thread to get the
 * service's type. The error methods build HTML error results for generic failures, business-rule
 * failures, invalid security sessions and missing rights, with messages from a bundle in the
 * session's locale. fillResult and fillErrorResult hand back their arguments unchanged.
 */
package isf.servlets.gcrs;

import isf.domain.gcss.NotEnoughRightsException;
import isf.domain.gcxs.InvalidSecuritySessionException;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BaseServlet;
import isf.servlets.BusinessRuleException;
import isf.servlets.ErrorResult;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.util.Tracer;

import java.util.Locale;
import java.util.ResourceBundle;

public class ReporterServlet extends BaseServlet
{
        /**
         * Used when the current thread has no stored result.
         */
        static private final String DEFAULT_CONTENT_TYPE = "text/html";
        /**
         * Holds, for each request thread, the result returned by executeService, which
         * getContentType reads and clears.
         */
        private final ThreadLocal result = new ThreadLocal();

        protected String getContentType()
        {
        // When no service result was returned in this request, "text/html" is used.
        ResultHTMLStringImpl oResult = (ResultHTMLStringImpl)result.get();
        // Clearing the slot keeps a reused request thread from reporting the previous request's
        // MIME type.
        result.remove();
        return (oResult==null)?DEFAULT_CONTENT_TYPE:oResult.getMimeType();

        }

       protected Result executeService(Service service, Request request)
	 throws InvalidRequest, BusinessRuleException, GcgcCorruptedRegisterException, Exception
        {
	  // The cast means every service run here must return a ResultHTMLStringImpl, or a
	  // ClassCastException is thrown before anything is stored.
	  ResultHTMLStringImpl oResult = (ResultHTMLStringImpl)service.execute(request);
	  result.set(oResult);
          return oResult;
        }

	protected ErrorResult getStandardErrorMessage(Session session){

	    ResourceBundle rb = null;

	    // Without a session there is no language or country, so the default locale is used.
	    if(null == session){
	      rb = ResourceBundle.getBundle("isf.servlets.BaseServletBundle",Locale.getDefault());
	    }else{
	      rb = ResourceBundle.getBundle("isf.servlets.BaseServletBundle",new Locale(session.getLanguage().getLanguageCode(), session.getCountry().getCountryCode()));
	    }

	    ErrorResult errorResult = null;

	    try{
              // Usamos el error generico
	      errorResult = new ErrorResultHTMLImpl(session);

              // The generic error always carries code -1, and its text is the bundle entry with
              // the same key "-1".
              errorResult.setErrorCode(-1L);
              errorResult.setErrorDescription(rb.getString("-1"));
	      return errorResult;
	    }catch(InvalidResult e){
	      // If a setter fails, the partly filled result is returned.
	      return errorResult;
	    }
	}

    	protected ErrorResult getBussinessRuleError(BusinessRuleException bre, Session mySession)
        {

            ErrorResultHTMLImpl errorResult = null;
            try
            {

                // Creamos un objeto ErrorResult
                errorResult = new ErrorResultHTMLImpl(mySession);

                // Copies the method from the session and the code and descriptions from the
                // exception, so the response reports the rule that was broken.
                errorResult.setMethod(mySession.getMethod());
                errorResult.setErrorCode(bre.getErrorCode());
                errorResult.setErrorDescription(bre.getErrorDescription());
                errorResult.setExtendedErrorDescription(bre.getExtendedErrorDescription());

		return errorResult;

            }catch(Exception e){

              // Any failure while building the business-rule result falls back to the generic
              // error, with the exception's text added as the extended description.
              errorResult = (ErrorResultHTMLImpl)getStandardErrorMessage(mySession);

              try{
                // A failure here is ignored so that the generic result can still be returned.
                errorResult.setExtendedErrorDescription(e.toString());
              }catch(Exception ignore){
              }

	      return errorResult;
            }
        }

	protected ErrorResult getInvalidSecuritySessionError(InvalidSecuritySessionException e, Session session)
        {
	    ResourceBundle rb = null;
	    if(null == session){
	      rb = ResourceBundle.getBundle("isf.servlets.BaseServletBundle",Locale.getDefault());
	    }else{
	      rb = ResourceBundle.getBundle("isf.servlets.BaseServletBundle",new Locale(session.getLanguage().getLanguageCode(), session.getCountry().getCountryCode()));
	    }


          	        // The result is built from the session alone; the exception's details are not
          	        // copied into it.
          	        InvalidSecuritySessionHTMLImpl errorResult = new InvalidSecuritySessionHTMLImpl(session);

          	        if(null == errorResult){
            		    Tracer.getInstance().log("Error while creating a ErrorResult");
            		    return null;

          	        }

	    return errorResult;
        }

	protected ErrorResult getSecurityProblemError(NotEnoughRightsException e, Session session)
        {

	    ResourceBundle rb = null;
	    if(null == session){
	      rb = ResourceBundle.getBundle("isf.servlets.BaseServletBundle",Locale.getDefault());
	    }else{
	      rb = ResourceBundle.getBundle("isf.servlets.BaseServletBundle",new Locale(session.getLanguage().getLanguageCode(), session.getCountry().getCountryCode()));
	    }


	    // Built from the session alone, like the invalid-session result.
	    SecurityProblemHTMLImpl errorResult = new SecurityProblemHTMLImpl(session);

          	        if(null == errorResult){
            		    Tracer.getInstance().log("Error while creating a ErrorResult");
            		    return null;

          	        }


	    return errorResult;
        }

      /**
       * Results need no extra session data here.
       */
      protected Result fillResult(Result result, Session session)
      {
          return result;
      }
      protected ErrorResult fillErrorResult(ErrorResult errResult, Session session)
      {
          return errResult;
      }



}
