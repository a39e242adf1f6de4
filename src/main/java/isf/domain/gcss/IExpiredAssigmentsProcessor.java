package isf.domain.gcss;

import isf.servlets.BusinessRuleException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

/**
 * One overload handles a single assignment by its id. The other runs over all expired temporary
 * assignments. Both declare the same four exceptions.
 */
public interface IExpiredAssigmentsProcessor {

    /**
     * @param i_connection
     * @param i_locale
     * @throws isf.domain.gcss.UnableToPerformInNormalModeException
     * @throws isf.domain.gcss.SecurityManagementException
     * @throws isf.servlets.BusinessRuleException
     * @throws java.sql.SQLException
     */
    public void proceed(final Connection i_connection, final Locale i_locale, final long i_assignmentId) throws UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException;
    /**
     * Invoca al proceso de desactivaci—n de asignaciones temporales que han caducado
     * de la base de datos. 
     * @param i_connection La conexi—n por la que acceder a la fuente de datos.
     * @param i_locale El locale para la internacionalizaci—n de mensajes.
     * @throws UnableToPerformInNormalModeException, SecurityManagementException 
     * @throws BusinessRuleException
     * @throws SQLException
     */   
	public void proceed(final Connection i_connection, final Locale i_locale) throws UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException;
}
