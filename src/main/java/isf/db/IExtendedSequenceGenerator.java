/*
 * Adds to ISequenceGenerator a sequence lookup that also takes a table name.
 */
package isf.db;

import java.sql.Connection;
import java.sql.SQLException;

public interface IExtendedSequenceGenerator extends ISequenceGenerator {
    public long getSequence(String sequenceName, String tableName, Connection connection) throws SQLException;
}
