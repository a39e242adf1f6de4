/*
 * Bridges the untyped per-profile listener of the generic pool to IPoolListener. Each event goes
 * to the target with the stored profile id put first and the connection cast to
 * java.sql.Connection. If the pool passes an object that is not a Connection, the cast throws
 * ClassCastException back to the code raising the event.
 */
package isf.db;

import isf.util.pool.IProfileListener;

import java.sql.Connection;

/**
 * Adapts the events of one profile of the generic pool to a typed IPoolListener, adding the
 * profile id this adapter was made for.
 */
class PoolProfileListenerAdapter implements IProfileListener {
    /**
     * Fixed at construction, so one adapter reports events for exactly one profile.
     */
    private final String profileId;
    private final IPoolListener tgt;

    public PoolProfileListenerAdapter(String profileId, IPoolListener tgt) {
        this.profileId = profileId;
        this.tgt = tgt;
    }

    public void created(String strUserName, Object connection) {
        tgt.created(profileId, strUserName, (Connection) connection);
    }

    public void destroyed(Object connection) {
        tgt.destroyed(profileId, (Connection) connection);
    }

    public void assigned(String strUserName, Object connection) {
        tgt.assigned(profileId, strUserName, (Connection) connection);
    }

    public void denied(String strUserName, String strComment) {
        tgt.denied(profileId, strUserName, strComment);
    }

    public void released(String strUserName, Object connection) {
        tgt.released(profileId, strUserName, (Connection) connection);
    }

    public void abruptReleased(String strUserName, Object connection) {
        tgt.abruptReleased(profileId, strUserName, (Connection) connection);
    }
}
