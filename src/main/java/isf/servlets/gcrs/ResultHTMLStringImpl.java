/*
 * Result that carries a ready-made response string and its MIME type, both set once in the
 * constructor. toString returns the string and getMimeType the type, which ReporterServlet uses as
 * the response content type. Every session, method and error setter does nothing, and the two
 * session id getters return an empty string.
 */
package isf.servlets.gcrs;

import isf.servlets.Result;

public class ResultHTMLStringImpl implements Result
{
    protected String _result = null;
    protected String _strMimeType = null;

    public ResultHTMLStringImpl(String result, String strMimeType){
      _result = result;
      _strMimeType = strMimeType;
    }


    /**
     * Returns the response body itself, which is null if the constructor was given null.
     */
    public String toString(){
      return _result;
    }

    public String getMimeType(){
      return _strMimeType;
    }

  /**
   * Setters accept their value and keep nothing, so session and error data never reach this
   * result.
   */
  public void setMethod(isf.servlets.Method method)
      throws isf.servlets.InvalidResult{

  }

  public void setUser(isf.servlets.User user)
     throws isf.servlets.InvalidResult{

  }
  public void setProfile(isf.servlets.Profile profile)
     throws isf.servlets.InvalidResult{

  }
  public void setLanguage(isf.servlets.Language language)
      throws isf.servlets.InvalidResult{

  }
  public void setCountry(isf.servlets.Country country)
      throws isf.servlets.InvalidResult{

  }
  public void setSessionId(String sessionId)
      throws isf.servlets.InvalidResult{

  }
  public void setSessionAuthorityId(String athorityId)
     throws isf.servlets.InvalidResult{

  }
  protected void setErrorCode(long errorCode)
     throws isf.servlets.InvalidResult{

  }
  public void setErrorDescription(String errorDescription)
     throws isf.servlets.InvalidResult{

  }
  /**
   * With no session data stored, the id getters return fixed empty strings.
   */
  public String getSessionId()
     throws isf.servlets.InvalidResult{
    return "";
  }
  public String getSessionAuthorityId()
     throws isf.servlets.InvalidResult{
    return "";
  }

}
