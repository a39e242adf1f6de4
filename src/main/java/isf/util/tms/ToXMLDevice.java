/*
 * Formats each dumped servlet-call entry as one XML string and writes it to the log at trace
 * level. processEntry casts the entry and passes it to entryToXML. That method writes a fixed
 * header, then one element for each ServletCallInfo attribute whose name is in
 * ThreadMonitoringService's enabled list, then session details, then the connection list built by
 * connInfoListToXML. Values are inserted by string concatenation as they are, so an enabled
 * attribute that was never set prints as the text null.
 */
package isf.util.tms;

import isf.servlets.Session;
import isf.util.log.Log;

import java.util.Iterator;
import java.util.Map;

//--------------------------------------------------------------------------
// isf.util.tms
// ..IMonitoringDevice
// ....ToXMLDevice
//--------------------------------------------------------------------------
public class ToXMLDevice implements IMonitoringDevice {

	/**
	 * Operates with entries that are instances of {@link ServletCallInfo}.
	 * Formats the entries into XML and logs them using the trace method -
	 * {@link isf.util.log.Log#trace}.
	 * 
	 * @param entry
	 *            {@link BaseEntry} entry to be processed.
	 */
	public void processEntry(BaseEntry entry) {
		// Null entries are skipped. Any other entry must be a ServletCallInfo or the cast throws
		// ClassCastException, so this device works with ServletCallInfoFactory, not
		// BaseEntryFactory.
		if (entry != null) {
			Log.getInstance().trace(entryToXML((ServletCallInfo) entry));
		}
	}

