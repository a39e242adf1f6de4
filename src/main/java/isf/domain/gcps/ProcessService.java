/*
 * Runs a request's blocks of update statements as one unit across several JDBC connections.
 * execute picks a localized message bundle, then executeProcessService opens one non-auto-commit
 * connection per distinct connection name in the request. It runs each block's sentences in order
 * on the connection that block's name maps to, and commits every connection at the end. The
 * connections live in a vector owned by execute, so its finally block can roll back and close
 * whatever was opened, even when creation or an update fails partway. Any failure becomes a
 * BusinessRuleException whose message comes from the bundle.
 */
package isf.domain.gcps;

import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.Language;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.gcps.RequestProcessService;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.crypt.EncryptionHelper;
import isf.util.log.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

public class ProcessService implements Service {

	/**
	 * the main method for executing a service 
	 * 	 
	 * @param request request containing data to process the service
	 * @return the result of the service
	 * @exception BusinessRuleException for business rule violations
	 * @exception Exception for other unexpected exceptions
	 */
	public Result execute(Request request) throws BusinessRuleException, Exception{
        
		// executeProcessService hands this same object back unchanged on success.
		ResultDOMImpl result=new ResultDOMImpl();
        
        Language language=null;
        Country 	 country = null;
        Vector  	 v=new Vector();


		// Localization using ResourceBundle
		language = request.getLanguage();

		country = request.getCountry();

		request.getMethod();

		// The locale is built from the request's language and country codes. This lookup sits
		// before the try, so a missing bundle is not turned into a BusinessRuleException.
		ResourceBundle	myResources =  ResourceBundle.
			getBundle( "isf.domain.gcps.ProcessServiceBundle", new Locale (language.getLanguageCode(),country.getCountryCode() ) );

       try {
           return executeProcessService( result,   request, v );

       } catch (SQLException sqle) {
           // SQL failures map to bundle key "2" and every other exception to key "1".
           // handleBusinessError always throws, so neither branch falls through.
           handleBusinessError(sqle, 2, myResources);
       } catch (Exception e2) {
           handleBusinessError(e2, 1, myResources);
       } finally{
      	   // Runs on success too, where rollback has nothing left to undo after the commits and
      	   // only the closing matters. After a failure it discards uncommitted work on every
      	   // connection opened so far.
      	   rollbackAndCloseConnections(v);
       }
       return result;
    }

    /**
     * The numeric code serves both as the bundle key, in its decimal string form, and as the
     * exception's code. The caught exception itself is not attached.
     */
    private void handleBusinessError(Exception sqle, long err, ResourceBundle rb) throws BusinessRuleException, Exception{
	
        Long nLog=new Long(err);
        throw new BusinessRuleException(rb.getString(nLog.toString()),err);
    }

    private void executeSentence(String sq,Connection connectionT) throws SQLException{
	
	Statement stT =null;

        stT=connectionT.createStatement();
        // The statement is closed in finally, so a failed update does not leave it open, while the
        // SQLException still propagates.
        try{
            stT.executeUpdate(sq);
        }finally{
    	    stT.close();
        }
        return ;
    }


    /**
     * Reads <name>.driver, <name>.url and <name>.user from this class's properties, each
     * defaulting to an empty string. For name "db1" the keys are db1.driver, db1.url and db1.user.
     */
    private Connection newConnection(String connectionName) throws java.lang.ClassNotFoundException, java.sql.SQLException{
	
		String driver, url, user, password;
		Connection connection = null;
		
		PropertiesLoader loader = PropertiesLoader.getInstance();
		Properties properties = loader.getProperties(PropertiesHelper.getTypicalPropertiesURL(this.getClass()));
	
	    driver = properties.getProperty(connectionName + ".driver", "");
	    url = properties.getProperty(connectionName + ".url", "");
	    user = properties.getProperty(connectionName + ".user", "");
	
		// Encrypted mode applies only when <name>.encrypted equals "ON" in any letter case;
		// otherwise <name>.password is used as plain text. Decrypted passwords are cached per
		// trimmed name.
		String encodedPassword = properties.getProperty(connectionName + ".encrypted");
		if (encodedPassword == null || !encodedPassword.toUpperCase().equals("ON")) { // Not cryptographic mode
			password = properties.getProperty(connectionName + ".password","");
		} else { // Cryptographic mode
			try {
				password = SecurityInfoContainer.getInstance().getPSDecryptedPassword(
										connectionName,
									properties.getProperty(connectionName + ".password"));
			} catch(EncryptionHelper.DecryptException e) {
				// A decryption failure becomes an unchecked exception, which execute maps to
				// message key "1".
				Log.getInstance().criticalError(e.toString());
				throw new RuntimeException(e.toString());
			}
		}
		
        Class.forName(driver);
		connection = DriverManager.getConnection(url,user,password);
		// With auto-commit off, nothing is persisted until executeProcessService commits after
		// every block has run.
		connection.setAutoCommit(false);
	
		return connection;	
    }

