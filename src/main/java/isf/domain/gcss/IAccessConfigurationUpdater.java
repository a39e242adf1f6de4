/*
 * Declares JDBC operations that generate access configurations and set a user's default or
 * specific one, reporting results as int codes.
 */
package isf.domain.gcss;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

public interface IAccessConfigurationUpdater{

	/**
	 * The error codes are negative and OK is zero, so a caller can tell success from failure by
	 * the sign of the result.
	 */
	public static int CANT_UPDATE_ERROR = -1;
	public static int QS_ERROR_REPORTED_ERROR = -2;
	public static int CANT_FIND_SPECIFIED_COMPANY_ERROR = -3;
	public static int CANT_FIND_SPECIFIED_ACCESS_CONFIGURATION_ERROR = -4;
	public static int CANT_FIND_SPECIFIED_USER_ERROR = -5;
	/**  Result code */
	public static int OK = 0;

	public int generateAccessConfiguration(Connection i_connection, Locale i_locale, long i_cId) throws SQLException;
	public int setDefaultUserAccessConfiguration(Connection i_connection,Locale i_locale, long i_companyId, long i_selectedUserId) throws SQLException;
	public int settUserAccessConfiguration(Connection i_connection, Locale i_locale, long i_companyId, long i_selectedUserId) throws SQLException;

}
