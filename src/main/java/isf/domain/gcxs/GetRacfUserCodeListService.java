/*
 * Returns the name and RacfUsersCode of each user returned by GcxsUser.search, read through a
 * pooled connection. A null or empty search result still yields an empty GcxsUserList, so a
 * successful call always carries a list. An SQLException is logged and rethrown as a
 * BusinessRuleException with code -11 and a message from GetRacfUserCodeListServiceBundle in the
 * request locale.
 */
package isf.domain.gcxs;

import isf.db.Pool;
import isf.persistence.gcxs.GcxsUser;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcxs.GetRacfUserCodeListResultDOMImpl;
import isf.servlets.gcxs.IGetRacfUserCodeListResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class GetRacfUserCodeListService implements Service
{
  protected static final String strBundleClassName="isf.domain.gcxs.GetRacfUserCodeServiceListBundle";

  public static final int ERR_SQL_PERSISTENCE = -11;

  private ResourceBundle resourceBundle=null;

  public Result execute(Request req) throws BusinessRuleException, InvalidRequest, InvalidResult,
                                      MissingMandatoryFieldException, InvalidValueFormatException, Exception
  {
    long loginUsers=0;

    IGetRacfUserCodeListResult response= new GetRacfUserCodeListResultDOMImpl();

    Connection connection = null;

    Pool pool = Pool.getInstance();
    String databaseProfileIdentifier = DatabaseProfile.getInstance().getDatabaseProfile();
    // The class name is passed to the pool as the caller tag.
    connection = pool.getConnection(databaseProfileIdentifier, getClass().getName());

    try
    {
      // Called with null for both filter arguments; each element returned is cast to GcxsUser
      // below.
      Vector gcxsUsers = GcxsUser.search(connection, null, null);

      if(null != gcxsUsers && gcxsUsers.size() > 0)
      {
        IGetRacfUserCodeListResult.GcxsUserList gcxsUserList = new IGetRacfUserCodeListResult.GcxsUserList();
        Iterator it = gcxsUsers.iterator();

        while(it.hasNext())
        {
          IGetRacfUserCodeListResult.GcxsUserList.GcxsUser gcxsUser = new IGetRacfUserCodeListResult.GcxsUserList.GcxsUser();
          GcxsUser gcxsUserBO = (GcxsUser)it.next();

          gcxsUser.setName(gcxsUserBO.getName());
          gcxsUser.setRacfUsersCode(gcxsUserBO.getRacfUsersCode());

          gcxsUserList.addGcxsUser(gcxsUser);
        }

        response.setGcxsUserList(gcxsUserList);
      }
      else
      {
        // An empty list rather than none keeps the response shape the same when no users are
        // found.
        response.setGcxsUserList(new IGetRacfUserCodeListResult.GcxsUserList());
      }
    }
    catch(SQLException sqlException)
    {
      Log.getInstance().error("mensaje: " + sqlException.toString());
      // The bundle is loaded only on this error path, from the request's language and country; -11
      // becomes the key "-11".
      resourceBundle = ResourceBundle.getBundle("isf.domain.gcxs.GetRacfUserCodeListServiceBundle", new Locale(req.getLanguage().getLanguageCode(), req.getCountry().getCountryCode()));
      String strMessage = resourceBundle.getString(new Long(ERR_SQL_PERSISTENCE).toString());
      throw new BusinessRuleException(strMessage,ERR_SQL_PERSISTENCE);
    }
    finally
    {
      // Returned to the pool whether the search succeeded or threw.
      if (connection != null) pool.freeConnection(databaseProfileIdentifier, connection);
    }

    return response;
  }

}
