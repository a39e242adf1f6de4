package isf.servlets;

import isf.domain.gcss.NotEnoughRightsException;
import isf.domain.gcxs.InvalidSecuritySessionException;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.util.ResourceFileNotFound;
import isf.util.ResourceHelper;
import isf.util.ThreadMonitor;
import isf.util.log.Log;
import isf.util.tms.ServletCallInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base for servlets whose services come from a per-class catalog. Parses the request, builds a
 * Session, runs the mapped service and writes the result. Errors are returned as an ErrorResult
 * body, not as an HTTP error status.
 */
public class BaseServlet extends HttpServlet implements IServletConfigConstants {
//////////////////////////////////////////////////////////////////////////////////////////////////
// TYPE
//////////////////////////////////////////////////////////////////////////////////////////////////


private final String CONTENT_TYPE = "text/xml";

/**
 * Codigo de error usado cuando se produce un error no esperado.
 */
protected static final long ERR_CODE_STANDARD_ERROR = -1;

/**
 * Codigo de error usado cuando no se permite acceder a un recurso determinado.
 */
protected static final long ERR_CODE_NOT_ENOUGH_RIGHTS = -2;

/**
 * Codigo de error usado cuando la sesion identifica por el SecurityID es invalida
 */
protected static final long ERR_DESC_INVALID_SESSION = -9998;

/**
 * Codigo de error usado cuando no se ha encontrado el catalogo que
 * describe los servicios que soporta el servlet
 */
protected static final long ERR_CODE_NO_CATALOG_FILE = -9;

/**
 * Codigo de error usado cuando se reciben parametros erroneos
 */
protected static final long ERR_CODE_INVALID_ARGUMENT = -10;

/**
 * Codigo de error usado cuando se detecta un registro corrupto
 */
protected static final long ERR_CODE_REGISTERED_CORRUPTED_EXCEPTION = -9999;

/**
 * Texto de error usado cuando el fichero de configuracion no puede ser encontrado
 */
protected static final String CANT_FIND_SERVICE_FILE_ERROR =
 "Error accesing servlet's service file. Can't find file : ";

/**
 * Texto de error usado cuando el fichero de configuracion no puede ser leido
 */
protected static final String CANT_READ_SERVICE_FILE_ERROR =
 "Error accesing servlet's service file. Can't read file : ";

/**
 * Nombre del bundle con los textos de error.
 */
protected final static String _bundleClassName = "isf.servlets.BaseServletBundle";

//////////////////////////////////////////////////////////////////////////////////////////////////
// ATTRIBUTES
//////////////////////////////////////////////////////////////////////////////////////////////////


/**
 * Object responsible for providing an instance of the Service class which
 * a request is mapped to.
 */
private ServiceManager _serviceManager = null;

/**
 * Agente de seguridad
 */
private SecurityAgentProxy _securityAgent = null;


private EncodingImplFactory _encodingImplFactory = null;

private static final String LOGIN_METHOD_IDENTIFIER = "login";
private static final String ASSOCIATE_PROFILE_METHOD_IDENTIFIER = "associateProfile";

//////////////////////////////////////////////////////////////////////////////////////////////////
// METHODS
//////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Basic servlet initialization method.
   * Retrieves the configuration ( service catalog ) for the servlet.
   */
  public void init( )
    throws InvalidServletConfigurationException {
    _securityAgent = SecurityAgentProxy.getInstance();
    _encodingImplFactory=EncodingImplFactory.getInstance();

    try {
      // Parsea el fichero de configuracion del Servlet.
      configServiceManager();
    } catch ( ResourceFileNotFound e ) {
      e.printStackTrace( System.err );
      Log.getInstance().error( this.getClass().getName() +
                               ".init(): " + e.toString() );
      // Catalog failure aborts init before initMonitoring runs.
      throw new InvalidServletConfigurationException( this, e.toString() );
    }

    // Runs after the catalog is loaded, and resets the shared monitoring flag for all servlets.
    initMonitoring();
  }


  /**
   * Subclasses override this to change the content type of successful responses only. Error
   * responses always use text/xml.
   */
  protected String getContentType() {
    return CONTENT_TYPE;
  }

  /**
   * With an application encoding of, say, UTF-8, the header becomes "text/xml; charset=UTF-8".
   */
  private void setContentType(HttpServletResponse response, String content_type) {
    String charSet =
        "charset=" + InternationalizationManager.getInstance().getCharacterEncoding();

    response.setContentType(content_type + "; " + charSet);
  }

