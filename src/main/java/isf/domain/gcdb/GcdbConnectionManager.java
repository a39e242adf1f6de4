package isf.domain.gcdb;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.InvalidResult;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcdb.RequestDeleteConnectionDOMImp;
import isf.servlets.gcdb.ResultDeleteConnectionDOMImp;
import isf.servlets.gcdb.ResultInitializePoolDOMImp;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Handles "initializePool" and "deleteConnection". Any other method name returns null rather than
 * throwing.
 */
public class GcdbConnectionManager implements Service{
	
	private final long DB_ERR_CODE = -1;
	private final long NO_ERROR_CODE = 0;
	private final String NO_ERROR_MSG = "";
	
	public Result execute (isf.servlets.Request request) throws BusinessRuleException, Exception{
		  
		  	Result resultado = null;
		  	
			Language language = request.getLanguage();
			Country  country = request.getCountry();
			request.getUser();
			Method method = request.getMethod();
			request.getProfile();
			
			// The bundle is never used, but a missing bundle still throws MissingResourceException
			// here, before any dispatch.
			ResourceBundle.getBundle("isf.domain.gcdb.GcdbConnectionManagerBundle",new Locale(language.getLanguageCode(),country.getCountryCode()));
			
			final String  methodName = method.getMethodName();
			
			if(methodName.compareTo("initializePool") == 0){
				resultado = initializePool();
			}
			if(methodName.compareTo("deleteConnection") == 0){
				// The request must actually be a RequestDeleteConnectionDOMImp when the method is
				// deleteConnection. Any other Request type throws ClassCastException.
				RequestDeleteConnectionDOMImp requestDeleteConnection = (RequestDeleteConnectionDOMImp) request;
				resultado = deleteConnection(requestDeleteConnection.getIdConnection(), requestDeleteConnection.getProfileName(), requestDeleteConnection.getIsFree());
			}
			
			return resultado;
			
	}
	/**
	 * Metodo  initializePool: Invoca el metodo getIntance() de Pool para 
	 * 						   que este se encargue de inicializar el punto de conexiones.
	 * @return: Result
	 */
	private Result initializePool() throws InvalidResult{
				
		ResultInitializePoolDOMImp resultInitializePool = new ResultInitializePoolDOMImp();
		resultInitializePool.setMethod(new Method("initializePool"));
		
		try{
			long start = System.currentTimeMillis();
			// Called only so the singleton gets created. If it fails, the error is propagated to
			// the caller.
			Pool.getInstance();
			long end = System.currentTimeMillis();
			// Integer division truncates to whole seconds, so 1999 ms reports 1 and anything under
			// 1000 ms reports 0.
			resultInitializePool.setTime((end-start)/1000);
		}catch(Exception ex){
			throw new IllegalStateException(ex);
		}
		
		return resultInitializePool;
	}
	
	/**
	 * Metodo deleteConnection: Elimina una conexion concreta del pool de conexiones
	 * @param id_connection: identificador numerico del pool que corresponde a la conexion
	 * @param profile: identificador del perfil al que pertenece la conexion que se desea borrar 
	 * @param isFree: indica si la conexion a borrar del pool esta libre o no.
	 * 				  - true : la conexion se encuentra libre en el pool, por lo tanto se puede eliminar.
	 * 				  - false: la conexion se encuentra asignada en la conexion
	 * @return	Result
	 * @throws InvalidResult  
	 */
	private  Result deleteConnection(int id_connection,String profile, boolean isFree ) throws InvalidResult{
		
		ResultDeleteConnectionDOMImp resultDeleteConnection = new ResultDeleteConnectionDOMImp();
		resultDeleteConnection.setMethod(new Method("deleteConnection"));
	
		// Outside the try, so a pool that cannot be obtained propagates to the caller. A failed
		// delete is also propagated to the caller.
		Pool pool = Pool.getInstance();
	    try{
	    	pool.deleteConnection(id_connection, profile, isFree);
	    	resultDeleteConnection.setResult("La conexión "+id_connection+" perteneciente a "+profile+" ha sido borrada");
	    }catch(Exception ex){
	    	throw new IllegalStateException(ex);
	    }
		return	resultDeleteConnection;		
	}


}
