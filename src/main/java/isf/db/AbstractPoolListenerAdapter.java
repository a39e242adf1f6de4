package isf.db;

import isf.util.pool.IAbstractPoolListener;

import java.sql.Connection;

/**
 * Adapts the untyped pool listener callbacks to a typed IPoolListener. Every method casts its
 * arguments and forwards them unchanged to the target.
 */
class AbstractPoolListenerAdapter implements IAbstractPoolListener {
    private final IPoolListener tgt;

    /**
     * The target is fixed for the adapter's lifetime.
     */
    public AbstractPoolListenerAdapter(IPoolListener tgt) {
        this.tgt = tgt;
    }

    public void created(Object profileId, String strUserName, Object connection) {
        // A profile id that is not a String, or a connection that is not a java.sql.Connection,
        // raises ClassCastException before the target is called.
        tgt.created((String) profileId, strUserName, (Connection) connection);
    }

    public void destroyed(Object profileId, Object connection) {
        tgt.destroyed((String) profileId, (Connection) connection);
    }

    public void assigned(Object profileId, String strUserName, Object connection) {
        tgt.assigned((String) profileId, strUserName, (Connection) connection);
    }

    public void denied(Object profileId, String strUserName, String strComment) {
        tgt.denied((String) profileId, strUserName, strComment);
    }

    /**
     * Notifies the listener about a connection having been released.
     *
     * @param profileId The profile identifier from which this connection was requested.
     * @param strUserName   The user associated to this connection.
     * @param connection    The connection beeing released.
     */
    public void released(Object profileId, String strUserName, Object connection) {
        tgt.released((String) profileId, strUserName, (Connection) connection);
    }

    /**
     * Notifies the listener about a connection having been abruptly released.
     * The difference between such an event and a released one is that the
     * former is used to notify that a connection has been released under
     * non-normal conditions.
     *
     * @param profileId The profile identifier from which this connection was requested.
     * @param strUserName   The user associated to this connection.
     * @param connection    The connection beeing released.
     */
    public void abruptReleased(Object profileId, String strUserName, Object connection) {
        tgt.abruptReleased((String) profileId, strUserName, (Connection) connection);
    }

}