  /**
   * This method processes a GET request from the client.
   */
  public void doGet( HttpServletRequest req, HttpServletResponse res )
    throws ServletException, IOException {
    Request request = null;
    Session session = null;
    String callKey = null;

    try {
      callMonitoringBegin( this );

      monitorizeServlet();

      String remoteAddr = req.getRemoteAddr();

      String reqEnc = req.getQueryString();

      // An empty or blank query string is answered with a standard error whose extended text is
      // bundle key "-10", the string form of ERR_CODE_INVALID_ARGUMENT. No request or session is
      // built.
      if( null == reqEnc || reqEnc.trim().equals("") ) {
        ErrorResult msg = getStandardErrorMessage( null );
        msg.setExtendedErrorDescription(
          ResourceBundle.getBundle( _bundleClassName,
          Locale.getDefault()).getString( String.valueOf( ERR_CODE_INVALID_ARGUMENT ) ) );

        String callStack = (new ThreadMonitor()).toString();
        msg.setCallStack( callStack );

        try {
          setContentType( res, CONTENT_TYPE );
          HTTPResultHelper.encode( req, res, msg.toString() );
        } catch( IOException e ) {
          e.printStackTrace( System.err );
        }

        return;
      }

      // Obtiene el algoritmo de codificacion usado (null si usa peticion
      // no codificada).
      String algName = HTTPRequestHelper.getContentEncoding( req );

      // When Content-Encoding is present, the query string is replaced by the decoded request
      // body. The query string still has to be non-empty to pass the check above.
      if( (null != algName) && (algName.trim().length() > 0) ) {
        // La peticion se codifico, descodificamos
        reqEnc = HTTPRequestHelper.decode( algName.trim(), req );
      }
      
      // Usa la codificacion de la peticion o, si no la indica, la de la aplicacion.
      String characterEncoding = 
      req.getCharacterEncoding()==null?InternationalizationManager.getInstance().getCharacterEncoding():req.getCharacterEncoding();
      
      // URLDecoder.decode uses the same charset as the bytes below and turns '+' into a space.
      String reqStr = URLDecoder.decode(reqEnc, characterEncoding);
      // Procesamos la peticion.
      
      request =
      _serviceManager.getRequest( new ByteArrayInputStream( reqStr.getBytes(characterEncoding) ),
                                  reqStr.length() );

      request.setIPAddress( remoteAddr );
      Request.ActiveSession activeSession = request.getActiveSession();
      // The map is immutable and accepts a null active session as its value.
      Map params = Collections.singletonMap( "active.session", activeSession );
      // callKey is set only after the request parsed. If parsing fails, it stays null and the
      // finally block skips unsetCurrentCall.
      callKey = CallManagerHelper.setCurrentCall( params );
      session =
      new Session( request.getUser(),
                        request.getCountry(),
                        request.getLanguage(),
                        request.getProfile(),
                        request.getMethod(),
                        request.getSessionId(), request.getSessionAuthorityId(),
                        remoteAddr );
      request.setIPAddress( remoteAddr );

      // Until the Session is built, session is null. The catch blocks then build errors with the
      // default locale and no session data.
      callMonitoringAddInfo( session, request, remoteAddr );

      String result = null;

      result = execute( request, session );

      // The content type (with charset) is set before encode obtains the writer, so the charset
      // applies to the body.
      setContentType( res, getContentType() );
 
      HTTPResultHelper.encode( req, res, result );

      return;
    } catch ( ServiceNotFound e ) {
      createStandardErrorMessage( res, req, e, session );
    } catch ( InvalidRequest e ) {
      createStandardErrorMessage( res, req, e, session );
    } catch ( IOException e ) {
      createStandardErrorMessage( res, req, e, session );
    } catch ( Exception exc ) {
      createStandardErrorMessage( res, req, exc, session );
    } finally {
      // Pairs with setCurrentCall so the call context does not outlive this request.
      if( callKey != null ) {
        CallManagerHelper.unsetCurrentCall( callKey );
      }

      // Always paired with callMonitoringBegin, including on early return and on error.
      callMonitoringEnd();
    }
  }

  /**
   * @param req
   * @param res
   * @throws ServletException
   * @throws IOException
   */
  // used for POST requests
  public void doPost( HttpServletRequest req, HttpServletResponse res )
    throws ServletException, IOException {
    InputStream sin = null;
    Request request = null;
    Session session = null;
    String callKey = null;

    try {
      callMonitoringBegin( this );

      monitorizeServlet();

      String remoteAddr = req.getRemoteAddr();

      sin = req.getInputStream();
      // Unlike doGet, this check does not trim the header. A header of only spaces is treated as
      // an encoding name, and after trimming an empty name is looked up.
      String encoding = HTTPRequestHelper.getContentEncoding( req );

      // Procesamos la peticion.
      int contentLength = req.getContentLength();
      if( (null != encoding) && (true != encoding.equals( "" )) ) {
        sin = HTTPRequestHelper.decodeAsStream(encoding.trim(), req);
        contentLength = sin.available();
      }

      // The length is the declared Content-Length, -1 when unknown. When the body was decoded
      // above, it is the length of the decoded stream.
      request = _serviceManager.getRequest(
        sin,
        contentLength );

      Request.ActiveSession activeSession = request.getActiveSession();
      Map params = Collections.singletonMap( "active.session", activeSession );
      callKey = CallManagerHelper.setCurrentCall( params );
      session =
        new Session( request.getUser(),
                     request.getCountry(),
                     request.getLanguage(),
                     request.getProfile(),
                     request.getMethod(),
                     request.getSessionId(), request.getSessionAuthorityId(),
                     remoteAddr );
      
      request.setIPAddress( remoteAddr );

      callMonitoringAddInfo( session, request, remoteAddr );

      String result = execute( request, session );

      setContentType( res, getContentType() );

      HTTPResultHelper.encode( req, res, result );

      return;
    } catch ( ServiceNotFound e ) {
      createStandardErrorMessage( res, req, e, session );
    } catch ( InvalidRequest e ) {
      createStandardErrorMessage( res, req, e, session );
    } catch ( IOException e ) {
      createStandardErrorMessage( res, req, e, session );
    } catch ( Exception exc ) {
      createStandardErrorMessage( res, req, exc, session );
    } finally {
      if( callKey != null ) {
        CallManagerHelper.unsetCurrentCall( callKey );
      }

      callMonitoringEnd();
    }
  }

