/*
 * Runs a request's blocks of query statements over one or more JDBC connections and returns the
 * rows of the final statement as text. execute opens one non-auto-commit connection per distinct
 * connection name and runs each block's sentences on the connection its name maps to.
 * executeSentence formats each result set, using the block's decimal separator. Only the output of
 * the last sentence run is written into the result document's "content" node. Connections are
 * committed, then rolled back and closed in finally, and failures become a BusinessRuleException
 * with a localized message.
 */
package isf.domain.gcps;

import isf.servlets.BusinessRuleException;
import isf.servlets.Country;
import isf.servlets.Language;
import isf.servlets.Request;
import isf.servlets.Result;
import isf.servlets.ResultDOMImpl;
import isf.servlets.Service;
import isf.servlets.gcps.RequestQueryService;
import isf.servlets.gcps.ResultProcessServiceDOMImp;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.crypt.EncryptionHelper;
import isf.util.log.Log;
import isf.xml.DOMHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Document;

public class QueryService implements Service {
	
	private SecurityInfoContainer sic = null;
    
	public QueryService(){
		sic = SecurityInfoContainer.getInstance();
	}
	
    /**
     * the main method for executing a service 
     * 	 
	 * @param request request containing data to process the service
	 * @return the result of the service
	 * @exception BusinessRuleException for business rule violations
	 * @exception Exception for other unexpected exceptions
     */
    public Result execute(Request request)  throws BusinessRuleException, Exception{
    	
		Connection connectionT =null;

		// The "content" node is looked up in this result's document after the queries run.
		ResultDOMImpl result=new ResultProcessServiceDOMImp();
        RequestQueryService rqs=null; 
        
        Language language=null;
        Country 	 country = null;
        Vector  	 vConnections=new Vector();
        Vector  	 vDistinctConnectionNames  = null;
        int nConnectionToUse=0;
		int sentencesNumber=0;
		int blockNumber=0;

        String outputContent = new String();
        String connectionName =  new String();


		// Localization using ResourceBundle
		language = request.getLanguage();

		country = request.getCountry();

		request.getMethod();

		// Error messages come from the same ProcessServiceBundle that ProcessService uses, under
		// keys "1" and "2".
		ResourceBundle	myResources =  ResourceBundle.
			getBundle( "isf.domain.gcps.ProcessServiceBundle", new Locale (language.getLanguageCode(),country.getCountryCode() ) );

        try {
        	
        	// The cast requires a RequestQueryService. Any other request type throws
        	// ClassCastException, which lands in the generic branch and maps to key "1".
        	rqs=(RequestQueryService) request;
			vDistinctConnectionNames=rqs.getDistinctConnectionName();
			int nSize=vDistinctConnectionNames.size();

	        // create all connections
	        for(int i=0;i<nSize;i++){
	        	// Connection i pairs with name i in vDistinctConnectionNames, which is the
	        	// alignment getConnectionToUse depends on. Connections join the vector as they
	        	// open, so finally can close those created before a failure.
	        	vConnections.add(newConnection((String)vDistinctConnectionNames.elementAt(i)));
	        }
	
		    blockNumber=rqs.getBlockNumber();
		    
	        for(int i=0;i<blockNumber;i++){
	        	connectionName = rqs.getConnectionNameForBlock(i);
	            // The separator is read per block, so different blocks can format decimals
	            // differently.
	            char cSeparator=rqs.getDecimalSeparatorForBlock(i);
	        	nConnectionToUse= getConnectionToUse(connectionName, vDistinctConnectionNames);
	            connectionT=(Connection)vConnections.elementAt(nConnectionToUse);
	            sentencesNumber=rqs.getSentencesNumber(i);
		
		        for(int j=0;j<sentencesNumber;j++){
	                // Each call replaces outputContent. With two blocks of two sentences each,
	                // only the fourth sentence's rows survive, and with no blocks the text stays
	                // empty.
	                outputContent = executeSentence(cSeparator,rqs.getSentence(i,j), connectionT);
	            }//for j
	        }//i

	        // outputContent contains last resulset
			Document doc = result.getDocument();
			// The text is set on the node keyed "content", then the document is stored back on the
			// result.
			DOMHelper.setNodeValue(DOMHelper.getNodeByKey(doc,"content"),outputContent);
			result.setDocument(doc);

			// Commits are per connection, so a failure on a later commit leaves earlier ones
			// committed, and finally rolls back and closes the rest.
			nSize = vConnections.size();
	        for(int i=0;i<nSize;i++){
	        	((Connection)vConnections.elementAt(i)).commit();
	        }//for
        } catch (SQLException sqle) {
            logTrace("runQuery QueryService.execute (SQLException)" + sqle);
            // SQL failures use key "2" and others key "1". Both are traced first, and
            // handleBusinessError always throws.
            handleBusinessError(sqle, 2, myResources);
        } catch (Exception e2) {
            logTrace("runQuery QueryService.execute (Exception)" + e2);
            handleBusinessError(e2, 1, myResources);
        } finally {
	        // Runs on success too, where rollback has nothing to undo after the commits. Rollback
	        // errors are traced so that every connection still gets closed.
	        int nSize = vConnections.size();
            for(int i=0;i<nSize;i++){
	           	Connection c = (Connection)vConnections.elementAt(i);
				try {
					c.rollback();
				} catch (SQLException e) {
					logTrace("runQuery QueryService.execute rollback " + e);
				}
				closeConnection(c);
			}
       }
        
       return result;
    }

