/*
 * Routes GET and POST requests either to the MIME servlet or to the inherited BaseServlet
 * handling. The choice is made by a flag read once from GcqsQuerySystem's properties when the
 * class loads. A second flag turns on tracing of each call's start and its elapsed milliseconds.
 */
package isf.servlets.gcqs;

import isf.domain.gcqs.GcqsQuerySystem;
import isf.servlets.BaseServlet;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_Boolean;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GcqsQuerySystemServlet extends BaseServlet
  {
  /**
   * Runs once when the class loads, so both final flags keep these values until the class is
   * loaded again.
   */
  static
    {
    // If no properties URL is found, or loading fails with a logged warning, prop stays null and
    // is handed to getAllValues as is.
    Properties prop = null;
    URL url = PropertiesHelper.getTypicalPropertiesURL( GcqsQuerySystem.class );
    if( url != null )
      try
        {
        prop = PropertiesLoader.getInstance().getProperties( url );
        }
      catch( ResourceFileNotFound exc )
        {
        Log.getInstance().warning( exc.toString() );
        }
    int i = 0;
    Object[] ao = PropertiesHelper.getAllValues( prop, new PropertyInfo[]
                                                              {
                                                                new PropertyInfo_Boolean( "use_mime_servlet", false ),
                                                                new PropertyInfo_Boolean( "log_call", false )
                                                              });
    // Values come back in the order of the PropertyInfo array, so i must follow that order:
    // use_mime_servlet, then log_call.
    optimizedSerialization = ((Boolean) ao[i++]).booleanValue();
    logCall = ((Boolean) ao[i++]).booleanValue();
    }

  public GcqsQuerySystemServlet()
    {
    }

  public void doGet( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException
    {
    long enterTime = System.currentTimeMillis();
    if( logCall )
      Log.getInstance().trace( "GET call start. optimizedSerialization=" + optimizedSerialization);
    // Forwarding hands the whole request and response to the dispatcher named by the MIME
    // servlet's class name. The "Using" trace is written even when logCall is off.
    if( optimizedSerialization )
      {
      Log.getInstance().trace( "Using GcqsMIMEQuerySystemServlet" );
      request.getRequestDispatcher( "isf.servlets.gcqs.GcqsMIMEQuerySystemServlet" ).forward( request, response );
      }
    else
      super.doGet( request, response );
    if( logCall )
      {
      long exitTime = System.currentTimeMillis();
      Log.getInstance().trace( "GET call end: optimizedSerialization=" + optimizedSerialization + ", time=" + (exitTime - enterTime) + " ms" );
      }
    }
  public void doPost( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException
    {
    long enterTime = System.currentTimeMillis();
    if( logCall )
      Log.getInstance().trace( "POST call start. optimizedSerialization=" + optimizedSerialization);
    if( optimizedSerialization )
      {
      Log.getInstance().trace( "Using GcqsMIMEQuerySystemServlet" );
      request.getRequestDispatcher( "isf.servlets.gcqs.GcqsMIMEQuerySystemServlet" ).forward( request, response );
      }
    else
      super.doPost( request, response );
    if( logCall )
      {
      long exitTime = System.currentTimeMillis();
      Log.getInstance().trace( "POST call end: optimizedSerialization=" + optimizedSerialization + ", time=" + (exitTime - enterTime) + " ms" );
      }
    }
  //constantes de clase
  private static final boolean optimizedSerialization, logCall;
  }
