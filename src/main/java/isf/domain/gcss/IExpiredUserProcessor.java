package isf.domain.gcss;

import isf.persistence.GcgcCorruptedRegisterException;
import isf.servlets.BusinessRuleException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

/**
 * The overload with a company id takes that company as its scope. The other takes no scope
 * argument. Both can also raise GcgcCorruptedRegisterException, unlike the expired-assignments
 * processor.
 */
public interface IExpiredUserProcessor {

    /**
     * 
     * @param i_connection
     * @param i_locale
     * @throws isf.domain.gcss.UnableToPerformInNormalModeException
     * @throws isf.domain.gcss.SecurityManagementException
     * @throws isf.servlets.BusinessRuleException
     * @throws java.sql.SQLException
     * @throws isf.persistence.GcgcCorruptedRegisterException
     */
    public void proceed(Connection i_connection, Locale i_locale) throws UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException, GcgcCorruptedRegisterException;


    /**
     * 
     * @param i_connection
     * @param i_locale
     * @throws isf.domain.gcss.UnableToPerformInNormalModeException
     * @throws isf.domain.gcss.SecurityManagementException
     * @throws isf.servlets.BusinessRuleException
     * @throws java.sql.SQLException
     * @throws isf.persistence.GcgcCorruptedRegisterException
     */
    public void proceed(Connection i_connection, Locale i_locale, long i_companyId) throws UnableToPerformInNormalModeException, SecurityManagementException, BusinessRuleException, SQLException, GcgcCorruptedRegisterException;


}