    private void handleBusinessError(Exception sqle, long err, ResourceBundle rb) throws BusinessRuleException, Exception{
	
        Long nLog=new Long(err);
        throw new BusinessRuleException(rb.getString(nLog.toString()),err);
    }

    /**
     * Formats one query's rows as text, with columns separated by tabs and rows by CR LF and no
     * trailing separator. With separator ',' and rows (NUMERIC 3.5, "x") and (null, "y") the
     * result is "3,5\tx\r\n\ty"; an empty result set gives "".
     */
    private String executeSentence(char cSeparator, String sq,Connection connectionT) throws SQLException{

        int nCols=0;
        int nRows=0;
	String strResult="";
	Statement stT = null;
	ResultSet rs= null;


        try{
            stT=connectionT.createStatement();
            rs=stT.executeQuery(sq);
            ResultSetMetaData rsmd = rs.getMetaData();

            // In next line is computed the number of columns
            // These is performed only once, because is it supossed that the result of the query
            // in every row has the same number of columns.
            nCols = rsmd.getColumnCount();

            while(rs.next()){
                String row = "";

                for(int i=1;i<=nCols;i++){
					String content = rs.getString(i);
					// SQL NULL becomes an empty field, so it looks the same as an empty string.
					if (content == null){
						content = "";
					}else if (isNumber(rsmd.getColumnType(i))){
						content = parseNumber(cSeparator, content);
					}

					if (i == 1) {
						row += content;
					} else {
						row += "\t" + content;
					}
					
				} // for

				if (nRows == 0) {
					strResult +=  row;
				} else {
					strResult +=  "\r\n" + row;
				}
				nRows++;
            }//while

            if(stT!=null)
                stT.close();

            if(rs!=null)
                rs.close();

       	}catch (SQLException sqle) {
            logTrace("runQuery QueryService.executeSentence (SQLException)" + sqle);
            // On a SQL failure both objects are closed with close errors ignored, and the original
            // exception is rethrown for execute to map to key "2".
            try{
                if(stT!=null)
                    stT.close();
                if(rs!=null)
                    rs.close();
            }catch(Exception e){}
            throw sqle;
        }

	return strResult;
    }

    /**
     * Same property lookup as ProcessService's connection factory, except that encrypted passwords
     * go through the query-side cache, getQSDecryptedPassword.
     */
    private Connection newConnection(String connectionName) throws java.lang.ClassNotFoundException, java.sql.SQLException{
	
		String driver, url, user, password;
		Connection connection = null;
		
		PropertiesLoader loader = PropertiesLoader.getInstance();
		Properties properties = loader.getProperties(PropertiesHelper.getTypicalPropertiesURL(this.getClass()));
	
		driver = properties.getProperty(connectionName + ".driver", "");
		url = properties.getProperty(connectionName + ".url", "");
		user = properties.getProperty(connectionName + ".user", "");

		String encodedPassword = properties.getProperty(connectionName + ".encrypted");
		if (encodedPassword == null || !encodedPassword.toUpperCase().equals("ON")) { // Not cryptographic mode
			password = properties.getProperty(connectionName + ".password","");
		} else { // Cryptographic mode
			try {
				password = SecurityInfoContainer.getInstance().getQSDecryptedPassword(
										connectionName,
										properties.getProperty(connectionName + ".password"));
			} catch(EncryptionHelper.DecryptException e) {
				Log.getInstance().criticalError(e.toString());
				throw new RuntimeException(e.toString());
			}
		}
	
		
        Class.forName(driver);
		connection = DriverManager.getConnection(url,user,password);
		// With auto-commit off, any side effects of the queries persist only at the commit in
		// execute.
		connection.setAutoCommit(false);
	
		return connection;	
    }

    /**
     * Close errors are only traced, so cleanup of the other connections continues.
     */
    private void closeConnection(Connection c){
        try{
            if(c!=null)
                c.close();
        }catch(Exception e){
            logTrace("runQuery QueryService.closeConnection " + e);
		}
	}	
    
    /**
     * Frames each message with asterisk lines, writing six trace entries per call.
     */
    private void logTrace(String trace){
		Log.getInstance().trace("*************");
		Log.getInstance().trace("*");
		Log.getInstance().trace("* QueryService ");
		Log.getInstance().trace("* " + trace);
		Log.getInstance().trace("*");
		Log.getInstance().trace("*************");
    }
    
    /**
     * Returns the last index whose name equals connectionName, or 0 when none match. With
     * ["A","B"], "B" gives 1 and "C" gives 0.
     */
    private int getConnectionToUse(String connectionName, Vector vDistinctConnectionNames){
        int nConnectionToUse=0;
		int nSize=vDistinctConnectionNames.size();
        for (int i=0;i< nSize; i++){
        	if (connectionName.compareTo((String)vDistinctConnectionNames.elementAt(i))==0)
            	nConnectionToUse=i;
        }
        return nConnectionToUse;
    }
    
    /**
     * True for DECIMAL, DOUBLE, FLOAT, NUMERIC and REAL; INTEGER, BIGINT and every other type
     * return false.
     */
    private boolean isNumber(int type){
    	if ((type == Types.DECIMAL) ||
    	    (type == Types.DOUBLE) ||
    	    (type == Types.FLOAT) ||
    	    (type == Types.NUMERIC) ||
    	    (type == Types.REAL)){
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Replaces every '.' in the driver's text, so "1234.5" with ',' becomes "1234,5".
     */
    private String parseNumber(char cDecimalSeparator, String number){
		return number.replace('.',cDecimalSeparator);
    }
}
