package isf.db;

import java.sql.Connection;

/**
 * Receives the events of the connections of a pool, each with the profile it concerns.
 * The typed counterpart of isf.util.pool.IAbstractPoolListener.
 */
public interface IPoolListener {
    void created(String profileId, String strUserName, Connection connection);
    void destroyed(String profileId, Connection connection);
    void assigned(String profileId, String strUserName, Connection connection);
    void denied(String profileId, String strUserName, String strComment);
    void released(String profileId, String strUserName, Connection connection);
    void abruptReleased(String profileId, String strUserName, Connection connection);
}
