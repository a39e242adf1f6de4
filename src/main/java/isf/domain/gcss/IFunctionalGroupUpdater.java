package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BusinessRuleException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

/**
 * createNewFunctionalGroup returns the new group's id, and modifyFunctionalGroup takes it as
 * input. Aliases are passed with both. setFunctionalGroupProcesses replaces the group's process
 * list, removing the old entries before inserting the new ones.
 */
public interface IFunctionalGroupUpdater { 

	/**
	 * Permite cambiar algunos de los atributos de un grupo funcional.
	 * @param i_connection.
	 * @param i_locale.
	 * @param i_functionalGroupId.
	 * @param i_cId.
	 * @param i_dtFunctionalGroupName.
	 * @param i_strDescription.
	 * @param i_bEnabled.
	 * @param i_aliases.
	 */
	public void modifyFunctionalGroup(Connection i_connection, Locale i_locale, long i_functionalGroupId, long i_cId, String i_dtFunctionalGroupName, String i_strDescription, boolean i_bEnabled, Alias[] i_aliases) throws UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException, GcgcCorruptedRegisterException;


	/**
	 * Permite crear un nuevo grupo funcional a partir de los componentes especificados.
	 * @param i_connection.
	 * @param i_locale.	 
	 * @param i_cId.
	 * @param i_profileId.
	 * @param i_dtFunctionalGroupName.
	 * @param i_strDescription.
	 * @param i_bEnabled.
	 * @param i_aliases.
	 */
	public long createNewFunctionalGroup(Connection i_connection, Locale i_locale, long i_cId, long i_profileId, String i_dtFunctionalGroupName, String i_strDescription, boolean i_bEnabled, Alias[] i_aliases) throws UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException, GcgcCorruptedRegisterException;


	/**
	 * Permite eliminar el grupo funcional cuyo identificador es el especificado.
	 * @param i_connection.
	 * @param i_locale.
	 * @param i_functionalGroupId.
	 */
	public void deleteFunctionalGroup(Connection i_connection, Locale i_locale, long i_functionalGroupId) throws UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException, GcgcCorruptedRegisterException;


	/**
	 * Elimina anteriores procesos que pertenec’an al grupo funcional 
	 * e inserta los nuevos procesos que pertenecer‡n al grupo funcional.
	 * @param i_connection.
	 * @param i_locale.
	 * @param i_functionalGroupId.
	 * @param i_processIds.
	 */
	public void setFunctionalGroupProcesses(Connection i_connection, Locale i_locale, long i_functionalGroupId, long[] i_processIds) throws UnableToPerformInNormalModeException, SecurityManagementException, SQLException, BusinessRuleException, GcgcCorruptedRegisterException;


}
