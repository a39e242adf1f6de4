/*
 * A Result whose whole XML text is produced once, in the constructor, by
 * ResultSetHelper.getResultDocument. The inputs are the country, language, method name and query
 * names, plus user, session, profile and profile-name data depending on which constructor is used.
 * The constructors differ only in which of these values they pass on. toString returns the stored
 * text unchanged.
 */
package isf.servlets.gcqs;

import isf.servlets.Country;
import isf.servlets.InvalidResult;
import isf.servlets.Language;
import isf.servlets.Method;
import isf.servlets.Profile;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.User;
import isf.xml.ResultSetHelper;
import isf.xml.XMLHelper;

import java.util.Vector;

public class ResultQuerySystemDOMImp
  extends ResultDOMImpl
  implements Result
{
  /**
   * An XML header followed by an empty content element with a blank method, error id 0 and an
   * empty error message.
   */
  protected static String HEAD_XML = new StringBuffer().append(XMLHelper.getHeader()).append("<content method=\"\" iderror=\"0\" errormessage=\"\"></content>").toString();
  protected static String CONTENT_TAG = "content";
  protected String resultStringXML = null;
  protected Method method = null;
  
  public ResultQuerySystemDOMImp(Country country, Language language, Method method, User user, String sessionId, String sessionAuthorityId, Vector queryNames)
    throws InvalidResult
  {
    // The Method is read only for its name, so it must be non-null. Any InvalidResult from the
    // helper propagates out of the constructor.
    this.resultStringXML = ResultSetHelper.getResultDocument(country, language, method.getMethodName(), user, sessionId, sessionAuthorityId, queryNames);
  }
  
  public ResultQuerySystemDOMImp(Country country, Language language, Method method, Vector queryNames)
    throws InvalidResult
  {
    this.resultStringXML = ResultSetHelper.getResultDocument(country, language, method.getMethodName(), queryNames);
  }
  
  public String toString()
  {
    return this.resultStringXML;
  }
  
  public void setMethod(Method method)
    throws InvalidResult
  {}
  
  public ResultQuerySystemDOMImp(Country country, Language language, Method method, User user, String sessionId, String sessionAuthorityId, Vector queryNames, Vector profileNames)
    throws InvalidResult
  {
    this.resultStringXML = ResultSetHelper.getResultDocument(country, language, method.getMethodName(), user, sessionId, sessionAuthorityId, queryNames, profileNames);
  }
  
  public ResultQuerySystemDOMImp(Country country, Language language, Method method, User user, Profile profile, String sessionId, String sessionAuthorityId, Vector queryNames, Vector profileNames)
    throws InvalidResult
  {
    this.resultStringXML = ResultSetHelper.getResultDocument(country, language, method.getMethodName(), user, profile, sessionId, sessionAuthorityId, queryNames, profileNames);
  }
}
