package isf.domain.gcsm;

import isf.domain.gcqs.GcqsQuerySystem;
import isf.persistence.gcsm.GcsmConditionVariables;
import isf.persistence.gcsm.GcsmGuardConditionDef;
import isf.persistence.gcsm.GcsmGuardConditionImpl;
import isf.util.GcqsQuerySystemException;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 *  Singleton Factory to get IGuardCondition implementation instances.
 *  The factory keeps a cache of instances that are reused on invocation
 *  to methods getGuardConditionImpl().
 */
class GuardConditionFactory
{
    /**
     *  Map<strGuardConditionImplClassName, IGuardCondition>
     */
    private static Map       mapCacheImpls = null;

    /**
     *  Map<String(lGuardConditionId + "@" + lContextId), Properties>
     */
    private static Map       mapCacheConditions = null;

    /**
     *  Critical region for the creation of the unique instance.
     */
    private static Object    objCriticalRegion   = new Object();

    /**
     *  Critical region for the map of guard condition implementations.
     */
    private static Object    objCRImpl           = new Object();

    /**
     *  Critical region for the map of guard conditions parameters.
     */
    private static Object    objCRConditions     = new Object();

    /**
     *  Unique instance...
     */
    private static volatile GuardConditionFactory instance = null;

    /**
     * The name with which we register in GCQS.
     * We use it to search parameters for guard conditions.
     */
    private static String GET_GUARD_CONDITIONS_PARAM_CTX = "GET_GUARD_CONDITIONS_PARAM_CTX";

    /*===== C O N S T R U C T O R S ================================================*/
    /**
     *  Constructor, package-private; use getInstance().
     */
    GuardConditionFactory()
    {
        // The caches are static but created here. They exist only after getInstance() has run, and
        // any further construction replaces them with empty maps.
        mapCacheImpls      = new HashMap();
        mapCacheConditions = new HashMap();
    }

    /*===== S T A T I C   M E T H O D S ============================================*/
    /**
     *  Static access point.
     */
    public static GuardConditionFactory getInstance()
    {
        // Only callers that see null take the lock. The second check inside stops two threads that
        // both saw null from building two instances.
        if (null == instance)
            synchronized(objCriticalRegion)
            {
                if (null == instance)
                    instance = new GuardConditionFactory();
            }

        return instance;
    }

    /*===== P U B L I C   M E T H O D S ============================================*/

    /**
     *  Gets a IGuardCondition instance based on the default implementation found
     *  in table GCSM_GUARD_CONDITION_DEF for supplied lGuardConditionId.
     *  If an object can't be instantiated this may throw an error.
     *  There is a cache of IGuardCondition objects. This object holds the
     *  instances already created by this factory.
     *  @param conn A database connection.
     *  @param lGuardConditionId The identifier of the guard condition whose
     *         implementation we need.
     *  @returns A instance of a class that implements IGuardCondition.
     *  @throws InvalidGuardConditionImplException If the DEFAULT_IMPLEMENTATION attribute
     *          is not a valid IGuardCondition class name.
     *  @throws SQLException If can't access to the database with given parameter
     *          values.
     */
    public IGuardCondition getGuardConditionImpl(Connection conn,
                                                 long       lGuardConditionId)
       throws InvalidGuardConditionImplException, SQLException
    {
        String  strDefaultImplementationClassName = null;
        IGuardCondition  guardCondition = null;

        try
        {
            // Precondition: a GCSM_GUARD_CONDITION_DEF row exists for lGuardConditionId and has a
            // non-null DEFAULT_IMPLEMENTATION.
            GcsmGuardConditionDef gcDef =
                GcsmGuardConditionDef.read(conn, lGuardConditionId);
            // Trimming makes padded column values load the class and hit the same cache key as
            // unpadded ones.
            strDefaultImplementationClassName =
                gcDef.getDefaultImplementation().trim();

            // We try to get the instance from the cache...
            guardCondition = searchCacheImpl(strDefaultImplementationClassName);

            // Searching and adding are separate locked steps. Two threads that miss at the same
            // time can both create an instance; the later put wins, and both returned objects are
            // usable.
            if (null == guardCondition)
            {
                // Oh my!, we must create a new one.
                guardCondition =
                    createNewObject(strDefaultImplementationClassName);
                // Add to cache.
                addCacheImpl(strDefaultImplementationClassName, guardCondition);
            }
        }
        catch(java.lang.ClassNotFoundException e)
        {
            // Reflection failures become the unchecked InvalidGuardConditionImplException,
            // carrying the guard condition id and the cause text.
            StringBuffer msg = new StringBuffer(" GCSM_GUARD_CONDITION_DEF where GUARD_CONDITION = ");
            msg.append(lGuardConditionId);
            msg.append(" has an invalid DEFAULT_IMPLEMENTATION value. ");
            msg.append(e.toString());
            // It is a programing bug...
            throw new InvalidGuardConditionImplException(msg.toString());
        }
        catch(java.lang.InstantiationException e)
        {
            String msg = new StringBuffer(" GCSM_GUARD_CONDITION_DEF where GUARD_CONDITION = ").append(lGuardConditionId).append(" has an invalid DEFAULT_IMPLEMENTATION value. ").append(e.toString()).toString();
            // It is a programing bug...
            throw new InvalidGuardConditionImplException(msg);
        }
        catch(java.lang.IllegalAccessException e)
        {
            String msg = new StringBuffer(" GCSM_GUARD_CONDITION_DEF where GUARD_CONDITION = ").append(lGuardConditionId).append(" has an invalid DEFAULT_IMPLEMENTATION value. ").append(e.toString()).toString();
            // It is a programing bug...
            throw new InvalidGuardConditionImplException(msg);
        }

        return guardCondition;
    }

