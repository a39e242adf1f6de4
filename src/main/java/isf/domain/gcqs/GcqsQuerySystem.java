package isf.domain.gcqs;

import isf.util.GcqsQuerySystemException;
import isf.util.MRUMap;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

/**
 * GCQS - Query System
 * This class provides all the infrastructure to execute a query.
 * The methods execute() receive the method to execute and the vector of
 * parameters associated to that method. When the method needs to take the 
 * parameters from a connection, and this connection has been provided by
 * the user, that connection can be passed to this query system via the
 * setConnection() method. The whole order of execution is then:
 * + setConnection(), if necessary.
 * + execute(), executes the query.
 * + getResults(), gets the results from the query.
 * + closeStatement() closes all the statements from the query.
 * Query System users must make sure to perform all these steps.
 * If the user does not provide the connection with this method, it is got 
 * from the executor method (in our case, we make available the SQLExecutorMethod
 * that allows customizing the connection that is going to be used at the query).
 * If the user gets the connection from this call, that connection must be closed
 * within this interface, once the query has been executed. SQLExecutorMethod is
 * an utility class that we provide to the users to facilitate the development
 * of the queries. 
 */
public class GcqsQuerySystem
{

  /**
   * Constant defining an error message for not found method.
   */
  private static final String NOT_INITALIZED_ERROR_MSG = "Query incorrectly initialized. \t METHOD_NAME: ";
      /**
       * Reference to the executor method.
       */
      private IExecutorMethod _refExecutorMethod = null;
    
      /**
       * Method name to be executed.
       */
      private String _strMethodName = null;
    
      /**
       * User id (from USER table).
       */
      private long _lUserId = 0;
    
    
      /**
       * User name.
       */
      private String _strUserName = null;
    
    
    /**
       * Profile id (from PROFILE table).
       */
      private long _lProfileId = 0;
    
    
      /**
       * Language code (from LANGUAGE table).
       */
      private String _strLanguage = null;
    
    
      /**
       * Country code (from COUNTRY table).
       */
      private String _strCountry = null;
    
      /** 
       * JDBC connection (if any), null otherwise
       */
      private Connection _connection = null;    
      
      /**
       * Flag to know if the instantiated query is empty or not.
       * If has been created an empty query it will be not able to execute any
       * method. In this case, the finally steps of the query process will be
       * performed without executing the associated queries. 
       * This could be necessary for any other components which need to close
       * explicitly RSs or EjbCall objects;
       */
      private boolean _emptyMethod = false;
      
      /**
       * Cache of the executor method classes, null if caching is disabled.
       */
      private static final Map executorMethodsMap = 
                                            (GcqsQuerySystemConstants.getCacheSize() > 1 ? new MRUMap(GcqsQuerySystemConstants.getCacheSize())		    
      												  : null);
      /**
       * Constructor.
       * @param strMethodName method to be executed, null if the query
   * is to be instantiate empty.
       * @param vParam vector with the parameters of the query.
       * @param lUserId user identifier for security purposes.
   * @param strUserName user name.
   * @param lProfileId user profile id.
   * @param strLanguage language code (from LANGUAGE table).  
   * @param strCountry country code (from COUNTRY table).
      */
      public GcqsQuerySystem(String strMethodName,
                          Vector vParam,
                          long lUserId,
                          String strUserName,
                              long lProfileId,
                              String strLanguage,
                              String strCountry)
      {
      if (GcqsQuerySystemConstants.isProduction())
      {
          if(strMethodName != null &&
               !strMethodName.trim().equals(""))
          {
                  _refExecutorMethod = instantiateClass(strMethodName, vParam, lUserId, strUserName,
                                                        lProfileId, strLanguage, strCountry);                                             
          }
      else
          {
            Log.getInstance().warning("Empty or null method name");
            _emptyMethod = true;
          }            
      }      
        
            if(_emptyMethod == false && 
           _refExecutorMethod == null)
            {
          try
          {
        _refExecutorMethod = (IExecutorMethod)GcqsQuerySystemConstants.getDevelopmentClass().newInstance();
          }
          catch(IllegalAccessException iae)
          {
        Log.getInstance().error("Unable to instantiate "
                                      + GcqsQuerySystemConstants.getDevelopmentClass());
        _refExecutorMethod = new ExecutorMethodForDevelopment();
          }
          catch(InstantiationException ie)
          {
        Log.getInstance().error("Unable to access "
                                      + GcqsQuerySystemConstants.getDevelopmentClass());
        _refExecutorMethod = new ExecutorMethodForDevelopment();
          }
                    
        _refExecutorMethod.init(strMethodName, vParam, lUserId, strUserName, 
                                 lProfileId, strLanguage, strCountry);
            }
            
      if(_emptyMethod == false && !isValid()) 
                  Log.getInstance().error(NOT_INITALIZED_ERROR_MSG +  strMethodName);
      else
      {
        _strMethodName = strMethodName;
        _lUserId = lUserId;
        _strUserName = strUserName;
              _lProfileId = lProfileId;
              _strLanguage = strLanguage;
              _strCountry = strCountry;
      }
      }
  
  
   /**
    * Executes the query.
    *
    * @exception GcqsQuerySystemException query system exception.
    * @return true if sucessful, false otherwise.
    * @see ITrimmedRS
    */
      public boolean execute() throws GcqsQuerySystemException
      {
      return execute(ResultSet.TYPE_FORWARD_ONLY);        
      }

