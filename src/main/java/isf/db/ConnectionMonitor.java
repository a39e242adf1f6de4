/*
 * Listener that forwards connection assignments and releases to ServletCallInfo monitoring, so a
 * connection's time in use can be tracked from assignment to release. Whether it does so is
 * decided once, when the listener is built; other events are ignored.
 */
package isf.db;

import isf.util.tms.ServletCallInfo;

import java.sql.Connection;
import java.util.Date;

class ConnectionMonitor implements IPoolListener {

    private boolean _monitorizeConnection = false;

    //
    // Constructor
    //

    public ConnectionMonitor() {
        // Read only here, so a later change of the setting does not affect an existing listener.
        _monitorizeConnection = ServletCallInfo.monitorizeConnections();
    }

    //
    // IPoolListener implementation
    //

    /**
     * @see isf.db.IPoolListener#created(java.lang.String, java.lang.String, java.sql.Connection)
     */
    public void created(String profileId, String strUserName, Connection connection) {}

    /**
     * @see isf.db.IPoolListener#destroyed(java.lang.String, java.sql.Connection)
     */
    public void destroyed(String profileId, Connection connection) {}

    /**
     * @see isf.db.IPoolListener#assigned(java.lang.String, java.lang.String, java.sql.Connection)
     */
    public void assigned(String profileId, String strUserName, Connection connection) {
        if(_monitorizeConnection) {
            // Starts tracking with the current time, the profile and the user.
            ServletCallInfo.connectionMonitoringBegin(connection, profileId, new Date(), strUserName);
        }
    }

    /**
     * @see isf.db.IPoolListener#denied(java.lang.String, java.lang.String, java.lang.String)
     */
    public void denied(String profileId, String strUserName, String strComment) {}

    /**
     * @see isf.db.IPoolListener#released(java.lang.String, java.lang.String, java.sql.Connection)
     */
    public void released(String profileId, String strUserName, Connection connection) {
        if(_monitorizeConnection) {
            // Ends the tracking begun in assigned, keyed by the connection alone.
            ServletCallInfo.connectionMonitoringEnd(connection);
        }
    }

    /**
     * @see isf.db.IPoolListener#abruptReleased(java.lang.String, java.lang.String, java.sql.Connection)
     */
    public void abruptReleased(String profileId, String strUserName, Connection connection) {}

}
