package isf.domain.gcqs;

import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcqs.IPagingExecutionNextRequest;
import isf.servlets.gcqs.PagingExecutionNextResultStringImpl;
import isf.util.LocaleHelper;
import isf.util.log.Log;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Returns the next page of an execution registered by GcqsSimplePagingQuerySystemFirst, looked up
 * by execution id.
 */
public class GcqsSimplePagingQuerySystemNext implements Service {

	public Result execute(isf.servlets.Request inRequestIsf)
			throws InvalidRequest, InvalidResult, BusinessRuleException {
		
		// Declared outside the try so the expiry handler can still read the id.
		String strExecutionId = null ;
		
		try {
			IPagingExecutionNextRequest request = (IPagingExecutionNextRequest) inRequestIsf;
			strExecutionId = request.getExecutionId(); 
	
			// Recupera el execution.
			PagingExecution exec = GcqsPagingQuerySystem.getInstance().get(strExecutionId);	
			// Si lo que retorna es null es porque no existe la ejecucion con ese id
			if (exec == null) {
				Object args[] = new Object[1];
				args[0] = strExecutionId;
				// Key "-1" is a MessageFormat pattern. {0} receives the execution id, and the
				// doubled quotes in the bundle print as single quotes around it.
				String strMensaje = MessageFormat.format(getBundle( inRequestIsf ).getString( String.valueOf( -1 ) ), args);

				throw new BusinessRuleException(strMensaje, -1L);
			}
		
			// Spill SIGUIENTE pagina. 
            PagingExecutionNextResultStringImpl result = new PagingExecutionNextResultStringImpl();
            result.setUser(request.getUser());
            result.setLanguage(request.getLanguage());
            result.setCountry(request.getCountry());
            result.setSessionId(request.getSessionId());
            result.setSessionAuthorityId(request.getSessionAuthorityId());
            result.setProfile(request.getProfile());
            result.setExecutionId(strExecutionId);
			// Same end rule as the first page. Once no rows are left, the execution is closed and
			// removed, so a further call with this id gets the not-found error.
			exec.spillNextPage(result);			
			result.setMorePages(exec.hasMorePages());
			
			// Puede ocurrir que no tenga mas 
			if (!exec.hasMorePages()) {
				// Si no queda mas algo, cierra la ejecución.
				exec.close();
				// Borra la ejecución.
				GcqsPagingQuerySystem.getInstance().remove(strExecutionId);
			}
			
	    	return result;	    	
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
		catch (GcqsPagingQuerySystem.ExpiredExecutionException e) {
			Object args[] = new Object[1];
			args[0] = strExecutionId;
			// Expiry uses key "-2" and code -2. The localized text is the user message, and the
			// exception text is passed separately as detail.
			String strMensaje = MessageFormat.format(getBundle( inRequestIsf ).getString( String.valueOf( -2 ) ), args);

			// Se ha cruzado el limite de antigüedad
			throw new BusinessRuleException(-2L, strMensaje, e.toString() );
		}	
	}
	

	/*
	 * Internacionalizacion de los mensajes en este servicio, utilizando Resource Bundles
	 * + GcqsSimplePagingQuerySystemNextBundle_en
	 * + GcqsSimplePagingQuerySystemNextBundle_es
	 */
	/**
	 * Resolved on every call from that request's locale, so each caller gets the bundle for its
	 * own language.
	 */
	protected ResourceBundle getBundle(Request request) throws InvalidRequest, MissingResourceException {
		return ResourceBundle.getBundle(this.getClass().getName() + "Bundle", LocaleHelper.getLocale( request.getCountry(), request.getLanguage()) ); 
	}
	
}
