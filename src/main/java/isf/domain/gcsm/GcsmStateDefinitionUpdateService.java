/*
 * Updates one or more stored state definitions in a single transaction, one request entry at a
 * time. After the request's mandatory fields are checked and the localized message bundle is
 * chosen, the service takes a pooled connection with auto-commit off. Each entry's record is read
 * by state id, stamped with audit data, overwritten field by field and written back, and its state
 * id is added to the result. The batch commits only after every entry succeeds; a missing record
 * or a failing statement leaves the finally block to roll the whole batch back before the
 * connection returns to the pool.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcsm.GcsmStateDefinition;
import isf.servlets.BusinessRuleException;
import isf.servlets.InvalidRequest;
import isf.servlets.InvalidResult;
import isf.servlets.InvalidValueFormatException;
import isf.servlets.MissingMandatoryFieldException;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmStateDefinitionResultDOMImpl;
import isf.servlets.gcsm.IGcsmStateDefinitionResult;
import isf.servlets.gcsm.IGcsmStateDefinitionUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Update GcsmStateDefinitions data 
 *
 * <b>Service:</b> GcsmStateDefinitionUpdateService
 * 
  **/
public class GcsmStateDefinitionUpdateService implements Service
{

  /**
   * Connection profile resolved once at class load; the same id borrows and frees every
   * connection.
   */
  private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().
    getPrivateDBProfileId();

  /**
   * Bundle base name; getBundle appends the request locale's suffix, so a Spanish request finds
   * the _es class.
   */
  protected final static String strBundleClassName = "isf.domain.gcsm.GcsmStateDefinitionUpdateServiceBundle";
  /**
   * Its string form "11" is the bundle key of the not-found text and also the exception's code.
   */
  protected final static int ERR_CANT_FIND_ENTITY = 11;

