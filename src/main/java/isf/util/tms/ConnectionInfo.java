package isf.util.tms;

/**
 * A per-connection record kept inside a call's connections map, not in the service's entry table.
 */
public class ConnectionInfo extends BaseEntry {

	// Attributes names
	public static final String PROFILE_ID_ATTRIB	= "conn_profile_id";
	public static final String ASSIGNED_TO_ATTRIB	= "conn_assigned_to";
	public static final String OPEN_DATE_ATTRIB		= "conn_open_date";
	public static final String OPEN_DATE_ATTRIB_MILLIS = "conn_open_date_ms";
	public static final String CLOSE_DATE_ATTRIB	= "conn_close_date";
	public static final String CLOSE_DATE_ATTRIB_MILLIS = "conn_close_date_ms";
	public static final String EXTRA_INFO_ATTRIB	= "conn_extra_info";

	// Members
	private String _connectionId;

	/**
	 * Class constructor.
	 * 
	 * @param connectionId String connection object id.
	 */
	public ConnectionInfo(String connectionId) {
		// The inherited id is the thread name, which all connections of one call share;
		// _connectionId tells them apart.
		super();
		// Connection info
		_connectionId = connectionId;
	}
	
	/**
	 * Gets connection id
	 * 
	 * @return String connection id.
	 */
	public String getConnectionId() {
		return _connectionId;
	}
	
	/**
	 * Overides {@link isf.util.tms.BaseEntry#toString()}.
	 * 
	 * @return String entry info as a string.
	 */
	public String toString() {
		// Gives, for example, "(connection_id=1234, entry_id=worker-1: {...})".
		return super.entryToString("(" + "connection_id=" + _connectionId
				+ ", ", ")");
	}

}
