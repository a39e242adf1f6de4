/*
 * Builds a Session from a ReportRequest and asks SecurityAgentProxy whether its user may call the
 * named query method. It then turns the query's argument lists into nested Vectors of plain values
 * and runs the query through GcqsQuerySystem. The result is the string form of a
 * ResultQuerySystemDOMImp built from the query results and per-statement row counts. Statements
 * are closed in a finally block whether execution succeeds or throws.
 */
package isf.domain.gcrs;

import isf.domain.gcqs.GcqsQuerySystem;
import isf.domain.gcss.NotEnoughRightsException;
import isf.servlets.Country;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Result;
import isf.servlets.SecurityAgentProxy;
import isf.servlets.Session;
import isf.servlets.User;
import isf.servlets.gcqs.ResultQuerySystemDOMImp;
import isf.servlets.gcrs.ReportRequest;
import isf.util.GcqsQuerySystemException;

import java.sql.SQLException;
import java.util.Vector;

/**
 *
 * This class has to authorize the access to the query system.
 */
public class QuerySystemProxy
{
	/**
	 * gets a result from the query system
	 */
	public static String resolveQueryMethod(ReportRequest request)	throws GcqsQuerySystemException, InvalidRequest, InvalidResult, SQLException, NotEnoughRightsException
	{
		// Only the request itself is checked; a null query or user fails later when dereferenced.
		if (null == request)
			throw new IllegalArgumentException();

		User user = request.getUser();
		Country country = request.getCountry();
		Language language = request.getLanguage();
		Method method = request.getMethod();
		Profile profile = request.getProfile();
		Query query = request.getQuery();
		// The name reaches the authorization check untrimmed and is trimmed only when passed to
		// GcqsQuerySystem.
		String queryMethodName = query.getQueryID();
		Vector argumentList = query.getArgumentLists();
		String _ip = request.getIPAddress();
		String _sessionId = request.getSessionId();
		String _sessionAuthorityId = request.getSessionAuthorityId();

		Session session =
			new Session(
				user,country,language,profile,method,_sessionId, _sessionAuthorityId, _ip);
     	// Any return value is discarded, so access is refused only if this call throws.
     	SecurityAgentProxy.getInstance().isUserAuthorizedForQueryMethod(session,queryMethodName);

		//pasar los valores como esta definido en la clase GcqsQuerySystem
		Vector vReal = new Vector();
		Vector valueList = null;
      Argument argument = null;
		ArgumentList list = null;
		Vector vAuxArguments = null;

		int i = 0;
		int iCont = argumentList.size();

		// vReal gets one inner Vector per ArgumentList, in order, with one entry per Argument: a
		// String array for an array argument and a String otherwise. For example, arguments a and
		// array {b,c} give ["a", {"b","c"}].
		for (i=0;i<iCont;i++)
		{
			valueList = new Vector();

			list = (ArgumentList) argumentList.elementAt(i);
			vAuxArguments = list.getArguments();

			//cada argumento
			int j = 0;
			int jCont = vAuxArguments.size();

			for (j=0;j<jCont;j++)
			{
				argument = (Argument) vAuxArguments.elementAt(j);
				if (argument.isArray())
				{
					valueList.add(argument.getValues());
				}
				else
				{
					valueList.add(argument.getValue());
				}
				//ValueList tiene que ser el mismo que un ArgumentList
			}
			vReal.add(valueList);
			valueList = null;
		}

		//Preparar argumentos
		GcqsQuerySystem gcqsQuerySystem =
			new GcqsQuerySystem(
				queryMethodName.trim(),
				vReal,
				user.getId(),
				user.getName(),
				profile.getId(),
				language.getLanguageCode(),
				country.getCountryCode());

		Result result_;
		try
		{
	   gcqsQuerySystem.execute("");

		//sacar los resultados
		Vector result = gcqsQuerySystem.getResults();
		//this para dejar la info en el session
		Vector numberOfRowsPerStatement = gcqsQuerySystem.getMaxNumberOfRecords();

		result_ = new ResultQuerySystemDOMImp(
					country,
					language,
					method,
					user,
					profile,
					_sessionId,
					_sessionAuthorityId,
					result,
					numberOfRowsPerStatement);

		}
		finally
		{
		// Runs on success and on failure, so statements are always closed; any exception still
		// propagates afterwards.
		gcqsQuerySystem.closeStatements();
		}
   	// result_ is always assigned here, because any failure above leaves the method by exception.
   	return result_.toString();
	}
}
