/*
 * Gives access to a source Connection held by the implementer.
 */
package isf.db;

import java.sql.Connection;

public interface IConnectionProxy {
    Connection sourceConnection();
}
