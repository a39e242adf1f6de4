/*
 * Builds one report from a ReportRequest by resolving its query and reading its template at the
 * same time, then merging the two. A QueryResolver runs on its own thread while an
 * ExpresionExtractor runs on the calling thread. After both finish, the template extension sets
 * the MIME type. Any failure the resolver recorded is rethrown, and a Combiner joins the query
 * text, template text, expressions and session into the string wrapped in the returned Result.
 */
package isf.domain.gcrs;

import isf.servlets.InvalidRequest;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.Session;
import isf.servlets.gcrs.ReportRequest;
import isf.servlets.gcrs.ResultHTMLStringImpl;
import isf.util.HTTPConnectionException;
import isf.util.log.Log;

import java.util.Vector;

public class QueryAndStyleService implements Service
{
	public static final String DEFAULT_SUBTYPE = "txt";
	public Result execute(Request r) throws Exception
	{
		Session         session  = null;
		QueryResolver   qresolver = null;
		ExpresionExtractor extractor = null;
		ReportTemplate reportTemplate = null;
		Query query = null;

		// A Request that is not a ReportRequest fails here with ClassCastException before any work
		// starts.
		ReportRequest reportRequest = (ReportRequest) r;
		String			mime_type = null;
		String			resultQuery  = null;

		//1 take Session from parameter r
		try
		{
			session = new Session(
			reportRequest.getUser(),
			reportRequest.getCountry(),
			reportRequest.getLanguage(),
			reportRequest.getProfile(),
			reportRequest.getMethod(),
			reportRequest.getSessionId(),
			reportRequest.getSessionAuthorityId(),
			reportRequest.getIPAddress());

			query = reportRequest.getQuery();
			reportTemplate = reportRequest.getReportTemplate();
			// This log line dereferences both the template and the query, so a null one fails
			// here.
			Log.getInstance().info("Processing template : "+reportTemplate.getID()+" with query method : "+query.getQueryID());
		}
		catch(InvalidRequest e)
		{
			throw e;
		}

		//2 Create Query resolver with r
		try
		{
			qresolver = new QueryResolver(reportRequest.getQuery(), session);
			extractor = new ExpresionExtractor(reportTemplate, session);
		}
		catch(InvalidRequest e)
		{
			throw e;
		}

      // Both the query resolver and the extractor are wrapped in threads, but only qr is started;
      // ex is run directly below.
      Thread qr = new Thread(qresolver);
		Thread ex = new Thread((Runnable) extractor);

		//3 Run both querys and styles
      qr.start();
		// Thread.run executes the extractor on this thread, so its work overlaps the query thread
		// and is complete before the joins.
		ex.run();

		//4 Wait unitil both have finished
		try
		{
			qr.join();
			// ex was never started, so this join returns at once and only qr.join actually waits.
			ex.join();

			//Calculate MMime
			String subtype = extractor.getTemplate().getExtension();
			// The template extension becomes the MIME subtype: " HTM " gives "text/html", "CSV"
			// gives "text/csv", and txt, null or blank gives "text/plain".
			if(subtype==null||subtype.trim().length()==0)subtype = DEFAULT_SUBTYPE;
			subtype = subtype.trim().toLowerCase();
			if(subtype.equals("htm"))subtype="html";
			else if(subtype.equals("txt"))subtype="plain";
			mime_type = "text/"+subtype;
			subtype = null;


		}
		catch(InterruptedException xime)
		{
			qr.stop();
			ex.stop();
			throw xime;
		}

		//check for errors
		try
		{
			// result() rethrows whatever failure the resolver stored during run(); a
			// QuerySystemError is not caught here and propagates through the throws Exception
			// clause.
			resultQuery = qresolver.result();
			qresolver = null;
		}
		catch(TimeoutCallingQuerySystem e)
		{
			Log.getInstance().trace(e.toString());

			throw e;
		}
		catch(HTTPConnectionException e)
		{
			Log.getInstance().trace(e.toString());
			throw e;
		}
		catch(QueryResultParseException e)
		{
			Log.getInstance().trace(e.toString());
			throw e;
		}

      //5 CombineResults
		//
		String templateString = null;
		Vector expressions = null;
		Template template = null;

		try
		{
			// report() may throw ReportTemplateNotFound, which is passed on unchanged.
			templateString = extractor.report();
			expressions = extractor.expressions();
			template = extractor.getTemplate();
			extractor = null;
		}
		catch(ReportTemplateNotFound e)
		{
			throw e;
		}

		// run() is called directly, so the combining happens on this thread, and result() then
		// returns the merged text or throws.
		Combiner combiner = new Combiner (resultQuery, templateString, expressions, session, template);
		session = null;
		combiner.run();
		templateString = null;
		resultQuery = null;

		String resultStyle = null;
		try
		{
			resultStyle = combiner.result();
			combiner = null;
		}
		catch (Exception e)
		{
				// Any combining failure is printed to standard error and then rethrown.
				e.printStackTrace();
				throw e;
		}

		//6 Crear result
		Result res= new ResultHTMLStringImpl(resultStyle.toString(),mime_type);

		//7 Devolver result
		return res;

	}
}
