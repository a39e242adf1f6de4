/*
 * Pairs a connection for the GCDR database profile with one for the "dbarq" profile, both taken
 * from the shared Pool under the caller's user name and with autocommit off. When both profile
 * names are equal, a single connection fills both roles, and commit, rollback and free act on it
 * once. Callers are expected to end with commit or rollback and then free, which returns the
 * connections to the pool.
 */
package isf.domain.gcdr;

import isf.db.Pool;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Clase utilizada para gestionar las conexiones contra GCDR y ARQ 
 */
class ConnectionHeleper {
	private static String DR_DB_PROFILE = GCDRProperties.getDbProfile();
	private static String ARQ_DB_PROFILE = "dbarq";
 
	/**
	 * Decided once when the class loads, from the profile configured at that moment.
	 */
	private static boolean USE_TWO_PROFILES = (! DR_DB_PROFILE.equals(ARQ_DB_PROFILE));
	private String user;
	private Connection drConnection;
	private Connection arqConnection;
	
	
	public ConnectionHeleper(String user) throws SQLException {
		this.user = user;
		open();
	}
	
	private void open() throws SQLException {
		// Releasing first means a second open returns any connections still held instead of
		// leaking them.
		free();
		try {
		drConnection = Pool.getInstance().getConnection(DR_DB_PROFILE, user);
		drConnection.setAutoCommit(false);	
		if(USE_TWO_PROFILES){
			arqConnection = Pool.getInstance().getConnection(ARQ_DB_PROFILE, user);
			arqConnection.setAutoCommit(false);
		} else {
			// Aliasing the same connection means free must return it only once, through the GCDR
			// profile.
			arqConnection = drConnection;
		}
		} catch (SQLException | RuntimeException e) {
			// If the second connection fails after the first was obtained, the first is returned
			// to the pool before the error is rethrown.
			free();
			throw e;
		}
	}
	
	public void free(){
		if (drConnection != null){
			Pool.getInstance().freeConnection(DR_DB_PROFILE, user, drConnection);
		}
		drConnection = null;

		if (USE_TWO_PROFILES){
			if (arqConnection != null){
				Pool.getInstance().freeConnection(ARQ_DB_PROFILE, user, arqConnection);
			}
		}
		arqConnection = null;
	}
	
	public void commit() throws SQLException{
		if (drConnection != null) drConnection.commit();
		// The two commits are separate, so if the ARQ commit fails the GCDR one has already been
		// made.
		if (USE_TWO_PROFILES){
			if (arqConnection != null) arqConnection.commit();
		}
	}
	
	public void rollback() throws SQLException{
		if (drConnection != null) drConnection.rollback();
		if (USE_TWO_PROFILES){
			if (arqConnection != null) arqConnection.rollback();
		}		
	}
	
	public Connection getArqConnection() {
		return arqConnection;
	}

	public Connection getDrConnection() {
		return drConnection;
	}
}
