package isf.util.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import isf.WebApp;
import isf.util.log.ILog;
import isf.util.log.Log;
import isf.util.log.LogProcessor;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** Job: with monitoring on (its configuration as shipped), each servlet call is written through the XML device; the log device writes an entry as text. */
public class ThreadMonitoringTest {
	@Test
	public void servletCallsAreWrittenThroughTheDevices() throws Exception {
		final List traces = new Vector();
		String logged = "[entry_id=" + Thread.currentThread().getName() + ": {call_servlet_name=S}]";
		ILog collector = (ILog) Proxy.newProxyInstance(ILog.class.getClassLoader(), new Class[] { ILog.class }, (proxy, method, args) -> {
			if (method.getName().equals("trace")) {
				traces.add(args[1]);
			}
			return method.getName().equals("equals") ? proxy == args[0] : null;
		});
		LogProcessor.LogServicesContainer.getInstance().getLogServicesList().add(collector);
		Log.getInstance().setLevel(Log.TRACE_LEVEL, true);
		try {
			WebApp.post("isf.servlets.log.LogServlet", WebApp.request("viewTraceLevel", ""));
			ServletCallInfo entry = new ServletCallInfo();
			entry.setAttribValue(ServletCallInfo.SERVLET_NAME_ATTRIB, "S");
			entry.setAttribValue(ServletCallInfo.INPUT_ATTRIB, "not enabled");
			new LogDevice().processEntry(entry);
			// The servlet writes its entry after the answer has left, and log workers write in their own threads: wait for both.
			for (int i = 0; i < 100 && (!traces.contains(logged) || traces.stream().noneMatch(t -> ((String) t).contains(">isf.servlets.log.LogServlet<"))); i++) {
				Log.getInstance().dump();
				Thread.sleep(50);
			}
		} finally {
			Log.getInstance().setLevel(Log.TRACE_LEVEL, false);
			LogProcessor.LogServicesContainer.getInstance().getLogServicesList().remove(collector);
		}
		String xml = (String) traces.stream().filter(t -> ((String) t).contains(">isf.servlets.log.LogServlet<")).findFirst().get();
		assertTrue(xml, xml.startsWith("<servlet_call_info><call_entry_id>")
			&& xml.contains("<call_servlet_name>isf.servlets.log.LogServlet</call_servlet_name><call_service_name>isf.domain.log.ViewTraceLevelService</")
			&& xml.contains("<call_is_authorized>true</call_is_authorized><call_client_IP_address>"));
		assertTrue(traces.toString(), traces.contains(logged));
	}
}
