package isf.persistence.gcxs;

/**
 * Eccezione da lanciare quando un record
 * non è reperibile in DB.
 */


public class RecordNotFoundException extends Exception {
	
	private Object objPK = null;

	/**
	 * This form leaves the key null, and toString then shows PK=null.
	 */
	public RecordNotFoundException() {
		objPK = null;
	}
	
	/**
	 * Costruttore per impostare la PK del record che 
	 * non è stato trovato.
	 */
	public RecordNotFoundException(Object objPK) {
		this.objPK = objPK;
	
	}
	/**
	 * Costruttore per impostare la PK del record che 
	 * non è stato trovato.
	 */
	public RecordNotFoundException(long pk) {
		// The long key is boxed, so getPK always returns an Object.
		this.objPK = new Long(pk);
	
	}
	/**
	 * Costruttore per impostare la PK del record che 
	 * non è stato trovato.
	 */
	public RecordNotFoundException(String objPK) {
		this.objPK = objPK;
	
	}
	/**
	 * Ritorna la PK del record associata 
	 * alla mancanza in DB.
	 */
	public Object getPK() {
		return objPK;
	}

	/**
	 * Shows the key, or null when none was given.
	 */
	public String toString() {
		return "RecordNotFoundException: PK="+objPK;
	}
}