  /**
   * Retrieves the IService which matches a given request, and runs the
   * service passing the originary request.
   *
   * @param request Request to be handled.
   * @return
   */
  protected String execute( Request request, Session session ) {
    // success turns false only in the two security branches. Other errors are recorded as
    // successful when a service was resolved.
    Service service = null;
    Result result = null;
    String res = null;
    boolean success = true;

    try {
      if ( null == _serviceManager )
      {
        ErrorResult catalogErrRes = getServiceCatalogProblemError( session );
        fillErrorResult( catalogErrRes, session );
        res = catalogErrRes.toString();

        return res;

      } else {

        // Validacion de seguridad antes de localizar el servicio.
        _securityAgent.isUserAuthorizedForMethod( session );
        // This is reached only after isUserAuthorizedForMethod passed. If that check throws,
        // service stays null and the finally block records no service data.
        service = _serviceManager.getServiceFor( request, session );

        // Procesamos la peticion y la pasamos al Servicio mappeado.
        result = executeService(service, request);

        fillResult( result, session );

        res = result.toString();

        return res;
      }
    }catch ( InvalidSecuritySessionException isse ) {
      isse.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".execute(): " + isse.toString() );
      ErrorResult errRes = getInvalidSecuritySessionError( isse, session );

      // errRes is null only when getStandardErrorMessage returned null. The client then gets an
      // empty body.
      if( null == errRes ) {
        return "";
      } else {
        fillErrorResult( errRes, session );
        result = errRes;
        success = false;
        res = errRes.toString();
      }

      return res;
    } catch ( NotEnoughRightsException nere ) {
      nere.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".execute(): " + nere.toString() );
      ErrorResult errRes = getSecurityProblemError( nere, session );

      if( null == errRes ) {
        return "";
      } else {
        fillErrorResult( errRes, session );
        result = errRes;
        success = false;
        res = errRes.toString();
      }

      return res;
    } catch ( ServiceNotFound snfe ) {
      ErrorResult errRes = getStandardErrorMessage( session );
      fillErrorResult( errRes, session );
      result = errRes;

      try {
        errRes.setExtendedErrorDescription( snfe.toString() );
        ThreadMonitor tm = new ThreadMonitor( snfe );
        errRes.setCallStack( tm.toString() );
      } catch (Exception ex) {
        ex.printStackTrace( System.err );
      }

      res = errRes.toString();

      return res;
    } catch ( BusinessRuleException bre ) {
      bre.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName()
                               + ".execute(): "
                               + " ErrorCode : "
                               + bre.getErrorCode()
                               + " . "
                               + bre.getErrorDescription() + " . "
                               + bre.getExtendedErrorDescription());

      result = null;

      // No fillErrorResult here, because getBussinessRuleError fills session data itself when s is
      // non-null.
      ErrorResult errRes = getBussinessRuleError( bre, session );

      res = errRes.toString();

      return res;
    } catch ( GcgcCorruptedRegisterException cre ) {
      cre.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".execute(): " + cre.toString());

      ErrorResult crErrRes = getCorruptedRegisterException( cre, session );
      fillErrorResult( crErrRes, session );
      result = crErrRes;

      res = crErrRes.toString();

      return res;
    } catch ( Exception bre ) {
      bre.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".execute(): " + bre.toString());

      ErrorResult errRes = getStandardErrorMessage( session );
      fillErrorResult( errRes, session );
      result = errRes;

      try {
        errRes.setExtendedErrorDescription( bre.toString());

        StringWriter sw = new StringWriter();
        bre.printStackTrace(new PrintWriter(sw));
        errRes.setCallStack( sw.toString() );
      } catch( Exception ex ) {
        ex.printStackTrace( System.err );
      }

      res = errRes.toString();

      return res;
    } finally {
      // service is non-null only once getServiceFor succeeded. Service monitoring is therefore
      // skipped for security and catalog failures.
      if( null != service ) {
        // Llamamos al monitor de llamadas para que registre los datos del
        // servicio.
        callMonitoringAddInfo( service, result, success );
      }
    }
  }


  /**
   * Executes the Service.
   * Subclasses may redefine it to create the service result.
   * 
   * @param service
   * @param request
   * @return
   * @throws InvalidRequest
   * @throws BusinessRuleException
   * @throws GcgcCorruptedRegisterException
   * @throws Exception
   */
  protected Result executeService(Service service, Request request) throws InvalidRequest, BusinessRuleException, GcgcCorruptedRegisterException, Exception {
	// Hook for subclasses that need to build the result differently. The default delegates to the
	// service.
	return service.execute( request );
}