	/**
	 * Transforms the monitoring entry to XML. We collect just the entry
	 * information that are allowed (defined as so at properties level).
	 * 
	 * @param callInfo
	 *            {@link ServletCallInfo} entry to be formated.
	 * 
	 * @return String XML formatted enetry.
	 */
	private static String entryToXML(ServletCallInfo callInfo) {
		String xmlEntry = new String();

		// Header - all calls ...
		xmlEntry += "<servlet_call_info>";
		// The entry id, which is the thread name when the entry was created, is written whatever
		// the enabled list holds.
		xmlEntry += "<call_entry_id>" + callInfo.getId() + "</call_entry_id>";

		// Values
		//
		// In case of servlet
		if (ThreadMonitoringService.isEnabled(ServletCallInfo.SERVLET_NAME_ATTRIB)) {
			// Tag names come from the attribute constants, so renaming a constant changes the XML
			// element name as well as the property key that enables it.
			xmlEntry += "<" + ServletCallInfo.SERVLET_NAME_ATTRIB + ">"
					+ callInfo.getAttribValue(ServletCallInfo.SERVLET_NAME_ATTRIB) 
					+ "</" + ServletCallInfo.SERVLET_NAME_ATTRIB + ">";
		}
		// In case of service
		if (ThreadMonitoringService.isEnabled(ServletCallInfo.SEVICE_NAME_ATTRIB)) {
			xmlEntry += "<" + ServletCallInfo.SEVICE_NAME_ATTRIB + ">"
					+ callInfo.getAttribValue(ServletCallInfo.SEVICE_NAME_ATTRIB)
					+ "</" + ServletCallInfo.SEVICE_NAME_ATTRIB + ">";
		}
		if (ThreadMonitoringService.isEnabled(ServletCallInfo.BEGIN_ATTRIB)) {
			xmlEntry += "<" + ServletCallInfo.BEGIN_ATTRIB + ">"
					+ callInfo.getAttribValue(ServletCallInfo.BEGIN_ATTRIB) 
					+ "</" + ServletCallInfo.BEGIN_ATTRIB + ">";
		}
		// This tests the same enabled list that setAttribValue checked when storing; if
		// call_end_date is enabled but the entry was flushed before callMonitoringEnd ran, this
		// yields <call_end_date>null</call_end_date>.
		if (ThreadMonitoringService.isEnabled(ServletCallInfo.END_ATTRIB)) {
			xmlEntry += "<" + ServletCallInfo.END_ATTRIB + ">"
					+ callInfo.getAttribValue(ServletCallInfo.END_ATTRIB)
					+ "</" + ServletCallInfo.END_ATTRIB + ">";
		}
		// callMonitoringBegin stores false here, so it reads false unless the after-run
		// callMonitoringAddInfo later stored true.
		if (ThreadMonitoringService.isEnabled(ServletCallInfo.IS_AUTHORIZED_ATTRIB)) {
			xmlEntry += "<" + ServletCallInfo.IS_AUTHORIZED_ATTRIB + ">"
					+ callInfo.getAttribValue(ServletCallInfo.IS_AUTHORIZED_ATTRIB)
					+ "</" + ServletCallInfo.IS_AUTHORIZED_ATTRIB + ">";
		}
		if (ThreadMonitoringService.isEnabled(ServletCallInfo.CLIENT_IP_ATTRIB)) {
			xmlEntry += "<" + ServletCallInfo.CLIENT_IP_ATTRIB + ">"
					+ callInfo.getAttribValue(ServletCallInfo.CLIENT_IP_ATTRIB)
					+ "</" + ServletCallInfo.CLIENT_IP_ATTRIB + ">";
		}
		if (ThreadMonitoringService.isEnabled(ServletCallInfo.EXTRA_INFO_ATTRIB)) {
			xmlEntry += "<" + ServletCallInfo.EXTRA_INFO_ATTRIB + ">"
					+ callInfo.getAttribValue(ServletCallInfo.EXTRA_INFO_ATTRIB)
					+ "</" + ServletCallInfo.EXTRA_INFO_ATTRIB + ">";
		}
		//
		// Get session
		if (ThreadMonitoringService.isEnabled(ServletCallInfo.SESSION_ATTRIB)) {
			// callMonitoringAddInfo stores a Session under this name; any other stored type would
			// fail this cast.
			Session session = (Session) callInfo.getAttribValue(ServletCallInfo.SESSION_ATTRIB);
			if (session != null) {
				xmlEntry += "<" + ServletCallInfo.SESSION_ATTRIB + ">"
						+ session.getSessionId() + "</"
						+ ServletCallInfo.SESSION_ATTRIB + ">";
				// These four tags use fixed names rather than attribute constants, so they are not
				// enabled separately and appear whenever the session element does.
				xmlEntry += "<call_method" + ">"
						+ session.getMethod().getMethodName() + "</"
						+ "call_method" + ">";
				xmlEntry += "<call_user_id" + ">" + session.getUser().getId()
						+ "</" + "call_user_id" + ">";
				xmlEntry += "<call_user_name" + ">"
						+ session.getUser().getName() + "</"
						+ "call_user_name" + ">";
				xmlEntry += "<call_profile_id" + ">" + session.getProfile().getId()
						+ "</" + "call_profile_id" + ">";
			}
		}
		
		// Connections if exists.
		if (ServletCallInfo.monitorizeConnections()) {
			// monitorizeConnections needs both the servlet flag and call_connections_info enabled;
			// the wrapper is written even when no connection was recorded, giving an empty element
			// because connInfoListToXML returns an empty string for a null map.
			xmlEntry += "<" + ServletCallInfo.CONNECTIONS_INFO_ATTRIB + ">";
			Map connInfoListMap		= (Map) callInfo.getAttribValue(ServletCallInfo.CONNECTIONS_INFO_ATTRIB);
			xmlEntry += connInfoListToXML(connInfoListMap);
			xmlEntry += "</" + ServletCallInfo.CONNECTIONS_INFO_ATTRIB + ">";
		}

		// Closing - all calls ...
		xmlEntry += "</servlet_call_info>";

		return xmlEntry;
	}

