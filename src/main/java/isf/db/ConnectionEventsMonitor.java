/*
 * Debug listener that writes each pool event to standard error as one line holding the
 * connection's hash code, the profile id and, where the event has one, the user name or comment.
 * After every line it prints the stack trace of a new Throwable, which shows the call path that
 * raised the event without throwing anything. It keeps no state of its own, so one instance can
 * serve many profiles.
 */
package isf.db;

import java.sql.Connection;

class ConnectionEventsMonitor implements IPoolListener {

    /**
     * @see isf.db.IPoolListener#created(java.lang.String, java.lang.String, java.sql.Connection)
     */
    public void created(String profileId, String strUserName, Connection connection) {
        // The hash code is what ties events together, e.g. the same number appearing in the
        // created, assigned and released lines of one connection.
        System.err.println(new StringBuffer()
                .append("Connection created: connection=").append(connection.hashCode())
                .append(", profile=").append(profileId)
                .append(", user=").append(strUserName)
                .toString());
        // The Throwable is built only for its stack trace and is never thrown, so the calling code
        // carries on normally.
        new Throwable().printStackTrace(System.err);
    }

    /**
     * @see isf.db.IPoolListener#destroyed(java.lang.String, java.sql.Connection)
     */
    public void destroyed(String profileId, Connection connection) {
        System.err.println(new StringBuffer()
                .append("Connection destroyed: connection=").append(connection.hashCode())
                .append(", profile=").append(profileId)
                .toString());
        new Throwable().printStackTrace(System.err);
    }

    /**
     * @see isf.db.IPoolListener#assigned(java.lang.String, java.lang.String, java.sql.Connection)
     */
    public void assigned(String profileId, String strUserName, Connection connection) {
        System.err.println(new StringBuffer()
                .append("Connection assigned: connection=").append(connection.hashCode())
                .append(", profile=").append(profileId)
                .append(", user=").append(strUserName)
                .toString());
        new Throwable().printStackTrace(System.err);
    }

    /**
     * @see isf.db.IPoolListener#denied(java.lang.String, java.lang.String, java.lang.String)
     */
    public void denied(String profileId, String strUserName, String strComment) {
        // Denials carry no connection, so the comment text takes its place in the line.
        System.err.println(new StringBuffer()
                .append("Connection denied: profile=").append(profileId)
                .append(", user=").append(strUserName)
                .append(", comment=").append(strComment)
                .toString());
        new Throwable().printStackTrace(System.err);
    }

    /**
     * @see isf.db.IPoolListener#released(java.lang.String, java.lang.String, java.sql.Connection)
     */
    public void released(String profileId, String strUserName, Connection connection) {
        System.err.println(new StringBuffer()
                .append("Connection released: connection=").append(connection.hashCode())
                .append(", profile=").append(profileId)
                .append(", user=").append(strUserName)
                .toString());
        new Throwable().printStackTrace(System.err);
    }

    /**
     * @see isf.db.IPoolListener#abruptReleased(java.lang.String, java.lang.String, java.sql.Connection)
     */
    public void abruptReleased(String profileId, String strUserName, Connection connection) {
        // Uses its own wording so abrupt releases can be told apart from normal ones in the
        // output.
        System.err.println(new StringBuffer()
                .append("Connection abruptly released: connection=").append(connection.hashCode())
                .append(", profile=").append(profileId)
                .append(", user=").append(strUserName)
                .toString());
        new Throwable().printStackTrace(System.err);
    }

}
