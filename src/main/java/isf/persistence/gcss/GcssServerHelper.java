/*
 * Looks up, reads and inserts server rows through the GcssServer record class, using a JDBC
 * connection the caller supplies. Name lookups compare names in upper case and can also match an
 * IP address. A missing row is reported as RecordNotFoundException. None of these methods commits
 * or rolls back, so the caller owns the transaction.
 */
package isf.persistence.gcss;

import java.sql.Connection;
import java.sql.Date;
import java.util.Vector;

public class GcssServerHelper 
{
	//
	// Devuelve ident servidor buscando por nombre del servidor
	//
	public static long searchServerByName(String strServerName,Connection connInstr)
		throws java.sql.SQLException, RecordNotFoundException
	{
		// Passing a null IP leaves out the IP clause, so only the name is matched.
		return searchServerByNameIP(strServerName, null, connInstr);
	}

	//
	// Devuelve ident servidor buscando por nombre del servidor o por dirección IP
	//
	public static long searchServerByNameIP(String strServerName, String strIpAddress, Connection connInstr)
		throws java.sql.SQLException, RecordNotFoundException
	{
		String query="UPPER(name)='"+strServerName.toUpperCase().replace("'","''")+"'";
		if (strIpAddress!=null)
			query = query + " OR IP_ADDRESS='" + strIpAddress.replace("'","''") +"'";
		Vector my_vector=GcssServer.search(connInstr,query,"");

		// When the name and the IP match different rows, whichever row comes back first wins.
		if (my_vector.size()==0){
		  throw new RecordNotFoundException("isf.persistence.gcss.GcssServerHelper.searchServer: server "+
			  strServerName+" not found in DB");
		}
		//Coge el primero encontrado
		GcssServer my_gcss_server = (GcssServer)my_vector.elementAt(0);
		return my_gcss_server.getServerId();
	}
	
	/**
	* Devuelve el nombre del servidor a partir de su identificador
	*/
	public static String searchServerById(long lServerId,Connection conn)
		throws java.sql.SQLException,RecordNotFoundException
	{
		GcssServer my_serv=GcssServer.read(conn, lServerId);	
		// A null result from read is turned into an exception, so callers never get a null name.
		if (my_serv==null){
			throw new RecordNotFoundException("isf.persistence.gcss.GcssServerHelper.searchServerById: server "+
			  lServerId+" not found in DB");
		}
		
		return my_serv.getName();
	}

	public static long insertServer(String strLogin,String strPrg,String strServerName,String strIpAddress,Connection connInstr)
		throws java.sql.SQLException
	{
		Date dateCur;
		GcssServer my_server;
		
		// Creation and update dates share one timestamp, so a new row starts with equal dates.
		dateCur = new Date(System.currentTimeMillis());
		my_server=new GcssServer();
		my_server.setCreateDate(dateCur);
		my_server.setUpdateDate(dateCur);
		my_server.setUpdateUser(strLogin);
		my_server.setUpdateProgram(strPrg);
		my_server.setOptimistLock(0L);
		// newId() runs before insert, and the id read back after the insert is the return value.
		my_server.newId();
		my_server.setName(strServerName);
		my_server.setIpAddress(strIpAddress);
		my_server.insert(connInstr);
		
		return my_server.getServerId();
	}

}