    /**
     *  Gets a IGuardCondition instance based on the implementation found
     *  in table GCSM_GUARD_CONDITION_IMPL for couple lGuardConditionId/lContextId.
     *  If there is no specific implementation for the context then returns
     *  the default implementation associated to the guard condition and
     *  defined in the evel record of GCSM_GUARD_CONDITION_DEF table.
     *  If an object can't be instantiated this may throw an error.
     *  There is a cache of IGuardCondition objects. This object holds the
     *  instances already created by this factory.
     *  @param conn A database connection.
     *  @param lGuardConditionId The identifier of the guard condition whose
     *         implementation we need.
     *  @param lContextId The identifier of the context of the guard condition
     *         whose we are need the implementation.
     *  @returns A instance of a class that implements IGuardCondition.
     *  @throws InvalidGuardConditionImplException If the IMPLEMENTATION attribute
     *          is not a valid IGuardCondition class name.
     *  @throws SQLException If can't access to the database with given parameter
     *          values.
     */
    public IGuardCondition getGuardConditionImpl(Connection conn,
                                                 long       lGuardConditionId,
                                                 long       lContextId)
       throws InvalidGuardConditionImplException, SQLException
    {
        String  strDefaultImplementationClassName = null;
        IGuardCondition  guardCondition = null;
        GcsmGuardConditionImpl  gcImpl = null;

        try
        {
            // A context-specific row takes precedence over the default implementation.
            gcImpl =
                GcsmGuardConditionImpl.read(conn, lContextId, lGuardConditionId);

            if (null == gcImpl)
            {
                // We need to take the default implementation...
                guardCondition = getGuardConditionImpl(conn, lGuardConditionId);
            }
            else
            {
                // Get the best class name first.
                strDefaultImplementationClassName = gcImpl.getImplementation().trim();

                // Now we try to get the instance from the cache...
                guardCondition = searchCacheImpl(strDefaultImplementationClassName);

                if (null == guardCondition)
                {
                    // Oh my!, we must create a new one.
                    guardCondition =
                        createNewObject(strDefaultImplementationClassName);
                    // Add to cache.
                    addCacheImpl(strDefaultImplementationClassName, guardCondition);
                }
            }
        }
        catch(java.lang.ClassNotFoundException e)
        {
            String msg = new StringBuffer(" GCSM_GUARD_CONDITION_IMPL where GUARD_CONDITION = ").append(lGuardConditionId).append(
                     "  AND CONTEXT_ID = ").append(lContextId).append(" has an invalid DEFAULT_IMPLEMENTATION value. ").append(e.toString()).toString();

            // It is a programing bug...
            throw new InvalidGuardConditionImplException(msg);
        }
        catch(java.lang.InstantiationException e)
        {
            String msg = new StringBuffer(" GCSM_GUARD_CONDITION_IMPL where GUARD_CONDITION = ").append(lGuardConditionId).append("  AND CONTEXT_ID = ").append(lContextId).append(" has an invalid DEFAULT_IMPLEMENTATION value. ").append(e.toString()).toString();
            // It is a programing bug...
            throw new InvalidGuardConditionImplException(msg);
        }
        catch(java.lang.IllegalAccessException e)
        {
            String msg = new StringBuffer(" GCSM_GUARD_CONDITION_IMPL where GUARD_CONDITION = ").append(lGuardConditionId).append("  AND CONTEXT_ID = ").append(lContextId).append(" has an invalid DEFAULT_IMPLEMENTATION value. ").append(e.toString()).toString();
            // It is a programing bug...
            throw new InvalidGuardConditionImplException(msg);
        }

        return guardCondition;
    }

