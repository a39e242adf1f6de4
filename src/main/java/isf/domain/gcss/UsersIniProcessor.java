/*
 * Reads a text file of method names and URLs separated by a tab and makes sure that the server,
 * webserver, servlet and method-to-servlet link each line describes exist in the database under a
 * given access configuration, then regenerates access configuration for a company. main loads the
 * database profile, parses three arguments and runs update and then
 * AccessConfigurationUpdater.generateAccessConfiguration on one pooled connection. update hands
 * each line to lineProcess, whose Reg result feeds updateAccessConfiguration. That method finds or
 * inserts each row in turn, using the id of the previous row as the key for the next.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.gcss.GcssRemoteMethod;
import isf.persistence.gcss.GcssRemoteMethodServlet;
import isf.persistence.gcss.GcssServer;
import isf.persistence.gcss.GcssServlet;
import isf.persistence.gcss.GcssWebserver;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

/**
 * Processes specified 'users.ini' file to create
 *    access configurations between users, servers and methods.
 *
 * Must be invoked as:
 * <pre>java UsersIniProcessor <file><access_configuration_id> <company_id></pre>.
 * 
 */
class UsersIniProcessor {

    /**
     * Pool profile name; null until loadProperties fills it, and main needs it before it can ask
     * the pool for a connection.
     */
    private static String strDBProfile;
    private static long GCSS_USER_ID = 9999;
    /**
     * Written as the update user and the update program on every row this class inserts.
     */
    private static String GCSS_USER_NAME = "GCSS";

    /**
     * One parsed line: the method name plus the URL split into protocol, host, port and file;
     * lineProcess returns null rather than a partly filled Reg.
     */
    private class Reg {
        public String strMethodName = null;
        public String strProtocol = null;
        public String strHost = null;
        public int nPort = -1;
        String strFile = null;
    }

    /**
     * Processes 'users.ini' file to create
     *    access configurations between users, servers and methods.
     *
     * Must be invoked as:
     * <pre>java UsersIniProcessor <file><access_configuration_id> <company_id></pre>.
     *
     * @param args Command line arguments.
     */
    public static void main(String[] args) {

        // Only the count is checked: args[0] is the file, args[1] the access configuration id and
        // args[2] the company id; any extra arguments are ignored.
        if ( 3 > args.length ) {
            System.err.println("[UsersIniProcessor] Invalid parameters...");
            System.err.println("[UsersIniProcessor] Please specify a urls file");
            System.err.println("[UsersIniProcessor] and a access configuration id.");
            System.err.println("[UsersIniProcessor] and a company id.");
            return;
        }

        long nAccessConfigurationId = -1;
        long nCompanyId = -1;
        
        loadProperties();
        
        try {
            // Both ids are trimmed and parsed, and a bad company id prints the same message as a
            // bad access configuration id.
            nAccessConfigurationId = Long.parseLong( args[1].trim() );
            nCompanyId = Long.parseLong( args[2].trim() );
        } catch ( NumberFormatException  e) {
            System.err.println("[UsersIniProcessor] Invalid access configuration id.");
            return;
        }

        Pool oPool = Pool.getInstance();
        Connection conn = oPool.getConnection( strDBProfile, "UsersIniProcessor.main():" );
        try {
            // update commits its own work when it succeeds, so a failure in
            // generateAccessConfiguration rolls back only what that later call did; an IOException
            // inside update is logged there and does not stop this sequence.
            new UsersIniProcessor().update( conn, args[0], nAccessConfigurationId );
            new AccessConfigurationUpdater().
                generateAccessConfiguration( 
                		conn, 
                		Locale.getDefault(),
                		nCompanyId );
            conn.commit();
        } catch ( SQLException e ) {
            try {
                conn.rollback();
            } catch ( SQLException e1 ) {
             	// A failed rollback is ignored so that the original SQLException is the one
             	// reported.
             	;
            } 
            System.err.println("EXCEPCION: UsersIniProcessor.main: " + e.toString());
        } finally {
            // Runs on every path, including after a rollback.
            oPool.freeConnection( strDBProfile, "UsersIniProcessor.main()", conn );
        }
    }
    
    /**
     * Filled the first time loadProperties needs it, so the class is looked up by name at most
     * once.
     */
    static Class sessionAuthorityManagerClass;

