/*
 * Command-line tool that brings remote method rows in the database in line with a services catalog
 * file. main loads the database profile and calls update, which creates empty tables, lets
 * reloadServices parse the catalog into them and then has updateSevices write them. Each catalog
 * line names a method, its service class and its request class; both classes must load, or the
 * line is reported and skipped. updateSevices updates the class names of methods already stored
 * and inserts the rest, all in one transaction.
 */
package isf.domain.gcss;

import isf.db.Pool;
import isf.persistence.GcgcCorruptedRegisterException;
import isf.persistence.gcss.GcssRemoteMethod;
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
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;


class MethodGenerator {
    /**
     * Lines starting with the comment character are skipped, and the other lines are split into
     * fields on the delimiter.
     */
    protected final static String _commentCharacter = "#";
    protected final static String _delimiterCharacter = ";";

    protected final String _claseBundle = "isf.servlets.BaseServletBundle";
    protected final String NO_CATALOG_FILE_ERROR =
            "Catalog file not found for requested servlet.";
    protected final String NO_CATALOG_FILE_ERROR_ID = "-9";
    protected final String MALFORMED_SERVICES_URL =
            "Services file url is incorrectly transcribed in servlet configuration file.";
    /**
     * _services and _parameters map a method name to its service and request Class, and _vMethods
     * keeps the names in file order and drives the database pass. A name listed twice appears
     * twice in _vMethods, and both passes use the classes from the later line, since the tables
     * keep only the last put.
     */
    protected Hashtable _services;
    protected Hashtable _parameters;
    protected Vector _vMethods;
    protected File _catalogFile;
    private static long GCSS_USER_ID = 9999;
    private static String GCSS_USER_NAME = "GCSS";
    private static String strDBProfile;

    private static void loadProperties () {
      if (strDBProfile == null) {
         URL url = PropertiesHelper.getTypicalPropertiesURL (sessionAuthorityManagerClass == null ? (sessionAuthorityManagerClass = classForName ("isf.domain.gcss.SessionAuthorityManager")) : sessionAuthorityManagerClass);
         PropertyInfo propertyInfos[] =
            {new PropertyInfo_String ("security_profile", "dbarq")};
      Object propertyValues[] = PropertiesHelper.getAllValues (PropertiesLoader.getInstance ().getProperties (url), propertyInfos);
      strDBProfile = (String)propertyValues[0];
      }
    }

    public static void main( String args[] )  {

        // Exactly one argument, the catalog path, is accepted.
        if (1 != args.length) {
            System.err.println("[ErrorGenerator] Invalid parameters...");
            System.err.println("[ErrorGenerator] Please specify a services.dat file");
            return;
        }
        loadProperties ();
        MethodGenerator mg = new MethodGenerator();

        mg.update( args[ 0 ] );
    }

    protected void update( String catalog ){

        _catalogFile = new File( catalog );

        // An unreadable file stops the run before any database work.
        if (false == _catalogFile.canRead()) {
            System.err.println("[ErrorGenerator] Can't read specified file "+catalog);
            return;
        }

        // Fresh tables on each update, so no entries carry over from an earlier call.
        _services = new Hashtable();
        _parameters = new Hashtable();
        _vMethods = new Vector();
        reloadServices();
        updateSevices();
    }