    /**
     *  Gets the parameters for a pair of guard condition and context.
     *  For the default context (0) the parameters are taken from table
     *  GCSM_CONDITION_VARIABLES, otherwise from a GCQS query.
     *  There is a cache of parameter Properties objects. This cache holds
     *  the Properties already loaded by this factory instance.
     *  @param conn A database connection.
     *  @param lGuardConditionId The identifier of the guard condition whose
     *         parameter we are looking for.
     *  @param lContextId The identifier of the context of the guard condition
     *         whose we are looking for.
     *  @returns A Properties object with pats of name/value => parameterName/parameterValue.
     *  @throws SQLException If can't access to the database with given parameter
     *          values.
     *  @throws GcqsQuerySystemException If the GCQS query fails.
     */
    public Properties getParameters(Connection conn,
                                    long       lGuardConditionId,
                                    long       lContextId)
       throws SQLException, GcqsQuerySystemException
    {
        // The cache key is "<guard condition id>@<context id>"; for example, id 12 in context 3
        // gives "12@3".
        Properties props = searchCacheParam(lGuardConditionId, lContextId);

        // Only a miss reaches the database. The same Properties object is then handed to every
        // later caller, and database changes made later are not seen while the entry is cached.
        if (null == props)
        {
            // Must create a new Properties file.
            props = searchParameters(conn, lGuardConditionId, lContextId);
            // Add to cache!!!!
            addCacheParam(lGuardConditionId, lContextId, props);
        }
        return props;
    }

    /*===== P R I V A T E   M E T H O D S ==========================================*/
    /**
     *  Performs GCSM_CONDITION_VARIABLES seach for given keys.
     */
    private Properties searchParameters(Connection conn,
                                        long       lGuardConditionId,
                                        long       lContextId)
       throws SQLException, GcqsQuerySystemException
    {
        GcqsQuerySystem          gcqs = null;
        Properties               props = new Properties();

        // lContextId = 0 means default value...
        if (0 == lContextId)
        {
            // Simple
            String strWhere = new StringBuffer(" GUARD_CONDITION_ID = ").append(
                lGuardConditionId).toString();

            Enumeration e = GcsmConditionVariables.search(conn, strWhere, null).elements();
            while(e.hasMoreElements())
            {
                GcsmConditionVariables var = (GcsmConditionVariables)e.nextElement();
                // SEMANTIC and DEFAULT_VALUE must both be non-null because they are trimmed. A
                // later row with the same SEMANTIC overwrites an earlier one.
                props.setProperty(var.getSemantic().trim(),
                                  var.getDefaultValue().trim());
                var = null;
            }
        }
        else
        {
            try
            {
                // Builds the query parameters.
                Vector vctRequest = null;
                // One parameter row of five values alternating id and context. For id 12 and
                // context 3 the row is "12","3","12","3","12".
                Vector vctParams  = new Vector();
                Vector vctParamsElements = new Vector(1);
                // Ids are passed to GCQS as decimal strings.
                String strContextId = new StringBuffer().append("").append(lContextId).toString();
                String strGcsmId = new StringBuffer().append("").append(lGuardConditionId).toString();

                vctParamsElements.addElement(strGcsmId);
                vctParamsElements.addElement(strContextId);
                vctParamsElements.addElement(strGcsmId);
                vctParamsElements.addElement(strContextId);
                vctParamsElements.addElement(strGcsmId);

                vctParams.addElement(vctParamsElements);

                // Do the query!
                gcqs = new GcqsQuerySystem(GET_GUARD_CONDITIONS_PARAM_CTX,
                                               vctParams,
                                               DefaultConstants.DEFAULT_USER_ID,
                                               DefaultConstants.DEFAULT_USER_NAME,
                                               DefaultConstants.DEFAULT_PROFILE,
                                               DefaultConstants.DEFAULT_LANGUAGE,
                                               DefaultConstants.DEFAULT_CONTRY);

                gcqs.execute("");

                Vector vctResults = gcqs.getResults();

                // Each result is a Vector whose element at index 1 is the ResultSet. Column 1
                // holds the parameter name and column 2 its value.
                int iN = vctResults.size();
                for(int i = 0; i < iN; i++)
                {
                    Vector resElem = (Vector) vctResults.elementAt(i);
                    ResultSet rs = (ResultSet) resElem.elementAt(1); // result set with the data!
                    String strParamName   = null;
                    String strParamValue  = null;

                    while(rs.next())
                    {
                        strParamName  = rs.getString(1);
                        strParamValue = rs.getString(2);

                        // Both columns must be non-null. A later row with the same name overwrites
                        // an earlier one.
                        props.setProperty(strParamName.trim(), strParamValue.trim());

                        strParamName  = null;
                        strParamValue = null;
                    }

                    // Release temp variables...
                    rs = null;
                }
            }
            catch (GcqsQuerySystemException e)
            {
                // GCQS failures are logged and rethrown. SQL errors from reading the rows
                // propagate without logging.
                Log.getInstance().error(e.toString());
                throw e;
            }
            finally
            {
                // Statements are closed on success and on failure. All rows are read before this
                // point, because closing a statement also closes its result sets.
                if (null != gcqs)
                    gcqs.closeStatements();
            }
        }

        return props;
    }