    /**
     * Loads this session authority properties.
     * 
     * @see		PropertiesHelper
     * @see		PropertyInfo
     */
    private static void loadProperties(){

    	URL path;
    	Object[]					arrValues;
    	PropertyInfo[] 				arrProperties;
    	
    	// Properties are read only on the first call; later calls keep the profile already stored.
    	if( null == strDBProfile )
    	{
    		// The properties URL is located from the SessionAuthorityManager class, resolved
    		// through classForName.
    		path = PropertiesHelper.getTypicalPropertiesURL(
    				( sessionAuthorityManagerClass == null ? ( sessionAuthorityManagerClass = classForName( "isf.domain.gcss.SessionAuthorityManager" ) ) : sessionAuthorityManagerClass ) );
    		arrProperties = new PropertyInfo[]
            {
                new PropertyInfo_String("security_profile", "dbarq")
            };
    		// arrValues[0] is taken as the value for the only PropertyInfo asked for,
    		// security_profile.
    		arrValues = PropertiesHelper.getAllValues( PropertiesLoader.getInstance().getProperties( path ), arrProperties );
    		strDBProfile = (String) arrValues[0];
    	}
    	
    }
    
    /**
     * Reads each line of the given file and registers its method/URL pair
     *    in the given access configuration.
     */
    private void update(Connection conn, String strFile, long lAC)
    throws SQLException {

        BufferedReader f = null;
        String line = null;
        Reg reg = null;

        // An unreadable or missing file is reported and the method returns without touching the
        // database, so main still goes on to generateAccessConfiguration.
        File file = new File(strFile);
        if ( false == file.canRead() ) {
            System.err.println("[UsersIniProcessor] Can't read specified file " + strFile );
            return;
        }
        
        try {
            f = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        } catch ( SecurityException e ) {
            System.err.println("[UsersIniProcessor] " + e.toString() );
            return;
        } catch ( FileNotFoundException e ) {
            System.err.println("[UsersIniProcessor] " + e.toString() );
            return;
        } 

        try {
            // Auto-commit is turned off so that the inserts for all lines form one transaction,
            // committed after the last line or rolled back on error.
            conn.setAutoCommit(false);
            while ( null != ( line = f.readLine() ) ) {
                // Lines are trimmed first, so indented comments starting with '#' or '//' are
                // skipped too; blank lines reach lineProcess and come back null because they hold
                // no tab.
                line = line.trim();

                if (line.startsWith("#")||line.startsWith("//")) {
                    continue;
                } else {
                    reg = lineProcess(line);
                    // Rejected lines are skipped silently, and the return code of
                    // updateAccessConfiguration is not checked, so unknown methods or hosts only
                    // leave a message on STDERR.
                    if (null != reg) {
                        updateAccessConfiguration(
                        		conn, 
                        		lAC,
                        		reg.strMethodName,
                        		reg.strProtocol,
                        		reg.strHost,
                        		reg.nPort,
                        		reg.strFile);
                    }
                }

            }

            f.close();
            conn.commit();
        } catch (SQLException e) {
            // The reader is closed and the transaction rolled back before the SQLException is
            // rethrown to main.
            try {
                f.close();
            } catch ( IOException e1 ) {
            }

            try {
                conn.rollback();
            } catch ( SQLException e1 ) {
            }

            e.printStackTrace();
            throw e;

        } catch (IOException e) {
            // An IOException is logged, the reader closed and the transaction rolled back, but it
            // is not rethrown.
            System.err.println("[UsersIniProcessor] " + e.toString() );
            try {
                f.close();
            } catch ( IOException e1 ) {
            }

            try {
                conn.rollback();
            } catch ( SQLException e1 ) {
            }

        }

    }

    private Reg lineProcess(String line) {
        Reg reg = new Reg();

        int nFirst = -1;

        // Line format: method name, a tab, then the URL.
            nFirst = line.indexOf("\t");
            // Without a tab the line is not a method/URL pair.
            if (0 > nFirst) {
                return null;
            }

            reg.strMethodName = line.substring(0, nFirst).trim();

            // Everything after the first tab, trimmed, is treated as the URL.
            line = line.substring(nFirst+1).trim();

        URL url = null;
        try {
            // Text that java.net.URL cannot parse causes the line to be rejected.
            url = new URL(line);
        } catch ( MalformedURLException e ) {
            reg.strMethodName = null;
            
            return null;
        }
         
        reg.strProtocol = url.getProtocol();
        reg.strHost = url.getHost();
        reg.nPort = url.getPort();
        if (-1 == reg.nPort) {
            reg.nPort = 80;
        }
        
        reg.strFile = url.getFile();
        
        if (null == reg.strProtocol 
        		|| reg.strProtocol.equals("")
        		|| null == reg.strHost
        		|| reg.strHost.equals("")
        		|| null == reg.strFile
        		|| reg.strFile.equals("")) {
        	return null;
        }
        
        return reg;
    }
    
