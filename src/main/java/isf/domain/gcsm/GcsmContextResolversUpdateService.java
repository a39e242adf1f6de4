/*
 * Updates a batch of existing context resolver records from a request in one transaction and
 * returns a result with the id of each updated record. execute validates the request, loads a
 * locale-specific message bundle and takes a pooled connection with auto-commit off. For each item
 * it reads the stored record by id, failing with a business-rule error if none exists. It then
 * stamps the update date, user and program, overwrites every field with the request's value,
 * writes the record back and records its id. The commit happens only after all items succeed;
 * otherwise the finally block rolls back and frees the connection.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmContextResolvers;
import isf.servlets.BusinessRuleException;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmContextResolversResultDOMImpl;
import isf.servlets.gcsm.IGcsmContextResolversResult;
import isf.servlets.gcsm.IGcsmContextResolversUpdateRequest;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

public class GcsmContextResolversUpdateService implements Service {

    /**
     * Read once at class load; the same profile id is used for getConnection and freeConnection.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    /**
     * Base name for ResourceBundle.getBundle; a request with language en resolves to
     * GcsmContextResolversUpdateServiceBundle_en.
     */
    protected static final String strBundleClassName = "isf.domain.gcsm.GcsmContextResolversUpdateServiceBundle";
    /**
     * Doubles as the bundle key: ""+11 gives "11", the key defined in the bundle classes shown.
     */
    protected static final int ERR_CANT_FIND_ENTITY = 11;

    public Result execute(isf.servlets.Request requestObj) throws BusinessRuleException,
                                    java.sql.SQLException, isf.servlets.InvalidRequest, isf.servlets.InvalidResult,
                                     isf.persistence.GcgcCorruptedRegisterException, isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
    {

        IGcsmContextResolversResult result = null;

        IGcsmContextResolversUpdateRequest request = null;

        result            = new GcsmContextResolversResultDOMImpl();
        request           = (IGcsmContextResolversUpdateRequest)requestObj;

        // Runs before the bundle lookup and before any connection is taken, so an incomplete
        // request fails without database work.
        request.validateMandatoryFields();


        ResourceBundle bundle = ResourceBundle.getBundle(
           strBundleClassName,
           new Locale(requestObj.getLanguage().getLanguageCode(),
                      requestObj.getCountry().getCountryCode()) );

        Connection conn = null;

        {

            // Per-item holders, declared outside the loop and overwritten from each request item
            // in turn.
            String name=null;
            String description6=null;
            String description5=null;
            String description4=null;
            String implementation=null;
            String description3=null;
            String name6=null;
            String description2=null;
            String name5=null;
            String description1=null;
            String name4=null;
            String name3=null;
            String name2=null;
            String name1=null;
            Long contextResolverId=null;
            String description=null;


            int gcsmContextResolversCount;
            int counter;
            GcsmContextResolvers privateEntity=null;



            // Taken outside the try, so if this call fails there is no connection for finally to
            // roll back or free.
            conn = Pool.getInstance().getConnection(DB_PROFILE,this.getClass().getName());
            try
            {
                // With auto-commit off, every update in the batch belongs to one transaction and
                // is undone together on failure.
                conn.setAutoCommit(false);

                gcsmContextResolversCount = request.getGcsmContextResolversCount();
                for (counter = 0; counter < gcsmContextResolversCount; counter++)
                {
                    isf.servlets.gcsm.IGcsmContextResolversUpdateRequest.GcsmContextResolvers oUpdItem = request.getGcsmContextResolvers(counter);

                    name = oUpdItem.getName();
                    description6 = oUpdItem.getDescription6();
                    description5 = oUpdItem.getDescription5();
                    description4 = oUpdItem.getDescription4();
                    implementation = oUpdItem.getImplementation();
                    description3 = oUpdItem.getDescription3();
                    name6 = oUpdItem.getName6();
                    description2 = oUpdItem.getDescription2();
                    name5 = oUpdItem.getName5();
                    description1 = oUpdItem.getDescription1();
                    name4 = oUpdItem.getName4();
                    name3 = oUpdItem.getName3();
                    name2 = oUpdItem.getName2();
                    name1 = oUpdItem.getName1();
                    contextResolverId = oUpdItem.getContextResolverId();
                    description = oUpdItem.getDescription();




                    // Looked up by the id sent in the request; a null return means no matching
                    // record and ends the whole batch.
                    privateEntity = GcsmContextResolvers.read(conn,contextResolverId);

                    // BusinessRuleException bypasses the SQLException catch; the rollback in
                    // finally still runs, so if the second of three ids is unknown, the first
                    // update is discarded.
                    if (null==privateEntity) throw new BusinessRuleException(bundle.getString(""+ERR_CANT_FIND_ENTITY),ERR_CANT_FIND_ENTITY);

    
                    // Only the update stamps are set here; the create date keeps the value that
                    // was read.
                    privateEntity.setUpdateDate(new Date((new java.util.Date()).getTime()));
                    privateEntity.setUpdateUser(""+requestObj.getUser().getId());
                    privateEntity.setUpdateProgram(this.getClass().getName());
    
    
                    // Fields are replaced, not merged: a null in the request clears the stored
                    // value through setNull, so a client must send every value it wants to keep.
                    // For example, name null with name1 "a" clears name and sets name1 to "a".
                    if (null == name)
                    { privateEntity.setNullName();
                    }
                    else
                    {
                        privateEntity.setName(name);
                    }
    
    
                    if (null == description6)
                    { privateEntity.setNullDescription6();
                    }
                    else
                    {
                        privateEntity.setDescription6(description6);
                    }
    
    
                    if (null == description5)
                    { privateEntity.setNullDescription5();
                    }
                    else
                    {
                        privateEntity.setDescription5(description5);
                    }
    
    
                    if (null == description4)
                    { privateEntity.setNullDescription4();
                    }
                    else
                    {
                        privateEntity.setDescription4(description4);
                    }
    
    
                    if (null == implementation)
                    { privateEntity.setNullImplementation();
                    }
                    else
                    {
                        privateEntity.setImplementation(implementation);
                    }
    
    
                    if (null == description3)
                    { privateEntity.setNullDescription3();
                    }
                    else
                    {
                        privateEntity.setDescription3(description3);
                    }
    
    
                    if (null == name6)
                    { privateEntity.setNullName6();
                    }
                    else
                    {
                        privateEntity.setName6(name6);
                    }
    
    
                    if (null == description2)
                    { privateEntity.setNullDescription2();
                    }
                    else
                    {
                        privateEntity.setDescription2(description2);
                    }
    
    
                    if (null == name5)
                    { privateEntity.setNullName5();
                    }
                    else
                    {
                        privateEntity.setName5(name5);
                    }
    
    
                    if (null == description1)
                    { privateEntity.setNullDescription1();
                    }
                    else
                    {
                        privateEntity.setDescription1(description1);
                    }
    
    
                    if (null == name4)
                    { privateEntity.setNullName4();
                    }
                    else
                    {
                        privateEntity.setName4(name4);
                    }
    
    
                    if (null == name3)
                    { privateEntity.setNullName3();
                    }
                    else
                    {
                        privateEntity.setName3(name3);
                    }
    
    
                    if (null == name2)
                    { privateEntity.setNullName2();
                    }
                    else
                    {
                        privateEntity.setName2(name2);
                    }
    
    
                    if (null == name1)
                    { privateEntity.setNullName1();
                    }
                    else
                    {
                        privateEntity.setName1(name1);
                    }
    
    
                    // Sets the id from the request, the same value used for the read above.
                    if (null == contextResolverId)
                    { privateEntity.setNullContextResolverId();
                    }
                    else
                    {
                        privateEntity.setContextResolverId(contextResolverId);
                    }
    
    
                    if (null == description)
                    { privateEntity.setNullDescription();
                    }
                    else
                    {
                        privateEntity.setDescription(description);
                    }
    
    
                    // Written on the shared connection, so the change becomes permanent only at
                    // the commit after the loop.
                    privateEntity.update(conn);


                    IGcsmContextResolversResult.GcsmContextResolvers resultItem = new IGcsmContextResolversResult.GcsmContextResolvers();



                    // Items are added in request order, so the nth id in the result matches the
                    // nth request item.
                    resultItem.setContextResolverId(new Long(privateEntity.getContextResolverId()));
                    result.addGcsmContextResolvers(resultItem);
                }
                conn.commit();

                // result was created as this implementation class, so the cast cannot fail.
                return (GcsmContextResolversResultDOMImpl)result;
            }
            catch(SQLException sqle)
            {
                // The error is logged and a rollback is attempted before rethrowing; a failing
                // rollback is only logged, so the original SQLException still reaches the caller.
                Log.getInstance().error(sqle.toString());
                try
                {
                    conn.rollback();
                }
                catch(SQLException re)
                {
                    Log.getInstance().error(re.toString());
                }
                throw sqle;
            }
            finally
            {
                try
                {
                    // Runs on every exit: after the commit it has nothing to undo, and after a
                    // BusinessRuleException or other error it discards the uncommitted updates.
                    conn.rollback();
                }
                catch(SQLException re)
                {
                    Log.getInstance().error(re.toString());
                }
                // Returns the connection under the same profile and class name used to take it.
                Pool.getInstance().freeConnection(DB_PROFILE,this.getClass().getName(),conn);
            }
        }


    }
}
