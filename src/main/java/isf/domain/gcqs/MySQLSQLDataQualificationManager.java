/*
 * Singleton that inherits all qualification behaviour from DefaultSQLDataQualificationManager; the
 * private constructor leaves getInstance as the only way to obtain it.
 */
package isf.domain.gcqs;

class MySQLSQLDataQualificationManager extends DefaultSQLDataQualificationManager {
    private static final MySQLSQLDataQualificationManager instance = new MySQLSQLDataQualificationManager();

    public static MySQLSQLDataQualificationManager getInstance() {
        return instance;
    }

    private MySQLSQLDataQualificationManager() {
    }
}
