package isf.persistence.gcss;

import isf.domain.gcss.UserGroupInfo;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class GcssUserFunctionalGroupHelper 
{
	/**
	 * Inserts a GcssUserFunctionalGroup record into the database.
	 */
	public static void insertUserGroup(Connection conn,
		String updateUser,
     	String updateProgam,
		long functionalGroupId,
		long userId,
		java.sql.Date assignmentDate,
		java.sql.Date lastAssignmentDate)
			throws java.sql.SQLException
	{
		GcssUserFunctionalGroup user_functional_group = new GcssUserFunctionalGroup();
		java.sql.Date dateCur = new java.sql.Date(System.currentTimeMillis());

		user_functional_group.setCreateDate(dateCur);
		user_functional_group.setUpdateDate(dateCur);
		user_functional_group.setUpdateUser(updateUser);
		user_functional_group.setUpdateProgram(updateProgam);
		user_functional_group.setFunctionalGroupId(functionalGroupId);
		user_functional_group.setUserId(userId);
		user_functional_group.setAssignmentDate(assignmentDate);
		user_functional_group.setLastAssignmentDate(lastAssignmentDate);
		user_functional_group.insert(conn);

	}

	public static void deleteUserGroup(Connection conn,long userId,long functionalGroupId)
		throws java.sql.SQLException,GcgcCorruptedRegisterException
	{
		GcssUserFunctionalGroup user_functional_group;

		if( (user_functional_group = GcssUserFunctionalGroup.read(conn,userId,functionalGroupId)) == null ){
			return;
		}
		user_functional_group.delete(conn);

	}

	public static void setUserGroups(Connection conn,
		String updateUser,
        String updateProgam,
		long userId,
		UserGroupInfo[] vUserGroups)
			throws java.sql.SQLException,GcgcCorruptedRegisterException
	{

		// Creo la condicion a comprobar
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("USER_ID='");
		strBuf.append(userId);
		strBuf.append("'");

		Vector vRes = GcssUserFunctionalGroup.search(conn,strBuf.toString(),null);
		int iSize;
		if( (iSize = vRes.size()) == 1 && isMainUserInGroup(conn,userId) ){
			throw new SQLException("Can't deassing main user in group");
		}
		for(int i=0;i<iSize;i++){
			( (GcssUserFunctionalGroup)vRes.elementAt(i) ).delete(conn);
		}

		for(int i=0;i<vUserGroups.length;i++){
			insertUserGroup(conn,updateUser,updateProgam,vUserGroups[i].lFunctionalGroupId,userId,
				vUserGroups[i].dateAssignmentDate,vUserGroups[i].dateLastAssignmentDate);
		}
	}

	//Returns an array of UserGroupInfo struct
	public static UserGroupInfo[] getUserGroups(Connection conn,long userId)
		throws java.sql.SQLException
	{
		// Creo la condicion
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("USER_ID='");
		strBuf.append(userId);
		strBuf.append("'");

		Vector vRes = GcssUserFunctionalGroup.search(conn,strBuf.toString(),null);
		int iSize=vRes.size();
		UserGroupInfo[] rRes=new UserGroupInfo[iSize];
		for(int i=0;i<iSize;i++){
			GcssUserFunctionalGroup user_functional_group= ((GcssUserFunctionalGroup)vRes.elementAt(i));
			rRes[i]=new UserGroupInfo(user_functional_group.getFunctionalGroupId(),
				user_functional_group.getAssignmentDate(),user_functional_group.getLastAssignmentDate());
		}
		return rRes;
	}

	//Returns an array of FunctionalGroup IDs
	public static long[] getUserGroupIds(Connection conn,long userId)
		throws java.sql.SQLException
	{
		UserGroupInfo[] vUserGroupsInfo=getUserGroups(conn,userId);
		int iNumGroups=vUserGroupsInfo.length;
		long[] vUserGroups=new long[iNumGroups];
		for(int i=0;i<iNumGroups;i++)
			vUserGroups[i]=vUserGroupsInfo[i].lFunctionalGroupId;
		return vUserGroups;
	}

	/**
	 * Obtiene identificador del usuario principal de un grupo funcional.
	 * Si el grupo no lo tiene definido, toma el usuario de menor identificador
	 * asociado al grupo y lo guarda en el grupo.
	 *
	 * @param conn Conexión con la BBDD
	 * @param lFunctionalGroupId identificador de grupo funcional del cual se quiere conocer el usuario principal
	 * @return long con el usuario raiz del grupo, -1 si no se encuentra el grupo
	 */
	public static long getMainUserOfGroup(Connection conn,long lFunctionalGroupId)
		throws java.sql.SQLException
	{
		GcssFunctionalGroup gcss_functional_group;
		long lRes=-1;

		if( (gcss_functional_group = GcssFunctionalGroup.read(conn, lFunctionalGroupId)) != null )
			lRes = gcss_functional_group.getMainUserId();

		if(lRes==0){	// Si niguno tiene definido empezaremos a buscar en la tabla de asociación
			Vector my_vector=GcssUserFunctionalGroup.search(conn,
				"functional_group_id="+lFunctionalGroupId,"user_id ASC");
			if(my_vector.size()!=0){	// Hay algún elemento en el vector
				GcssUserFunctionalGroup user_functional_group = (GcssUserFunctionalGroup)my_vector.firstElement();
				lRes=user_functional_group.getUserId();
			}
			gcss_functional_group.setMainUserId(lRes);
			try{
				gcss_functional_group.update(conn);
			}
			catch(GcgcCorruptedRegisterException e){
				Log.getInstance().error("Error updating main user in functional group "+lFunctionalGroupId+": "+e.toString());
			}
		}
		return lRes;
	}

	// Se le pasa un usuario y obtiene el usuario principal de su grupo funcional
	// devuelve -1 en el caso de que el usuario no pertenezca exactamente a un grupo
	public static long getMainUserInGroup(Connection conn,long lUserId)
		throws java.sql.SQLException
	{
		long lRes=-1;

		Vector vRes = GcssUserFunctionalGroup.search(conn,"user_id="+lUserId,null);
		if(vRes.size() == 1)
		{	// Usuario principal del unico grupo al que esta asociado
			long lFunctionalGroupId = ((GcssUserFunctionalGroup)vRes.firstElement()).getFunctionalGroupId();
			lRes = getMainUserOfGroup(conn,lFunctionalGroupId);
		}
		return lRes;
	}

	// Nos dice si el usuario es principal de su funcionalGroupId
	// hay que tener en cuenta que puede estar metido en varios grupos
	public static boolean isMainUserInGroup(Connection conn,long lUserId)
		throws java.sql.SQLException
	{
		long lMainUserInGroup = getMainUserInGroup(conn,lUserId);
		return	getUserGroupIds(conn,lUserId).length>0 	// Tiene un grupo
				&&								// y ...
				(			// Not parent group, or me myself
						(lMainUserInGroup<0) ||					// Not parent group, or
						(lUserId==lMainUserInGroup)				// me myself
				);
	}

	public static long getMainUserInGroupOrHimself(Connection conn,long lUserId)
		throws java.sql.SQLException
	{
		long lRes=-1;

		Vector vRes = GcssUserFunctionalGroup.search(conn,"user_id="+lUserId,null);
		if(vRes.size() != 0)
		{
			if(vRes.size() == 1)
			{	// Usuario principal del unico grupo al que esta asociado
				long lFunctionalGroupId = ((GcssUserFunctionalGroup)vRes.firstElement()).getFunctionalGroupId();
				lRes = getMainUserOfGroup(conn,lFunctionalGroupId);
			}
			else
				lRes = lUserId;	// Mas de un grupo: se devuelve el propio usuario
		}

		return lRes;
	}

}
