/*
 * Formats the request's own document with the report template that the request names and returns
 * the text with a MIME type taken from the template's extension. A Session is built from the
 * request's user, locale, profile, method, session and address data. The template is parsed into a
 * report and its expressions, and the Combiner merges the document with them.
 */
package isf.domain.gcrs;

import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.gcrs.FormatRequest;
import isf.servlets.gcrs.ResultHTMLStringImpl;

/**
 * Formats the request document itself with the template it names.
 */
public class ApplyTemplateService implements Service {

	public static final String DEFAULT_SUBTYPE = "txt";

	public Result execute(Request oRequest) throws Exception {
		// Only FormatRequest carries the template and the document, so any other Request type
		// fails here with a ClassCastException.
		FormatRequest oFormatRequest = (FormatRequest) oRequest;
		Session oSession = new Session(oFormatRequest.getUser(), oFormatRequest.getCountry(),
		                               oFormatRequest.getLanguage(), oFormatRequest.getProfile(),
		                               oFormatRequest.getMethod(), oFormatRequest.getSessionId(),
		                               oFormatRequest.getSessionAuthorityId(), oFormatRequest.getIPAddress());

		ExpresionExtractor oExpressionExtractor = new ExpresionExtractor(oFormatRequest.getReportTemplate(), oSession);
		// The template, the report and the expressions are read only after run has completed.
		oExpressionExtractor.run();
		Template oTemplate = oExpressionExtractor.getTemplate();

		Combiner oCombiner = new Combiner(oFormatRequest.getDocumentAsString(), oExpressionExtractor.report(),
		                                  oExpressionExtractor.expressions(), oSession, oTemplate);
		oCombiner.run();

		// The content type is "text/" plus the subtype. A null or blank extension gives "txt" and
		// then "text/plain", " HTM " gives "text/html", and "xml" gives "text/xml".
		String strSubtype = oTemplate.getExtension();
		if (strSubtype == null || strSubtype.trim().length() == 0)
			strSubtype = DEFAULT_SUBTYPE;
		strSubtype = strSubtype.trim().toLowerCase();
		if (strSubtype.equals("htm"))
			strSubtype = "html";
		else if (strSubtype.equals("txt"))
			strSubtype = "plain";
		return new ResultHTMLStringImpl(oCombiner.result(), "text/" + strSubtype);
	}
}
