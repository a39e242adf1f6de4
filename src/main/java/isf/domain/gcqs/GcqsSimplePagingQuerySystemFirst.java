package isf.domain.gcqs;

import isf.domain.gcss.NotEnoughRightsException;
import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Language;
import isf.servlets.Profile;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.SecurityAgentProxy;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.User;
import isf.servlets.gcqs.IPagingExecutionFirstRequest;
import isf.servlets.gcqs.PagingExecutionFirstResultStringImpl;
import isf.util.GcqsQuerySystemException;
import isf.util.LocaleHelper;
import isf.util.log.Log;

import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Runs the query, registers it as a paging execution and returns the first page in one call. Later
 * pages are fetched by execution id through GcqsSimplePagingQuerySystemNext.
 */
public class GcqsSimplePagingQuerySystemFirst implements Service {

	public Result execute(isf.servlets.Request inRequestIsf)
			throws InvalidRequest, InvalidResult, BusinessRuleException, NotEnoughRightsException {

		try {
			// The request must implement IPagingExecutionFirstRequest. Any other Request type
			// fails with ClassCastException, which none of the catch blocks below handle.
			IPagingExecutionFirstRequest request = (IPagingExecutionFirstRequest) inRequestIsf;

			// Parametros del query
			String strMethodName = request.getQueryMethod(); 
			User user = request.getUser();
			Profile profile = request.getProfile();
			Language language = request.getLanguage();
			Country country = request.getCountry();
			Vector vArguments = request.getQuerysArguments(); 
			int nPageSize = request.getPageSize(); 
			int nCacheType = request.getCacheType(); 

			// Revisa tamaño de la pagina
			if (nPageSize < 1) {
				// A page size of 0 or less is rejected before any query runs, so nothing gets
				// registered. Bundle key "-1" goes with error code -1, so both bundles must hold
				// that key.
				throw new BusinessRuleException( getBundle (inRequestIsf).getString( String.valueOf( -1 ) ), -1L);
			}

			// El usuario debe estar autorizado para el metodo de query antes de ejecutarlo.
			SecurityAgentProxy.getInstance().isUserAuthorizedForQueryMethod(new Session(inRequestIsf), strMethodName);

			// Ejecuta la query. 
			GcqsQuerySystem query = new GcqsQuerySystem(strMethodName, vArguments, user.getId(), user.getName(), profile.getId(), language.getLanguageCode(), country.getCountryCode());
			PagingExecution exec = null;
			String strId = null;
			boolean bFirstPageDone = false;
			try {
            query.execute();
            
			// Crea y mete el execution 
			exec = new PagingExecution(query, strMethodName, nPageSize, nCacheType);
            // The returned id is what the client sends back to get the following pages.
            strId = GcqsPagingQuerySystem.getInstance().put(exec, request.getUser().getName(), request.getIPAddress());

			// Spill la primera pagina. 
            PagingExecutionFirstResultStringImpl result = new PagingExecutionFirstResultStringImpl();
            result.setUser(request.getUser());
            result.setLanguage(request.getLanguage());
            result.setCountry(request.getCountry());
            result.setSessionId(request.getSessionId()); 
            result.setSessionAuthorityId(request.getSessionAuthorityId());
            result.setProfile(request.getProfile());			
			result.setExecutionId(strId);
			exec.spillNextPage(result);

			result.setMorePages(exec.hasMorePages());
			bFirstPageDone = true;
            // If the first page already holds every row, the execution is closed and removed right
            // away. Its id then cannot be used for a next page; morePages is false, so the client
            // should not ask.
            if (!exec.hasMorePages()) {
            	// Si no queda mas algo, cierra la ejecución.
            	exec.close();
				// Borra la ejecución.
				GcqsPagingQuerySystem.getInstance().remove(strId);            	
            }
			
	    	return result;	    	
			} finally {
				if (!bFirstPageDone) {
					// Si falla la query o la primera pagina, cierra y borra la ejecución.
					if (exec != null) exec.close(); else query.closeStatements();
					if (strId != null) {
						GcqsPagingQuerySystem.getInstance().remove(strId);
					}
				}
			}
		} 		
		catch (GcqsQuerySystemException e) {
			// Query system errors reach the caller as business errors, keeping their own
			// description and code.
			throw new BusinessRuleException(e.getDescription(), e.getErrorCode());
		} 
		catch (SQLException e) {
			// Este es el ultimo recurso. Este mensaje no le debe salir a ningun usuario, y se debe 
			// supervisar en las trazas si sucede.
			Log.getInstance().error(e.toString());
			throw new InvalidResult(e.toString());			
		} 
		catch (PagingExecution.RecordWriterException e) {
			throw new InvalidResult(e.toString());			
		}
	}
	
	/*
	 * Internacionalizacion de los mensajes en este servicio, utilizando Resource Bundles
	 * + GcqsSimplePagingQuerySystemFirstBundle_en
	 * + GcqsSimplePagingQuerySystemFirstBundle_es
	 */
	/**
	 * The bundle is resolved on every call from that request's country and language, so each
	 * caller gets the bundle for its own language.
	 */
	protected ResourceBundle getBundle(Request request) throws InvalidRequest, MissingResourceException {
		return ResourceBundle.getBundle(this.getClass().getName() + "Bundle", LocaleHelper.getLocale( request.getCountry(), request.getLanguage()) ); 
	}
}
