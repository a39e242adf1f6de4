package isf.util.tms;

import isf.servlets.BaseServlet;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.util.log.Log;

import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;

/**
 * Utility to make servlet and connectors calls monitoring.
 * 
 * <p>
 * Sample use for {@link isf.servlets.BaseServlet}'s processRequest method.
 * </p>
 * 
 * <pre>
 * ServletCallInfo.callMonitoringBegin(this);
 * permissionToContinue = ..;
 * if (permissionToContinue) {
 * 	// grand permission
 * 
 * 	// ...add more info about the call to all entry's attributes
 * 	ServletCallInfo.callMonitoringAddInfo(session, request, // this
 * 			request.getRemoteAddr());
 * 
 * 	// -------------------------------------------------------------
 * 	// Now, finally, your code
 * 	// ------------------------------------------------------------
 * 
 * 	// ...add more info about the call to all entry's attributes
 * 	ServletCallInfo.callMonitoringAddInfo(service, // this invoked service
 * 			result, // this returned result
 * 			true); // authorization indicator
 * } else {
 * 	// permission denied
 * 
 * 	// ...add more info about the call to all entry's attributes
 * 	ServletCallInfo.callMonitoringAddInfo(service, // this invoked service
 * 			result, // this returned result
 * 			false); // authorization indicator
 * }
 * // ...add more info about the call to all entry's attributes
 * ServletCallInfo.callMonitoringEnd();
 * </pre>
 * 
 * <p>
 * The servlet and connectors monitoring activities are initiated if the
 * {@link #MONITORIZE_SERVLETS_FLAG} fag is found in the
 * {@link ThreadMonitoringService}'s enable list of attributes.
 * </p>
 * 
 */
//--------------------------------------------------------------------------
// isf.util.tms
// ..BaseEntry
// ....ServletCallInfo
// ..ConnectionInfo
//--------------------------------------------------------------------------
public class ServletCallInfo extends BaseEntry {

	// Enable attributes names
	public static final String MONITORIZE_SERVLETS_FLAG = "monitorize_servlets";

	// Attributes names
	public static final String SERVLET_NAME_ATTRIB	= "call_servlet_name";
	public static final String SEVICE_NAME_ATTRIB	= "call_service_name";
	public static final String SESSION_ATTRIB	    = "call_session";
	public static final String BEGIN_ATTRIB			= "call_begin_date";
	public static final String END_ATTRIB			= "call_end_date";
	public static final String INPUT_ATTRIB			= "call_input";
	public static final String OUTPUT_ATTRIB		= "call_output";
	public static final String IS_AUTHORIZED_ATTRIB	= "call_is_authorized";
	public static final String CLIENT_IP_ATTRIB	    = "call_client_IP_address";
	public static final String EXTRA_INFO_ATTRIB	= "call_extra_info";
	
	// Attribute name for the connections info map to be monitored (if permision is granted).
	public static final String CONNECTIONS_INFO_ATTRIB	= "call_connections_info";
	
	/**
	 * Verifies if the servlet monitoring is enabled.
	 * 
	 * @return boolean <code>true</code> monitoring enable.
	 *         <code>false</code> monitoring disabled.
	 */
	public static final boolean monitorizeServlets() {
		return ThreadMonitoringService.isEnabled(MONITORIZE_SERVLETS_FLAG);
	}

	/**
	 * Verifies if the connector monitoring is enabled.
	 * <p>
	 * Checking not only if the servlet and connector monitoring is
	 * enabled, but it also check for the connection monitoring in the
	 * servlet indicator {@link ServletCallInfo#CONNECTIONS_INFO_ATTRIB}.
	 * </p>
	 * 
	 * @return boolean <code>true</code> monitoring enable.
	 *         <code>false</code> monitoring disabled.
	 */
	public static final boolean monitorizeConnections() {
		// Both flags are needed. CONNECTIONS_INFO_ATTRIB being enabled is also what lets the
		// connections map be stored as an attribute.
		return ThreadMonitoringService.isEnabled(MONITORIZE_SERVLETS_FLAG)
				&& ThreadMonitoringService.isEnabled(CONNECTIONS_INFO_ATTRIB);
	}

	/**
	 * Calls on servlet call begin - to be called on the PROCESSREQUEST (common
	 * implementation)
	 * 
	 * @param servletObj
	 */
	public static void callMonitoringBegin(BaseServlet servletObj) {
		callMonitoringBeginForHttpServlet(servletObj);
	}

