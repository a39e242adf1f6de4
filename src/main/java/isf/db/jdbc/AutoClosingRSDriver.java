/*
 * Registers a driver that accepts URLs starting with jdbc:acrs-driver:, rewrites them to
 * jdbc:oracle: URLs, opens them through DriverManager and wraps the result in
 * AutoClosingRSConnection. Registration and loading of the Oracle driver class happen once, when
 * this class is initialized.
 */
package isf.db.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Driver wrapper that maps its URLs onto the Oracle driver and wraps the resulting connections.
 */
public class AutoClosingRSDriver implements Driver {

    public static final String PREFIX = "jdbc:acrs-driver:";
    public static final String ORACLE_PREFIX = "jdbc:oracle:";

    static {
        try {
            DriverManager.registerDriver(new AutoClosingRSDriver());
            Class.forName("oracle.jdbc.driver.OracleDriver");
        }
        catch (Exception e) {
            // Any failure, such as the Oracle class being absent from the classpath, surfaces as a
            // RuntimeException that carries only the original exception's text.
            throw new RuntimeException( e.toString() );
        }
    }
    
    public AutoClosingRSDriver() {}

    public Connection connect(String url, Properties props) throws SQLException {
        AutoClosingRSConnection connection = null;
        if (acceptsURL(url)) {
            // The 17-character prefix is swapped, so jdbc:acrs-driver:thin:... becomes
            // jdbc:oracle:thin:...; this driver rejects the new URL, so DriverManager cannot route
            // it back here.
            Connection oracle = DriverManager.getConnection(
                new StringBuffer(ORACLE_PREFIX).
                append(url.substring(PREFIX.length())).
                toString(), props
            );
            if (oracle == null) {
                connection = null;
            } else {
                connection = new AutoClosingRSConnection(oracle);
            }
        }
        // Null for a foreign URL tells DriverManager to try its other drivers, as JDBC requires.
        return connection;
    }
    public boolean acceptsURL(String url) throws SQLException {
        return url.startsWith(PREFIX);
    }

    public int getMajorVersion() { return 1; }
    public int getMinorVersion() { return 0; }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties props) throws SQLException {
        return new DriverPropertyInfo[0];
    }

    public boolean jdbcCompliant() { return true; }

    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
        throw new java.sql.SQLFeatureNotSupportedException();
    }
}
