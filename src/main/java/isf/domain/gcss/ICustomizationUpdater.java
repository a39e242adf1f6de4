/*
 * Declares JDBC operations that generate and update a user's customization information, the update
 * taking it as an XML string.
 */
package isf.domain.gcss;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

public interface ICustomizationUpdater {


	public int generateCustomizationInfo(Connection i_connection, Locale i_locale,long userId,long companyId) throws SQLException;

	public int updateCustomizationInfo(Connection i_connection, Locale i_locale,long userId,String i_CustomizationInfoXml) throws SQLException ;

}
