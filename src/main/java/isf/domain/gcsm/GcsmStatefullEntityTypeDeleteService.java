/*
 * Deletes one or more stateful entity type records by entity type id in one transaction. Each id
 * is read on a pooled connection with auto-commit off, deleted, and added to the result. The batch
 * commits only after all ids succeed; a missing record or a failing statement leaves the finally
 * block to roll every deletion back before the connection is freed.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmStatefullEntityType;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmStatefullEntityTypeResultDOMImpl;
import isf.servlets.gcsm.IGcsmStatefullEntityTypeDeleteRequest;
import isf.servlets.gcsm.IGcsmStatefullEntityTypeResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Delete GcsmStatefullEntityTypes data 
 *
 * <b>Service:</b> GcsmStatefullEntityTypeDeleteService
 * 
  **/
public class GcsmStatefullEntityTypeDeleteService implements Service
{

  private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().
    getPrivateDBProfileId();

  protected final static String strBundleClassName = "isf.domain.gcsm.GcsmStatefullEntityTypeDeleteServiceBundle";
  /**
   * Key "11" of the not-found text in the bundles, and also the exception's code.
   */
  protected final static int ERR_CANT_FIND_ENTITY = 11;

  public Result execute(Request request) throws
    BusinessRuleException,SQLException
    ,InvalidRequest,InvalidResult,GcgcCorruptedRegisterException,
    MissingMandatoryFieldException,InvalidValueFormatException
  {
    IGcsmStatefullEntityTypeDeleteRequest iRequest = null;
    IGcsmStatefullEntityTypeResult iResult = null;
    ResourceBundle rb = null;
    Connection conn = null;
    int i_GcsmStatefullEntityType = 0;
    
    iResult = new GcsmStatefullEntityTypeResultDOMImpl();
    iRequest = (IGcsmStatefullEntityTypeDeleteRequest)request;

    iRequest.validateMandatoryFields();

    rb = ResourceBundle.
      getBundle(strBundleClassName,
                new Locale(request.getLanguage().getLanguageCode(),
                           request.getCountry().getCountryCode()));


    // Reassigned for each entry, so ids never carry over.
    Long entityTypeId = null;

    conn = Pool.getInstance().getConnection(DB_PROFILE,this.getClass().getName());
    try
    {
      conn.setAutoCommit(false);

      int gcsmStatefullEntityTypeCount = iRequest.getGcsmStatefullEntityTypeCount();
      for(i_GcsmStatefullEntityType = 0;i_GcsmStatefullEntityType < gcsmStatefullEntityTypeCount;i_GcsmStatefullEntityType++)
      {
        IGcsmStatefullEntityTypeDeleteRequest.GcsmStatefullEntityType gcsmStatefullEntityType =
          iRequest.getGcsmStatefullEntityType(i_GcsmStatefullEntityType);

        entityTypeId = gcsmStatefullEntityType.getEntityTypeId();

        GcsmStatefullEntityType target = null;

        // A null read means no record exists for the id.
        target = GcsmStatefullEntityType.read(conn,entityTypeId);
        if(target == null)
        {
          // Aborts the batch: earlier deletions are rolled back by the finally block, so of two
          // ids where the second is missing, neither record is removed.
          throw new BusinessRuleException(rb.getString(Integer.toString
                                                           (ERR_CANT_FIND_ENTITY)),
                                          ERR_CANT_FIND_ENTITY);
        }

        // Same connection, so the delete stays inside the open transaction.
        target.delete(conn);

        IGcsmStatefullEntityTypeResult.GcsmStatefullEntityType result =
          new IGcsmStatefullEntityTypeResult.GcsmStatefullEntityType();

        // The id comes from the record read before deletion and is added in request order.
        result.setEntityTypeId(new Long(target.getEntityTypeId()));

        iResult.addGcsmStatefullEntityType(result);

      }

      conn.commit();
    }
    catch(SQLException sqle)
    {
      Log.getInstance().error(sqle.toString());      
      try
      {
        conn.rollback();
      }
      catch(SQLException rbe)
      {
        Log.getInstance().error(rbe.toString());
      }
      throw sqle;
    }
    finally
    {
      // After a commit this rollback changes nothing; after a BusinessRuleException or any other
      // failure it undoes the batch's deletions.
      try
      {
        conn.rollback();
      }
      catch(SQLException rbe)
      {
        Log.getInstance().error(rbe.toString());
      }
      Pool.getInstance().freeConnection(DB_PROFILE, this.getClass().getName(), conn);
    }

    return iResult;
  }

  
}
