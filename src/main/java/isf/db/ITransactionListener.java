package isf.db;

import java.sql.Connection;

/**
 * Told by a listenable connection after each of its commits and rollbacks.
 */
public interface ITransactionListener {
    void commitExecuted(Connection connection);
    void rollbackExecuted(Connection connection);
}
