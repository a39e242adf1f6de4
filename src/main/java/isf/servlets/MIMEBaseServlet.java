/*
 * Serves service calls over HTTP. It reads a GET query string or a POST body, and decompresses the
 * body when the request names a Content-Encoding. It then pulls the XML root node out to build a
 * session, checks authorization, and resolves the service and request from the servlet class name
 * and the session's method name. The result, possibly compressed, is written to the response.
 * Failures become error results with numeric codes, whose texts come from locale bundles. Shared
 * static state is the lazily built compansor manager and the monitoring flag read in init; every
 * call is bracketed by monitoring and call registration that finally undoes.
 */
package isf.servlets;

import com.soluzionasf.ocsf.datatransfer.mime.ARQv10FormatterMIMEInputStream;
import com.soluzionasf.ocsf.datatransfer.mime.BufferedStringInputStream;
import com.soluzionasf.ocsf.datatransfer.zip.CompansorManager;

import isf.domain.gcss.NotEnoughRightsException;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.ResourceFileNotFound;
import isf.util.ThreadMonitor;
import isf.util.log.Log;
import isf.util.tms.ServletCallInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MIMEBaseServlet extends HttpServlet
{
    /**
     * Assumed request type when the request has none, and the response type returned by
     * getContentType.
     */
    private final String CONTENT_TYPE = "text/xml";

    /**
     * Each code's decimal string is the bundle key for its message, e.g. ERR_CODE_INVALID_ARGUMENT
     * -10 looks up "-10".
     */
    protected static final long ERR_CODE_STANDARD_ERROR = -1;
    protected static final long ERR_CODE_NOT_ENOUGH_RIGHTS = -2;
    protected static final long ERR_DESC_INVALID_SESSION = -9998;
    protected static final long ERR_CODE_NOT_FOUND_SERVICE = -7;
    protected static final long ERR_CODE_NO_CATALOG_FILE = -9;
    protected static final long ERR_CODE_INVALID_ARGUMENT = -10;
    protected static final long ERR_CODE_COMPANSOR_NOT_FOUND = -11;
    protected static final long ERR_CODE_WRONG_XML_FORMAT = -12;
    protected static final long ERR_CODE_NOT_FOUND_REQUEST = -13;
    protected static final long ERR_CODE_NOT_FOUND_RESULT = -14;
    protected static final long ERR_CODE_INVALID_RESULT = -15;
    protected static final long ERR_CODE_INSTALLATION_ERROR = -16;
    protected static final long ERR_CODE_COMMUNICATION_ERROR = -17;
    protected static final long ERR_CODE_CHARSET_NOT_SUPPORTED = -18;

    /**
     * Reported when a GcgcCorruptedRegisterException reaches processCall.
     */
    protected static final long ERR_CODE_REGISTERED_CORRUPTED_EXCEPTION = -9999;

    protected static final String CANT_FIND_SERVICE_FILE_ERROR =
        "Error accesing servlet's service file. Can't find file : ";
    protected static final String CANT_READ_SERVICE_FILE_ERROR =
        "Error accesing servlet's service file. Can't read file : ";

    protected static final String _bundleClassName = "isf.servlets.BaseServletBundle";

    private static final String LOGIN_METHOD_IDENTIFIER = "login";
    private static final String ASSOCIATE_PROFILE_METHOD_IDENTIFIER = "associateProfile";


    /**
     * Used both to read the request's encodings and to label a compressed response.
     */
    private static String ACCEPT_ENCODING_HEADER_TAG = "Accept-Encoding";
    private static String CONTENT_ENCODING_HEADER_TAG = "Content-Encoding";

    static Class mimeBaseServletClass;

    /**
     * Resolves to "isf.servlets.MIMEBaseServletBundle", the base name under which locale classes
     * such as MIMEBaseServletBundle_en are found; mimeBaseServletClass is still null at this
     * point, so classForName loads the class and caches it.
     */
    private static final String BUNDLE_NAME = (mimeBaseServletClass == null ? (mimeBaseServletClass = classForName("isf.servlets.MIMEBaseServlet")) : mimeBaseServletClass).getName() + "Bundle";

    /**
     * Volatile so the double-checked creation in getCompansorManager publishes a fully built
     * instance; lockCompansorManager guards that creation.
     */
    private static volatile CompansorManager compansorManager;
    private static Object lockCompansorManager = new Object();

    /**
     * Stays true until init replaces it; being static, the value is shared by every instance of
     * this class and its subclasses.
     */
    private static boolean _monitorizeCall = true;

    static Class compansorManagerClass;

    /**
     * Reads the monitoring setting once when the container initializes the servlet.
     */
    public void init() throws InvalidServletConfigurationException
    {
        initMonitoring();
    }

    /**
     * Return default base servlet's response content type.
     * @return base servlet default content type
     */
    protected String getContentType() {
        // Subclasses may override this; it is used for non-MIME results and for MIME results that
        // report no type of their own.
        return CONTENT_TYPE;
    }

    /**
     * Set the content type for the servlet reponse.
     * @param response HttpServletResponse to set content type
     */
    private void setContentType(HttpServletResponse response, String contentType) {
        // The charset comes from the application setting, not from the request, e.g. "text/xml"
        // with UTF-8 gives "text/xml; charset=UTF-8".
        String charset = "charset=" + InternationalizationManager.getInstance().getCharacterEncoding();        

        response.setContentType(contentType + "; " + charset);
    }


    /**
     * Process the HTTP Get request by processing URL request part.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        // Falls back to the application charset when the request declares none, and that charset
        // is used for URL decoding.
        String charset = request.getCharacterEncoding();
        String args = request.getQueryString();

        if (charset == null)
            charset = InternationalizationManager.getInstance().getCharacterEncoding();

        // A missing query string becomes an empty stream, which later fails as a missing root
        // node.
        if (args == null)
            args = "";

        args = URLDecoder.decode(args, charset);

        processCall(
                request,
                response,
                new BufferedStringInputStream(args, charset));
    }

    /**
     * Process the HTTP Post request by processing request's body.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        // The raw body is passed as is; decompression and root-node extraction happen in
        // processCall.
        processCall(request, response, request.getInputStream());
    }

    /**
     * Process the HttpRequest and write the result to the response's output stream
     * @param request client HttpServletRequest
     * @param response HttpServletResponse to write the result to
     * @param _is stream with the request content
     */
    protected void processCall(HttpServletRequest request, HttpServletResponse response, InputStream _is) {
        // Stays null until the call is registered, so finally unregisters only calls that were
        // actually registered.
        String callInfoKey = null;
        String charset = request.getCharacterEncoding();

        Result result = null;
        if (charset == null)
            charset = InternationalizationManager.getInstance().getCharacterEncoding();
        try {
        	int contentLength = 0;
			Object headers = null;
			// Taken before any parsing so that error results can be written even when the request
			// is rejected; it may later be replaced by a compressing wrapper.
			OutputStream _os = response.getOutputStream();

        	String rqContentType = request.getContentType();

        	// ya sabemos que si contentType == null, se trata de una operación sencilla
        	if (rqContentType == null) {
        		rqContentType = CONTENT_TYPE;
        	} else {
        		// Trimmed so the exact equals() checks below still match with surrounding blanks.
        		// A type carrying parameters, such as "text/xml; charset=...", is matched on the
        		// part before its first ';'.
        		rqContentType = rqContentType.trim();
        	}

            Session session = null;
            // Obtained outside the inner try, so a failure to build the manager is not turned into
            // an error result.
            CompansorManager localCompansorManager = getCompansorManager();

            try
            {
            	// check for charset support
            	"a".getBytes(charset);

                // Wraps the body in an unzipper when Content-Encoding is present; an unknown
                // encoding ends in the CompansorNotFoundException handler.
                InputStream is = getDecodedStream(request, _is, localCompansorManager);

                callMonitoringBegin(this);
                this.monitorizeServlet();

            	String remoteAddr = request.getRemoteAddr();

                // closing this stream must not close the underlying request stream
                final BufferedInputStream bis = new BufferedInputStream(is, 2048) {
            		public void close() {}
            	};
                bis.mark(1024);

                // creemos la session ya!
        		if (rqContentType.startsWith("multipart/")) {
        			// obtenemos un ARQ Formatter
        			ARQv10FormatterMIMEInputStream formatterInputStream = new ARQv10FormatterMIMEInputStream(bis);

        			int len = 0;
        			int nRead = 0;
        			int bufLen = 2048;
        			byte buffer[] = new byte[bufLen];
        			// Reads through the ARQ formatter until it exposes the root node or the input
        			// ends, keeping every byte read. After each read, at least bufLen free bytes
        			// are kept ahead of len: starting at 2048, reading 2048 makes len 2048 and the
        			// buffer grows to 4096; reading 1000 more makes len 3048, leaving 1048 free,
        			// so it grows to 5096.
        			while (true) {
        				// no more input? exit!
        				if ((nRead = formatterInputStream.read(buffer, len, bufLen)) < 0) {
        					break;
        				} else if (nRead > 0)
        					len += nRead;

        				// we have XML root tag?
        				if (formatterInputStream.getJustRootNodeXML() != null)
        					break;

        				// fill the buffer and realloc it
        				if (buffer.length - len < bufLen) {
        					byte oldBuffer[] = buffer;
        					buffer = new byte[len + bufLen];
        					System.arraycopy(oldBuffer, 0, buffer, 0, len);
        				}
        			}

        			// The input ended before a root node was found.
        			if (formatterInputStream.getJustRootNodeXML() == null)
        				throw new InvalidRequest("XML not found in input");

        			is = new SequenceInputStream(new ByteArrayInputStream(buffer, 0, len), bis);
        			// The bytes read so far are placed ahead of the rest of bis by the
        			// SequenceInputStream just built, while the session is parsed from the root
        			// node text alone.
        			session = new WritableSession(new ByteArrayInputStream(formatterInputStream.getJustRootNodeXML().getBytes("ISO-8859-1")));
        		} else if (rqContentType.split(";")[0].trim().equals("text/xml") || rqContentType.split(";")[0].trim().equals("application/x-www-form-urlencoded")) {
    				// Feeds the body to the root-node parser one byte at a time and stops as soon
    				// as the parser reports done, so no byte past the root node is consumed.
    				int c;
					XMLRootNodeParser xmlRootNodeParser = new XMLRootNodeParser();

					while (true) {
						if (xmlRootNodeParser.isDone())
							break;

						if ((c = bis.read()) < 0)
							break;

    					xmlRootNodeParser.feed((byte)c);
					}

					if (!xmlRootNodeParser.isDone())
						throw new InvalidRequest("Missing root node in input XML");

					// ISO-8859-1 maps each char below 256 to a single byte of the same value.
					byte rootNodeXML[] = xmlRootNodeParser.getXML().getBytes("ISO-8859-1");

					// The same bytes feed the session and, replayed ahead of the remaining body,
					// the request stream, so the root node is read twice.
					session = new WritableSession(new ByteArrayInputStream(rootNodeXML));
					is = new SequenceInputStream(new ByteArrayInputStream(rootNodeXML), bis);
        		} else {
        			// Any other type, e.g. "application/json", becomes an InvalidRequest and is
        			// reported as ERR_CODE_INVALID_ARGUMENT.
        			throw new InvalidRequest("Unsupported content-type '" + rqContentType + "'");
        		}

        		// Set before the authorization check and before the call information is recorded
        		// for monitoring.
        		session.setIPAddress(remoteAddr);

    			// A session exists from here on, so the handlers below use the session's locale
    			// bundle.
    			try {
	        		// Check user authorization
					SecurityAgentProxy.getInstance().isUserAuthorizedForMethod(session);

					// Obtain response's compression level
                    CompansorManager.CompansorKey compansorKey = localCompansorManager.getBestCompansor(
                    		request.getHeader(CONTENT_ENCODING_HEADER_TAG),
                    		request.getHeader(ACCEPT_ENCODING_HEADER_TAG));

                    // A null key leaves the response uncompressed and without a Content-Encoding
                    // header.
                    if (compansorKey != null) {
                        // compress response
                    	_os = compansorKey.compansor.getZipperStream(_os);

                        // add content-encoding response's header
                        response.setHeader(CONTENT_ENCODING_HEADER_TAG, compansorKey.id);
                    }

                    // Execute Service
                    ServiceFactory serviceFactory = new ServiceFactory(this.getClass().getName(), session.getMethod().getMethodName());
                    // The service and request are looked up by servlet class name and the method
                    // named in the request's root node; the request reads the replayed stream.
                    Service service = serviceFactory.getService();
                    Request req = serviceFactory.getRequest(session, is);

                    // Register the active session for the current call
                    callInfoKey = CallManagerHelper.setCurrentCall(Collections.singletonMap("active.session", req.getActiveSession()));
                    // Records the session, request and client address for monitoring.
                    callMonitoringAddInfo(session, req, remoteAddr);

                    // A MIMEService whose declared result is a MIMEResult receives that result and
                    // writes it directly to _os; in every other case execute returns the result.
                    if (service instanceof MIMEService) {
                    	// gets result object
                    	if ((result = serviceFactory.getResult(session, _os)) != null) {

                    		// where is execute defined?
                			if (result instanceof MIMEResult) {
                				Log.getInstance().trace("Result class for method " + session.getMethod().getMethodName() + " is a straming one. Using MIME service interface.");
                				// delegates execute to MIME service (a previously obtained Result object is needed)
                				((MIMEService)service).execute(req, result);
                			} else {
                				Log.getInstance().trace("Result class for method " + session.getMethod().getMethodName() + " is not a streaming result. Using default service interface.");
                				result = service.execute(req);
                			}
                    	} else {
                    		// delegates execute to MIME service (only request is needed here)
                    		Log.getInstance().trace("Result class for method " + session.getMethod().getMethodName() + " is not declared. Using default service interface.");
                    		result = service.execute(req);
                    	}
                    } else {
                        // Execute service
                        result = service.execute(req);
                    }
                }
				catch (ResourceFileNotFound resourceEx)
				{
					Log.getInstance().error(resourceEx.getMessage());
					// Each handler builds an error result on _os (the compressing wrapper, if one
					// was set) with the code, the description looked up by the code's string, the
					// exception message, and the ThreadMonitor text as call stack.
					ThreadMonitor tm = new ThreadMonitor(resourceEx);
					result = createErrorResult(rqContentType, _os, charset, session, ERR_CODE_NO_CATALOG_FILE, getBundle(session).getString(Long.toString(ERR_CODE_NO_CATALOG_FILE)), resourceEx.getMessage(), tm.toString());
				}
				catch (NotEnoughRightsException ex)
				{
					ThreadMonitor tm = new ThreadMonitor(ex);
					result = createErrorResult(rqContentType, _os, charset, session, ERR_CODE_NOT_ENOUGH_RIGHTS, getBundle(session).getString(Long.toString(ERR_CODE_NOT_ENOUGH_RIGHTS)), ex.getMessage(), tm.toString());
				}
				catch (ServiceFactory.RequestNotFoundException ex)
				{
					// Fills the "{0}" of message -13, e.g. "Request class X not found."
					Object[] messageArgument = {ex.getClassName()};
					MessageFormat messageForm = new MessageFormat(getBundle(session).getString(Long.toString(ERR_CODE_NOT_FOUND_REQUEST)));
					ThreadMonitor tm = new ThreadMonitor(ex);
					result = createErrorResult(rqContentType, _os, charset, session, ERR_CODE_NOT_FOUND_REQUEST, messageForm.format(messageArgument), ex.getMessage(), tm.toString());
				}
				catch (ServiceFactory.ResultNotFoundException ex)
				{
					ThreadMonitor tm = new ThreadMonitor(ex);
					result = createErrorResult(rqContentType, _os, charset, session, ERR_CODE_NOT_FOUND_RESULT, getBundle(session).getString(Long.toString(ERR_CODE_NOT_FOUND_RESULT)), ex.getMessage(), tm.toString());
				}
				catch (ServiceFactory.ServiceNotFoundException notFoundEx)
				{
					ThreadMonitor tm = new ThreadMonitor(notFoundEx);
					result = createErrorResult(rqContentType, _os, charset, session, ERR_CODE_NOT_FOUND_SERVICE, getBundle(session).getString(Long.toString(ERR_CODE_NOT_FOUND_SERVICE)), notFoundEx.getMessage(), tm.toString());
				}
				catch (GcgcCorruptedRegisterException e)
				{
					ThreadMonitor tm = new ThreadMonitor(e);
					result = createErrorResult(rqContentType, _os, charset, session, ERR_CODE_REGISTERED_CORRUPTED_EXCEPTION, getBundle(session).getString(Long.toString(ERR_CODE_REGISTERED_CORRUPTED_EXCEPTION)), e.getMessage(), tm.toString());
				}
				catch (BusinessRuleException e)
				{
					ThreadMonitor tm = new ThreadMonitor(e);
					// Business rule failures carry their own code and texts, so no bundle lookup
					// is made.
					result = createErrorResult(rqContentType, _os, charset, session, e.getErrorCode(), e.getErrorDescription(), e.getExtendedErrorDescription(), tm.toString());
				}
				catch (InvalidResult e)
				{
					ThreadMonitor tm = new ThreadMonitor(e);
					result = createErrorResult(rqContentType, _os, charset, session, ERR_CODE_INVALID_RESULT, getBundle(session).getString(Long.toString(ERR_CODE_INVALID_RESULT)), e.getMessage(), tm.toString());
				}
            }
            catch (UnsupportedEncodingException e) {
            	// The charset test or a later encoding step rejected the charset, so the error is
            	// built with ISO-8859-1 and the default bundle; message -18 becomes e.g. "Charset
            	// X not supported."
            	Object[] messageArgument = {charset};
                MessageFormat messageForm = new MessageFormat(getDefaultBundle().getString(Long.toString(ERR_CODE_CHARSET_NOT_SUPPORTED)));
			
                ThreadMonitor tm = new ThreadMonitor(e);
                result = createErrorResult(rqContentType, _os, "ISO-8859-1", null, ERR_CODE_CHARSET_NOT_SUPPORTED, messageForm.format(messageArgument), e.getMessage(), tm.toString());
            }
            catch (CompansorNotFoundException e) {
            	// {0} is the encoding named by the request and {1} the available ones joined by
            	// commas, e.g. "Encoding format X not found. Only A,B are accepted."
            	Object[] messageArgument = {e.getMessage(), toString(localCompansorManager.getAvailableCompansors(), ",")};
                MessageFormat messageForm = new MessageFormat(getDefaultBundle().getString(Long.toString(ERR_CODE_COMPANSOR_NOT_FOUND)));
			
                ThreadMonitor tm = new ThreadMonitor(e);
                result = createErrorResult(rqContentType, _os, charset, null, ERR_CODE_COMPANSOR_NOT_FOUND, messageForm.format(messageArgument), e.getMessage(), tm.toString());
            }
            catch (InvalidRequestSAXException e) {
                // These exceptions wrap the real cause, whose message and stack are reported; no
                // session exists yet, so the default bundle is used.
                ThreadMonitor tm = new ThreadMonitor(e.getException());
                result = createErrorResult(rqContentType, _os, charset, null, ERR_CODE_WRONG_XML_FORMAT, getDefaultBundle().getString(Long.toString(ERR_CODE_WRONG_XML_FORMAT)), e.getException().getMessage(), tm.toString());
            }
            catch (InvalidRequestSAXParserException e) {
                ThreadMonitor tm = new ThreadMonitor(e.getException());
                result = createErrorResult(rqContentType, _os, charset, null, ERR_CODE_INSTALLATION_ERROR, getDefaultBundle().getString(Long.toString(ERR_CODE_INSTALLATION_ERROR)), e.getException().getMessage(), tm.toString());
            }
            catch (InvalidRequestIOException e) {
                ThreadMonitor tm = new ThreadMonitor(e.getException());
                result = createErrorResult(rqContentType, _os, charset, null, ERR_CODE_COMMUNICATION_ERROR, getDefaultBundle().getString(Long.toString(ERR_CODE_COMMUNICATION_ERROR)), e.getException().getMessage(), tm.toString());
            }
            catch (InvalidRequest e)
            {
                // Covers the missing root node and unsupported content type cases; session may
                // still be null, in which case getBundle falls back to the default bundle.
                ThreadMonitor tm = new ThreadMonitor(e);
                result = createErrorResult(rqContentType, _os, charset, session, ERR_CODE_INVALID_ARGUMENT, getBundle(session).getString(Long.toString(ERR_CODE_INVALID_ARGUMENT)), e.getMessage(), tm.toString());
            }
            catch (Exception e)
            {
                ThreadMonitor tm = new ThreadMonitor(e);
                // Catch-all; e.toString() includes the exception class name in the extended
                // description.
                result = createErrorResult(rqContentType, _os, charset, session, ERR_CODE_STANDARD_ERROR, getBundle(session).getString(Long.toString(ERR_CODE_STANDARD_ERROR)), e.toString(), tm.toString());
            }

            // A MIME result serializes itself under its own content type, or the default one when
            // it reports none, and is followed by CRLF; any other result is written as its
            // toString text in the request charset.
            if (result instanceof MIMEResult) {
            	String resultContentType = ((MIMEResult)result).getContentType();
            	if (resultContentType == null)
            		resultContentType = getContentType();
            	setContentType(response, resultContentType);

                ((MIMEResult)result).serialize(_os, charset);
                _os.write("\r\n".getBytes());
            }  else {
                setContentType(response, getContentType());
                _os.write(result.toString().getBytes(charset));
            }

            // Closes the response stream, through the compressing wrapper when one was installed.
            _os.close();
        }
        catch (IOException e)
        {
            // Failures while writing are logged and rethrown unchecked; only the toString text of
            // the original exception is kept.
            Log.getInstance().error(e.toString());
            throw new RuntimeException(e.toString());
        } catch(InvalidResult e) {
        	Log.getInstance().error(e.toString());
        	throw new RuntimeException(e.toString());
        }
        catch(RuntimeException e)
        {
        	Log.getInstance().error(e.toString());
        	e.printStackTrace(System.err);
        	throw new RuntimeException(e.toString());
        }
        finally
        {
            // Runs on every exit, so monitoring always ends and a registered call is always
            // removed.
            callMonitoringEnd();
            if( callInfoKey != null )
                CallManagerHelper.unsetCurrentCall(callInfoKey);
        }
    }

    /**
     * Return compansor manager singleton instance
     * @return the shared compansor manager
     */
    protected static CompansorManager getCompansorManager() throws CompansorManager.CompansorManagerException {
    	// Double-checked creation: the second null test inside the lock lets concurrent first
    	// callers build only one manager.
    	if (compansorManager == null) {
    		synchronized (lockCompansorManager) {
    			if (compansorManager == null) {
    				try {
    					try {
    						// Properties are read from the typical properties URL of the
    						// CompansorManager class; if the file is missing, defaults are used
    						// with a warning.
    						Properties props = PropertiesLoader.getInstance().getProperties(
    								PropertiesHelper.getTypicalPropertiesURL(compansorManagerClass == null ? (compansorManagerClass = classForName("com.soluzionasf.ocsf.datatransfer.zip.CompansorManager")) : compansorManagerClass));

    						compansorManager = new CompansorManager(props);
    					} catch (ResourceFileNotFound e) {
    						Log.getInstance().warning("CompansorManager properties resource not found. Using default values. (" + e.getMessage() + ").");
    						compansorManager = new CompansorManager();
    					}
    				} catch (CompansorManager.CompansorManagerException e) {
    					// Rethrown with the field still null, so the next call tries again.
    					Log.getInstance().error(e.getMessage());
    					throw e;
    				}
    			}
    		}
    	}

    	return compansorManager;
    }

    /**
     * return string representation of enumeration passed as argument,
     * its elements joined by the given separator
     */
    private static String toString(Enumeration elements, String separator) {
    	// Joins the elements with the separator, e.g. "a","b" with "," gives "a,b"; an empty
    	// enumeration gives "". Each element must be a String.
    	String joined = "";

    	while (elements.hasMoreElements()) {
    		if (joined.length() > 0)
    			joined = joined + separator;
    		joined += (String)elements.nextElement();
    	}

    	return joined;
    }

    /**
     * Returns the message bundle for the session's language and country,
     * or the default bundle when there is no session or no such bundle.
     */
    protected ResourceBundle getBundle(Session session)
    {
    	ResourceBundle bundle = null;

    	// No session means no known language, so the default bundle is used.
    	if (session == null) {
    		bundle = getDefaultBundle();
    	} else {
			try {
				// The locale comes from the session's language and country codes; a missing bundle
				// falls back to the default.
				bundle = ResourceBundle.getBundle(BUNDLE_NAME, new Locale(session.getLanguage().getLanguageCode(), session.getCountry().getCountryCode()));
			}  catch (MissingResourceException e) {
				bundle = getDefaultBundle();
			}
    	}

    	return bundle;
    }

    protected ResourceBundle getDefaultBundle() {
    	ResourceBundle bundle = null;

		try {
			// Uses the application's current language and country, then the JVM default locale; a
			// MissingResourceException from that second lookup is not caught.
			bundle = ResourceBundle.getBundle(BUNDLE_NAME, new Locale(InternationalizationManager.getInstance().getCurrentLanguage().getLanguageCode(), InternationalizationManager.getInstance().getCurrentCountry().getCountryCode()));
		} catch (MissingResourceException e) {
			bundle = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());
		}

    	return bundle;
    }

    protected ErrorResult createErrorResult(String contentType, OutputStream os, String charset, Session session, long code, String description, String extDescription, String callstack) throws InvalidResult {
        // A multipart request gets a MIME-formatted error and any other type a plain stream error,
        // both written to os; contentType is never null here because processCall defaults it.
        ErrorResult result = (contentType.startsWith("multipart/") ? new ErrorResultMIMEStreamImpl(session, os) : new ErrorResultStreamImpl(session, os));

    	// The code is always set; null texts leave the matching fields untouched.
    	result.setErrorCode(code);
        if( description != null ) {
            result.setErrorDescription( description );
        }
        if( extDescription != null )
            result.setExtendedErrorDescription( extDescription );
        if( callstack != null )
            result.setCallStack( callstack );

        return result;
    }

    /**
     * Its message is the unrecognized encoding name, shown as {0} of message -11.
     */
    private static class CompansorNotFoundException extends Exception {
		public CompansorNotFoundException(String message) {
			super(message);
		}
	}

	private static InputStream getDecodedStream(HttpServletRequest request, InputStream _is, CompansorManager compansorManager) throws IOException, CompansorNotFoundException {
	    InputStream is = _is;
		    
	    // Without a Content-Encoding header the stream is returned unchanged.
	    String encoding = request.getHeader(CONTENT_ENCODING_HEADER_TAG);
		// take care about content-encoded request
		if (encoding != null) {
	    	CompansorManager.CompansorKey key = compansorManager.getCompansor(encoding);
	        	
	    	// The header names an encoding the manager does not know.
	    	if (null == key)
	    		throw new CompansorNotFoundException(encoding);

	    	is = key.compansor.getUnzipperStream(is);
		}

		return is;
	}

    /**
     * Increment the uses counter from information related to this servlet.
     */
    private void monitorizeServlet()
    {
    	// Counts a use of this servlet in the service index; an unknown servlet or a missing index
    	// file is only logged and the call goes on.
    	try
		{
	    		ServiceIndexManager.ServletInfo servletInfo = ServiceIndexManager.getInstance().getServlet(this.getClass());

	    		if (servletInfo == null){
	    			Log.getInstance().error("Servlet " +
					this.getClass().getName()+ " not found");
	    		}
	    		else
	    			servletInfo.incUses();
		}
		catch (ResourceFileNotFound e)
		{
			Log.getInstance().error("Error locating servlet "+this.getClass().getName()+": "+e.toString());
		}
    }

    private static final void initMonitoring() {
        // The value is read once and decides whether every monitoring hook below does anything.
        _monitorizeCall = ServletCallInfo.monitorizeServlets();
    }

    private static final void callMonitoringBegin(MIMEBaseServlet mimeBaseServlet) {
        // No-op when monitoring is off, as are the other monitoring hooks.
        if (_monitorizeCall)
            ServletCallInfo.callMonitoringBeginForHttpServlet(mimeBaseServlet);
    }

    private static final void callMonitoringAddInfo(Session session, Request request, String remoteAddress) {
        if (_monitorizeCall)
            ServletCallInfo.callMonitoringAddInfo(session, request, remoteAddress);
    }

    private static final void callMonitoringAddInfo(Service service, Result result, boolean success) {
        if (_monitorizeCall)
            ServletCallInfo.callMonitoringAddInfo(service, result, success);
    }

    private static final void callMonitoringEnd() {
        if (_monitorizeCall)
            ServletCallInfo.callMonitoringEnd();
    }

    /**
     * Turns the checked ClassNotFoundException into an error, so the lookup can be used in field
     * initializers.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
