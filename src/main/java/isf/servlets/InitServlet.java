package isf.servlets;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcqs.GcqsConnection;
import isf.persistence.gcss.GcssServerHelper;
import isf.persistence.gcss.RecordNotFoundException;
import isf.persistence.gcxs.GcxsServerHelper;
import isf.util.PathNotFoundException;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertiesManager;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.ResourceFileNotFound;
import isf.util.log.Log;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Servlet that references at startup the ISF classes that must be loaded in this 
 * application server, and optionally registers this server in the GCSS/GCXS server 
 * tables and updates the configured GCQS connections.<BR>
 * <B>Important Note:</B>If you use a <CODE>loadOnStartup</CODE> element for a servlet in your application 
 * deployment descriptor, then <I>you</I> are guaranteeing that all classes required by this servlet and 
 * all other servlets in the Web application are available in this Web application.
 */
public class InitServlet extends HttpServlet
{
	/**
	 * Database profile names. Null means not yet read, so each is loaded only once per servlet
	 * instance.
	 */
	private String strDBProfileGCSS=null;
	private String strDBProfileGCQS=null;
	private String strDBProfileGCXS=null;
	/**
	 * Startup steps, all off unless enabled. Set by loadProperties and reread on every call.
	 */
	boolean mustInsertGCSSServer=false;
	boolean mustUpdateQSConnections=false;
	boolean mustInsertGCXSServer=false;
	
	/**
	 * Fills the three profile names and the three flags. A missing properties path becomes a
	 * ServletException, which fails the servlet's init.
	 */
	private void loadProperties() throws ServletException
	{
		Properties props=null;
		if(strDBProfileGCSS==null)
		{
			//GCSS
			try 
			{
				props=PropertiesManager.getInstance().getProperties("isf.domain.gcss.SessionAuthorityManager");
			} 
			catch (PathNotFoundException e) 
			{
				e.printStackTrace();
				throw new ServletException(e.getMessage());
			}
			// Falls back to "dbarq" when the session manager's file has no "security_profile" key.
			strDBProfileGCSS=(String)PropertiesHelper.getAllValues(props, 
				new PropertyInfo[]{new PropertyInfo_String("security_profile",("dbarq"))})[0];
		}
		if(strDBProfileGCXS==null)
		{
			//GCXS
			try 
			{
				props=PropertiesManager.getInstance().getProperties("isf.domain.gcxs.SessionAuthorityManager");
			} 
			catch (PathNotFoundException e) 
			{
				e.printStackTrace();
				throw new ServletException(e.getMessage());
			}
			strDBProfileGCXS=(String)PropertiesHelper.getAllValues(props, 
				new PropertyInfo[]{new PropertyInfo_String("security_profile",("dbarq"))})[0];
		}
		if(strDBProfileGCQS==null)
		{
			//GCQS
			//Loads the actual qs path.
			try 
			{
				props=PropertiesManager.getInstance().getProperties("isf.domain.gcqs.GcqsQuerySystem");
			} 
			catch (PathNotFoundException e) 
			{
				e.printStackTrace();
				throw new ServletException(e.getMessage());
			}
			// The query system uses its "default_profile" key, not "security_profile", and also
			// defaults to "dbarq".
			strDBProfileGCQS=props.getProperty("default_profile", "dbarq");
		}
		// The flags come from this servlet's own properties file. Only the text "true", in any
		// letter case, enables a step; a missing key leaves it off.
		URL propURL=PropertiesHelper.getTypicalPropertiesURL(getClass());
		props=PropertiesLoader.getInstance().getProperties(propURL);
		mustInsertGCSSServer="true".equalsIgnoreCase(props.getProperty("insert_gcss", "false"));
		mustUpdateQSConnections="true".equalsIgnoreCase(props.getProperty("update_gcqs", "false"));
		mustInsertGCXSServer="true".equalsIgnoreCase(props.getProperty("insert_gcxs", "false"));
	}

	/**
	 * Inserts a record in GCSS_SERVER table if this server doesn't exists 
	 * in that table.
	 * 
	 * @param strServerName	this server name.
	 * @param strServerIP	this server IP.
	 * @throws SQLException	if any connection with the DBMS can't be opened or DBMS 
	 * 						throws any exception. 
	 */
	private void insertGCSSServer(String strServerName, String strServerIP) throws SQLException, ServletException
	{
		//Obtain a conection to GCSS table.
		Connection jdbcConn=null;
		// The search and the insert share this connection with autocommit off, so the insert is
		// kept only by the commit below.
		jdbcConn=Pool.getInstance().getConnection(strDBProfileGCSS, this.getClass().getName());
		if(jdbcConn==null)
		{
			throw new ServletException("jdbcPool not available");
		}
		jdbcConn.setAutoCommit(false);
		try
		{
			// A normal return means the server already has a row. A missing row shows up as
			// RecordNotFoundException, which triggers the insert.
			GcssServerHelper.searchServerByName(strServerName, jdbcConn);
			
			Log.getInstance().trace(
				strServerName+" already exists in GCSS_SERVER table.");
		}
		//Only ignore if the is no record returned to the SELECT.
		catch(RecordNotFoundException e)
		{
			//Insert this server.
			GcssServerHelper.insertServer("SEC_USER", "initServlet", strServerName, 
				strServerIP, jdbcConn);
			jdbcConn.commit();
			
			Log.getInstance().trace(
				strServerName+" inserted in GCSS_SERVER table with IP "+strServerIP);
		}
		finally
		{
			//Release the connection.
			if(jdbcConn!=null) 
			{
				// Freed under the same profile and owner name that were used to obtain it.
				Pool.getInstance().freeConnection(this.strDBProfileGCSS, this.getClass().getName(), jdbcConn);
			}
		}
	}
	