protected ErrorResult getSecurityProblemError( NotEnoughRightsException nere, Session s ) {
    ErrorResult res = null;

    ResourceBundle messages = null;

    if( null == s ) {
      messages = ResourceBundle.getBundle( _bundleClassName,
                                           Locale.getDefault() );
    } else {
      messages = ResourceBundle.getBundle( _bundleClassName,
                                           new Locale( s.getLanguage().getLanguageCode(), s.getCountry().getCountryCode() ) );
    }

    res = getStandardErrorMessage( s );

    if( null == res ) {
      Log.getInstance().trace( "Error while creating a ErrorResult" );
      return null;
    }

    try {
      fillErrorResult( res, s );

      res.setErrorCode( ERR_CODE_NOT_ENOUGH_RIGHTS );
      res.setErrorDescription(
              messages.getString(
                     String.valueOf( ERR_CODE_NOT_ENOUGH_RIGHTS ) ) );

      res.setExtendedErrorDescription( nere.toString() );

      ThreadMonitor tm = new ThreadMonitor( nere );
      res.setCallStack( tm.toString() );

      if( null != s ) {
        res.setSessionId( s.getSessionId() );
        res.setSessionAuthorityId( s.getSessionAuthorityId() );
      }

    } catch ( InvalidResult ire ) {
      ire.printStackTrace( System.err );
    }

    return res;
  }


  /**
  * Obtiene un ErrorResult en el que se especifica el error que se producido.
  *
  * @param s Sesion utilizada actualmente en la peticion.
  */
 protected ErrorResult getInvalidSecuritySessionError( InvalidSecuritySessionException isse, Session s ) {
   ErrorResult res = null;

   ResourceBundle messages = null;

   if( null == s ) {
     messages = ResourceBundle.getBundle( _bundleClassName,
                                          Locale.getDefault() );
   } else {
     messages = ResourceBundle.getBundle( _bundleClassName,
                                          new Locale( s.getLanguage().getLanguageCode(), s.getCountry().getCountryCode() ) );
   }

   res = getStandardErrorMessage( s );

   if( null == res ) {
     Log.getInstance().trace( "Error while creating a ErrorResult" );
     return null;
   }

   try {
     fillErrorResult( res, s );

     // The error code set here is ERR_CODE_NOT_ENOUGH_RIGHTS (-2), but the description is looked
     // up under key "-9998" (ERR_DESC_INVALID_SESSION). An invalid session therefore reports code
     // -2 with its own text.
     res.setErrorCode( ERR_CODE_NOT_ENOUGH_RIGHTS );
     res.setErrorDescription(
             messages.getString(
                    String.valueOf( ERR_DESC_INVALID_SESSION ) ) );

     res.setExtendedErrorDescription( isse.toString() );

     ThreadMonitor tm = new ThreadMonitor( isse );
     res.setCallStack( tm.toString() );

     if( null != s ) {
       res.setSessionId( s.getSessionId() );
       res.setSessionAuthorityId( s.getSessionAuthorityId() );
     }

   } catch ( InvalidResult ire ) {
     ire.printStackTrace( System.err );
   }

   return res;
 }


 /**
  * Obtiene un ErrorResult que indica que no se ha encontrado el catalogo de servicios.
  *
  * @param s Sesion utilizada actualmente en la peticion.
  */
 protected ErrorResult getServiceCatalogProblemError( Session s ) {
   ErrorResult res = null;

   ResourceBundle messages = null;

   if( null == s ) {
     messages = ResourceBundle.getBundle( _bundleClassName,
                                          Locale.getDefault() );
   } else {
     messages = ResourceBundle.getBundle( _bundleClassName,
                                          new Locale( s.getLanguage().getLanguageCode(), s.getCountry().getCountryCode() ) );
   }

   res = getStandardErrorMessage( s );

   if( null == res ) {
     Log.getInstance().trace( "Error while creating a ErrorResult" );
     return null;
   }

   // The error code stays -1 from the standard message. Only the extended description comes from
   // key "-9".
   try {
     res.setExtendedErrorDescription(
             messages.getString(
                    String.valueOf( ERR_CODE_NO_CATALOG_FILE ) ) );

     ThreadMonitor tm = new ThreadMonitor();
     res.setCallStack( tm.toString() );

     if( null != s ) {
       fillErrorResult( res, s );
     }

   } catch ( InvalidResult ire ) {
     ire.printStackTrace( System.err );
   }

   return res;
 }


 /**
   * Obtiene un Result ERROR.
   *
   * @param cre CorruptedRegsterException
   * @param s session
   */
  protected ErrorResult getCorruptedRegisterException( GcgcCorruptedRegisterException cre, Session s ) {
    ErrorResult res = null;

    ResourceBundle messages = null;

    if( null == s ) {
      messages = ResourceBundle.getBundle( _bundleClassName,
                                           Locale.getDefault() );
    } else {
      messages = ResourceBundle.getBundle( _bundleClassName,
                                           new Locale( s.getLanguage().getLanguageCode(), s.getCountry().getCountryCode()));
    }

    try {
      res = new ErrorResultDOMImpl();

      res.setErrorCode( ERR_CODE_REGISTERED_CORRUPTED_EXCEPTION );
      res.setErrorDescription(
              messages.getString(
                     String.valueOf( ERR_CODE_REGISTERED_CORRUPTED_EXCEPTION ) ) );

      res.setExtendedErrorDescription( cre.toString() );

      ThreadMonitor tm = new ThreadMonitor();
      res.setCallStack( tm.toString() );

      if( null != s ) {
        fillErrorResult( res, s );
      }

      return res;
    } catch ( Exception e ) {
      // Any failure above, including a missing bundle key, falls back to the standard -1 error.
      res = getStandardErrorMessage( s );

      try {
        res.setExtendedErrorDescription( e.toString() );

        ThreadMonitor tm = new ThreadMonitor( e );
        res.setCallStack( tm.toString() );
      } catch( Exception ex ) {
        ex.printStackTrace( System.err );
      }

      return res;
    }
  }


  /**
 * Obtiene un Result con el error que se ha producido en caso de que sea una
 * BusinessRuleException.
 *
 * @param bre BusinessRuleException
 * @param s session
 */
