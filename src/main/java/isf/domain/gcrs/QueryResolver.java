package isf.domain.gcrs;

import isf.servlets.Session;
import isf.util.HTTPConnectionException;
import isf.util.HTTPSynchronousMediator;
import isf.util.InvalidResponseFromServlet;
import isf.xml.DOMHelper;
import isf.xml.XMLHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownServiceException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Resolves a request of Query
 */

public class QueryResolver implements Runnable
{
	protected String _result=null;
	protected int _executionError=0;
	protected String _errorDescription = "";
   /**
    * Negative error codes. Each also serves as a resource bundle key through ""+code, e.g. "-2".
    */
   protected final int TIMEOUT_CALLING_QUERYSYSTEM = -2;
   protected final int INVALID_URL = -3;
	protected final int UNKNOWN_SERVICE = -4;
	protected final int CONNECTION_ERROR = -5;
	protected final int PARSE_ERROR = -6;
	protected final int INVALID_RESULT_FROM_SERVLET = -7;
	protected final int INVALID_RESULT_FROM_SERVLET_EXT = -8;
	protected final int QUERY_SYSTEM_ERROR_NOTIFICATION = -9;
   protected Throwable _exceptionThatHappened = null;
	protected Query _query = null;
	protected Session _session = null;

	/**
	 * Request skeleton whose root element is content.
	 */
	protected static String XML_HEADER = XMLHelper.getHeader() + "<content></content>";

   protected final String _claseBundle = "isf.domain.gcrs.QueryAndStyleBundle";
	protected static String _errorCodeTag = "iderror";
   protected static String _errorDescriptionTag = "errormessage";
	protected static String _argumentListTag = "ArgumentList";
	protected static String _argumentTag = "argument";
	protected static String _argumentValueAtt = "value";
	protected static String _isArrayAtt = "is_array";
	protected static String _elementTag = "element";
	protected static String _elementValueAtt = _argumentValueAtt;

	//for result
	protected static String _methodTag = "method";
	protected static String _contentTag = "content";
	protected static String _attUserIdTag = "user";
	protected static String _attUserNameTag = "userName";
	protected static String _attCountryTag = "country";
	protected static String _attLanguageTag = "language";
	protected static String _attProfileIdTag = "profileId";
   protected static final String _attSessionId = "sessionId";
	protected static final String _attsessionAuthorityId = "authorityId";
	protected String _attMethodTag = "method";
	protected ResourceBundle _resourceBundle = null;

	/**
	 * Messages use the session's language and country, or the default locale when the session is
	 * null.
	 */
	public QueryResolver(Query query,Session session)
	{
	   _query = query;
		_session = session;
		if (null == session)
			_resourceBundle = ResourceBundle.getBundle(_claseBundle,Locale.getDefault());
		else
			_resourceBundle = ResourceBundle.getBundle(_claseBundle,new Locale(session.getLanguage().getLanguageCode(),session.getCountry().getCountryCode()));
	}