  public Result execute(Request request) throws
    BusinessRuleException,SQLException
    ,InvalidRequest,InvalidResult,GcgcCorruptedRegisterException,
    MissingMandatoryFieldException,InvalidValueFormatException
  {
    IGcsmStateDefinitionUpdateRequest iRequest = null;
    IGcsmStateDefinitionResult iResult = null;
    ResourceBundle rb = null;
    Connection conn = null;
    int i_GcsmStateDefinition = 0;
    
    iResult = new GcsmStateDefinitionResultDOMImpl();
    iRequest = (IGcsmStateDefinitionUpdateRequest)request;

    // Checked before a pool connection is taken, so an invalid request never holds one.
    iRequest.validateMandatoryFields();

    rb = ResourceBundle.
      getBundle(strBundleClassName,
                new Locale(request.getLanguage().getLanguageCode(),
                           request.getCountry().getCountryCode()));

    // Reassigned at the top of each loop pass, so no value carries over between entries.
    Long xCoord = null;
    Long yCoord = null;
    Long stateId = null;
    Long entityTypeId = null;
    String codUser = null;
    String description6 = null;
    String description5 = null;
    String description4 = null;
    String description3 = null;
    String description2 = null;
    String description1 = null;
    String description = null;
    String name6 = null;
    String name5 = null;
    String name4 = null;
    String name3 = null;
    String name2 = null;
    String name1 = null;
    String name = null;


    // Borrowed outside the try, so a failed borrow leaves nothing for the finally block to
    // release.
    conn = Pool.getInstance().getConnection(DB_PROFILE,this.getClass().getName());
    try
    {
      conn.setAutoCommit(false);

      // With a count of zero the loop is skipped and an empty result is returned.
      int gcsmStateDefinitionCount = iRequest.getGcsmStateDefinitionCount();
      for(i_GcsmStateDefinition = 0;i_GcsmStateDefinition < gcsmStateDefinitionCount;i_GcsmStateDefinition++)
      {
        IGcsmStateDefinitionUpdateRequest.GcsmStateDefinition gcsmStateDefinition =
          iRequest.getGcsmStateDefinition(i_GcsmStateDefinition);

        xCoord = gcsmStateDefinition.getXCoord();
        yCoord = gcsmStateDefinition.getYCoord();
        stateId = gcsmStateDefinition.getStateId();
        entityTypeId = gcsmStateDefinition.getEntityTypeId();
        codUser = gcsmStateDefinition.getCodUser();
        description6 = gcsmStateDefinition.getDescription6();
        description5 = gcsmStateDefinition.getDescription5();
        description4 = gcsmStateDefinition.getDescription4();
        description3 = gcsmStateDefinition.getDescription3();
        description2 = gcsmStateDefinition.getDescription2();
        description1 = gcsmStateDefinition.getDescription1();
        description = gcsmStateDefinition.getDescription();
        name6 = gcsmStateDefinition.getName6();
        name5 = gcsmStateDefinition.getName5();
        name4 = gcsmStateDefinition.getName4();
        name3 = gcsmStateDefinition.getName3();
        name2 = gcsmStateDefinition.getName2();
        name1 = gcsmStateDefinition.getName1();
        name = gcsmStateDefinition.getName();

        GcsmStateDefinition target = null;

        target = GcsmStateDefinition.read(conn,stateId);
        if(target == null)
        {
          // This is not a SQLException, so it bypasses the catch, and the finally rollback
          // discards the updates made for earlier entries. With three entries whose second id is
          // missing, the first entry's update is undone and no result is returned.
          throw new BusinessRuleException(rb.getString(Integer.toString
                                                           (ERR_CANT_FIND_ENTITY)),
                                          ERR_CANT_FIND_ENTITY);
        }

        // Audit stamp: the current time in milliseconds, the caller's id turned into text by
        // appending it to an empty StringBuffer, and this class's name.
        target.setUpdateDate(new Date(new java.util.Date().getTime()));
        target.setUpdateUser(new StringBuffer().append("").
            append(request.getUser().getId()).toString());
        target.setUpdateProgram(this.getClass().getName());

        // A null request value goes through the matching setNull method instead of being skipped,
        // so each field is taken from the request rather than kept from the read.
        if(xCoord == null)
          target.setNullXCoord();
        else
          target.setXCoord(xCoord);

        if(yCoord == null)
          target.setNullYCoord();
        else
          target.setYCoord(yCoord);

        if(stateId == null)
          target.setNullStateId();
        else
          target.setStateId(stateId);

        if(entityTypeId == null)
          target.setNullEntityTypeId();
        else
          target.setEntityTypeId(entityTypeId);

        if(codUser == null)
          target.setNullCodUser();
        else
          target.setCodUser(codUser);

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

        if(description1 == null)
          target.setNullDescription1();
        else
          target.setDescription1(description1);

        if(description == null)
          target.setNullDescription();
        else
          target.setDescription(description);

        if(name6 == null)
          target.setNullName6();
        else
          target.setName6(name6);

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

        if(name2 == null)
          target.setNullName2();
        else
          target.setName2(name2);

        if(name1 == null)
          target.setNullName1();
        else
          target.setName1(name1);

        if(name == null)
          target.setNullName();
        else
          target.setName(name);

        target.update(conn);

        IGcsmStateDefinitionResult.GcsmStateDefinition result =
          new IGcsmStateDefinitionResult.GcsmStateDefinition();

        // One result entry per request entry, in request order, holding the id read back from the
        // record.
        result.setStateId(new Long(target.getStateId()));

        iResult.addGcsmStateDefinition(result);

      }

      conn.commit();
    }
    catch(SQLException sqle)
    {
      // Logged, rolled back and rethrown; a failed rollback is only logged so the original
      // exception still reaches the caller.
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
      // Runs on every exit. After a commit there is no pending work, so this rollback changes
      // nothing; after any other exception it undoes the batch. The connection then goes back to
      // the pool.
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