protected ErrorResult getBussinessRuleError( BusinessRuleException bre, Session s ) {
 ErrorResultDOMImpl res = null;

 // With a null session, s.getMethod() below throws. The catch then returns the standard error
 // instead of the business-rule data.
 try {
   res = new ErrorResultDOMImpl();

   // Inicializa method con el valor de la sesion
   res.setMethod( s.getMethod() );
   res.setErrorCode( bre.getErrorCode() );
   // La cadena de error la localiza cada implementacion de BusinessRuleException
   res.setErrorDescription( bre.getErrorDescription() );

   res.setExtendedErrorDescription( bre.getExtendedErrorDescription() );

   ThreadMonitor tm = new ThreadMonitor( bre );
   res.setCallStack( tm.toString() );


   if( null != s ) {
     fillErrorResult( res, s );
   }

   return res;
 } catch ( Exception e ) {
   ErrorResult stdRes = getStandardErrorMessage( s );

   try {
     stdRes.setExtendedErrorDescription( e.toString() );

     ThreadMonitor tm = new ThreadMonitor( e );
     stdRes.setCallStack( tm.toString() );
   } catch( Exception ex ) {
     ex.printStackTrace( System.err );
   }

   return stdRes;
 }
}


  /**
 * Obtiene un ErrorResult de fallo estandar.
 *
 * @param s Objeto sesion en el momento de producirse el error.
 */
protected ErrorResult getStandardErrorMessage( Session s ) {
 ErrorResult res = null;

 ResourceBundle messages = null;
 if( null == s ) {
   messages = ResourceBundle.getBundle( _bundleClassName,
                                        Locale.getDefault() );
 } else {
   messages = ResourceBundle.getBundle( _bundleClassName,
                                        new Locale( s.getLanguage().getLanguageCode(), s.getCountry().getCountryCode() ) );
 }

 // If a setter throws InvalidResult, res is returned partly filled. It is null only when the
 // constructor itself fails.
 try {
   res = new ErrorResultDOMImpl();

   res.setErrorCode( ERR_CODE_STANDARD_ERROR );
   // Bundle keys are String.valueOf of the code, so -1 becomes key "-1". A missing key throws
   // MissingResourceException, which this catch does not handle.
   res.setErrorDescription(
           messages.getString(
                  String.valueOf( ERR_CODE_STANDARD_ERROR ) ) );

   res.setExtendedErrorDescription( messages.getString(
           String.valueOf( ERR_CODE_STANDARD_ERROR ) ) );

   ThreadMonitor tm = new ThreadMonitor();
   res.setCallStack( tm.toString() );

   if( null != s ) {
     fillErrorResult( res, s );
   }

   return res;
 } catch ( InvalidResult e ) {
   e.printStackTrace( System.err );
   return res;
 }
}


