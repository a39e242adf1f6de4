package isf.domain.gcrs;

import isf.servlets.BusinessRuleException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.gcrs.ReportRequest;
import isf.servlets.gcrs.ResultHTMLStringImpl;
import isf.util.GcqsQuerySystemException;
import isf.util.log.Log;

import java.util.Vector;

/**
 * Responsible for resolving template reports
 */
public class ResolveReportService implements Service {

	public static final String DEFAULT_SUBTYPE = "txt";

    /**
     * The request must be a ReportRequest, or the cast throws ClassCastException before any work
     * is done.
     */
    public Result execute( Request oRequest ) throws Exception
	{
		String strReport = null;
		Result oResult = null;
		String strMethod = null;
		Session oSession = null;
		Query oQuery = null;
		ReportRequest oRequestObject = null;
		ReportTemplate oReportTemplate = null;
		Vector vecExpressions = null;
		Template oTemplate = null;
		String strExtension = null;
		String strSubtype = null;
		String strMime = null;
		try
		{
			// 1. extract query, template and session from request
	  		oRequestObject = (ReportRequest) oRequest;
			oSession = new Session (oRequestObject.getUser(), oRequestObject.getCountry(),
		  	                    oRequestObject.getLanguage(), oRequestObject.getProfile(),
		  	                    oRequestObject.getMethod(), oRequestObject.getSessionId(),
		  	                    oRequestObject.getSessionAuthorityId(), oRequestObject.getIPAddress());

			oQuery = oRequestObject.getQuery();
			oReportTemplate = oRequestObject.getReportTemplate();
			Log.getInstance().info( "Processing template : "+oReportTemplate.getID()+" with query method : "+oQuery.getQueryID() );
			strMethod = QuerySystemProxy.resolveQueryMethod( oRequestObject );
			// 2. extract template from report. Determine file extension for Service Request.
			ExpresionExtractor oExpressionExtractor = new ExpresionExtractor( oReportTemplate, oSession );
			oExpressionExtractor.run();

			strExtension = oExpressionExtractor.getTemplate().getExtension();
			// A missing or blank extension falls back to txt, giving the type text/plain.
			if ( strExtension==null || strExtension.trim().length()==0 )
				strSubtype = DEFAULT_SUBTYPE;
			else
				strSubtype = strExtension.trim().toLowerCase();
			// htm is mapped to html so the type reads text/html, and txt to plain. Other extensions
			// are only trimmed and lower-cased, e.g. XML becomes text/xml.
			if ( strSubtype.equals("htm") )
				strSubtype = "html";
			else if ( strSubtype.equals("txt") )
				strSubtype = "plain";

			strMime = "text/"+strSubtype;

			// 3. execute expression evaluator, passing template report
			strReport = oExpressionExtractor.report();
			vecExpressions = oExpressionExtractor.expressions();
			oTemplate = oExpressionExtractor.getTemplate();

			// The Combiner gets the template taken from the same extractor run, so the report and
			// its expressions match.
			Combiner oCombiner = new Combiner( strMethod, strReport, vecExpressions, oSession, oTemplate );
			oCombiner.run();

			// 4. logically union expression evaluation result with template report to create file
			strReport = oCombiner.result();
			// 5. return Result
		}
		catch (GcqsQuerySystemException qsex )
		{
			// Only query-system failures are translated here. Any other exception leaves the
			// method unchanged.
			throw new QuerySystemException(this, qsex.getDescription(), qsex.getErrorCode());
		}
		return new ResultHTMLStringImpl( strReport, "text/"+strSubtype );
	}

	/**
	 * Reports query-system failures as business-rule errors with the code sign flipped, e.g. 5
	 * becomes -5.
	 */
	static class QuerySystemException extends BusinessRuleException
	{
		private final ResolveReportService _parent;

		public QuerySystemException(ResolveReportService parent, String description, long errorCode)
		{
			// We need to negate errorCode!
			super(description, -errorCode);
			this._parent = parent;
		}
	}
}
