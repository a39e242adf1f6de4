/*
 * Writes an XML snapshot of the sessions known to the local session-authority monitor, with one
 * session element per granted session. An optional "xsl" request parameter adds a stylesheet
 * processing instruction so a browser can transform the output. User names and the stylesheet path
 * go through escapeXml before they are placed inside quoted attributes.
 */
package isf.servlets.gcxs;

import isf.domain.gcxs.GrantedSession;
import isf.domain.gcxs.SessionAuthorityManagerLocalMonitor;
import isf.servlets.InternationalizationManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionAuthorityManagerLocalMonitorServlet extends HttpServlet {
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Optional; when it is absent, no stylesheet instruction is written.
		String sStylesheet = request.getParameter("xsl");
		
		response.setContentType("text/xml");
		PrintWriter writer = response.getWriter();
		// The declared encoding comes from InternationalizationManager, so it matches the
		// character set the framework uses elsewhere.
		writer.println("<?xml version=\"1.0\" encoding=\"" + InternationalizationManager.getInstance().getCharacterEncoding() + "\"?>");
		if (sStylesheet != null) writer.println("<?xml-stylesheet type=\"text/xsl\" href=\"" + escapeXml(sStylesheet) + "\"?>");
		writer.println("<!--A path to a transformation sheet may be specified through the HTTP parameter xsl-->");
		writer.println("<gcxs-local-sessions>");
		// Sessions are written in the order the monitor's iterator returns them.
		Iterator it = SessionAuthorityManagerLocalMonitor.getInstance().iterateSessions();
		while (it.hasNext()) {
			GrantedSession session = (GrantedSession) it.next();
			writer.print("<session");
			writer.print(" user-id=\"");
			writer.print(session.getUser().getId());
			writer.print("\" user-name=\"");
			// String.valueOf turns a null name into "null", so escapeXml never receives null; ids,
			// the address and the dates are printed in their string form without escaping.
			writer.print(escapeXml(String.valueOf(session.getUser().getName())));
			writer.print("\" user-address=\"");
			writer.print(session.getIPAddress());
			writer.print("\" authority-id=\"");
			writer.print(session.getSessionAuthorityId());
			writer.print("\" session-id=\"");
			writer.print(session.getSessionId());
			writer.print("\" assignment-date=\"");
			writer.print(session.getAssignmentDate());
			writer.print("\" activity-date=\"");
			writer.print(session.getLastRecordedActivityDate());
			writer.println("\"/>");
		}
		writer.println("</gcxs-local-sessions>");
		// Closing the writer ends the response body.
		writer.close();
	}

	// Escapes text so it can be placed safely inside a quoted XML attribute value.
	private static String escapeXml(String text) {
		// The buffer starts at the input length and grows when entities are inserted; for example
		// a"b becomes a&quot;b, and the length goes from 3 to 8.
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