    /**
     * Finds or creates, in order, the server, webserver and servlet for the URL, each keyed by the
     * id of the one before, then links method, servlet and access configuration. Returns -1 when
     * the method is unknown or the host cannot be resolved and 0 otherwise; SQLExceptions from the
     * inserts propagate so that update can roll back.
     */
    private int updateAccessConfiguration(
    		Connection conn,
    		long lAC,
    		String strMethod,
    		String strProtocol,
    		String strHost,
    		int nPort, 
    		String strFile) throws SQLException {

        int nRetVal = 0;

        // Check that method name correspond to a registered method.
        //   (if error, put it into STDERR and continue process).

        GcssRemoteMethod oX = GcssRemoteMethod.read( conn, strMethod );
        // The method must already be registered, since this class never creates methods.
        if ( null == oX ) {
        	System.err.println("[UsersIniProcessor] Unknown method." + " Method id : " + strMethod );
            return -1;
        }

        // Check that host name of server correspond to a registered server.
        //   (if null then create one using server's customization
        //    procedures (if error, put it into STDERR and continue process).

        String strIP = null; 
        GcssServer oServer;
        Vector vctServers = GcssServer.search( conn, " NAME = '" + escapeSql( strHost ) + "'", null );

        // If server by header not found ...
        if ( 0 == vctServers.size() ) {

            // then check that header 'host' is really a host name.
            try {
                
                // The host is resolved only when no server of that name exists; if it cannot be
                // resolved the line is abandoned with -1, otherwise the address becomes the new
                // server's IP.
                strIP = InetAddress.getByName(strHost).getHostAddress();

                // Then create a new server with address 'host'.

                oServer = new GcssServer();
                oServer.newId();
                oServer.setName(strHost);
                oServer.setIpAddress(strIP);
                oServer.setCreateDate( new Date( (new java.util.Date()).getTime()));
                oServer.setUpdateDate( new Date( (new java.util.Date()).getTime()));
                oServer.setUpdateUser( GCSS_USER_NAME );
                oServer.setUpdateProgram( GCSS_USER_NAME );
                oServer.setOptimistLock(0);

                // Later lines with the same host find this row in the search above, since they run
                // on the same connection and transaction.
                oServer.insert(conn);
            } catch ( SQLException e ) {
                System.err.println("[UsersIniProcessor] Can't insert new server." + " Server host name : " + strHost );
                throw e;
            } catch ( UnknownHostException  e ) {
                System.err.println("[UsersIniProcessor] Unknown server." + " server host name  : " + strHost );
                return -1;
            }
            

        } else { // else (server was found), then obtain its id.
            // If several servers share the name, the first one returned is used.
            oServer = (GcssServer)vctServers.elementAt(0);
        }

        long lServer = oServer.getServerId();
        
        // Check that port correspond to a registered webserver.
        //   (if null then create one using webserver's customization
        //    procedures (if error, put it into STDERR and continue process).

        GcssWebserver oWebserver;
        // Webservers are keyed by server id and port, so the same port on two hosts gives two
        // rows.
        Vector vctWebservers = GcssWebserver.search( 
        		conn, 
        		" SERVER_ID = " + lServer + " AND PORT = " + nPort, 
        		null);
        
        // If webserver was not found ...        
        if ( 0 == vctWebservers.size() ) {
            // then create a new webserver with port 'port'.
            
            try {
                oWebserver = new GcssWebserver();
                
                oWebserver.newId();
                oWebserver.setServerId(lServer);
                // A new webserver is named host:port, for example host:8080, and is given the
                // fixed class path text seen below.
                oWebserver.setName(oServer.getName() + ":"+ nPort);
                oWebserver.setClassPath("to be specified");
                oWebserver.setPort(nPort);
                
                oWebserver.setCreateDate( new Date( (new java.util.Date()).getTime()));
                oWebserver.setUpdateDate( new Date( (new java.util.Date()).getTime()));
                oWebserver.setUpdateUser( GCSS_USER_NAME );
                oWebserver.setUpdateProgram( GCSS_USER_NAME );
                oWebserver.setOptimistLock(0);
                
                oWebserver.insert(conn);
            } catch ( SQLException e ) {
                System.err.println("[UsersIniProcessor] Can\u00b4t insert new webserver. " + 
                		" SERVER_ID = " + lServer + ", PORT = " + nPort + ".");
                throw e;
            }
            
        } else { // else (webserver was found), then obtain its id.
            oWebserver = (GcssWebserver)vctWebservers.elementAt(0);
        }
        
        long lWebserver = oWebserver.getWebserverId();

        // Check that file name correspond to a registered servlet.
        //   (if null then create one for servlet with file 'file' on
        //    webserver 'port' and 'host' (if error, put it into STDERR and
        //    continue process).

        GcssServlet oServlet = null;

        // Servlets are keyed by webserver id and resource path; the path goes through escapeSql
        // because it is embedded in a quoted SQL literal.
        Vector vctServlets = GcssServlet.search( 
        		conn, 
        		" WEBSERVER_ID = " + lWebserver + " AND RESOURCE_PATH = '" + escapeSql( strFile ) + "'",
        		null);
        if ( 0 == vctServlets.size() ) {
            oServlet = new GcssServlet();
            oServlet.newId();
            oServlet.setWebserverId(lWebserver);
            oServlet.setResourcePath(strFile);
            oServlet.setErrorPath(" ");
            oServlet.setLogPath(" ");
            oServlet.setActiveLog(false);
            
            oServlet.setCreateDate( new Date( (new java.util.Date()).getTime()));
            oServlet.setUpdateDate( new Date( (new java.util.Date()).getTime()));
            oServlet.setUpdateUser( GCSS_USER_NAME );
            oServlet.setUpdateProgram( GCSS_USER_NAME );
            oServlet.setOptimistLock(0);
            
            // Unlike the server and webserver inserts, a failure here propagates without a message
            // on STDERR.
            oServlet.insert(conn);
        } else {
            oServlet = (GcssServlet)vctServlets.elementAt(0);
        }
        
        long lServlet = oServlet.getServletId();

        // Now we can assign access configuration, method and servlet.
            
        //   Check whether method/servlet/access configuration already exists...

        GcssRemoteMethodServlet oRemoteMethodServlet = GcssRemoteMethodServlet.read( conn, lServlet, strMethod, lAC );
        // The link row is inserted only when none exists for this servlet, method and access
        // configuration, so processing the same file twice adds nothing the second time.
        if ( null == oRemoteMethodServlet ) {
            oRemoteMethodServlet = new GcssRemoteMethodServlet();
            oRemoteMethodServlet.setServletId(lServlet);
            oRemoteMethodServlet.setRemoteMethodId(strMethod);
            oRemoteMethodServlet.setIdAccessConfiguration(lAC);
            oRemoteMethodServlet.setCreateDate( new Date( (new java.util.Date()).getTime()));
            oRemoteMethodServlet.setUpdateDate( new Date( (new java.util.Date()).getTime()));
            oRemoteMethodServlet.setUpdateUser( GCSS_USER_NAME );
            oRemoteMethodServlet.setUpdateProgram( GCSS_USER_NAME );
            oRemoteMethodServlet.setOptimistLock(0);
            
            oRemoteMethodServlet.insert(conn);
        }

        // nRetVal is never changed, so the success path always returns 0.
        return nRetVal;
    }

    /** Doubles single quotes so a value can be embedded in an SQL literal. */
    private static String escapeSql( String strValue ) {
        // A null value is passed through unchanged.
        if ( null == strValue ) {
            return strValue;
        }
        StringBuffer sb = new StringBuffer();
        // Each single quote is followed by a second one, so a'b becomes a''b; all other characters
        // are copied as they are.
        for ( int i = 0; i < strValue.length(); i++ ) {
            char c = strValue.charAt( i );
            sb.append( c );
            if ( '\'' == c ) {
                sb.append( '\'' );
            }
        }
        return sb.toString();
    }
       
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so loadProperties needs
	 * no handling for the checked ClassNotFoundException.
	 */
	static Class classForName( String className ) {
		
		Class				clazz = null;
		
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
		return( clazz );
		
	}

}
