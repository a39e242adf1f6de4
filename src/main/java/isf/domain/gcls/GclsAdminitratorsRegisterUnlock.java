package isf.domain.gcls;

import isf.db.Pool;
import isf.persistence.gcls.GcgcLock;
import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.User;
import isf.servlets.gcls.RequestLockRegister;
import isf.servlets.gcls.ResultLockRegister;
import isf.util.Tracer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
* Servicio de desbloqueo de registros para administradores.
*/

public class GclsAdminitratorsRegisterUnlock implements Service {

	//Valores de retorno 
	//Tiempo por defecto de inmunidad ante bloqueo (en ms)
	private final static String DEFAULT_TIMEOUT = "60000";
	private final static long DB_ERR_CODE = -1;	//Error de BBDD.
	private final static long NO_ERROR_CODE = 0;
	private final static String NO_ERROR_MSG = "";
	private final static long ERR_REGISTER_IS_LOCKED =-3;
	private final static long ERR_CODE_ENTITY_EMPTY= -2;	//Identificador vacio
	private final static long ERR_ENTITY_EMPTY 		= -6;	//Entidad vacía.
	private final static long ERR_CODE_PARSE_ID_TO_LONG =-8;	//ParSeo de ID de usuario

	/**
	 * Error codes double as bundle keys in decimal form; for example ERR_DELETE_LOCK -10 is looked
	 * up as "-10".
	 */
	private final static long ERR_INSERT_LOCK =-9;	// Imposible bloquear registro
	private final static long ERR_DELETE_LOCK =-10;	// Imposible desbloquear registro
	private final static long ERR_NO_PERMISSION_UNLOCK =-11;	

	private static final long OPTIMIST_LOCK_INITIAL_VALUE = 1;

