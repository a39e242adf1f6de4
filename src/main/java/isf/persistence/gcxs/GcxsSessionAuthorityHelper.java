/*
 * Lists, upserts and deletes session-authority rows, each method borrowing its own connection from
 * the named Pool and handing it back in a finally block. getAll keeps only authorities whose
 * server row can still be read. insertSessionAuthority updates an authority found by id; for a new
 * one it resolves the server by name or IP, inserts the row and commits. When that fails, it reads
 * the system and server rows to turn a bare SQLException into a more specific exception.
 * removeSessionAuthority deletes the row if present and commits, rolling back on error.
 */
package isf.persistence.gcxs;

import isf.db.Pool;
import isf.domain.gcxs.SessionAuthorityInfo;
import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

public class GcxsSessionAuthorityHelper{

	
	public GcxsSessionAuthorityHelper(){	}
	
	/**
	 * Returns a Vector of SessionAuthorityInfo built from the authority id only; this method
	 * issues no commit or rollback.
	 */
	public static Vector getAll(String poolName) throws SQLException {

		int idx;
        Pool pool = Pool.getInstance();
        Connection conn = pool.getConnection(poolName,"isf.persistence.gcss.GcssSessionAuthorityHelper.getAll()" );

        Vector authorities=null;
        Vector result = new Vector();
        
        boolean commit =false;

        try {
	        authorities = GcxsSessionAuthority.search(conn, "", "");
	        int maxRecords=authorities.size();
	        
	        for (idx=0; idx<maxRecords; idx++) {
	        	GcxsSessionAuthority sessionAuthority = (GcxsSessionAuthority)authorities.elementAt(idx);
	        	// A missing server throws RecordNotFoundException, which is swallowed so that
	        	// authority is left out. For example, three authorities with one orphaned server
	        	// give two results.
	        	try{
	        		GcxsServerHelper.searchServerById(sessionAuthority.getServerId(), conn);
	        		result.addElement(new SessionAuthorityInfo(sessionAuthority.getAuthorityId()));
	        	}
	        	catch( RecordNotFoundException re ){}
	        }
	        
	        commit=true;
        }
        catch (SQLException sqle) {
        	throw sqle;
        }
		finally{
			pool.freeConnection(poolName,"isf.persistence.gcss.GcssSessionAuthorityHelper.getAll",conn);
		}
        return result;
	}

	/*
	 * Insert or update
	 * 
	 */
	public static void insertSessionAuthority( String poolName,String operatorLogin,String program, String server,
		String ip, long systemID, int udpPort, String idAutorita) throws SQLException, SystemNotFoundException, ServerNotFoundException, GcgcCorruptedRegisterException{
		
		GcxsSessionAuthority gcssSessionAuthority=null;
		
		long serverID = -1;
		
        Pool pool = Pool.getInstance();
        Connection conn = pool.getConnection(poolName,"isf.persistence.gcss.GcssSessionAuthorityHelper.insertSessionAuthority" );
        try{
	    	
			// The authority id decides the branch: a hit leads to the update, a miss to the
			// insert.
			gcssSessionAuthority = GcxsSessionAuthority.read(conn,idAutorita);
	    
			Date date = new Date(System.currentTimeMillis());
			
			if(gcssSessionAuthority!=null){
				// update
            	// update dati di versione
				gcssSessionAuthority.setUpdateDate(date);
				gcssSessionAuthority.setUpdateUser(operatorLogin);
				gcssSessionAuthority.setUpdateProgram(program);			

            	gcssSessionAuthority.setMessagingServicePort(udpPort);

            	gcssSessionAuthority.setSystemId(systemID);
				gcssSessionAuthority.update(conn);
			}
			else{
				// insert
	    		
				serverID = GcxsServerHelper.searchServerByNameIP(server, ip, conn);
	    					        							        			
    			// insert dati di versione
				gcssSessionAuthority = new GcxsSessionAuthority();
				gcssSessionAuthority.setCreateDate(date);
				gcssSessionAuthority.setUpdateDate(date);
				gcssSessionAuthority.setUpdateUser(operatorLogin);
				gcssSessionAuthority.setUpdateProgram(program);			
				gcssSessionAuthority.setOptimistLock(0l);
    			gcssSessionAuthority.setAuthorityId(idAutorita);
				
				gcssSessionAuthority.setServerId(serverID);
				gcssSessionAuthority.setMessagingServicePort(udpPort);
				gcssSessionAuthority.setSystemId(systemID);
				
				gcssSessionAuthority.insert(conn);				
			}
			conn.commit();	        
        }
		catch( SQLException sqle ){
			
			// Diagnoses the failure on the same connection. An absent system takes precedence over
			// an absent server, and the server is checked only when the insert path resolved an
			// id. Otherwise the original SQLException is rethrown.
			GcxsSystem sys = GcxsSystem.read(conn,systemID);
			
			if( sys==null ){
				throw new SystemNotFoundException();
			}
			
			GcxsServer serv=null;
			if(serverID!=-1)
				serv = GcxsServer.read(conn,serverID);
			if( serv ==null && serverID!=-1) throw new ServerNotFoundException(); 
			
			throw sqle;
		}
		catch( RecordNotFoundException re ){
			
			throw new ServerNotFoundException();
		}
		finally{
    		if( null!=conn ){
			    try{
			        // Rollback runs on every exit, including after the commit. The nested finally
			        // returns the connection to the pool even if the rollback throws.
			        conn.rollback();
			    }
			    finally{
			        pool.freeConnection(poolName,"isf.persistence.gcss.GcssSessionAuthorityHelper.insertSessionAuthority",conn);
			    }
    		}
    	}
	}

	public static void removeSessionAuthority(String poolName, String authorityID) throws SQLException, GcgcCorruptedRegisterException{

        Pool pool = Pool.getInstance();
        boolean commit = false;
        Connection conn =  pool.getConnection(poolName,"isf.persistence.gcss.GcssSessionAuthorityHelper.removeRecord()");
        
        try {
        	
	        // A missing authority is not an error: nothing is deleted and the commit still runs.
	        GcxsSessionAuthority sessionAuthority = GcxsSessionAuthority.read(conn,authorityID);
	        
	    	if( sessionAuthority!=null )
	    		sessionAuthority.delete(conn);

	        conn.commit();
	        commit = true;
		}
        catch(SQLException sqle) {
        	// Both handlers roll back before rethrowing the same exception, and the finally then
        	// frees the connection.
        	conn.rollback();
        	throw sqle;
        }
        catch(GcgcCorruptedRegisterException gcre) {
        	conn.rollback();
        	throw gcre;
        }
        finally{
			pool.freeConnection(poolName,"isf.persistence.gcss.GcxsSessionAuthorityHelper.removeSessionAuthority",conn);        	
        }
        
	}

	/**
	 * Thrown by insertSessionAuthority when the server cannot be resolved or re-read.
	 */
	public static class ServerNotFoundException extends Exception {
		public ServerNotFoundException(){
			super();
		}
		public ServerNotFoundException(String message){
			super(message);
		}
	}

	/**
	 * Thrown by insertSessionAuthority when the system id of a failed upsert has no row.
	 */
	public static class SystemNotFoundException extends Exception {
		public SystemNotFoundException(){
			super();
		}
		public SystemNotFoundException(String message){
			super(message);
		}
	}
	
}
