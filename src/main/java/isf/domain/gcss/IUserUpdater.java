package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BusinessRuleException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;

/**
 * Operaciones de mantenimiento sobre un modelo de datos estructurado por
 * organizaciones, unidades y usuarios (usuarios pudiendo ser cualquiera
 * de los tipos establecidos (finales, de prueba, etc).
 */
public interface IUserUpdater {
    
    /**
     * Lets callers learn the minimum password length before calling createNewUser, modifyUser or
     * modifyUserPassword.
     */
    public int getMinPasswordLength();

    /**
     * Returns the id of the new user. The two dates bound the user's validity interval and rolId
     * selects the profile, matching the parameters of modifyUser. Unlike deleteUser, modifyUser
     * and modifyUserPassword, it does not declare GcgcCorruptedRegisterException, and
     * setUserFunctionalGroups does not either. modifyUserPassword takes the new password twice so
     * the confirmation can be compared with it.
     */
    public long createNewUser(Connection connection, Locale locale, long companyId, String userLogin, String userName, String userPassword, Date intervalDateStart, Date intervalDateEnd, long rolId) throws 
		UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException;

	/**
     * Elimina el usuario especificado, si existe.
     * @param i_connection
     * @param i_locale
     * @param i_userId identificador del usuario a eliminar.
     * @throws isf.domain.gcss.UnableToPerformInNormalModeException
     * @throws isf.domain.gcss.SecurityManagementException
     * @throws isf.servlets.BusinessRuleException
     * @throws java.sql.SQLException
     * @throws isf.persistence.GcgcCorruptedRegisterException
     */
    public void deleteUser(Connection i_connection, Locale i_locale, long i_userId) throws UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException, GcgcCorruptedRegisterException;
    
    /**
     * Modifica la información básica del usuario especificado (password, por ejemplo).
     * @param i_connection
     * @param i_locale
     * @param i_userId el identificador del usuario.
     * @param i_user_cId el identificador de la organización a la que pertenece el usuario.
     * @param i_user_strLogin el identificador de login especificado para la conexión.
     * @param i_user_strName el nombre completo del usuario.
     * @param i_user_sPassword la contraseña para la conexión.
     * @param i_user_frstDate la fecha de inicio de vigencia de la conexión.
     * @param i_user_lastDate la fecha de fin de la vigencia de la conexión.
     * @param i_user_rolId el identificador del perfil del usuario.
     * @throws isf.domain.gcss.UnableToPerformInNormalModeException
     * @throws isf.domain.gcss.SecurityManagementException
     * @throws isf.servlets.BusinessRuleException
     * @throws java.sql.SQLException
     * @throws isf.persistence.GcgcCorruptedRegisterException
     */
    public void modifyUser(Connection i_connection, Locale i_locale, long i_userId, long i_user_cId, String i_user_strLogin, String i_user_strName, String i_user_sPassword, java.sql.Date i_user_frstDate, Date i_user_lastDate, long i_user_rolId) throws UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException, GcgcCorruptedRegisterException;

	/**
     * Permite establecer los grupos funcionales a los que pertenecerá el usuario.
     * @param i_connection
     * @param i_locale
     * @param i_userId identificador del usuario al que se configuran los grupos funcionales.
     * @param i_userGroups informacion de grupos cual usuario pertenecera.
     * @throws isf.domain.gcss.UnableToPerformInNormalModeException
     * @throws isf.domain.gcss.SecurityManagementException
     * @throws isf.servlets.BusinessRuleException
     * @throws java.sql.SQLException
     */
    public void setUserFunctionalGroups (Connection i_connection, Locale i_locale, long i_userId, UserGroupInfo[] i_userGroups) throws UnableToPerformInNormalModeException, SecurityManagementException, SQLException, BusinessRuleException;

	/**
     * Modifica la password del usuario especificado.
     * @param i_connection
     * @param i_locale
     * @param i_userId identificador del usuario.
     * @param i_oldPassword clave actual del usuario para la conexión.
     * @param i_newPassword clave nueva para la conexión.
     * @param i_confirmPassword confirmacion de la clave nueva para la conexión.
     * @throws isf.domain.gcss.UnableToPerformInNormalModeException
     * @throws isf.domain.gcss.SecurityManagementException
     * @throws isf.servlets.BusinessRuleException
     * @throws java.sql.SQLException
     * @throws isf.persistence.GcgcCorruptedRegisterException
     */
    public void modifyUserPassword(Connection i_connection, Locale i_locale, long i_userId, String i_oldPassword, String i_newPassword, String i_confirmPassword) throws UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException, GcgcCorruptedRegisterException;

}
