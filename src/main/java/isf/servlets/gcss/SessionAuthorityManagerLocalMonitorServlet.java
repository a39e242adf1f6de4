/*
 * Serves a snapshot of the sessions held by SessionAuthorityManagerLocalMonitor as an XML
 * document. The response starts with an XML declaration using the configured character encoding,
 * optionally followed by a stylesheet instruction, then writes one session element per session in
 * the manager's iteration order. User name and stylesheet path pass through escapeXml. Ids,
 * address and dates are written using their string form.
 */
package isf.servlets.gcss;

import isf.domain.gcss.GrantedSession;
import isf.domain.gcss.SessionAuthorityManagerLocalMonitor;
import isf.servlets.InternationalizationManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Exposes the data found in the local session authority manager
 * (see isf.domain.gcss.SessionAuthorityManagerLocalMonitor)
 * 
 */
 
public class SessionAuthorityManagerLocalMonitorServlet extends HttpServlet {

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#service(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	protected void service(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		
		// The optional xsl parameter becomes the href of an xml-stylesheet instruction, so a
		// browser can render the list through that sheet.
		String xslDocument = request.getParameter("xsl");
	    response.setContentType("text/xml");
		PrintWriter out = response.getWriter();
		
		// write xml document declaration and transformation sheet declaration, if specified
		out.println("<?xml version=\"1.0\" encoding=\"" + InternationalizationManager.getInstance().getCharacterEncoding() + "\"?>");
		if (xslDocument != null) {
			out.println("<?xml-stylesheet type=\"text/xsl\" href=\"" + escapeXml(xslDocument) + "\"?>");
		}
	
		out.println("<!--A path to a transformation sheet may be specified through the HTTP parameter xsl-->");
		out.println("<gcss-local-sessions>");
		// Each iterated element is cast to GrantedSession, so anything else in the iteration would
		// throw ClassCastException partway through the response.
		Iterator it = SessionAuthorityManagerLocalMonitor.getInstance().iterateSessions();
		while (it.hasNext()) {
			GrantedSession session = (GrantedSession) it.next();
			out.print("<session");
			out.print(" user-id=\"");
			out.print(session.getUser().getId());
			out.print("\" user-name=\"");
			// The name is escaped because it lands inside a double-quoted attribute. A quote in
			// the name would otherwise end the attribute early.
			out.print(escapeXml(session.getUser().getName()));
			out.print("\" user-address=\"");
			out.print(session.getIPAddress());
			out.print("\" authority-id=\"");
			out.print(session.getSessionAuthorityId());			
			out.print("\" session-id=\"");
			out.print(session.getSessionId());
			out.print("\" assignment-date=\"");
			out.print(session.getAssignmentDate());
			out.print("\" activity-date=\"");
			out.print(session.getLastRecordedActivityDate());
			out.println("\"/>");
		}
		out.println("</gcss-local-sessions>");
		
		// Closing the writer ends the response body after the root element is complete.
		out.close();
	}

	// escapes a value for use inside a double-quoted xml attribute
	private static String escapeXml(Object value) {
		// The & character is replaced first so the entities added afterwards are not escaped
		// again. For example, a"b&c becomes a&quot;b&amp;c. A null value is written as "null".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

}
