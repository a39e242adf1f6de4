package isf.domain.gcls;

import isf.db.Pool;
import isf.persistence.gcls.GcgcLock;

import java.sql.Connection;

/**
 * Bloqueo de un registro de una entidad.
 */

public class Block 
{
	/**
	 * release() checks this flag first and skips all database work once it is true.
	 */
	private boolean 		_bReleased=false;		//Indica si el bloqueo ha sido liberado-->NO borramos el objeto.	
	private String 	_strUserName=null;   //Username de bloqueador
	private String 	_strUserId=null; 	  //Identificador de bloqueador
	private String		_strEntityType=null;//Tipo de entidad bloqueada
	private String 	_strEntityId=null;	//Identificador de entidad bloqueada
	private String		_strProgram=null;		//Identificador de la transación
	/**
	 * Holds the block date as text, in whatever format the caller supplied; BlockFactory passes a
	 * toGMTString() rendering.
	 */
	private String		_strDate=null;

	private static final long OPTIMIST_LOCK_INITIAL_VALUE = 1;

	/**
	 * Constructor del Bloqueo.
	 */
	protected Block(){
		_bReleased = false;
	}//Constructor
	
	/**
	 * Fijar el nombre del usuario que bloquea el registro.
	 * @param ownerName Nombre del usuario que bloquea el registro.
	 */
	public void setOwnerName(String ownerName) {
		this._strUserName = ownerName;
	}
	
	/**
	 * Recuperar el nombre del usuario que tiene bloqueado el registro.
	 * @return Retorna el nombre del usuario que tiene bloqueado el registro.
	 */
	public String getOwnerName() {
		return _strUserName;
	}
	
	
	/**
	 * Fijar el identificador del usuario que bloquea el registro.
	 * @param ownerUserId Identificador del usuario que bloquea el registro.
	 */
	public void setOwnerUserId(String ownerUserId) {
		this._strUserId = ownerUserId;
	}
	
	
	/**
	 * Recuperar el identificador del usuario que tiene bloqueado el registro.
	 * @return Retorna el identificador del usuario que tiene bloqueado el registro.
	 */
	public String getOwnerUserId() {
		return _strUserId;
	}

	
	
	/**
	 * Fijar el tipo de entidad que se va a bloquear.
	 * @param entityType Tipo de entidad.
	 */
	public void setBlockedEntityType(String entityType) {
		this._strEntityType = entityType;
	}
	
	
	/**
	 * Recuperar el tipo de entidad que está bloqueada.
	 * @return Retorna el tipo de entidad que está bloqueada.
	 */
	public String getBlockedEntityType() {
		return _strEntityType;
		
	}

	
	/**
	 * Fijar el identificador de entidad que se va a bloquear.
	 * @param entityId Identificador de entidad.
	 */
	public void setBlockedEntityId(String entityId) {
		this._strEntityId = entityId;
	}
	
	
	/**
	 * Recuperar el identificador de la entidad que está bloqueada.
	 * @return Retorna el identificador de la entidad que está bloqueada.
	 */
	public String getBlockedEntityId() {
		return _strEntityId;
		
	}


	/**
	 * Fijar el programa que produce el bloqueo.
	 * @param ownerProgram Programa que produce el bloqueo.
	 */
	public void setOwnerProgram(String ownerProgram) {
		this._strProgram = ownerProgram;
	}

	
	/**
	 * Recuperar el programa que produce el bloqueo.
	 * @return Retorna el programa que produce el bloqueo.
	 */
	public String getOwnerProgram() {
		return _strProgram;
	}
	
	
	
	/**
	 * Fijar la fecha del bloqueo.
	 * @param dateWhenBlocked Fecha en la que se produce el bloqueo.
	 */
	public void setDateWhenBlocked(String dateWhenBlocked) {
		this._strDate = dateWhenBlocked;
	}
	
	
	/**
	 * Recuperar la fecha del bloqueo.
	 * @return Retorna la fecha del bloqueo.
	 */
	public String getDateWhenBlocked() {
		return _strDate;
	}
	
	
	/**
	 * Elimina la marca (en su caso) de bloqueo de un registro.
	 */
	public void release(){
	
		// A block already flagged as released does nothing further.
		if (true ==_bReleased) return;
			
		GcgcLock lock = null;
	  
		String strDBProfile = GclsProperties.getDBProfile();
		Pool pool = Pool.getInstance();
		// The connection is taken outside the try, so a failure to get one propagates to the
		// caller instead of being absorbed below.
		Connection conn = pool.getConnection(strDBProfile);
	
		try{
			// Autocommit is off so the read and the delete commit or roll back together.
			conn.setAutoCommit(false);
		
			//Obtenemos los datos del bloqueo
			lock = GcgcLock.read(conn,_strEntityType,_strEntityId);
			// A missing lock row is not an error: there is nothing to delete and the empty
			// transaction is still committed.
			if (null != lock) lock.delete(conn);
				
			conn.commit(); //No fallamos si no estaba bloqueado.
			_bReleased = true;
		}catch(Exception e) {
			// release() never reports failure: any exception ends in a rollback and a normal
			// return.
			try{
				if (null != conn) conn.rollback();
			}catch(Exception excError) { }	
		}finally {
			// The connection goes back to the pool under the same profile it was taken from.
			if (null != conn) pool.freeConnection(strDBProfile, conn);
	   	}
	}
}
