/*
 * Answers a "getStatusDBPool" request with a result that describes the shared connection pool, one
 * entry per profile. For each profile id the Pool enumerates, the profile's properties and its
 * statistics (assigned set, available set and assignation map) are read separately from the pool
 * and passed together to setProfileInfo. Any other method name makes execute return null.
 */
package isf.domain.gcdb;

import isf.db.IPool;
import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.servlets.Method;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcdb.ResultGetStatusDBPoolDOMImp;

import java.util.Enumeration;
import java.util.Properties;

public class GcdbStatusDBPool implements Service {
	
	/**
	 * Constantes
	 */
	private static final long DB_ERR_CODE = -1;
	private static final long NO_ERROR_CODE = 0;
	private static final String NO_ERROR_MSG = "";	
	private static final String GET_STATUS_DB_POOL = "getStatusDBPool";	

	public Result execute(Request request)
	throws BusinessRuleException, Exception {
		  
		Result resultado = null;
		
		// Se consultan idioma, país y usuario del request
		request.getLanguage();
		request.getCountry();
		request.getUser();
		
		Method method = request.getMethod();
		
		final String  methodName = method.getMethodName();
		
		// Only an exact, case-sensitive match on the method name builds a result; every other name
		// falls through and null is returned to the caller.
		if (methodName.compareTo(GET_STATUS_DB_POOL) == 0) {
			resultado = getStatusDBPool();
		}
		return resultado;		
	}
		
/**
 * Metodo getStatusDBPool: devuelve el estado del Pool de
 * Conexiones.
 */
private Result getStatusDBPool()
throws BusinessRuleException, Exception {
	
	ResultGetStatusDBPoolDOMImp resultGetStatusDBPool = new ResultGetStatusDBPoolDOMImp();
	resultGetStatusDBPool.setMethod(new Method(GET_STATUS_DB_POOL));
	
	resultGetStatusDBPool.setNewStatusDbPoolNode();
	
	Pool pool = Pool.getInstance();
	Enumeration perfiles = pool.enumProfileIds();
	while (perfiles.hasMoreElements()) {
		// Profile ids are cast to String, so an enumeration holding any other type ends with a
		// ClassCastException.
		String perfil = (String)perfiles.nextElement();
	
		Properties propiedades = pool.getProfile(perfil);		
		
		// Statistics are fetched per profile, after its properties, so each entry pairs the two
		// values read for the same id.
		IPool.PoolProfileStatistics pps = pool.getProfileStatistics(perfil);
	
		resultGetStatusDBPool.setProfileInfo(perfil, 
											 propiedades, 
											 pps.setAssigned, 
											 pps.setAvailable, 
											 pps.mapAssignations);
	}
	
	return(resultGetStatusDBPool);
}



}