	/**
	 * Transforms the monitoring connection entries to XML. We collect just the
	 * entry information that are allowed (defined as so at properties level).
	 * 
	 * @param connInfoListMap
	 *            {@link Map} with {@link ConnectionInfo} entries.
	 * 
	 * @return String XML formated entries.
	 */
	private static String connInfoListToXML(Map connInfoListMap) {
		String xmlEntry = new String();
		if (connInfoListMap != null) {
			// Keys come from the HashMap created in ServletCallInfo.getConnInfoList, so connection
			// order in the output is unspecified.
			for (Iterator it = connInfoListMap.keySet().iterator(); it
					.hasNext();) {
				ConnectionInfo connectionInfo = (ConnectionInfo) connInfoListMap
						.get(it.next());
				xmlEntry += "<" + "connection_info" + ">";
				// The id is the connection's hashCode as a decimal string and is written
				// regardless of the enabled list.
				xmlEntry += "<conn_id>" + connectionInfo.getConnectionId()					
						+ "</conn_id>";
				if (ThreadMonitoringService.isEnabled(ConnectionInfo.PROFILE_ID_ATTRIB)) {
					xmlEntry += "<" + ConnectionInfo.PROFILE_ID_ATTRIB + ">"
							+ connectionInfo.getAttribValue(ConnectionInfo.PROFILE_ID_ATTRIB)
							+ "</" + ConnectionInfo.PROFILE_ID_ATTRIB + ">";
				}
				if (ThreadMonitoringService.isEnabled(ConnectionInfo.ASSIGNED_TO_ATTRIB)) {
					xmlEntry += "<" + ConnectionInfo.ASSIGNED_TO_ATTRIB + ">"
							+ connectionInfo.getAttribValue(ConnectionInfo.ASSIGNED_TO_ATTRIB)
							+ "</" + ConnectionInfo.ASSIGNED_TO_ATTRIB + ">";
				}
				if (ThreadMonitoringService.isEnabled(ConnectionInfo.OPEN_DATE_ATTRIB)) {
					xmlEntry += "<" + ConnectionInfo.OPEN_DATE_ATTRIB + ">"
							+ connectionInfo.getAttribValue(ConnectionInfo.OPEN_DATE_ATTRIB)
							+ "</" + ConnectionInfo.OPEN_DATE_ATTRIB + ">";
				}
				if (ThreadMonitoringService.isEnabled(ConnectionInfo.OPEN_DATE_ATTRIB_MILLIS)) {
					xmlEntry += "<" + ConnectionInfo.OPEN_DATE_ATTRIB_MILLIS + ">"
							+ connectionInfo.getAttribValue(ConnectionInfo.OPEN_DATE_ATTRIB_MILLIS)
							+ "</" + ConnectionInfo.OPEN_DATE_ATTRIB_MILLIS + ">";
				}
				// If connectionMonitoringEnd was not called for this connection before the dump,
				// no close date was stored and this prints null.
				if (ThreadMonitoringService.isEnabled(ConnectionInfo.CLOSE_DATE_ATTRIB)) {
					xmlEntry += "<" + ConnectionInfo.CLOSE_DATE_ATTRIB + ">"
							+ connectionInfo.getAttribValue(ConnectionInfo.CLOSE_DATE_ATTRIB)
							+ "</" + ConnectionInfo.CLOSE_DATE_ATTRIB + ">";
				}
				if (ThreadMonitoringService.isEnabled(ConnectionInfo.CLOSE_DATE_ATTRIB_MILLIS)) {
					xmlEntry += "<" + ConnectionInfo.CLOSE_DATE_ATTRIB_MILLIS + ">"
							+ connectionInfo.getAttribValue(ConnectionInfo.CLOSE_DATE_ATTRIB_MILLIS)
							+ "</" + ConnectionInfo.CLOSE_DATE_ATTRIB_MILLIS + ">";
				}
				if (ThreadMonitoringService.isEnabled(ConnectionInfo.EXTRA_INFO_ATTRIB)) {
					xmlEntry += "<" + ConnectionInfo.EXTRA_INFO_ATTRIB + ">"
							+ connectionInfo.getAttribValue(ConnectionInfo.EXTRA_INFO_ATTRIB)
							+ "</" + ConnectionInfo.EXTRA_INFO_ATTRIB + ">";
				}
				xmlEntry += "</" + "connection_info" + ">";
			}
		}
		// A null map yields the empty string.
		return xmlEntry;
	}

}