	/**
	 * Same steps as insertGCSSServer, but against the GCXS profile and the GCXS_SERVER table.
	 */
	private void insertGCXSServer(String strServerName, String strServerIP) throws SQLException, ServletException
	{
		//Obtain a conection to GCXS table.
		Connection jdbcConn=null;
		jdbcConn=Pool.getInstance().getConnection(strDBProfileGCXS, this.getClass().getName());
		if(jdbcConn==null)
		{
			throw new ServletException("jdbcPool not available");
		}
		jdbcConn.setAutoCommit(false);
		try
		{
			GcxsServerHelper.searchServerByName(strServerName, jdbcConn);
			
			Log.getInstance().trace(
				strServerName+" already exists in GCXS_SERVER table.");
		}
		//Only ignore if the is no record returned to the SELECT.
		catch(isf.persistence.gcxs.RecordNotFoundException e)
		{
			//Insert this server.
			GcxsServerHelper.insertServer("SEC_USER", "initServlet", strServerName, 
				strServerIP, jdbcConn);
			jdbcConn.commit();
			
			Log.getInstance().trace(
				strServerName+" inserted in GCXS_SERVER table with IP "+strServerIP);
		}
		finally
		{
			//Release the connection.
			if(jdbcConn!=null) 
			{
				Pool.getInstance().freeConnection(this.strDBProfileGCXS, this.getClass().getName(), jdbcConn);
			}
		}
	}