protected ErrorResult getExceptionNotificationMessage( Exception exc, Session s ) {
	ErrorResult res = null;

Log.getInstance().trace(exc.toString());
	/*
	* When this error happens it's not related to a particular service, so
	* we have to build a generic error using the Session information.
	*/
	ResourceBundle messages = null;
	if( null == s ) {
		messages = ResourceBundle.getBundle( _bundleClassName,
											 Locale.getDefault() );
	} else {
		messages = ResourceBundle.getBundle( _bundleClassName,
											 new Locale( s.getLanguage().getLanguageCode(), s.getCountry().getCountryCode() ) );
	}

	res = getStandardErrorMessage( s );

	if( null == res ) {
		Log.getInstance()
           .trace( this.getClass().getName() + "getExceptionNotificationMessage():" +
				   "Error while creating a ErrorResult" );
		return null;
	}

	try {
		// ServiceNotFound carries the method name, so the error names the method that was not
		// found.
		if( exc instanceof ServiceNotFound ) {
			res.setMethod( ( (ServiceNotFound)exc ).getMethod() );
		}

		res.setErrorDescription( messages.getString( String.valueOf( ERR_CODE_STANDARD_ERROR ) ) );
		res.setExtendedErrorDescription( exc.toString() );

		ThreadMonitor tm = new ThreadMonitor( exc );
		res.setCallStack( tm.toString() );

		if( null != s ) {
			fillErrorResult( res, s );
		}

                String errorString = res.toString();

		return res;
	} catch ( InvalidResult e ) {
		e.printStackTrace( System.err );
		Log.getInstance().trace( this.getClass().getName() +
								 "etExceptionNotificationMessage():" +
                                 e.toString() );
		return null;
	}
}


  /**
   * Sends back the specific information of a <code>BusinessRuleException</code>.
   * The notification is done using the proper encoder. If no encoder was
   * found the message is sent without coding.
   *
   * @param res
   * @param req
   * @param exc
   * @param s
   */
  protected void createBusinessRuleExceptionError( HttpServletResponse res,
                                                   HttpServletRequest req,
                                                   BusinessRuleException exc,
                                                   Session s ) {
    ErrorResult dom = null;

    try {
      dom = new ErrorResultDOMImpl();

      if( null != s ) {
        fillErrorResult( dom, s );
      }

      dom.setErrorCode( exc.getErrorCode() );

      dom.setErrorDescription( exc.getErrorDescription() );

      dom.setExtendedErrorDescription( exc.getExtendedErrorDescription() );

      ThreadMonitor tm = new ThreadMonitor( exc );
      dom.setCallStack( tm.toString() );

      setContentType( res, CONTENT_TYPE );

      HTTPResultHelper.encode( req, res, dom.toString() );
    } catch ( InvalidResult e ) {
      e.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".createBusinessRuleExceptionError():" +
                               e.toString() );
    } catch ( Coder.UnableToCodeException e ) {
      e.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".createBusinessRuleExceptionError():" +
                                                           e.toString() );
    } catch ( IOException e ) {
      e.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".createBusinessRuleExceptionError():" +
                               e.toString() );
    }
  }


  /**
   * Sends back a standard error message. The notification is done using the
   * proper encoder. If no encoder was supplied the message is sent without
   * coding.
   *
   * @param res
   * @param req
   * @param exc
   * @param s
   */
  protected void createStandardErrorMessage( HttpServletResponse res,
                                             HttpServletRequest req,
                                             Exception exc,
                                             Session s ) {
    exc.printStackTrace( System.err );
    ErrorResult dom = null;

    try {
      dom = getExceptionNotificationMessage( exc, s );

      // On a null result nothing is written to the response.
      if ( null == dom) return;

      if( null != s ) {
        fillErrorResult( dom, s );
      }

      setContentType( res, CONTENT_TYPE );

      HTTPResultHelper.encode( req, res, dom.toString() );
    } catch ( Coder.UnableToCodeException e ) {
      e.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".createStandardErrorMessage():" +
                                e.toString() );
    } catch ( IOException e ) {
      e.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".createStandardErrorMessage():" +
                                e.toString() );
    }
  }


  /**
   * Send an error message when the user is not authorized to access
   * the requested method.
   *
   * @param res
   * @param req
   * @param exc
   * @param s
   */
  protected void createNotEnoughRightsMessage( HttpServletResponse res,
                                               HttpServletRequest req,
                                               NotEnoughRightsException exc,
                                               Session s ) {
    ErrorResult dom = null;
    ResourceBundle messages = null;

    if ( null == s ) {
       messages = ResourceBundle.getBundle( _bundleClassName,
                                            Locale.getDefault() );
    } else {
       messages = ResourceBundle.getBundle( _bundleClassName,
                                            new Locale( s.getLanguage().getLanguageCode(), s.getCountry().getCountryCode() ) );
    }

    try {
      Log.getInstance().trace( exc.toString() );
      dom = getStandardErrorMessage( s );

      if ( null == dom) {
        Log.getInstance().trace( "Error while creating a ErrorResult" );
        return;
      }

      if( null != s ) {
        fillErrorResult( dom, s );
      }

      // The error code stays -1 from the standard message, while the text comes from key "-2".
      dom.setErrorDescription( messages.getString(
              String.valueOf( ERR_CODE_NOT_ENOUGH_RIGHTS ) ) );

      dom.setExtendedErrorDescription( exc.toString() );

      ThreadMonitor tm = new ThreadMonitor( exc );
      dom.setCallStack( tm.toString() );

      setContentType( res, CONTENT_TYPE );

      HTTPResultHelper.encode( req, res, dom.toString() );
    } catch ( InvalidResult e ) {
      e.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".createNotEnoughRightsMessage():" +
                               e.toString() );
    } catch ( Coder.UnableToCodeException e ) {
      e.printStackTrace( System.err );
      System.err.println( this.getClass().getName() +
                          ".createNotEnoughRightsMessage():" +
                                       e.toString() );
    } catch ( IOException e ) {
      e.printStackTrace( System.err );
      Log.getInstance().trace( this.getClass().getName() +
                               ".createNotEnoughRightsMessage():" +
                                     e.toString() );
    }
  }


  ////////////////////////////////////////////////////////////////////////
  // Getters & setters.
  ////////////////////////////////////////////////////////////////////////


  /**
   * Gets the Service Manager.
   *
   * @return
   */
  protected ServiceManager getServiceManager() {
    return _serviceManager;
  }


  /**
   * Sets the Service Manager.
   *
   * @param smgr
   */
  protected void setServiceManager( ServiceManager smgr ) {
    _serviceManager = smgr;
  }

  ////////////////////////////////////////////////////////////////////////
  // Internal attributes helper methods.
  ////////////////////////////////////////////////////////////////////////


  protected void configServiceManager()
    throws ResourceFileNotFound {
    URL catalogURL = extractServiceURL();
    _serviceManager = new ServiceManager( catalogURL );
  }


  /**
   *
   * @return
   * @throws ResourceFileNotFound
   */
  private URL extractServiceURL()
   throws ResourceFileNotFound
   {
    // The catalog is the class's ".services" resource. For class isf.servlets.Foo, a missing file
    // gives "...Can't find file : isf.servlets.Foo.services".
    URL serviceURL = ResourceHelper.getTypicalResourceURL(getClass(), ".services");

    if (null == serviceURL) {
      throw new ResourceFileNotFound(
        CANT_FIND_SERVICE_FILE_ERROR +
        this.getClass().getName() +
        ".services");
    }

    return serviceURL;
  }


  ////////////////////////////////////////////////////////////////////////
  // Result/Session usage.
  ////////////////////////////////////////////////////////////////////////


  /**
   * Fills in the common information of any Result.
   * It's created looking at the Session data.
   *
   * @param res Result to be filled.
   * @param s Session object, to get the information from.
   * @return res Result object filled in.
   */
  protected Result fillResult( Result res, Session s ) {

    try {
      res.setCountry( s.getCountry() );
      res.setLanguage( s.getLanguage() );
      res.setMethod( s.getMethod() );

      // Identity fields are copied only when the method name, trimmed and matched
      // case-sensitively, is neither "login" nor "associateProfile". For example " login "
      // matches, so user, profile and session ids stay unset. A null method copies everything. Any
      // exception is only printed, so res may come back partly filled.
      if( ( null == s.getMethod() ) ||
          ( !( ( 0 == s.getMethod().getMethodName().trim().compareTo(
                                                    LOGIN_METHOD_IDENTIFIER ) ) ||
               ( 0 == s.getMethod().getMethodName().trim().compareTo(
                                                    ASSOCIATE_PROFILE_METHOD_IDENTIFIER ) ) ) ) ) {
        res.setUser( s.getUser() );
        res.setProfile( s.getProfile() );
        res.setSessionId( s.getSessionId() );
        res.setSessionAuthorityId( s.getSessionAuthorityId() );
      }
    } catch( Exception e ) {
      e.printStackTrace( System.err );
    }

    return res;
  }

  /**
   * Fills in the common information of any Error Result.
   * It's created looking at the Session data.
   *
   * @param res ErrorResult to be filled.
   * @param s Session object, to get the information from.
   * @return res ErrorResult object filled in.
   */
  protected ErrorResult fillErrorResult( ErrorResult res, Session s ) {

    // Unlike fillResult, this copies identity fields for every method, login included. Exceptions
    // are only printed.
    try {
      res.setCountry( s.getCountry() );
      res.setLanguage( s.getLanguage() );
      res.setMethod( s.getMethod() );
      res.setUser( s.getUser() );
      res.setProfile( s.getProfile() );
      res.setSessionId( s.getSessionId() );
      res.setSessionAuthorityId( s.getSessionAuthorityId() );
    } catch( Exception e ) {
      e.printStackTrace( System.err );
    }

    return res;
  }

  ////////////////////////////////////////////////////////////////////////
  // Internal helper classes.
  ////////////////////////////////////////////////////////////////////////


  /**
   * Helper class to find out the encoding algorithm that was used
   * to encode the contents of an HTTP request.
   */
  public static class HTTPRequestHelper {
    ////////////////////////////////////////////////////////////////////////
    // HTTPRequestHelper attributes.
    ////////////////////////////////////////////////////////////////////////
    /**
     * Options in the header used to send/report information about
     * the algorithm used to code the contents.
     */
    static private String ACCEPT_ENCODING_HEADER_TAG = "Accept-Encoding";
    static private String CONTENT_ENCODING_HEADER_TAG = "Content-Encoding";

    /**
     * Obtains the algorithm used to encode the request.
     */
    public static String getContentEncoding( HttpServletRequest req ) {
      return req.getHeader( CONTENT_ENCODING_HEADER_TAG );
    }

    private static String getAcceptedContentEncoding( HttpServletRequest req ) {
      return req.getHeader( ACCEPT_ENCODING_HEADER_TAG );
    }

    /**
     * Decodes the request.
     */
    public static String decode( String algName, HttpServletRequest req )
      throws IOException, Coder.UnableToDecodeException {
      // La peticion no fue codificada.
      if ( null == algName ) {
        // With no algorithm the query string is returned. Otherwise the body is decoded and the
        // query string is ignored.
        return req.getQueryString();
      }

      // Obtenemos el algoritmo usado.
      Coder coder =
      EncodingImplFactory.getInstance().getEncodigImpl( algName );

      // No se ha encontrado el algoritmo de descodificacion.
      if ( null == coder ) {
        throw new Coder.UnableToDecodeException( "No coder found for algorithm " +
                                                  algName );
      }

      // An unknown algorithm name throws above, and doGet turns that into a standard error.
      return coder.decode( req.getInputStream(), req.getContentLength() );
    }


    static InputStream decodeAsStream( String algName, HttpServletRequest req )
            throws IOException, Coder.UnableToDecodeException {
      // La peticion no fue codificada.
      if ( null == algName ) {
        return req.getInputStream();
      }

      // Obtenemos el algoritmo usado.
      Coder coder =
        EncodingImplFactory.getInstance().getEncodigImpl( algName );

      // No se ha encontrado el algoritmo de descodificacion.
      if (null == coder) {
        throw new Coder.UnableToDecodeException(
                "No coder found for algorithm " + algName);
      }

      String str = coder.decode(req.getInputStream(), req.getContentLength());
      String encoding;

      // The decoded text is turned back into bytes with the coder's own ENCODING constant. Only
      // CompressCoderImpl and GZipCoderImpl are accepted; any other coder is rejected here even
      // though its decode already succeeded.
      if( coder instanceof CompressCoderImpl )
        encoding = CompressCoderImpl.ENCODING;
      else if (coder instanceof GZipCoderImpl)
        encoding = GZipCoderImpl.ENCODING;
      else
        throw new Coder.UnableToDecodeException("Compressor encoding not found!");

      return new ByteArrayInputStream( str.getBytes(encoding) );

    }

  }


  /**
   * Helper class to find out the best encoding algorithm
   * to send back the result of a request.
   */
  public static class HTTPResultHelper {
    ////////////////////////////////////////////////////////////////////////
    // Attributes.
    ////////////////////////////////////////////////////////////////////////

    static private String ACCEPT_ENCODING_HEADER_TAG = "Accept-Encoding";
    static private String CONTENT_ENCODING_HEADER_TAG = "Content-Encoding";

    ////////////////////////////////////////////////////////////////////////
    // Methods.
    ////////////////////////////////////////////////////////////////////////

    private static void sendWithoutCoding( HttpServletResponse res,
                                           String msg ) {
      // Every response, coded or not, carries "Accept-Encoding: compress, gzip".
      res.setHeader( ACCEPT_ENCODING_HEADER_TAG, "compress, gzip" );

      try {
        // Closing the writer commits and ends the response. A response uses either this writer or
        // the coder's output stream, never both.
        PrintWriter out = res.getWriter();
        out.println( msg );
        out.close();
      } catch( IOException e ) {
        e.printStackTrace( System.err );
      }
    }

    /**
     * Encodes the content of a request result.
     */
    public static void encode( HttpServletRequest req,
                               HttpServletResponse res,
                               String msg )
      throws Coder.UnableToCodeException, IOException {
      // Consultamos la cabecera en busca de algoritmos de compresion.
      String acceptedEncs = req.getHeader( ACCEPT_ENCODING_HEADER_TAG );

      // A missing or empty Accept-Encoding header means the response is sent as plain text.
      if ( (null == acceptedEncs) ||
           (acceptedEncs.equals("")) ) {
        // Enviamos la respuesta sin codificar.
        sendWithoutCoding( res, msg );

        return;
      }

      // Seleccionamos el algoritmo a usar.
      String encAlgName = selectAlgorithm( acceptedEncs );

      if ( null == encAlgName ) {
        // Enviamos la respuesta sin codificar.
        sendWithoutCoding( res, msg );

        return;
      }

      // Obtenemos la implementacion.
      Coder coder =
      EncodingImplFactory.getInstance().getEncodigImpl( encAlgName );

      if ( null == coder ) {
        // Enviamos la respuesta sin codificar.
        sendWithoutCoding( res, msg );

        return;
      }

      // Headers are set before the body is written, because once the output is committed they no
      // longer apply.
      res.setHeader( CONTENT_ENCODING_HEADER_TAG, encAlgName );
      res.setHeader( ACCEPT_ENCODING_HEADER_TAG, "compress, gzip" );
      coder.encode( res.getOutputStream(), msg );

      return;
    }

    private static String selectAlgorithm( String encodings ) {
      boolean compressCapable = false;
      boolean gzipCapable = false;

      // This is plain substring matching, so q-values are ignored. "gzip, deflate" gives gzip;
      // "gzip, compress;q=0" still gives compress; "deflate" alone gives null and the response
      // goes out uncoded.
      gzipCapable =
        ( ( -1 != encodings.trim().indexOf( "gzip" ) ) ||
          ( -1 != encodings.trim().indexOf( "x-gzip" ) ) );

      compressCapable =
        ( ( -1 != encodings.trim().indexOf( "compress" ) ) ||
          ( -1 != encodings.trim().indexOf( "x-compress" ) ) );

      // Se selecciona el algoritmo; compress tiene preferencia.
      String algName = null;

      if( compressCapable ) algName = "compress";
      else if( gzipCapable ) algName = "gzip";
      return algName;
    }
  }

  /**
   * Counts one use per request for this servlet class. A missing entry is only logged and the
   * request goes on.
   */
  private void monitorizeServlet() {
    try {
      ServiceIndexManager.ServletInfo servlet = ServiceIndexManager.getInstance().getServlet(this.getClass());
      if (servlet == null) {
        Log.getInstance().error("Servlet "+this.getClass().getName()+ " not found");
      }
      else {
        servlet.incUses();
      }
    } catch (ResourceFileNotFound ex) {
    ex.printStackTrace(System.err);
    Log.getInstance().error("Error locating servlet "+this.getClass().getName()+": "+ex.toString());
    }
  }

  /**
   * This flag is static and shared by every subclass. It is true until the first init, and each
   * servlet's init overwrites it with ServletCallInfo.monitorizeServlets().
   */
  private static boolean _monitorizeCall;

  static {
      _monitorizeCall = true;
  }

  private final static void initMonitoring() {
      _monitorizeCall = ServletCallInfo.monitorizeServlets();
  }

  private final static void callMonitoringBegin( BaseServlet servlet ) {
      if ( _monitorizeCall )
          ServletCallInfo.callMonitoringBegin( servlet );
  }

  private final static void callMonitoringAddInfo( Session session, Request request, String remoteAddress ) {
      if ( _monitorizeCall )
          ServletCallInfo.callMonitoringAddInfo( session, request, remoteAddress );
  }

  private final static void callMonitoringAddInfo( Service service, Result result, boolean success ) {
      if ( _monitorizeCall )
          ServletCallInfo.callMonitoringAddInfo( service, result, success );
  }

  private final static void callMonitoringEnd() {
      if ( _monitorizeCall )
          ServletCallInfo.callMonitoringEnd();
  }

}