      /**
       * Executes the query.
       * This method can be helpful to know if the query to be executed has
       * been preloaded at startup, because it can log that it is a query
       * which has not been preloaded.
   * 
       * @param option Used to know if the RSs must be trimmed.
       * @exception GcqsQuerySystemException query system exception.
       * @return true if sucessful, false otherwise.
       * @see ITrimmedRS
       */
      public boolean execute(int option) throws GcqsQuerySystemException
      {
  
      long milisecondsInitExecution = System.currentTimeMillis();
      if(GcqsQuerySystemConstants.getLogExecution())
      Log.getInstance().trace("QS method '"
                                    + _strMethodName
                                    + "' by user "
                                    + _lUserId
                                    + " (" + _strUserName
                                    + ") started");  
          
      boolean result = false;    
  
      if(isValid())
      {
        result = _refExecutorMethod.execute(option);
      }
      else
      {
        Log.getInstance().error(NOT_INITALIZED_ERROR_MSG +  _strMethodName);
        
        if (GcqsQuerySystemConstants.isProduction())
        {
          if (!isValid())
          {
            throw new GcqsQuerySystemException(7L,
                                              "Nonexistant method");
          }
        }  
      }
  
      long milisecondsEndExecution = System.currentTimeMillis();
      if(GcqsQuerySystemConstants.getLogExecution())
      Log.getInstance().trace("QS method '"
                                    + _strMethodName
                                    + "' by user "
                                    + _lUserId
                                    + " (" + _strUserName
                                    + ") ended (duration: "
                                    + (milisecondsEndExecution - milisecondsInitExecution)
                                    + " ms)");
          
      return result;
      }
    
       /**
        * Executes the query.
        *
        * @param strMethodName method to be executed. 
        * @exception GcqsQuerySystemException query system exception.
        * @return true if sucessful, false otherwise.
        */
      public boolean execute(String strMethodName) throws GcqsQuerySystemException
      {
      return execute();
      }
      
       /**
        * Executes the query.
        *
        * @param strMethodName method to be executed.
        * @param vParam vector with the parameters of the query.
       * @exception GcqsQuerySystemException query system exception.
        * @return true if sucessful, false otherwise.
        */
      public boolean execute(String strMethodName, Vector vParam) throws GcqsQuerySystemException
      {
         return execute(strMethodName, vParam, ResultSet.TYPE_FORWARD_ONLY);
      }      
       