    private synchronized void reloadServices() {

        BufferedReader br = null;
        String inputRow = null;
        String token = null;
        String methodName = null;
        String serviceClass = null;
        String paramClass = null;
        boolean bProcessingParamClass = false;

        StringTokenizer stGlobal = null;

        if (null == _catalogFile) {

            System.err.println( NO_CATALOG_FILE_ERROR );
            return;
        }

        try {
            br = new BufferedReader( new InputStreamReader( new FileInputStream( _catalogFile )));
        }
        catch( SecurityException se ) {
            System.err.println( se.toString());
            return;
        }
        catch( FileNotFoundException fnfe ) {
            System.err.println( fnfe.toString());
            return;
        }

        try {

            // Each line: method name; service class; request class
            while( null != (inputRow = br.readLine())) {
                inputRow = inputRow.trim();

                // The row is trimmed first, so an indented "#" line is still a comment and a blank
                // line is skipped.
                if (false == inputRow.startsWith( _commentCharacter ) && (0 < inputRow.length())) {
                    // StringTokenizer treats adjacent delimiters as one, so empty fields are
                    // dropped. It does not trim tokens, so spaces around a class name make the
                    // class lookup fail.
                    stGlobal = new StringTokenizer( inputRow, _delimiterCharacter );
                    try{
                        methodName = null;
                        serviceClass = null;
                        paramClass = null;
                        bProcessingParamClass = false;
                        // Fewer than three fields raise NoSuchElementException and the line is
                        // reported; fields after the third are ignored.
                        methodName = stGlobal.nextToken();
                        serviceClass = stGlobal.nextToken();
                        paramClass = stGlobal.nextToken();
                        Class serviceClas = Class.forName( serviceClass );
                        // Set between the two lookups so the catch can tell which class was
                        // missing.
                        bProcessingParamClass = true;
                        Class paramClas = Class.forName( paramClass );
                        // The three entries are added only after both classes load, so the tables
                        // and the list stay in step.
                        _services.put( methodName, serviceClas );
                        _parameters.put( methodName, paramClas );
                        _vMethods.addElement( methodName );
                    }
                    catch( NoSuchElementException nsee ) {
                        System.err.println("Invalid line : "+inputRow);
                    }
                    catch( ClassNotFoundException cnfe ) {
                        String missingClass = null;
                        if (false == bProcessingParamClass)
                            missingClass = serviceClass;
                        else
                            missingClass = paramClass;
                        System.err.println("Loading method : "+methodName+". Class : "+missingClass+" not found.");

                    }
                }
            }
            // The reader is closed here on the normal path, and in the catch on an I/O error.
            br.close();

        }
        catch( IOException ioe ) {
            System.err.println(ioe.toString());
            try {
                br.close();
            }
            catch( IOException ioeClose ) {
            }
            return;
        }

    }

    /**
     * All rows are written in one transaction. Any SQLException or GcgcCorruptedRegisterException
     * rolls back every change and is printed to standard error.
     */
    private synchronized void updateSevices() {

        Pool pl = Pool.getInstance();
        Connection conn = pl.getConnection(strDBProfile,getClass().getName()+".reloadServices():");
        int metodosCount = 0;
        GcssRemoteMethod remoteMethodAux = null;

        metodosCount = _vMethods.size();

        try {
            conn.setAutoCommit( false );
            for (int i = 0; i < metodosCount; i++) {

                 String methodName =(String)_vMethods.elementAt( i );
                 Class paramClas = (Class)_parameters.get( methodName );
                 Class serviceClas = (Class)_services.get( methodName );
                 String paramName = paramClas.getName();
                 String className = serviceClas.getName();
                 // Rows are keyed by the trimmed method name, so "login " in the file matches the
                 // stored row login.
                 remoteMethodAux = GcssRemoteMethod.read( conn, methodName.trim() );
                 if (null != remoteMethodAux) {
                   // An existing row keeps its other columns; only the two class names change.
                   remoteMethodAux.setProcessClass( className );
                   remoteMethodAux.setRequestClass( paramName );
                   remoteMethodAux.update( conn );
               }  else {
                   // New rows get module 0, no secure connection requirement, the current time for
                   // both dates, the GCSS user and program names and lock value 0.
                   remoteMethodAux = new GcssRemoteMethod();
                   remoteMethodAux.setRemoteMethodId( methodName.trim() );
                   remoteMethodAux.setModuleId( 0 );
                   remoteMethodAux.setProcessClass( className );
                   remoteMethodAux.setRequestClass( paramName );
                   remoteMethodAux.setRequiredSecureConnection( false );
                   remoteMethodAux.setCreateDate( new Date( ( new java.util.Date() ).getTime() ) );
                   remoteMethodAux.setUpdateDate( new Date( ( new java.util.Date() ).getTime() ) );
                   remoteMethodAux.setUpdateUser( GCSS_USER_NAME );
                   remoteMethodAux.setUpdateProgram( GCSS_USER_NAME );
                   remoteMethodAux.setOptimistLock( 0 );
                   remoteMethodAux.insert( conn );
               }
            }
            conn.commit();

        }catch( SQLException sqle ) {
            System.err.println( sqle.toString());
            try {
                conn.rollback();
            }
            catch( SQLException sqlet ) {
            }

        }catch( GcgcCorruptedRegisterException gcgcre ) {
            System.err.println( gcgcre.toString());

             try {
                conn.rollback();
            }
            catch( SQLException sqlet ) {
            }

        }finally {
            // The connection is returned on every path, under the caller name used to get it.
            pl.freeConnection(strDBProfile,getClass ().getName () + ".reloadServices():", conn );
        }
    }
    static Class sessionAuthorityManagerClass;

    /**
     * Wraps the checked lookup failure in NoClassDefFoundError so loadProperties needs no throws
     * clause.
     */
    static Class classForName(String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