	private final static String MASTER_UNLOCK_REGISTER_METHOD	= "masterUnlockRegister";

	
	/**
	* Método principal de la clase de servicio.
	* @param req Objeto Request, contiene el método y los parámetros para el servicio solicitado.
	* @exception BusinessRuleException Excepción de negocio.
	* @exception Exception Excepción de sistema subyacente.
	*/
	public Result execute(Request req) throws BusinessRuleException, Exception {
	
		Result res=null;
		
		String str_user_id=null, str_entity=null, 
				str_entityId=null;
	
		String strMethod=null;
	
		//Objeto solicitud a procesar la entrada
		RequestLockRegister dataRequest= (RequestLockRegister) req;
	
		Language bLanguage = dataRequest.getLanguage();
		Country bCountry = dataRequest.getCountry();
		User user=dataRequest.getUser();
		Method bMethod = dataRequest.getMethod();
		
		//Obtener el objeto de recursos según el locale
		Locale locale = new Locale (bLanguage.getLanguageCode(), bCountry.getCountryCode());
		// The bundle follows the request's language and country; getString throws
		// MissingResourceException for a code with no message.
		ResourceBundle bundle = ResourceBundle.getBundle("isf.domain.gcls.GclsRegisterBlockBundle",locale);
	
		// Establecemos información de usuario y del registro a bloquear
		str_user_id =(new Long(user.getId())).toString();
		user.getName();
		str_entity = dataRequest.getEntity();
		strMethod =bMethod.getMethodName();
		str_entityId = dataRequest.getEntityId();

		//Librar la marca de bloqueo a bloqueo
		if(strMethod.compareTo(MASTER_UNLOCK_REGISTER_METHOD) ==0) res = unlockRegister(str_entity,str_entityId,str_user_id, bundle);

		// Null when the method name is not masterUnlockRegister.
		return res;
	}
   
   
   /**
	* Rellenar el objeto que devuelve el método llamante con los parámetros
	* del identificador de bloqueo.
	* @param result Elementos asociados al bloqueo.
	* @param indLocked Indica los registros están bloqueado o no.
	* @param registerUserName	Nombre de usuario.
	* @param registerUserId Código de usuario.
	* @param registerEntityType Entidad bloqueada.
	* @param registerEntityId Abstracción de entidad.
	* @param registerProgram Programa llamante.
	* @param registerDate Fecha creación del bloqueo.
	*/
	private void setLockRegisterResult(ResultLockRegister result,
												  boolean indLocked,
												  String registerUserName,
												  String registerUserId,
												  String registerEntityType,
											 	  String registerEntityId,
											 	  String registerProgram,
								 				  String registerDate
								 				  ) throws Exception {
		result.setIndLocked(indLocked);
		result.setRegisterUserName(registerUserName);
		result.setRegisterUserId(registerUserId);
		result.setRegisterEntityType(registerEntityType);
		result.setRegisterEntityId(registerEntityId);
		result.setRegisterProgram(registerProgram);
		result.setRegisterDate(registerDate);
		
		
	}
   
   
  /** Desbloqueo de un registro
	* @param entityType Tipo de entidad que produce el bloqueo.
	* @param entityId Identificador interno de la entidad que se bloquea.
	* @param updateUser Identificador del usuario que solicita el desbloqueo.
	* @param bundle lista de mensajes de error.
	* @exception BusinessRuleException Excepcion de negocio
	* @exception Exception Excepcion de sistema
	*/
  public Result unlockRegister(String entityType, String entityId, String updateUser, ResourceBundle bundle)
                                           throws BusinessRuleException, Exception {
													  
		Connection conn = null;
	   Pool pool = null;
	   GcgcLock gcgcLock = null;

		String strDBProfile = GclsProperties.getDBProfile();

		// A missing entity type reports ERR_ENTITY_EMPTY (-6); a missing entity id reports ERR_CODE_ENTITY_EMPTY (-2).
		if (entityType == null) throw new BusinessRuleException(bundle.getString(new Long(ERR_ENTITY_EMPTY).toString()),ERR_ENTITY_EMPTY);
		if (entityId == null) throw new BusinessRuleException(bundle.getString(new Long(ERR_CODE_ENTITY_EMPTY).toString()),ERR_CODE_ENTITY_EMPTY);

		pool = Pool.getInstance();
		// The connection is obtained outside the try, so a pool failure is not routed through
		// handleBusinessError.
		conn = pool.getConnection(strDBProfile);
		
		try{
			// CONTROL DE TRANSACCION
			// Set autocommit off so we can handle the transaction ourselves
			conn.setAutoCommit(false);

			//Obtenemos los datos de entidad bloqueada
			gcgcLock = GcgcLock.read(conn,entityType,entityId);	

			// The lock is deleted whoever owns it; updateUser is not compared. When no lock exists
			// nothing is committed and the call still succeeds.
			if (gcgcLock!=null){
				// On a delete failure handleBusinessError rolls back and throws, so the commit
				// below is not reached.
				try{
					gcgcLock.delete(conn);
				} catch(SQLException sqle) { handleBusinessError(conn, pool, sqle, ERR_DELETE_LOCK, bundle);	}
					// CONTROL DE TRANSACCION
					// Commit the transaction
					conn.commit();
			}

		} catch(SQLException sqle) { handleBusinessError(conn, pool, sqle, ERR_DELETE_LOCK, bundle);	}
		finally { if(conn != null) {	pool.freeConnection(strDBProfile, conn); conn = null; }}
		
		// The same empty result is returned whether or not a lock existed.
		return new ResultDOMImpl();
	}//UnLock

	/**
	 * This method always ends by throwing. The rollback comes first, and if the rollback itself
	 * throws, that exception propagates instead of the BusinessRuleException.
	 */
	private void handleBusinessError(Connection conn, Pool pool, SQLException sqle,long errCode,ResourceBundle bundle) 
					throws BusinessRuleException, Exception	{
		
	
	   // We must rollback the transaction.
	   conn.rollback();
	   
	   if (sqle != null){
				// Only the database message is traced; the caller sees just the localized text for
				// errCode.
				Tracer.getInstance().log(sqle.getMessage());
	   }
	   
	   
	   throw new BusinessRuleException(bundle.getString(new Long(errCode).toString()),errCode);

	}

}