      /**
        * Executes the query.
        *
        * @param strMethodName method to be executed.
        * @param vParam vector with the parameters of the query.
   * @param option Used to know if the RSs must be trimmed.
        * @exception GcqsQuerySystemException query system exception.
        * @return true if sucessful, false otherwise.
        * @see ITrimmedRS
        */
      public boolean execute(String strMethodName, Vector vParam, int option) 
                                                          throws GcqsQuerySystemException
      {
  
      long milisecondsInitExecution = System.currentTimeMillis();
      if(GcqsQuerySystemConstants.getLogExecution())
      Log.getInstance().trace("QS method '"
                                      + strMethodName
                                      + "' by user "
                                      + _lUserId
                                      + " (" + _strUserName
                                      + ") started");
                                
      boolean result = false;  
  
      if (_emptyMethod || isValid())
      {
        // If 'strMethodName' changes, the old executor method must be closed
        // and a new object (instance of the class associated to 'strMethodName') 
        // must be byte code loaded, in order to delegate on this object.    
        if (GcqsQuerySystemConstants.isProduction())
        {
          if (!strMethodName.equals(_strMethodName))
          {
            try
            {
              closeStatements();
            }
            catch(SQLException e)
            {
              Log.getInstance().error("Error closing query. \t METHOD_NAME: " + _strMethodName
                                      + " \t EXCEPTION: "
                                      + e.getMessage());
            }
              _refExecutorMethod = null;
              _refExecutorMethod = instantiateClass(strMethodName, vParam, _lUserId, _strUserName,
                                                      _lProfileId, _strLanguage, _strCountry);
              _emptyMethod = false;
              _strMethodName = strMethodName;
              if (_connection != null && _refExecutorMethod != null)
                _refExecutorMethod.setConnection(_connection);
          }
        }
      }
          
      if(isValid())
      {
      if (GcqsQuerySystemConstants.isProduction())
      {
        result = _refExecutorMethod.execute(option);
      }
      else
      {
        // in development mode, the method name and parameters are passed at run time
              result = _refExecutorMethod.execute(strMethodName, vParam, option);        
      }
      }
      else
      {
        Log.getInstance().error(NOT_INITALIZED_ERROR_MSG +  strMethodName);
      }
  
      long milisecondsEndExecution = System.currentTimeMillis();
      if(GcqsQuerySystemConstants.getLogExecution())
      Log.getInstance().trace("QS method '"
                                    + strMethodName
                                    + "' by user "
                                    + _lUserId
                                    + " (" + _strUserName
                                    + ") ended (duration: "
                                    + (milisecondsEndExecution - milisecondsInitExecution)
                                    + " ms)");
          
      return result;      
  }    
    
      /**
       * Sets the JDBC connection.
       *
       * @param conn the JDBC connection to another data source.
       */
  public final void setConnection(Connection conn) 
  {
      if(conn != null)
      {
          _connection = conn;
          
          if(_emptyMethod == false)
        {
            if(isValid())
            _refExecutorMethod.setConnection(conn);
                  else        
                        Log.getInstance().error(NOT_INITALIZED_ERROR_MSG +  _strMethodName);
        }
      }
  }    
  
  
  /**
   * The client of the query system gets the results from the query.
   * @return Some results (Vector object) will be got.
   */
      public final Vector getResults()
      {
          Vector result = null;
      
      if(isValid())
      result = _refExecutorMethod.getResults();
            else
            Log.getInstance().error(NOT_INITALIZED_ERROR_MSG +  _strMethodName);

      return result;
      }
    
  
      /**
       * The client of the query system gets the result set of the query.
       * The clients must know in advance the name of the result set that
       * he user wants to get.
       * 
       * @param strRsName the name of the result set into which to store the query results. 
       * @return Some result sets.
       */
      public ResultSet getResultSet(String strRsName) throws NameNotFoundException
      {
      ResultSet rs = null;
 
      if(isValid())
      rs = _refExecutorMethod.getResultSet(strRsName);
            else
            Log.getInstance().error(NOT_INITALIZED_ERROR_MSG +  _strMethodName);
      
      return rs;  
      }
  
      /**
       * The client of the query system gets the max number of records for 
       * each result set.
       * @return Some results (Vector object) will be got.
       */    
  public final Vector getMaxNumberOfRecords()
  {
    Vector result = null;
    
    if(isValid())
    result = _refExecutorMethod.getMaxNumberOfRecords();
          else
          Log.getInstance().error(NOT_INITALIZED_ERROR_MSG +  _strMethodName);
    
    return result;
  }  
  
  
  