	/**
	 * Never throws. Any failure is stored in _exceptionThatHappened for result() to rethrow, and
	 * _result is set only when the mediator finished.
	 */
	public void run()
	{
	   //Obtener el string con la request a mandar al query system
	   String strUrl = ConfigurationManager.getInstance().querySystemURL();
		String strRequest = createQuerySystemRequest();

		// With no request, returns with neither a result nor a stored failure, so result() then
		// returns null.
		if (null == strRequest)
			return;

	   HTTPSynchronousMediator synchronousMediator = new HTTPSynchronousMediator(strUrl,strRequest);
		// The call runs on its own thread so the wait below can be bounded. A timeout of 0 makes
		// join wait with no limit.
		Thread th = new Thread(synchronousMediator);
		th.start();
	   //Esperar resultado
		try
		{
			//Wait for the mediator, at most the configured query timeout
			th.join(ConfigurationManager.getInstance().queryTimeout());
		}
		catch (InterruptedException xie)
		{
			//pasar la exception al result
			_exceptionThatHappened =
					new HTTPConnectionException(
						_resourceBundle.getString("" + TIMEOUT_CALLING_QUERYSYSTEM), TIMEOUT_CALLING_QUERYSYSTEM, xie.toString());
		return;
		}

		// MalformedURLException and UnknownServiceException are subclasses of IOException, so
		// their catches must stay before the IOException one. For those two, the configured URL
		// follows the text of the code.
		try
		{
			// Interrupts a mediator still running past the timeout. A mediator that is not done is
			// reported as a timeout.
			th.interrupt();

			if (synchronousMediator.done())
			{
				_result = synchronousMediator.result().trim(); // the mediator starts every line with CRLF

				// A nonzero numeric error code in the response is stored as a failure even though
				// _result is kept.
				if (true == checkForError(_result))
					_exceptionThatHappened =
						new QuerySystemError(
							_resourceBundle.getString(""+QUERY_SYSTEM_ERROR_NOTIFICATION)+ErrorExtractor.getErrorCode(_result)+") "+ErrorExtractor.getErrorDescription(_result));

			}
			else
			{
				// The message joins the UNKNOWN_SERVICE text, the URL and the timeout text.
				_exceptionThatHappened =
						new TimeoutCallingQuerySystem(
							_resourceBundle.getString(""+UNKNOWN_SERVICE)+strUrl+" "+_resourceBundle.getString(""+TIMEOUT_CALLING_QUERYSYSTEM));
			}
	   	return;
		}
		catch (MalformedURLException murle)
		{
			//pasar la exception al result
					_exceptionThatHappened =
					new HTTPConnectionException(
						_resourceBundle.getString( ""+INVALID_URL)+ConfigurationManager.getInstance().querySystemURL(), INVALID_URL, murle.toString());
	   	return;
		}
		catch (UnknownServiceException use)
		{
			//pasar la exception al result
					_exceptionThatHappened =
					new HTTPConnectionException(
						_resourceBundle.getString( ""+UNKNOWN_SERVICE)+ConfigurationManager.getInstance().querySystemURL(), UNKNOWN_SERVICE, use.toString());
	   	return;
		}
      catch (IOException ioe)
		{ 	//pasar la exception al result
					_exceptionThatHappened =
					new HTTPConnectionException(
						_resourceBundle.getString(""+CONNECTION_ERROR)+strUrl, CONNECTION_ERROR, ioe.toString());
	   	return;
		}
		catch (InvalidResponseFromServlet irfse)
		{ 	//pasar la exception al result
					// Both message and detail come from the bundle, and the servlet's own
					// exception text is dropped.
					_exceptionThatHappened =
					new HTTPConnectionException(
						_resourceBundle.getString( ""+INVALID_RESULT_FROM_SERVLET), INVALID_RESULT_FROM_SERVLET, _resourceBundle.getString( ""+INVALID_RESULT_FROM_SERVLET_EXT));
	   	return;
		}
	}

