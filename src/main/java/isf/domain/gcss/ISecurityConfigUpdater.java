package isf.domain.gcss;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Operaciones de mantenimiento sobre las autorizaciones (UI y servidor) de usuario
 */
public interface ISecurityConfigUpdater {

    /**
     * Both methods work on the user given by i_userId and return an int result code.
     */
    public int generateUsersServerSideAuthorizations(Connection i_conn, long i_userId) throws SQLException;

    public int generateUsersUIAuthorizations(Connection i_conn, long i_userId) throws SQLException;
}