      /**
      * Closes the JDBC statements.
      */
      public void closeStatements() throws SQLException
      {
         if(_emptyMethod == false)       
       {     
        if(isValid())        
        _refExecutorMethod.closeStatements();      
          else
          Log.getInstance().error(NOT_INITALIZED_ERROR_MSG +  _strMethodName);       
    }
      }
  
  
      /**
       * Returns true if the query has been initialized correctly, false otherwise.
       * 
       * @return true if the query has been initialized correctly, else otherwise
       */
      public final boolean isValid()
      {    
      return _refExecutorMethod != null;  
      }

      /**
       * Private method that instantiates the class of the executor method,
       * using byte code loading at run time.
       * 
       * @param strMethodName method to be executed.
        * @param vParam vector with the parameters of the query.
        * @param lUserId user identifier for security purposes.
   * @param strUserName user name.
   * @param lProfileId user profile id.
   * @param strLanguage language code (from LANGUAGE table).  
   * @param strCountry country code (from COUNTRY table).
   * @return Executor objec method 
       */
      private static IExecutorMethod instantiateClass(String strMethodName, 
                                  Vector vParam,
                                  long lUserId,
                                  String strUserName,
                                  long lProfileId,
                                  String strLanguage,
                                  String strCountry)
      {  
      // each method has associated an unique class with the executing
      // functionality 
      IExecutorMethod refExecutorMethod = null;
  
      Class classExecutor = getCachedExecutorClass(strMethodName);
  
      // instantiate the class and return it
      if(classExecutor == null)
      {
        Log.getInstance().warning("Class not found in registered packages. \t METHOD_NAME: "
                                  + strMethodName);  
      }
      else
      {
        try
        {
        refExecutorMethod = (IExecutorMethod)classExecutor.newInstance();
        refExecutorMethod.init(strMethodName, vParam, lUserId, strUserName, 
                    lProfileId, strLanguage, strCountry);
        }
        catch(InstantiationException ie)
        {
        Log.getInstance().error("Class instantiation error. \t METHOD_NAME: "
                                    + strMethodName
                                    + " \t CLASS_NAME: "
                                    + classExecutor
                                    + "\t EXCEPTION: "
                                    + ie.getMessage());
        }
        catch(IllegalAccessException ie)
        {
        Log.getInstance().error("Illegal class access. \t METHOD_NAME: "
                                      + strMethodName
                                      + " \t CLASS_NAME: "
                                      + classExecutor
                                      + "\t EXCEPTION: "
                                      + ie.getMessage());
        }
      }
  
      return refExecutorMethod;
      }

      /**
       * Returns the class of the executor method, looking it up in the
       * cache first when the cache is enabled.
       *
       *
       * @param strMethodName method to be executed.
       *
       * @return class of the executor method
      */
      private static Class getCachedExecutorClass(String strMethodName)
      {  
          Class classExecutor = null;
      
          if(executorMethodsMap != null)
          {
              classExecutor = (Class)executorMethodsMap.get(strMethodName); 
              
              if(classExecutor == null && 
            !executorMethodsMap.containsKey(strMethodName))
              {
                  classExecutor = getExecutorClass(strMethodName);
              executorMethodsMap.put(strMethodName, classExecutor);
              }
          }
          else
          classExecutor = getExecutorClass(strMethodName);
          
          return classExecutor;
      }


      /**
       * Looks up the class of the executor method in the registered packages,
       * using byte code loading at run time.
       *
       *
       * @param strMethodName method to be executed.
       *
       * @return class of the executor method
      */
      private static Class getExecutorClass(String strMethodName)
      {    
      Class classExecutor = null;
     
      Enumeration methodPkgs = GcqsQuerySystemConstants.getPackages();

      while (classExecutor == null && methodPkgs.hasMoreElements())
      {
          // each method is registered in the classpath corresponding to its package
      String packageName =  (String) methodPkgs.nextElement();
      
      String strClassName = GcqsQuerySystemConstants.scapeMethodName(strMethodName);
  
      if (packageName != null && packageName.trim().length() > 0)
          strClassName = packageName + "." + strClassName;
          
      try
      {
          classExecutor = Class.forName(strClassName);
      }
      catch(java.lang.ClassNotFoundException cnf)
      {
      }
      }

      return classExecutor;
      }

  
}
