/*
 * Handles a copy-or-move request by opening a directory context on a pooled database connection
 * and creating the named subcontext in one transaction. The request's country and language choose
 * the message bundle, and its mandatory fields are checked. The user id, method name, system and
 * version then seed the initial context. Success commits; each naming failure rolls back and
 * becomes a BusinessRuleException whose code is also the key of its localized message. The pooled
 * connection is freed on every exit once the pool was obtained.
 */
package isf.domain.gcoms;

import isf.db.Pool;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.gcoms.IOMSLocateContextRequest;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

public class OMSCopyOrMoveBasicService implements Service{
  protected static final String BUNDLE_CLASS_NAME = "isf.domain.gcoms.GcomsServletBundle";

  /**
   * To get the localized response messages.
   */
  protected ResourceBundle resourceBundle = null;

  public OMSCopyOrMoveBasicService(){
  }

  /**
   * @see isf.servlets.Service#execute(Request)
   */
  public Result execute(Request request) throws 
                                     BusinessRuleException,
                                     InvalidRequest,
                                     InvalidResult,
                                     InvalidValueFormatException,
                                     MissingMandatoryFieldException,
                                     SQLException {
    Key key = null;
    OMSContext context = null;
    Connection cx = null;
    ResultDOMImpl result = null;   
    Pool pool = null;   
    Connection con = null;
    IOMSLocateContextRequest req = (IOMSLocateContextRequest)request;
    result = new ResultDOMImpl();
    
    // Get database profile
    String db = GcomsProperties.getDBProfile();

    try {
      
      // Determine the locale
      String countryCode = req.getCountry().getCountryCode();
      String langCode = req.getLanguage().getLanguageCode();
      // The locale is built language first, then country, the order the Locale constructor
      // expects.
      Locale locale = new Locale(langCode, countryCode);
      
      // Construct the resource bundle
      resourceBundle = ResourceBundle.getBundle(BUNDLE_CLASS_NAME, locale);
      
      // Validate mandatory fields
      req.validateMandatoryFields();
      IOMSLocateContextRequest.Properties p = req.getProperties();
      pool = Pool.getInstance();
      con = pool.getConnection(db, "OMSCopyOrMove.execute");
      // Auto-commit is off so everything written through this connection while creating the
      // subcontext is committed or rolled back below as one unit.
      con.setAutoCommit(false);
      DirContext ctx = OMSInitialConnectionHelper.getInitialContext(con, 
                                                                 String.valueOf(req.getUser().getId()), 
                                                                 req.getMethod().getMethodName(),
                                                                 p.getSystem(), 
                                                                 p.getVersion());
      
      // The empty attribute set means only the context named by the request is created, with no
      // attributes added to it.
      ctx.createSubcontext(req.getContext().getName(), new BasicAttributes());
      con.commit();
    }
    catch(javax.naming.CommunicationException e){
      con.rollback();
      // The error code doubles as the bundle key: code -2001 is looked up as the string "-2001".
      String errMsg = resourceBundle.getString(Integer.toString(-2001));
      throw new BusinessRuleException(errMsg, -2001L);
    }
    catch(javax.naming.directory.InvalidAttributeValueException e){
      con.rollback();
      String errMsg = resourceBundle.getString(Integer.toString(-2002));
      throw new BusinessRuleException(errMsg, -2002L);
    }
    catch(javax.naming.InvalidNameException e){
      con.rollback();
      String errMsg = resourceBundle.getString(Integer.toString(-2003));
      throw new BusinessRuleException(errMsg, -2003L);
    }
    catch(javax.naming.NameNotFoundException e){
      con.rollback();
      String errMsg = resourceBundle.getString(Integer.toString(-2004));
      throw new BusinessRuleException(errMsg, -2004L);
    }
    catch(javax.naming.OperationNotSupportedException e){
      con.rollback();
      String errMsg = resourceBundle.getString(Integer.toString(-2005));
      throw new BusinessRuleException(errMsg, -2005L);
    }
    catch(javax.naming.NamingException e){
      // Any other naming failure falls back to code -2000; this catch must follow its subclasses
      // above, or Java rejects those catches as unreachable.
      con.rollback();
      String errMsg = resourceBundle.getString(Integer.toString(-2000));
      throw new BusinessRuleException(errMsg, -2000L);
    }
    finally {
      // The null check covers failures before the pool was fetched, such as a missing mandatory
      // field, when there is no connection to free.
      if(pool != null)
        pool.freeConnection(db, "OMSCopyOrMove.execute", con);
    }
    // The result is returned as built, with nothing added to it.
    return result;
  }
}
