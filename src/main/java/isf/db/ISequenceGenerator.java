package isf.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Gives the next value of a named sequence through a given connection, which it neither
 * commits nor returns to the pool.
 */
public interface ISequenceGenerator {
    public long getSequence(String sequenceName, Connection connection) throws SQLException;
}
