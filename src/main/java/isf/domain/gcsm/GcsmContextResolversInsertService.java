/*
 * Inserts a batch of new context resolver records from a request in one transaction and returns a
 * result holding the generated id of each. execute validates mandatory fields and takes a pooled
 * connection with auto-commit off. For each request item it builds a fresh entity: it gets a new
 * id, stamps the create and update dates, the requesting user's id and this class's name, and
 * copies every text field. It then inserts the entity and records its id. Only when all items are
 * inserted is the transaction committed; any exception ends in the finally block's rollback and
 * connection release.
 */
package isf.domain.gcsm;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmContextResolvers;
import isf.servlets.BusinessRuleException;
import isf.servlets.Result;
import isf.servlets.Service;
import isf.servlets.gcsm.GcsmContextResolversResultDOMImpl;
import isf.servlets.gcsm.IGcsmContextResolversInsertRequest;
import isf.servlets.gcsm.IGcsmContextResolversResult;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;

public class GcsmContextResolversInsertService implements Service {

    /**
     * Read once at class load; the same profile id is used for getConnection and freeConnection.
     */
    private static final String DB_PROFILE = InternalDBProfileHolder.getInstance().getPrivateDBProfileId();

    public Result execute(isf.servlets.Request requestObj) throws BusinessRuleException,
                                    java.sql.SQLException, isf.servlets.InvalidRequest, isf.servlets.InvalidResult,
                                     isf.persistence.GcgcCorruptedRegisterException, isf.servlets.MissingMandatoryFieldException, isf.servlets.InvalidValueFormatException
    {
        IGcsmContextResolversResult result = null;

        IGcsmContextResolversInsertRequest request = null;

        result            = new GcsmContextResolversResultDOMImpl();
        request           = (IGcsmContextResolversInsertRequest)requestObj;

        // Runs before any connection is taken, so if it throws, the database has not been touched.
        request.validateMandatoryFields();


        Connection conn = null;

        {

            // Per-item holders, declared outside the loop and overwritten on every iteration from
            // the current item before the entity is built.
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
            String description=null;


            int gcsmContextResolversCount;
            int counter;
            GcsmContextResolvers privateEntity=null;



            // Taken outside the try, so a failure here propagates without the finally block trying
            // to roll back or free a connection.
            conn = Pool.getInstance().getConnection(DB_PROFILE,this.getClass().getName());
            try
            {
                // With auto-commit off, all inserts in the batch share one transaction; a
                // SQLException on the fourth insert undoes the first three.
                conn.setAutoCommit(false);

                gcsmContextResolversCount = request.getGcsmContextResolversCount();
                for (counter = 0; counter < gcsmContextResolversCount; counter++)
                {
                    isf.servlets.gcsm.IGcsmContextResolversInsertRequest.GcsmContextResolvers oInsItem = request.getGcsmContextResolvers(counter);

                    name = oInsItem.getName();
                    description6 = oInsItem.getDescription6();
                    description5 = oInsItem.getDescription5();
                    description4 = oInsItem.getDescription4();
                    implementation = oInsItem.getImplementation();
                    description3 = oInsItem.getDescription3();
                    name6 = oInsItem.getName6();
                    description2 = oInsItem.getDescription2();
                    name5 = oInsItem.getName5();
                    description1 = oInsItem.getDescription1();
                    name4 = oInsItem.getName4();
                    name3 = oInsItem.getName3();
                    name2 = oInsItem.getName2();
                    name1 = oInsItem.getName1();
                    description = oInsItem.getDescription();


                    // A new entity for each item, so values set for one item never carry into the
                    // next.
                    privateEntity = new GcsmContextResolvers();
    
                    // The id is assigned before insert so that the result item built after the
                    // insert can report it.
                    privateEntity.newId();
    
    
                    // java.sql.Date is built from the epoch milliseconds of the current
                    // java.util.Date, giving creation and update stamps of now.
                    privateEntity.setCreateDate(new Date((new java.util.Date()).getTime()));
                    privateEntity.setUpdateDate(new Date((new java.util.Date()).getTime()));
                    // Concatenating with an empty string turns the user id into its text form,
                    // e.g. id 42 becomes "42".
                    privateEntity.setUpdateUser(""+requestObj.getUser().getId());
                    privateEntity.setUpdateProgram(this.getClass().getName());
    
    
                    // Every field follows the same rule: a null value from the request is stored
                    // by calling the matching setNull method, and any other value goes through the
                    // plain setter. For example, name "x" with description6 null calls
                    // setName("x") and setNullDescription6().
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
    
    
                    if (null == description)
                    { privateEntity.setNullDescription();
                    }
                    else
                    {
                        privateEntity.setDescription(description);
                    }
    

                    // Runs on the shared connection, so the row becomes permanent only at the
                    // commit after the loop.
                    privateEntity.insert(conn);



                    IGcsmContextResolversResult.GcsmContextResolvers resultItem = new IGcsmContextResolversResult.GcsmContextResolvers();



                    // Items are added in request order, so the nth id in the result belongs to the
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
                // The SQLException is logged and a rollback is attempted before rethrowing; a
                // failing rollback is only logged, so the first error is the one the caller sees.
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
                    // Runs on every exit: after a successful commit it has nothing to undo, and
                    // after any other exception it discards the uncommitted inserts.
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
