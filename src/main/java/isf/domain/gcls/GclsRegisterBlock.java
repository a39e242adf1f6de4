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
import isf.servlets.gcls.ResultLockRegisterDOMImp;
import isf.util.Tracer;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

/**
* Servicio de bloqueo y desbloqueo de registros.
*/

public class GclsRegisterBlock implements Service {

	//Valores de retorno 
	//Tiempo por defecto de inmunidad ante bloqueo (en ms)
	private final static String DEFAULT_TIMEOUT = "60000";
	/**
	 * Error codes double as bundle keys in decimal form; for example ERR_NO_PERMISSION_UNLOCK -11
	 * is looked up as "-11".
	 */
	private final static long DB_ERR_CODE = -1;	//Error de BBDD.
	private final static long NO_ERROR_CODE = 0;
	private final static String NO_ERROR_MSG = "";
	private final static long ERR_REGISTER_IS_LOCKED =-3;
	private final static long ERR_CODE_ENTITY_EMPTY= -2;	//Identificador vacio
	private final static long ERR_ENTITY_EMPTY 		= -6;	//Entidad vacía.
	private final static long ERR_CODE_PARSE_ID_TO_LONG =-8;	//ParSeo de ID de usuario

	private final static long ERR_INSERT_LOCK =-9;	// Imposible bloquear registro
	private final static long ERR_DELETE_LOCK =-10;	// Imposible desbloquear registro
	private final static long ERR_NO_PERMISSION_UNLOCK =-11;	

	private static final long OPTIMIST_LOCK_INITIAL_VALUE = 1;

	private final static String LOCK_REGISTER_METHOD		= "lockRegister";
	private final static String UNLOCK_REGISTER_METHOD	= "unlockRegister";