	/**
	 * Calls on servlet call begin - to be called on the PROCESSREQUEST (
	 * HttpServlet implementation)
	 * 
	 * @param servletObj
	 */
	public static void callMonitoringBeginForHttpServlet(HttpServlet servletObj) {
		if (monitorizeServlets()) {
			// The cast requires the configured entry factory to produce ServletCallInfo, such as
			// ServletCallInfoFactory; with the default BaseEntryFactory it fails. A null result
			// means no factory was loaded. addNewEntry throws IllegalArgumentException if this
			// thread's previous call was never ended with callMonitoringEnd.
			ServletCallInfo servletCallInfo = (ServletCallInfo) ThreadMonitoringService
					.addNewEntry(null);
			if (servletCallInfo != null) {
				// Servlet call begin
				servletCallInfo.setAttribValue(ServletCallInfo.BEGIN_ATTRIB,
						new Date());
				// The servlet's class name is stored. The authorized flag below starts false, so a
				// call that never reaches the post-run callMonitoringAddInfo is dumped as not
				// authorized.
				servletCallInfo.setAttribValue(
						ServletCallInfo.SERVLET_NAME_ATTRIB, servletObj
								.getClass().getName());
				// Default - not authorized
				servletCallInfo.setAttribValue(
						ServletCallInfo.IS_AUTHORIZED_ATTRIB, new Boolean(
								false));
			}
		}
	}

	/**
	 * Adds more info to the servlet call before it runs (if the servlet is
	 * authorized - to be called on the PROCESSREQUEST after all the
	 * authentication and permission to continue checking)
	 * 
	 * @param session
	 * @param request
	 * @param ip
	 */
	public static void callMonitoringAddInfo(Session session, Request request,
			String ip) {
		if (monitorizeServlets()) {
			ServletCallInfo servletCallInfo = (ServletCallInfo) ThreadMonitoringService
					.getCurrentEntry();
			// Null when no factory was loaded or the begin call was skipped. The error is logged
			// rather than thrown, so the request goes on.
			if (servletCallInfo != null) {
				// Diferent call info according to the current call thread id.
				servletCallInfo.setAttribValue(ServletCallInfo.SESSION_ATTRIB, session);
				servletCallInfo.setAttribValue(ServletCallInfo.INPUT_ATTRIB, request);
				servletCallInfo.setAttribValue(ServletCallInfo.CLIENT_IP_ATTRIB, ip);
			} else {
				Log
						.getInstance()
						.error(
								"Can't find servlet monitoring info. \t call id: ");
			}
		}
	}

	/**
	 * Adds more info to the servlet call after it ran, marking it as
	 * authorized (to be called on the PROCESSREQUEST when the execution of the
	 * service is over)
	 */
	public static void callMonitoringAddInfo(Service serviceObj, Result result) {
		// The two-argument form assumes the call was authorized.
		callMonitoringAddInfo(serviceObj, result, true);
	}

	/**
	 * Adds more info to the servlet call after it ran (to be called on the
	 * PROCESSREQUEST when the execution of the service is over)
	 * 
	 * @param result
	 * @param okTag
	 *            Indicates if the call is authorized or not.
	 */
	public static void callMonitoringAddInfo(Service serviceObj, Result result,
			boolean okTag) {
		if (monitorizeServlets()) {
			ServletCallInfo servletCallInfo = (ServletCallInfo) ThreadMonitoringService
					.getCurrentEntry();
			if (servletCallInfo != null) {
				// Diferent call info according to the current call thread id.
				servletCallInfo.setAttribValue(ServletCallInfo.SEVICE_NAME_ATTRIB, serviceObj
						.getClass().getName());
				servletCallInfo.setAttribValue(ServletCallInfo.OUTPUT_ATTRIB, result);
				servletCallInfo.setAttribValue(ServletCallInfo.IS_AUTHORIZED_ATTRIB, new Boolean(
						okTag));
			} else {
				Log
						.getInstance()
						.error(
								"Can't find servlet monitoring info. \t call id: ");
			}
		}
	}

