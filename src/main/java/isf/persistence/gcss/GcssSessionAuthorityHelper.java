/*
 * Manages session authority rows, each linking an authority id to a server row. Methods that take
 * a pool name borrow a connection from Pool, commit or roll back, and free it in finally. The
 * overload that takes a Connection leaves the transaction to its caller. Insertion is an upsert:
 * an existing authority only gets its update fields refreshed, and a new one is bound to a server
 * found by name or IP. Reading skips authorities whose server row no longer exists.
 */
package isf.persistence.gcss;

import isf.db.Pool;
import isf.domain.gcss.SessionAuthorityInfo;
import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class GcssSessionAuthorityHelper 
{
	// Returns a vector with all active server authenticated session data
	//  returns a Vector with element classes type SessionAuthorityInfo
	public static Vector getAll(String strPoolName)
		throws java.sql.SQLException
	{
		Vector vRet=null;
		Pool my_pool=Pool.getInstance();
		Connection conn;
		String sMethod="isf.persistence.gcss.GcssSessionAuthorityHelper.getAll()";

		// The connection is released in the finally block, so it returns to the pool on every
		// path.
		conn=my_pool.getConnection(strPoolName,sMethod);

		vRet=new Vector();
		try{
			// An empty condition and ordering fetch every authority row.
			java.util.Vector auth_records=GcssSessionAuthority.search(conn,"","");
			Enumeration enumAuthRecords=auth_records.elements();
			while (enumAuthRecords.hasMoreElements())
			{
				GcssSessionAuthority my_gcss_sess_auth=(GcssSessionAuthority)enumAuthRecords.nextElement();
				try{
					// Only checks that the server exists
					GcssServerHelper.searchServerById(my_gcss_sess_auth.getServerId(),
						conn);
					// Reached only when the server lookup did not throw, so orphaned authorities
					// are left out of the result.
					vRet.addElement(new SessionAuthorityInfo(my_gcss_sess_auth.getAuthorityId()));
				}
				catch(RecordNotFoundException me){
					;	//Ignore Registers not asociated with one parent
				}
			}

		}
		catch(SQLException e){
			// Rethrowing keeps the caller's SQLException unchanged, and the finally block still
			// frees the connection.
			throw e;
		}
		finally{
			my_pool.freeConnection(strPoolName,"isf.persistence.gcss.GcssSessionAuthorityHelper.getAll",conn);
		}

		return vRet;
	}


	//****Wrapper that handles the connection for inserting new authority
	public static void insertSessionAuthority(String strPoolName,
						 String strLogin,
						 String strPrg,
						 String strServerName,
						 String strIpAddress,
						 String strAuthorityId)
			throws java.sql.SQLException,
				GcgcCorruptedRegisterException
	{
		Pool my_pool=Pool.getInstance();
		Connection conn;
		String sMethod="isf.persistence.gcss.GcssSessionAuthorityHelper.insertSessionAuthority";

		conn=my_pool.getConnection(strPoolName,sMethod);

		try{
			// The overload that takes a Connection does the work, and this wrapper decides whether
			// to commit or roll back.
			insertSessionAuthority(strLogin,
						 strPrg,
						 strServerName,
						 strIpAddress,
						 strAuthorityId,
						 conn);
			conn.commit();
		}
		catch(SQLException e){
			// Rolling back here undoes a partial insert or update before the error reaches the
			// caller.
			conn.rollback();
			throw e;
		}
		finally{
			my_pool.freeConnection(strPoolName,sMethod,conn);
		}

	}

	//****Inserta o actualiza una autoridad de sesión
	public static void insertSessionAuthority(String strLogin,
						 String strPrg,
						 String strServerName,
						 String strIpAddress,
						 String strAuthorityId,
						 Connection conn)
			throws java.sql.SQLException,
				GcgcCorruptedRegisterException
	{
		GcssSessionAuthority my_sess_auth_rec;

		// A null result means the authority is new; otherwise the existing row is refreshed.
		my_sess_auth_rec=GcssSessionAuthority.read(conn, strAuthorityId);	
		// Actualizamos updateDate en caso de que exista el registro
		java.sql.Date dateCur;
		dateCur = new java.sql.Date(System.currentTimeMillis());
		// On the update path the server id and creation date stay as first stored, even if the
		// server name or IP passed in differs.
		if (my_sess_auth_rec!=null){
			my_sess_auth_rec.setUpdateDate(dateCur);
			my_sess_auth_rec.setUpdateUser(strLogin);
			my_sess_auth_rec.setUpdateProgram(strPrg);
			my_sess_auth_rec.update(conn);
		}
		else{
			// The lookup matches the server by name or by IP address.
			try{
				//Search server
				long lServerId=GcssServerHelper.searchServerByNameIP(strServerName,strIpAddress,conn);

				//Insertamos nuevo registro
				my_sess_auth_rec=new GcssSessionAuthority();
				my_sess_auth_rec.setCreateDate(dateCur);
				my_sess_auth_rec.setUpdateDate(dateCur);
				my_sess_auth_rec.setUpdateUser(strLogin);
				my_sess_auth_rec.setUpdateProgram(strPrg);
				my_sess_auth_rec.setOptimistLock(0L);
				my_sess_auth_rec.setAuthorityId(strAuthorityId);
				my_sess_auth_rec.setServerId(lServerId);
				// The optimistic lock starts at 0 for a new row.
				my_sess_auth_rec.insert(conn);
			}
			catch(RecordNotFoundException me){
				//Don't registering authentication authorities with non-valid server
				throw new SQLException(me.getMessage());
			}
		}

	}

	//****Borra una autoridad de sesión
	public static void removeSessionAuthority(String strPoolName,String authorityId)
						throws java.sql.SQLException,
							GcgcCorruptedRegisterException
	{
		Pool my_pool=Pool.getInstance();
		Connection conn;
		String sMethod="isf.persistence.gcss.GcssSessionAuthorityHelper.removeRecord()";

		conn=my_pool.getConnection(strPoolName,sMethod);

		try{
			GcssSessionAuthority my_sess_auth_rec=GcssSessionAuthority.read(conn,authorityId);
			// A missing authority is not an error, and the commit still runs.
			if (my_sess_auth_rec!=null)
				my_sess_auth_rec.delete(conn);
			conn.commit();
		}
		catch(SQLException e1){
			conn.rollback();
			throw e1;
		}
		catch(GcgcCorruptedRegisterException e1){
			conn.rollback();
			throw e1;
		}
		finally{
			my_pool.freeConnection(strPoolName,"isf.persistence.gcss.GcssSessionAuthorityHelper.removeSessionAuthority",conn);
		}

	}


}
