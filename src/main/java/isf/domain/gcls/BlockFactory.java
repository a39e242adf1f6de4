package isf.domain.gcls;

import isf.db.Pool;
import isf.persistence.gcls.GcgcLock;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Factoría de bloqueos de registros.
 */

public class BlockFactory 
{
	// the one and only instance of myself
	private static volatile BlockFactory _instance = null;
	
	
	//Tiempo por defecto de inmunidad ante bloqueo (en ms)
  	private final static String DEFAULT_TIMEOUT = "60000";


	/**
	 * Monitor object that guards only the lazy creation of the single instance.
	 */
	private static Object _objCreationCriticalRegion = new Object();

	private BlockFactory(){
	}
	
  	/**
  	* Obtiene la referencia a la instancia UNICA de la clase BlockFactory
  	*/
  	public static BlockFactory getInstance(){

		if (null==_instance) {
			// Checked again inside the lock so that two threads passing the first check create
			// only one instance.
			synchronized (_objCreationCriticalRegion){
				if (null == _instance) _instance = new BlockFactory(); 
	  		}
		}
		
		return _instance;		
  	}


	/**
	 * Obtiene un objeto de bloqueo a una entidad identificada internamente por la aplicación y
	 * externamente por un Id. El tiempo máximo de vida del objeto (condicionado a la liberación
	 * manual del mismo) se expresa en milisegundos. 
	 * @param str_codEntity Identificador interno de la aplicación del objeto a bloquear. 
	 * @param str_entityId Identificador del objeto a bloquear. 
	 * @param str_Timeout Tiempo máximo que el objeto permanece bloqueado expresado en milisegundos.
	 * @param str_userId Identificador de usuario
	 * @param str_userName Nombre del Usuario
	 * @param str_prog Programa o contexto que desea recuperar el objeto bloqueado.
	 * @return El bloqueo obtenido, o null si el registro ya estaba bloqueado o hubo un error.
	 */
	public Block getBlock(String str_codEntity, String str_entityId,
  					 	   String str_Timeout, String str_userId, String str_userName, String str_prog){

		Connection conn = null;
		Pool pool =null;
		GcgcLock lock = null;
		
		String strTimeout=str_Timeout;
		
		Locale locale = Locale.getDefault();
		// The bundle for the default locale is handed to the timeout thread started below.
		ResourceBundle bundle = ResourceBundle.getBundle("isf.domain.gcls.GclsRegisterBlockBundle",locale);	
	
		Calendar calendar=new GregorianCalendar(locale);
		Date insertDate;
		java.util.Date currentDate = calendar.getTime();
		// The current time as a java.sql.Date, used for both the create and update dates of the
		// lock row.
		insertDate= new Date(currentDate.getTime());
	
		Block lockRegis=null;


		String strDBProfile = GclsProperties.getDBProfile();
		
		try{
			
			pool = Pool.getInstance();
			conn = pool.getConnection(strDBProfile);
			conn.setAutoCommit(false);
		
			// Validation runs inside the try, so a missing argument is logged and turned into a
			// null return like any other error.
			if (str_codEntity == null || str_entityId == null) {				
				StringBuffer sb= new StringBuffer();
				sb.append(this.getClass().getName() + ".getBlock(): ");		
				if(null==str_codEntity) sb.append("Missing parameter : str_codEntity.");
				if (null==str_entityId) sb.append("Missing parameter : str_entityId.");
				throw new IllegalArgumentException(sb.toString());
			}
			
			//Si no se pasa el tiempo de vida del bloqueo, usar el valor por defecto.
			if (str_Timeout == null || str_Timeout.length() == 0) strTimeout=DEFAULT_TIMEOUT;		
			
			//QUé se bloquea? Entidad y código (comillas simples escapadas)
			String criteria=	"COD_ENTITY = '" + str_codEntity.replace("'", "''") + "' AND " +
										"ENTITY_ID = '" + str_entityId.replace("'", "''") +"'";
		
			// Only a pair with no lock row gets a new row; otherwise lockRegis stays null and the
			// empty transaction is still committed.
			if(GcgcLock.countByCriteria(conn, criteria)==0){  // registro no bloqueado
				lock = new GcgcLock();
				lock.setCodEntity(str_codEntity);
				lock.setEntityId(str_entityId);
				lock.setUpdateUser(str_userId);
				lock.setLockUsername(str_userName);
				lock.setUpdateProgram(str_prog);
				lock.setCreateDate(insertDate);
				lock.setUpdateDate(insertDate);
				lock.insert(conn);
	
				// The timeout is parsed here; a non-numeric value throws NumberFormatException,
				// and the catch below rolls back the insert.
				GclsThreadTimeoutLock tthread= new GclsThreadTimeoutLock (str_codEntity, str_entityId, 
																						new Long(strTimeout), str_userId, bundle);
				tthread.start();		
		
				// The returned Block is filled from the stored lock, with its date rendered by
				// toGMTString().
				lockRegis = createBlock(lock.getLockUsername(), lock.getUpdateUser(), lock.getCodEntity(), 
										   lock.getEntityId(), lock.getUpdateProgram(), lock.getCreateDate().toGMTString());
			}
			
			// Ok, success  
			conn.commit();
			
		}catch(Exception excError) {
			// Any failure is logged, rolled back and turned into a null return.
			Log.getInstance().error(getClass().getName() +
				".getBlock(): " + excError.toString());
			try{
				if (null != conn) conn.rollback();
			}catch(Exception excClose) { }
				//Precondiciones no cumplidas
				lockRegis=null;
		}finally {
			// pool is only dereferenced when a connection was obtained, so a failing
			// Pool.getInstance() does not add a second exception here.
			if (null != conn) pool.freeConnection(strDBProfile, conn);
			conn = null;
		}
		
 	 return lockRegis; 
	}
	

	/** 
	 * Funcion auxiliar que crea un objeto BLOQUEO
	 * @param ownerName Nombre del Usuario que bloquea el registro.
	 * @param ownerUserId Identificador externo del usuario que bloquea el registro.
	 * @param entityType TIpo de entidad a bloquear.
	 * @param entityId Identificador de la entidad a bloquear.
	 * @param ownerProgram Programa o contexto que produce el bloqueo.
	 * @param dateWhenBlocked Fecha en la que se produce el bloqueo.	 
	 */
	 private Block createBlock(String ownerName, String ownerUserId, 
			 				 	String entityType, String entityId, 
			 				 	String ownerProgram, String dateWhenBlocked) {
	 
	 Block lockRegis=new Block();
	 
	 lockRegis.setOwnerName(ownerName);
	 lockRegis.setOwnerUserId(ownerUserId);
	 lockRegis.setBlockedEntityType(entityType);
	 lockRegis.setBlockedEntityId(entityId);
	 lockRegis.setOwnerProgram(ownerProgram);
	 lockRegis.setDateWhenBlocked(dateWhenBlocked);
 
	 return lockRegis;
	 }
}