	/**
	 * Calls on servlet call end
	 */
	public static void callMonitoringEnd() {
		if (monitorizeServlets()) {
			ServletCallInfo servletCallInfo = (ServletCallInfo) ThreadMonitoringService
					.getCurrentEntry();
			if (servletCallInfo != null) {
				// The end time must be set before dump, because dump hands the entry to the device
				// and removes it from the table. After this the thread has no current entry.
				servletCallInfo.setAttribValue(END_ATTRIB, new Date());
				// Dump servlet monitorization, including the connections info of the call.
				ThreadMonitoringService.dump(servletCallInfo);
			} else {
				Log.getInstance()
						.error("Can't find servlet monitoring info.");
			}
		}
	}

	/**
	 * Initiates a monitoring begin for a connection used during the current
	 * call - to be called when the connection is assigned.
	 * 
	 * @param conn
	 * @param profileId
	 * @param assignTime
	 * @param assignedTo
	 */
	public static void connectionMonitoringBegin(Connection conn, String profileId, Date assignTime, String assignedTo) {
		if (ServletCallInfo.monitorizeConnections()) {
			ServletCallInfo servletCallInfo = (ServletCallInfo) ThreadMonitoringService
					.getCurrentEntry();
			if (servletCallInfo != null) {
				// Connections are keyed by their hash code as text, so connectionMonitoringEnd
				// must get the same Connection object to find the record again.
				String connId	= conn.hashCode() + "";
				ConnectionInfo connectionInfo	= new ConnectionInfo(connId);
				// Each attribute is kept only if its own name is enabled. assignTime must be
				// non-null, since its millis are read below.
				connectionInfo.setAttribValue(ConnectionInfo.PROFILE_ID_ATTRIB, profileId);
				connectionInfo.setAttribValue(ConnectionInfo.OPEN_DATE_ATTRIB, assignTime);
				connectionInfo.setAttribValue(ConnectionInfo.OPEN_DATE_ATTRIB_MILLIS, new Long(assignTime.getTime()));
				connectionInfo.setAttribValue(ConnectionInfo.ASSIGNED_TO_ATTRIB, assignedTo);
				// Add this connection info to the connections info map.
				Map connectionInfoMap	= getConnInfoList(servletCallInfo);
				connectionInfoMap.put(connId, connectionInfo);
				servletCallInfo.setAttribValue(ServletCallInfo.CONNECTIONS_INFO_ATTRIB, connectionInfoMap);
			}
		}
	}
	
	/**
	 * Gets the connections info map of the call, or a new empty one if none
	 * is stored yet.
	 * 
	 * @param servletCallInfo {@link ServletCallInfo}
	 * 
	 * @return {@link Map} the connections info map.
	 */
	private static final Map getConnInfoList(ServletCallInfo servletCallInfo) {
		// Returns the stored map itself, so puts into it change the call's attribute directly. A
		// new map is not stored here.
		Map connectionInfoListMap	= (Map) servletCallInfo.getAttribValue(ServletCallInfo.CONNECTIONS_INFO_ATTRIB);
		if (connectionInfoListMap == null) {
			connectionInfoListMap	= new HashMap();
		}
		return (connectionInfoListMap);
	}

	/**
	 * Initiates a monitoring end for the connection - this is called where the
	 * connections are closed
	 */
	public static void connectionMonitoringEnd(Connection conn) {
		if (ServletCallInfo.monitorizeConnections()) {
			ServletCallInfo servletCallInfo = (ServletCallInfo) ThreadMonitoringService
					.getCurrentEntry();
			if (servletCallInfo != null) {
				// Get connections info map.
				Map connectionInfoListMap	= getConnInfoList(servletCallInfo);
				String connId	= conn.hashCode() + "";
				ConnectionInfo connectionInfo	= (ConnectionInfo) connectionInfoListMap.get(connId);
				if (connectionInfo != null) {
					// One clock reading feeds both close attributes, so the two always agree.
					long now = System.currentTimeMillis();
					connectionInfo.setAttribValue(ConnectionInfo.CLOSE_DATE_ATTRIB, new Date(now));
					connectionInfo.setAttribValue(ConnectionInfo.CLOSE_DATE_ATTRIB_MILLIS, new Long(now));
				} else {
					// Also reached when no connection was begun in this call, because
					// getConnInfoList then returns an empty map.
					Log.getInstance().error(
							"Can't find connection monitoring info. \t connection id: "
									+ connId);
				}
			}
		}
	}

}