     /**
     * Initializes the servlet.
	 * 
	 * @throws ServletException if the init parameters are invalid or 
	 *   any other problem occurs during the servlet's initialization.
     */
    public void init() throws ServletException 
    {
		super.init();
		
		//Referencing ISF classes.
		ServiceIndexManager sim=ServiceIndexManager.getInstance();
		// These lookups only force the singletons to load at startup; the references are not used
		// afterwards.
		Pool pool=Pool.getInstance();
		
		Log.getInstance().info("Initialization complete.");	
		
		//Update the security catalog in the case a record for the this server
		//doesn't exists.		 
		loadProperties();
		// loadProperties above must run first because it supplies the profiles and flags read
		// here. Steps run in the order GCSS, GCXS, GCQS, and a failure skips the later ones.
		try
		{
			if(mustInsertGCSSServer==true)
			{
				InetAddress address=null;
				try
				{
					// Name and address come from the local host as the JVM resolves it; an
					// unresolvable host fails init.
					address=InetAddress.getLocalHost();
				}
				catch(UnknownHostException e1)
				{
					e1.printStackTrace();
					throw new ServletException(e1.getMessage());
						
				}
				insertGCSSServer(address.getHostName(), address.getHostAddress());
			}
			if(mustInsertGCXSServer==true)
			{
				InetAddress address=null;
				try
				{
					address=InetAddress.getLocalHost();
				}
				catch(UnknownHostException e1)
				{
					e1.printStackTrace();
					throw new ServletException(e1.getMessage());
						
				}
				insertGCXSServer(address.getHostName(), address.getHostAddress());
			}
			if(mustUpdateQSConnections==true)
			{
				updateQSConnections();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new ServletException(e.getMessage());
		}
    }

	/**
     * Reads the data in the QS properties file and updates the contents of the
     * GCQS_CONNECTION table of the GCQS schema.
     * 
     * @throws ServletException if any sort of error occurs trying to get the
     *   connection used or to read the cofiguration data, or if the method
     *   was unable to update all the configured QS connections.
	 */
	private void updateQSConnections() throws ServletException
	{
		Connection jdbcConn = null;
    	boolean changedAnyConnections = false;
		//Get a database connection
		jdbcConn=Pool.getInstance().getConnection(strDBProfileGCQS,
			this.getClass().getName());
		if(jdbcConn==null)
    	{
			throw  new ServletException("jdbcPool not available.");
    	}
        try
       	{
			// Every insert and update across all configured connections forms one transaction,
			// committed once at the end.
			jdbcConn.setAutoCommit(false);

       		URL url = PropertiesHelper.getPropertiesURL(Pool.class, "InitialConnections");
       		PropertiesLoader loader = PropertiesLoader.getInstance();
       		Properties props = loader.getProperties(url);
    		// Only the keys are used. Each key names a connection whose own properties file holds
    		// user, password and tns.
    		Set connections = props.entrySet();
    		Iterator connectionsIterator = connections.iterator();
    		while(connectionsIterator.hasNext())
    		{
    			Map.Entry entry = (Map.Entry) connectionsIterator.next();
    			boolean change = updateGCQSConnection((String) entry.getKey(),
    											  jdbcConn);
    			// Once any connection has changed, the flag stays true for the rest of the loop.
    			if(change || changedAnyConnections)
    			{
    				changedAnyConnections = true;
    			}
    		}
    		// Nothing is committed when every record already matched.
    		if(changedAnyConnections)
    		{
    			jdbcConn.commit();
    		}
       	}
		catch(SQLException e)
		{
			e.printStackTrace();
			//Only rollback if any connection record has been changed.
			if(changedAnyConnections)
			{
				// A rollback is attempted only after a row was written. The original error is then
				// rethrown, unless the rollback itself fails.
				try
				{
					jdbcConn.rollback();
				}
				catch (SQLException e1)
				{
					e1.printStackTrace();
					throw new ServletException(e1.getMessage());
				}
			}
			throw new ServletException(e.getMessage());
		}
		catch(GcgcCorruptedRegisterException e)
		{
			e.printStackTrace();
			//Only rollback if any connection record has been changed.
			if(changedAnyConnections)
			{
				try
				{
					jdbcConn.rollback();
				}
				catch (SQLException e1)
				{
					e1.printStackTrace();
					throw new ServletException(e1.getMessage());
				}
			}
			throw new ServletException(e.getMessage());
		}
		catch(ServletException e)
		{
			//Only rollback if any connection record has been changed.
			if(changedAnyConnections)
			{
				try
				{
					jdbcConn.rollback();
				}
				catch (SQLException e1)
				{
					e1.printStackTrace();
					throw new ServletException(e1.getMessage());
				}
			}
			throw e;
		}
		finally
		{
			if(jdbcConn!=null)
			{
				Pool.getInstance().freeConnection(strDBProfileGCQS, this.getClass().getName(), jdbcConn);
			}
		}
    }
	
	/**
	 * Makes the GCQS_CONNECTION row for connName match its properties file. Returns true if a row
	 * was inserted or updated; the caller commits. A missing "user" key is fatal, while a missing
	 * "password" or "tns" becomes an empty string.
	 */
	private boolean updateGCQSConnection(String connName, Connection conn) 
		throws SQLException, ServletException, GcgcCorruptedRegisterException
	{
    	boolean changed = false;
    	Vector arrConnections = null;
    	final String PROGRAM_NAME = "InitServlet"; 
    	
   		URL url = PropertiesHelper.getPropertiesURL(Pool.class, connName);
		String user, password, db;
		try
		{
			Properties props = PropertiesHelper.getProperties(url);
			user = props.getProperty("user");
			if(user == null)
			{
				Log.getInstance().error(
					"<user> key not found in properties files for "+connName+" connection.");
				throw new ServletException("Mandatory key <user> not found in properties files.");
			}
			password = props.getProperty("password");
			if(password == null)
			{
				Log.getInstance().warning(
					"<password> key not found in properties files for "+connName+" connection.");
				password = "";
			}
			db = props.getProperty("tns");
			if(db == null)
			{
				Log.getInstance().warning(
					"<tns> key not found in properties files for "+connName+" connection.");
				db = "";
			}
		}
		catch(ResourceFileNotFound e)
		{
			Log.getInstance().error(
				"No information found in properties files for "+connName+" connection.");
			throw new ServletException("No information found in properties files for "
				+connName+" connection.");
		}
   		
		//Quotes in the name are doubled so it stays a single SQL literal.
    	arrConnections = GcqsConnection.search(conn, 
			"CONNECTION_NAME='"+connName.replaceAll("'", "''")+"'", "");
		// A null result and an empty result both mean no row exists yet. The new row gets a fresh
		// id, autocommit false and a null DBMS.
		if(arrConnections == null || arrConnections.size() <= 0)
		{
			//We need to insert the record not found
			GcqsConnection obj = new GcqsConnection();
			obj.newId();
			obj.setUpdateProgram(PROGRAM_NAME);
			obj.setConnectionName(connName);
			obj.setDbUser(user);
			obj.setDbPassword(password);
			obj.setDbName(db);
			obj.setDbAutocommit(false);
			obj.setNullDbDbms();
			obj.insert(conn);
			changed = true;
		}
		else
		{
			//We need to verify the record
			GcqsConnection obj = (GcqsConnection) arrConnections.get(0);
			//We check that the most important fields are the same
			if(!(user.equals(obj.getDbUser()) && password.equals(obj.getDbPassword()) &&
				db.equals(obj.getDbName())))
			{
				// Only the first row found by name is compared. Only user, password and database
				// name are rewritten; other stored fields keep their values.
				obj.setUpdateProgram(PROGRAM_NAME);
				obj.setDbUser(user);
				obj.setDbPassword(password);
				obj.setDbName(db);
				obj.update(conn);
				changed = true;
			}
		}
    	return changed;
   	}

}