	/**
	 * Builds the request XML. The content root gets the session attributes and a method attribute
	 * from configuration, then a method child holding the trimmed query id, then one ArgumentList
	 * element per list, in order.
	 */
	protected String createQuerySystemRequest()
	{
		//preparar
		Document doc = XMLHelper.stringToDOM(XML_HEADER);
		//obtener el elemento root, si no es content rellenarlo y establecer el tag de method
		Element elementRoot = doc.getDocumentElement();

		if (elementRoot.getNodeName().equals(_contentTag))
		{
			//todo bien
		}
		else //todo mal
		{
			//crear lo correcto
			elementRoot = doc.createElement(_contentTag);
			doc.appendChild(elementRoot);
		}
		elementRoot.setAttribute(_attUserIdTag,""+_session.getUser().getId());
		elementRoot.setAttribute(_attUserNameTag,_session.getUser().getName());
		elementRoot.setAttribute(_attCountryTag,""+_session.getCountry().getCountryCode());
		elementRoot.setAttribute(_attLanguageTag,""+_session.getLanguage().getLanguageCode());
		elementRoot.setAttribute(_attProfileIdTag,""+_session.getProfile().getId());
		elementRoot.setAttribute(_attSessionId, ""+_session.getSessionId());
		elementRoot.setAttribute(_attsessionAuthorityId, ""+_session.getSessionAuthorityId());
		elementRoot.setAttribute(_attMethodTag,ConfigurationManager.getInstance().querySystemMethod());

		DOMHelper.insertNewChildElement(elementRoot,_attMethodTag,_query.getQueryID().trim());

      //ahora coger todos los argument list, para cada argument list coger todos los argument, para cada argument rellenar tag
		Vector vargumentLists = _query.getArgumentLists();

		int i = 0;
		int iCont = vargumentLists.size();
		ArgumentList argumentList = null;
		Element elementArgumentList = null;
		Element elementArgument = null;
		Vector vArguments = null;
		Argument arg = null;

		for (i=0;i<iCont;i++)
		{
			// An ArgumentList element is added even when the list has no arguments.
			elementArgumentList = DOMHelper.insertNewChildElement(elementRoot,_argumentListTag,"");

			//por cada argumento de la lista
			argumentList = (ArgumentList)vargumentLists.elementAt(i);
			vArguments = argumentList.getArguments();

		int j = 0;
		int jCont = vArguments.size();

		for (j=0;j<jCont;j++)
		{
			elementArgument = DOMHelper.insertNewChildElement(elementArgumentList,_argumentTag,"");
			arg = (Argument) vArguments.elementAt(j);

			// An array argument gets is_array="1" and one element child per value, each with a value attribute, so
			// {"a","b"} gives two. A scalar sets value on the argument element itself.
			if (arg.isArray())
			{
				//Argumento de tipo array!
				elementArgument.setAttribute(_isArrayAtt,"1");
				String strValues[] = arg.getValues();

				for (int k=0;k<strValues.length;k++)
				{
					Element elementArrayItem = DOMHelper.insertNewChildElement(elementArgument,_elementTag,"");
					elementArrayItem.setAttribute(_elementValueAtt,strValues[k]);
				}
			}
			else
			{
				//rellenar el tag con el valor del argumento del ArgumentList
				elementArgument.setAttribute(_argumentValueAtt,arg.getValue());
			}
			} //for j
		} //for i

		//pasar a String
		return DOMHelper.getDocumentXML(doc);
	}

	/**
	 * Only a numeric, nonzero code counts as an error. "12" or "-1" gives true, while "0" gives
	 * false, and so does a missing or non-numeric code. The local _result shadows the field.
	 */
	public boolean checkForError(String result)
	{
		long lErrorCode = 0;
		String _result = ErrorExtractor.getErrorCode(result);

		try
		{
			lErrorCode = Long.parseLong(_result);
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}

      if (0 != lErrorCode)
		{
			return true;
		}
		return false;
	}

	/**
	 * Rethrows the failure stored by run(), checked in this order. With no stored failure it
	 * returns _result, which may be null.
	 */
	public String result() throws
	TimeoutCallingQuerySystem,
	HTTPConnectionException,
	QueryResultParseException,
	QuerySystemError
	{
			if (null != _exceptionThatHappened)
			{
				if (_exceptionThatHappened instanceof TimeoutCallingQuerySystem)
					throw (TimeoutCallingQuerySystem) _exceptionThatHappened;
				else if (_exceptionThatHappened instanceof HTTPConnectionException)
					throw (HTTPConnectionException) _exceptionThatHappened;
				else if (_exceptionThatHappened instanceof QueryResultParseException)
					throw (QueryResultParseException) _exceptionThatHappened;
				else if (_exceptionThatHappened instanceof QuerySystemError)
					throw (QuerySystemError) _exceptionThatHappened;
			}
			return _result;
	}
}
