/*
 * Creates one or more stateful entity type records in a single transaction and returns their new
 * ids. Each request entry becomes a fresh record that gets a new id before any field is set. The
 * record then receives audit stamps for creation and update and every data field from the request,
 * and is inserted on a pooled connection with auto-commit off. The batch commits after the last
 * insert; a failing statement or other exception leaves the finally block to roll all inserts back
 * before the connection is freed.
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
import isf.servlets.gcsm.IGcsmStatefullEntityTypeInsertRequest;
import isf.servlets.gcsm.IGcsmStatefullEntityTypeResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

/**
 * Inserts one or more GcsmStatefullEntityTypes in database
 *
 * <b>Service:</b> GcsmStatefullEntityTypeInsertService
 * 
  **/
public class GcsmStatefullEntityTypeInsertService implements Service
{

  /**
   * Profile id resolved once at class load, used to borrow and free connections.
   */
  private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().
    getPrivateDBProfileId();

  public Result execute(Request request) throws
    BusinessRuleException,SQLException
    ,InvalidRequest,InvalidResult,GcgcCorruptedRegisterException,
    MissingMandatoryFieldException,InvalidValueFormatException
  {
    IGcsmStatefullEntityTypeInsertRequest iRequest = null;
    IGcsmStatefullEntityTypeResult iResult = null;
    Connection conn = null;
    int i_GcsmStatefullEntityType = 0;
    
    iResult = new GcsmStatefullEntityTypeResultDOMImpl();
    iRequest = (IGcsmStatefullEntityTypeInsertRequest)request;

    // Runs before a connection is borrowed, so a rejected request never holds one.
    iRequest.validateMandatoryFields();

    // Reassigned at the start of each loop pass, so no value leaks between entries.
    String name = null;
    String description6 = null;
    String description5 = null;
    String description4 = null;
    String description3 = null;
    String description2 = null;
    String name6 = null;
    String description1 = null;
    String name5 = null;
    String name4 = null;
    String name3 = null;
    Long moduleId = null;
    String name2 = null;
    String name1 = null;
    String description = null;


    // Borrowed outside the try, so a failed borrow leaves nothing to release.
    conn = Pool.getInstance().getConnection(DB_PROFILE,this.getClass().getName());
    try
    {
      conn.setAutoCommit(false);

      // A count of zero skips the loop and returns an empty result.
      int gcsmStatefullEntityTypeCount = iRequest.getGcsmStatefullEntityTypeCount();
      for(i_GcsmStatefullEntityType = 0;i_GcsmStatefullEntityType < gcsmStatefullEntityTypeCount;i_GcsmStatefullEntityType++)
      {
        IGcsmStatefullEntityTypeInsertRequest.GcsmStatefullEntityType GcsmStatefullEntityType =
          iRequest.getGcsmStatefullEntityType(i_GcsmStatefullEntityType);

        name = GcsmStatefullEntityType.getName();
        description6 = GcsmStatefullEntityType.getDescription6();
        description5 = GcsmStatefullEntityType.getDescription5();
        description4 = GcsmStatefullEntityType.getDescription4();
        description3 = GcsmStatefullEntityType.getDescription3();
        description2 = GcsmStatefullEntityType.getDescription2();
        name6 = GcsmStatefullEntityType.getName6();
        description1 = GcsmStatefullEntityType.getDescription1();
        name5 = GcsmStatefullEntityType.getName5();
        name4 = GcsmStatefullEntityType.getName4();
        name3 = GcsmStatefullEntityType.getName3();
        moduleId = GcsmStatefullEntityType.getModuleId();
        name2 = GcsmStatefullEntityType.getName2();
        name1 = GcsmStatefullEntityType.getName1();
        description = GcsmStatefullEntityType.getDescription();

        GcsmStatefullEntityType target = null;

        target = new GcsmStatefullEntityType();
        // The id is generated before the insert and is what the result reports; no record is read,
        // so there is no not-found case here.
        target.newId();

        // Create and update dates come from two separate clock reads, so they can differ by a
        // millisecond or more; the user id becomes text through an empty StringBuffer.
        target.setCreateDate(new Date(new java.util.Date().getTime()));
        target.setUpdateDate(new Date(new java.util.Date().getTime()));
        target.setUpdateUser(new StringBuffer().append("").
            append(request.getUser().getId()).toString());
        target.setUpdateProgram(this.getClass().getName());

        // A null request value goes through the matching setNull method instead of being skipped,
        // so every field of the new record is set explicitly.
        if(name == null)
          target.setNullName();
        else
          target.setName(name);

        if(description6 == null)
          target.setNullDescription6();
        else
          target.setDescription6(description6);

        if(description5 == null)
          target.setNullDescription5();
        else
          target.setDescription5(description5);

        if(description4 == null)
          target.setNullDescription4();
        else
          target.setDescription4(description4);

        if(description3 == null)
          target.setNullDescription3();
        else
          target.setDescription3(description3);

        if(description2 == null)
          target.setNullDescription2();
        else
          target.setDescription2(description2);

        if(name6 == null)
          target.setNullName6();
        else
          target.setName6(name6);

        if(description1 == null)
          target.setNullDescription1();
        else
          target.setDescription1(description1);

        if(name5 == null)
          target.setNullName5();
        else
          target.setName5(name5);

        if(name4 == null)
          target.setNullName4();
        else
          target.setName4(name4);

        if(name3 == null)
          target.setNullName3();
        else
          target.setName3(name3);

        if(moduleId == null)
          target.setNullModuleId();
        else
          target.setModuleId(moduleId);

        if(name2 == null)
          target.setNullName2();
        else
          target.setName2(name2);

        if(name1 == null)
          target.setNullName1();
        else
          target.setName1(name1);

        if(description == null)
          target.setNullDescription();
        else
          target.setDescription(description);

        // Same connection, so the insert stays inside the open transaction.
        target.insert(conn);

        IGcsmStatefullEntityTypeResult.GcsmStatefullEntityType result =
          new IGcsmStatefullEntityTypeResult.GcsmStatefullEntityType();

        // One result entry per request entry, in request order, carrying the generated id.
        result.setEntityTypeId(new Long(target.getEntityTypeId()));

        iResult.addGcsmStatefullEntityType(result);

      }

      conn.commit();
    }
    catch(SQLException sqle)
    {
      // Logged, rolled back and rethrown; a failing rollback is only logged, so the original
      // exception is what the caller sees.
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
      // Runs on every exit. After a commit this rollback changes nothing; otherwise it discards
      // all inserts of the batch. The connection then returns to the pool.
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
