package isf.persistence.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.User;

import java.sql.Connection;
import java.sql.Date;
import java.util.Vector;

public class GcssUserHelper 
{
	/**
	 * Inserts a GcssUser record into the database.
	 * @param conn Connection
	 * @param updateUser String
	 * @param updateProgam String
	 * @param companyId long
	 * @param name String
	 * @param loginName String
	 * @param password String
	 * @param creationDate Date
	 * @param programmedDropDate Date
	 * @param idAccessConfiguration long, 0 to take the company's one
	 * @throws SQLException
	 * @throws ParentNotFoundException if the company does not exist
	 * @return long id of the new user
	 */
	public static long insertUser(Connection conn,
		String updateUser,
     	String updateProgam,
		long companyId,
		String name,
		String loginName,
		String password,
		Date creationDate,
		Date programmedDropDate,
		long idAccessConfiguration)
			throws java.sql.SQLException, ParentNotFoundException
	{
		long id = -1;
		GcssUser user=null;

		GcssCompany company = GcssCompany.read(conn,companyId);
		if(company == null)
			throw new ParentNotFoundException();
		if(idAccessConfiguration == 0)
			idAccessConfiguration = company.getIdAccessConfiguration();
		java.sql.Date dateCur = new java.sql.Date(System.currentTimeMillis());
		user = new GcssUser();
		user.newId();

		user.setCreateDate(dateCur);
		user.setUpdateDate(dateCur);
		user.setUpdateUser(updateUser);
		user.setUpdateProgram(updateProgam);
		user.setCompanyId(companyId);
		user.setIdAccessConfiguration(idAccessConfiguration);
		user.setName(name);
		user.setLoginName(loginName);
		user.setPassword(password);
		user.setCreationDate(creationDate);
		user.setProgrammedDropDate(programmedDropDate);
		user.setFailedAuthentifAttempts(0L);
		user.setNullNextAuthentificationDate();

		user.insert(conn);

		return user.getUserId();
	}



	/**
	 * Deletes a GcssUser record from the database.
	 * @param conn Connection
	 * @param id long
	 * @throws SQLException
	 */
	public static void deleteUser(Connection conn,long id)
		throws java.sql.SQLException,GcgcCorruptedRegisterException
	{
		GcssUser user;

		if( (user = GcssUser.read(conn,id)) == null )
			return;
		user.delete(conn);

	}




	public static void updateUser(Connection conn,
		String updateUser,
     	String updateProgam,
		long userId,
		long companyId,
		String name,
		String loginName,
		String password,
		Date creationDate,
		Date programmedDropDate,
		long idAccessConfiguration)
			throws java.sql.SQLException, GcgcCorruptedRegisterException,RecordNotFoundException
	{

		GcssUser user = GcssUser.read(conn, userId);
		boolean bCompanyChanged = false;

		if(user == null)
			throw new RecordNotFoundException();

		if( idAccessConfiguration != user.getIdAccessConfiguration() )
			// Comprobamos si ha cambiado la configuración de acceso
			bCompanyChanged = true;

		user.setUpdateDate(new java.sql.Date(System.currentTimeMillis()));
		user.setUpdateUser(updateUser);
		user.setUpdateProgram(updateProgam);
		user.setCompanyId(companyId);
		user.setIdAccessConfiguration(idAccessConfiguration);
		user.setName(name);
		user.setLoginName(loginName);
		user.setPassword(password);
		user.setCreationDate(creationDate);
		user.setProgrammedDropDate(programmedDropDate);
		user.update(conn);

	}


	/**
	 * Obtiene los datos más relevantes del usuario para hacer subsiguientes
	 * consultas precisas
	 */
	public static User getUserByLoginName(Connection connInstr,String strLoginName)
		throws java.sql.SQLException, RecordNotFoundException
	{
		//Buscamos el usuario por su login
		User my_user=null;
		String my_query="LOGIN_NAME='"+(strLoginName==null ? null : strLoginName.replace("'","''"))+"'";
		Vector my_vector=GcssUser.search(connInstr, my_query, null);
		if (my_vector.size()!=1){
			throw new RecordNotFoundException();
		}
		//Aqui ya sabemos que seguro que existe una y SOLO UNA
		//Reconstruimos User desde datos en base de datos
		GcssUser my_gcss_user=(GcssUser)my_vector.elementAt(0);
		my_user=new User();
		my_user.setId(my_gcss_user.getUserId());
		my_user.setName(my_gcss_user.getName());
	
		return my_user;
	}

	public static void updateUserPassword(Connection conn,
			String updateUser,
			String updateProgam,
			long userId,
			String oldLoginName,
			String oldPassword,
			String newPassword)
				throws java.sql.SQLException, GcgcCorruptedRegisterException,RecordNotFoundException
	{
		GcssUser user = GcssUser.read(conn, userId);

		if(user == null)
			throw	new RecordNotFoundException();

		// Además de la clave también comprobamos el login name del usuario.
		if(		!user.getLoginName().equals(oldLoginName) ||
				!user.getPassword().equals(oldPassword) 		)
			throw	new RecordNotFoundException("Invalid credentials: usr="+oldLoginName);

		user.setUpdateDate(new java.sql.Date(System.currentTimeMillis()));
		user.setUpdateUser(updateUser);
		user.setUpdateProgram(updateProgam);
		user.setPassword(newPassword);
		user.update(conn);

	}


}
