/*
 * Reads and writes system variables stored as GcssSystemVariables rows keyed by a variable id.
 * Each method borrows its own connection from Pool for the named pool and frees it in finally.
 * Reading returns null for an unknown id. Writing updates the row if it exists or inserts it if
 * not, then commits.
 */
package isf.persistence.gcss;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;

import java.sql.Connection;
import java.sql.SQLException;

public class GcssSystemVariablesHelper 
{
	// Identificador de la variable de sistema PENALTY_TIME_IP
	public static final String PENALTY_TIME_UNAUTHORIZED_IP_NAME="PENALTY_TIME_IP";

	public static String getVariableValue(String strPoolName,String varId)
		throws java.sql.SQLException
	{
		Pool my_pool=Pool.getInstance();
		Connection conn;
		String sMethod="isf.persistence.gcss.GcssSystemVariablesHelper.getVariableValue";

		conn=my_pool.getConnection(strPoolName,sMethod);

		String strRet=null;

		try{
			// The result stays null when no row has this id, so callers must handle null.
			GcssSystemVariables my_gcss_sess_var_rec=GcssSystemVariables.read(conn, varId);
			if (my_gcss_sess_var_rec!=null)
				strRet=my_gcss_sess_var_rec.getValue();
		}
		catch(SQLException e){
			// This read-only call still rolls back on failure before rethrowing.
			conn.rollback();
			throw e;
		}
		finally{
			my_pool.freeConnection(strPoolName,"isf.persistence.gcss.GcssSystemVariablesHelper.getVariableValue",conn);
		}

		return strRet;
	}



	//****Stores a system variable
	public static void setVariableValue(String strPoolName,String strLogin,String strPrg,String varId,String varVal)
			throws java.sql.SQLException, GcgcCorruptedRegisterException
	{
		Pool my_pool=Pool.getInstance();
		Connection conn;
		String sMethod="isf.persistence.gcss.GcssSystemVariablesHelper.setVariableValue";

		conn=my_pool.getConnection(strPoolName,sMethod);

		try{
			// The read decides between the update and insert branches.
			GcssSystemVariables my_gcss_sess_var_rec=GcssSystemVariables.read(conn, varId);
			java.sql.Date sqlDateCur = new java.sql.Date(System.currentTimeMillis());
			if (my_gcss_sess_var_rec!=null){
				// Actualizamos
				my_gcss_sess_var_rec.setUpdateDate(sqlDateCur);
				my_gcss_sess_var_rec.setUpdateUser(strLogin);
				my_gcss_sess_var_rec.setUpdateProgram(strPrg);
				my_gcss_sess_var_rec.setValue(varVal);
				my_gcss_sess_var_rec.update(conn);
			}
			else{
				//Insertamos nuevo registro
				my_gcss_sess_var_rec=new GcssSystemVariables();
				// Only a new row gets a creation date, lock value 0 and its variable id; updates
				// keep the ones already stored.
				my_gcss_sess_var_rec.setCreateDate(sqlDateCur);
				my_gcss_sess_var_rec.setOptimistLock(0L);
				my_gcss_sess_var_rec.setUpdateDate(sqlDateCur);
				my_gcss_sess_var_rec.setUpdateUser(strLogin);
				my_gcss_sess_var_rec.setUpdateProgram(strPrg);
				my_gcss_sess_var_rec.setValue(varVal);
				my_gcss_sess_var_rec.setVariableId(varId);
				my_gcss_sess_var_rec.insert(conn);
			}
			// Both branches share this single commit; an SQLException in either one rolls back
			// instead.
			conn.commit();
		}
		catch(SQLException e){
			conn.rollback();
			throw e;
		}
		finally{
			my_pool.freeConnection(strPoolName,"isf.persistence.gcss.GcssSystemVariablesHelper.setVariableValue",conn);
		}
	}


}