    /**
     *  Creates a new object given it's class name.
     *  @param strDefaultImplementationClassName The class name of the
     *         IGuardCondition we want to instantiate.
     *  @returns A instance of IGuardCondition implementation.
     *  @throws ClassNotFoundException when no class is found with given name.
     *  @throws InstantiationException when the class has no parameterless
     *          constructor.
     *  @throws IllegalAccessException The class is not accesible.
     */
    private IGuardCondition createNewObject(String strDefaultImplementationClassName)
       throws ClassNotFoundException,
              InstantiationException,
              IllegalAccessException
    {
        // If no class is found exception is thrown!
        Class       classDefImpl = Class.forName(strDefaultImplementationClassName);
        // newInstance needs an accessible no-argument constructor. A class that does not implement
        // IGuardCondition fails here with a ClassCastException, which the callers do not wrap.
        return (IGuardCondition)classDefImpl.newInstance();
    }

    /**
     *  Search the Implementations cache.
     */
    private IGuardCondition searchCacheImpl(String strDefaultImplementationClassName)
    {
        IGuardCondition  guardCondition = null;
        // The map is a plain HashMap, so every access goes through the objCRImpl lock.
        synchronized (objCRImpl)
        {
            // We try to get the instance from the cache...
            guardCondition =
                (IGuardCondition)mapCacheImpls.get(strDefaultImplementationClassName);
        }
        return guardCondition;
    }

    /**
     *  Add an impl object to the cache.
     */
    private void addCacheImpl(String strDefaultImplementationClassName,
                              IGuardCondition guardCondition)
    {
        synchronized(objCRImpl)
        {    // Simple put as we may need to override!
            // put replaces any entry stored by another thread in the meantime.
            mapCacheImpls.put(strDefaultImplementationClassName, guardCondition);
        }
    }

    /**
     *  Searh the Parameters cache.
     */
    private Properties searchCacheParam(long lGuardConditionId, long lContextId)
    {
        Properties props = null;
        // The key format must stay identical to the one in addCacheParam.
        String     strKey = new StringBuffer().append(lGuardConditionId).append("@").append(lContextId).toString();

        synchronized(objCRConditions)
        {    // Simple get as I don't know if I have the object
            props = (Properties)mapCacheConditions.get(strKey);
        }
        return props;
    }

    /**
     *  Add a Properties to the cache.
     */
    private void addCacheParam(long lGuardConditionId,
                               long lContextId,
                               Properties props)
    {
        String strKey = new StringBuffer().append(lGuardConditionId).append("@").append(lContextId).toString();
        synchronized(objCRConditions)
        {    // Simple put as we may need to override!
            // put replaces any entry stored by another thread in the meantime.
            mapCacheConditions.put(strKey, props);
        }
    }
}
