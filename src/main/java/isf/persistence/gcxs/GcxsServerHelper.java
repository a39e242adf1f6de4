/*
 * Looks up, reads and inserts GcxsServer rows on a caller-supplied connection, turning an empty
 * result into RecordNotFoundException. Name lookups compare upper-cased values, so matching
 * ignores case.
 */
package isf.persistence.gcxs;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

public class GcxsServerHelper{

	public static long searchServerByName(String serverName, Connection con) throws SQLException, RecordNotFoundException{
		return searchServerByNameIP(serverName, null, con);
	}
	public static long searchServerByNameIP(String serverName, String ip,Connection con) throws SQLException, RecordNotFoundException{
		
		// The column is upper-cased in SQL and the argument in Java, so 'web01' matches a stored
		// 'WEB01'. A null serverName throws here, on toUpperCase.
		String where="UPPER(name)='"+escapeQuotes(serverName.toUpperCase())+"'";

		// With an ip, the match widens through OR, so a row with the same IP but another name also
		// qualifies; the first row returned wins.
		if (ip != null) {
			where = where + " OR IP_ADDRESS='"+ escapeQuotes(ip) + "'";
		}
		
		Vector vect= GcxsServer.search(con,where,"");
		 
		if( vect.size()==0 ) {// Nessun record trovato
			throw new RecordNotFoundException("isf.persistence.gcss.GcssServerHelper.searchServer: server "+serverName+" not found in DB");
		}
		
		return ((GcxsServer)vect.elementAt(0)).getServerId();
	}
	
	
	public static String searchServerById(long serverId,Connection conn) throws SQLException, RecordNotFoundException {
		
		GcxsServer gcssServer =  GcxsServer.read(conn,serverId);
		
		if(  gcssServer==null) throw new RecordNotFoundException("isf.persistence.gcxs.GcssServerHelper.searchServerById: server "+serverId+" not found in DB");
		return gcssServer.getName();
	}

	
	public static long  insertServer( String operatorLogin,String program,String name,String ip,Connection con) throws SQLException{
		
		Date date = new Date(System.currentTimeMillis());

		GcxsServer gcssServer = new GcxsServer();
		
		gcssServer.setCreateDate(date);
		gcssServer.setUpdateDate(date);
		gcssServer.setUpdateUser(operatorLogin);
		gcssServer.setUpdateProgram(program);
		gcssServer.setOptimistLock(0l);
		// newId assigns the primary key before the insert, which lets getServerId return it
		// afterwards.
		gcssServer.newId();
		
		gcssServer.setName(name);
		gcssServer.setIpAddress(ip);
		
		gcssServer.insert(con);

		return gcssServer.getServerId();
	}

	// Doubles single quotes so the value can be embedded in an SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