    /**
     * Close errors are only traced, so the cleanup loop keeps closing the remaining connections.
     */
    private void closeConnection(Connection c){
        try{
            if(c!=null)
                c.close();
        }catch(Exception e){
	  	Log.getInstance().trace("Error closeConnection:"+e);
        }
    }

    /**
     * traces info
     * 
     * @param trace string to trace
     */
    private void logTrace(String trace){
		Log.getInstance().trace(trace);
    }

    /**
     * for a given connection name, returns the corresponding connection to use
     * 
     * @param connectionName connection name
     * @param vDistinctConnectionNames distinct connection names
     * @return returns the index of the connection to use
     */
    private int getConnectionToUse(String connectionName, Vector vDistinctConnectionNames){
        // A linear scan that keeps the last matching index. With names ["A","B"], "B" gives 1, and
        // a name not in the list gives 0, the first connection.
        int nConnectionToUse=0;
	int nSize=vDistinctConnectionNames.size();
        for (int i=0;i<nSize; i++){
        	if (connectionName.compareTo((String)vDistinctConnectionNames.elementAt(i))==0)
            		nConnectionToUse=i;
        }
        return nConnectionToUse;
    }
    
    /**
     * rollback and close connections
     * 
     * @param connections the connections for closing
     */
    private void rollbackAndCloseConnections(Vector connections) throws SQLException{
		int nSize=connections.size();
        for(int i=0;i<nSize;i++){
        	Connection c = (Connection)connections.elementAt(i);
			try{
				// Rollback failures are traced and ignored so that each connection still reaches
				// closeConnection.
				c.rollback();
			}catch(SQLException e){
				Log.getInstance().trace("Error rollback:"+e);
			}
			closeConnection(c);
		}
    }
    
    /**
     * Fills the caller's vector v rather than a local one, so execute's finally can clean up
     * connections opened before a failure.
     */
    private Result executeProcessService(Result result, Request request, Vector v) 
    									throws SQLException, ClassNotFoundException, isf.servlets.InvalidRequest{
    	
		Connection connectionT =null;
		
        RequestProcessService rps=null; 
        
        Vector  	 vDistinctConnectionNames  = null;
        int nConnectionToUse=0;
		int sentencesNumber=0;
		int blockNumber=0;
        
    	rps=(RequestProcessService) request;
		vDistinctConnectionNames=rps.getDistinctConnectionName();
		int nSize=vDistinctConnectionNames.size();

        // create all connections
        for(int i=0;i<nSize;i++){
        	// Connection i in v pairs with name i in vDistinctConnectionNames, and
        	// getConnectionToUse relies on this index alignment.
        	v.add(newConnection((String)vDistinctConnectionNames.elementAt(i)));
	}
	
	    blockNumber=rps.getBlockNumber();
	    
        for(int i=0;i<blockNumber;i++){
        	// Blocks run in index order and sentences within a block run in order, each on the
        	// connection chosen by the block's name.
        	nConnectionToUse= getConnectionToUse(rps.getConnectionNameForBlock(i), vDistinctConnectionNames);
            connectionT=(Connection)v.elementAt(nConnectionToUse);
            sentencesNumber=rps.getSentencesNumber(i);
	
	        for(int j=0;j<sentencesNumber;j++){
                executeSentence(rps.getSentence(i,j), connectionT);
            }//for j
        }//i

        // Commits go one connection at a time. If a later commit fails, earlier connections stay
        // committed and only the rest are rolled back in execute's finally.
        nSize = v.size();
        for(int i=0;i<nSize;i++){
        	((Connection)v.elementAt(i)).commit();
        }//for
	  
	 	return result;
    }
}