	/**
	* Método principal de la clase de servicio.
	* @param req Objeto Request, contiene el método y los parámetros para el servicio solicitado.
	* @exception BusinessRuleException Excepción de negocio.
	* @exception Exception Excepción de sistema subyacente.
	*/
	public Result execute(Request req) throws BusinessRuleException, Exception {
	
		Result res=null;
		
		String str_user_id=null, str_user_uname=null, str_entity=null, 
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
		str_user_uname = user.getName();
		str_entity = dataRequest.getEntity();
		str_entityId = dataRequest.getEntityId();
		// The method name is also stored as the lock's program.
		strMethod =bMethod.getMethodName(); //El nombre del método sirve también como identificador de programa.

		//Bloqueo
		if(strMethod.compareTo(LOCK_REGISTER_METHOD) ==0) {
			// This path starts no expiry thread; the lock row stays until unlockRegister deletes
			// it.
			res = lockRegister(str_entity, str_entityId, dataRequest.getTimeout().toString(),str_user_id, str_user_uname, strMethod, locale, bundle);
		
		} else if(strMethod.compareTo(UNLOCK_REGISTER_METHOD) ==0){ //Desbloqueo
			res = unlockRegister(str_entity,str_entityId,str_user_id, bundle);
		}

	// Null when the method name matches neither lockRegister nor unlockRegister.
	return res;
	}
   
   
   /**
    * Método público que permite un nuevo bloqueo
    * @param entity			Tipo de entidad bloqueada.
    * @param entityId		Identificador de la entidad bloqueada.
    * @param timeout		Indica el máximo tiempo posible del bloqueo en ms.
    * @param userId			Identificador del usuario que bloquea.
    * @param userName		Nombre de usuario que bloquea.
    * @param program		Programa o contexto que produce el bloqueo.
    * @param locale			Configuración regional a utilizar por la aplicación.
    * @param bundle			Colección de cadenas de texto de ayuda, descripción o error
    * @return Resultado con los datos del bloqueo nuevo o del ya existente.
    * @exception BusinessRuleException Excepcion de negocio.
    * @exception Exception Excepcion de sistema.
    */ 
   public Result lockRegister(String entity, String entityId, String timeout, String userId, 
   						        String userName, String program, Locale locale, ResourceBundle bundle)
                                           throws BusinessRuleException, Exception {

	ResultLockRegisterDOMImp res =new ResultLockRegisterDOMImp();
	Connection conn = null;
	Pool pool = null;
	GcgcLock lock = null;

	String strTimeout=timeout;

	Calendar calendar=new GregorianCalendar(locale);
	Date insertDate;
	java.util.Date currentDate = calendar.getTime();
	// The current time as a java.sql.Date, used for both the create and update dates.
	insertDate= new Date(currentDate.getTime());

	// A missing entity reports ERR_ENTITY_EMPTY (-6); a missing entity id reports ERR_CODE_ENTITY_EMPTY (-2).
	if (entity == null) throw new BusinessRuleException(bundle.getString(new Long(ERR_ENTITY_EMPTY).toString()),ERR_ENTITY_EMPTY);
	if (entityId == null) throw new BusinessRuleException(bundle.getString(new Long(ERR_CODE_ENTITY_EMPTY).toString()),ERR_CODE_ENTITY_EMPTY);

	//Si no se pasa el tiempo de vida del bloqueo, usar el valor por defecto.
	if (strTimeout == null || strTimeout == "") strTimeout=DEFAULT_TIMEOUT;  

	pool = Pool.getInstance();
	String strDBProfile = GclsProperties.getDBProfile();
	// The connection is taken outside the try, so a pool failure is not routed through
	// handleBusinessError.
	conn = pool.getConnection(strDBProfile);
	try{
		// CONTROL DE TRANSACCION
		// Set autocommit off (NECESITO ESTE CONTROL EXPLICITAMENTE)
		conn.setAutoCommit(false);
		
		// Comillas simples escapadas
		String criteria=	"COD_ENTITY='" + entity.replace("'", "''") + "' AND " +
							"ENTITY_ID='" + entityId.replace("'", "''") +"'";
	
		// A count of zero means nobody holds the pair. The row is then inserted and committed, and
		// the result reports indLocked true.
		if(GcgcLock.countByCriteria(conn, criteria)==0){  // registro no bloqueado
			lock = new GcgcLock();
			lock.setCodEntity(entity);
			lock.setEntityId(entityId);
			lock.setUpdateUser(userId);
			lock.setLockUsername(userName);
			lock.setUpdateProgram(program);
			lock.setCreateDate(insertDate);
			lock.setUpdateDate(insertDate);
			lock.insert(conn);

			// CONTROL DE TRANSACCION
			// Commit the transaction
			conn.commit();

			// Reports this caller as the owner, with the date rendered in GMT by toGMTString().
			setLockRegisterResult(res, true, userName, userId, entity, entityId, program, insertDate.toGMTString());
		}else{
			//Obtenemos los datos de entidad bloqueada
			lock = GcgcLock.read(conn,entity,entityId);
			setLockRegisterResult(res, false, lock.getLockUsername(), lock.getUpdateUser(), lock.getCodEntity(), lock.getEntityId(),
									lock.getUpdateProgram(), lock.getCreateDate().toGMTString());
		}	
				
	} catch(SQLException sqle) { handleBusinessError(conn, pool, sqle, ERR_INSERT_LOCK,bundle);	}
	finally {	if(conn != null) { pool.freeConnection(strDBProfile, conn); conn = null; }}
		
	// The result is always a lock description, whether this call got the lock or found it held by
	// someone else.
	return res;
	}//LockRegister
	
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
	* @param updateUser Identificador del usuario que produce el bloqueo.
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

		if (entityType == null) throw new BusinessRuleException(bundle.getString(new Long(ERR_ENTITY_EMPTY).toString()),ERR_ENTITY_EMPTY);
		if (entityId == null) throw new BusinessRuleException(bundle.getString(new Long(ERR_CODE_ENTITY_EMPTY).toString()),ERR_CODE_ENTITY_EMPTY);

		pool = Pool.getInstance();
		conn = pool.getConnection(strDBProfile);
		
		try{
			// CONTROL DE TRANSACCION
			// Set autocommit off
			conn.setAutoCommit(false);

			//Obtenemos los datos de entidad bloqueada
			gcgcLock = GcgcLock.read(conn,entityType,entityId);	

			// Only the user id stored on the lock may remove it. The match is exact on the string,
			// so "42" and "042" count as different users.
			if (gcgcLock!=null){
				// BusinessRuleException is not an SQLException, so it skips the catch below; no
				// rollback is issued and finally still frees the connection.
				if(updateUser.compareTo(gcgcLock.getUpdateUser())!=0) throw new BusinessRuleException(bundle.getString(new Long(ERR_NO_PERMISSION_UNLOCK).toString()),
													                                                       ERR_NO_PERMISSION_UNLOCK);
			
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
				Tracer.getInstance().log(sqle.getMessage());
	   }
	   
	   
	   throw new BusinessRuleException(bundle.getString(new Long(errCode).toString()),errCode);

	}

}
