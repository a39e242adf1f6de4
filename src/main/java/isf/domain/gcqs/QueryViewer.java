package isf.domain.gcqs;

import isf.db.Pool;
import isf.persistence.SQLLanguageHelper;
import isf.persistence.gcqs.GcqsConnection;
import isf.persistence.gcqs.GcqsMethod;
import isf.persistence.gcqs.GcqsMethodQuery;
import isf.persistence.gcqs.GcqsModule;
import isf.persistence.gcqs.GcqsQuery;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * GCQS query viewer.
 *
 */
public class QueryViewer {

    /**
     * View all connections stored in the QS.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where the view will be written.
     */
    public void viewAllConnections(Connection conn, PrintStream out) throws SQLException {
    	// Connections are visited in connection_name order.
    	Iterator it = GcqsConnection.search(conn, null, "connection_name").iterator();
    	while(it.hasNext()) {
    		GcqsConnection c = (GcqsConnection) it.next();
    		this.viewConnection(conn, out, c.getConnectionName());
    	}
    }

    /**
     * View a GCQS connection, with all its modules.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where the view will be written.
     * @param strConnectionName  name of connection to be viewed.
     */
    public void viewConnection(Connection conn, PrintStream out, String strConnectionName) throws SQLException {
    	// The name is escaped because it is placed inside a quoted SQL literal.
    	Vector vecConns = GcqsConnection.search(conn, "connection_name='" + escape(strConnectionName) + "'", null);
    	// This exception stops the whole view, and main reports it on standard error.
    	if(vecConns.size() < 1) throw new IllegalArgumentException("Connection '" + strConnectionName + "' not found in QS");
    	GcqsConnection connection = (GcqsConnection) vecConns.firstElement();
    	long lConnectionId = connection.getConnectionId();
    	out.println("\t<connection name=\"" + strConnectionName + "\">");
		{	//	scan modules
			// Modules are selected by connection id, and each one found is viewed as it is.
			Iterator it = GcqsModule.search(conn, "connection_id=" + lConnectionId, "module_name").iterator();
			while(it.hasNext()) {
				GcqsModule module = (GcqsModule) it.next();
				this.viewModule(conn, out, module.getModuleName(), module);
			}
		}
    	out.println("\t</connection>");
    }

    /**
     * View a GCQS module, with all its methods.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where the view will be written.
     * @param strModuleName  name of module to be viewed.
     */
    public void viewModule(Connection conn, PrintStream out, String strModuleName) throws SQLException {
    	// When no module matches, an empty module element is written.
    	Vector vecModules = GcqsModule.search(conn, "module_name='" + escape(strModuleName) + "'", null);
    	this.viewModule(conn, out, strModuleName, vecModules.size() > 0 ? (GcqsModule) vecModules.firstElement() : null);
    }

    /**
     * View a GCQS module already read from the QS, with all its methods.
     */
    private void viewModule(Connection conn, PrintStream out, String strModuleName, GcqsModule m) throws SQLException {
    	out.println("\t\t<module name=\"" + strModuleName + "\">");
    	if(m != null) {
    		//	module found
    		Iterator it = GcqsMethod.search(conn, "module_id=" + m.getModuleId(), "method_name").iterator();
    		while(it.hasNext()) {
    			GcqsMethod method = (GcqsMethod) it.next();
    			this.viewMethod(conn, out, method.getMethodName(), method);
    		}
    	}
    	out.println("\t\t</module>");
    }

    /**
     * View all methods belonging to a collection of GCQS modules.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where the view will be written.
     * @param astrModules  array of simple GCQS modules to be scanned.
     */
    public void viewModules(Connection conn, PrintStream out, String[] astrModules) throws SQLException {
    	for(int i = 0; i < astrModules.length; i ++) this.viewModule(conn, out, astrModules[i]);
    }

    /**
     * View a GCQS method, with all its queries.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where the view will be written.
     * @param strMethodName  name of method to be viewed.
     */
    public void viewMethod(Connection conn, PrintStream out, String strMethodName) throws SQLException {
    	Vector vecMethods = GcqsMethod.search(conn, "method_name='" + escape(strMethodName) + "'", null);
    	this.viewMethod(conn, out, strMethodName, vecMethods.size() > 0 ? (GcqsMethod) vecMethods.firstElement() : null);
    }

    /**
     * View a GCQS method already read from the QS, with all its queries.
     */
    private void viewMethod(Connection conn, PrintStream out, String strMethodName, GcqsMethod m) throws SQLException {
    	out.println("\t\t\t<method name=\"" + strMethodName + "\">");
    	if(m != null) {
    		//	method found
    		// Queries are listed in execution_order, the same order used when the method runs.
    		Iterator it = GcqsMethodQuery.search(conn, "method_id=" + m.getMethodId(), "execution_order").iterator();
    		while(it.hasNext()) {
    			GcqsMethodQuery mq = (GcqsMethodQuery) it.next();
    			this.viewQuery(conn, out, mq.getQueryId());
    		}
    	}
    	out.println("\t\t\t</method>");
    	
    }

    /**
     * View a GCQS query.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where the view will be written.
     * @param lQueryId  query identification.
     */
    public void viewQuery(Connection conn, PrintStream out, long lQueryId) throws SQLException {
        GcqsQuery query = GcqsQuery.read(conn, lQueryId);
        out.println("\t\t\t\t<query name=\"" + query.getQueryName() + "\">");
        out.print("\t\t\t\t\t<sql><![CDATA[");
        // The SQL goes inside CDATA, so characters such as '<' and '&' need no escaping.
        out.print(query.getPreparedQueryLong());
        out.println("]]></sql>");
        out.println("\t\t\t\t</query>");
    }

    /**
     * Escape quotes of a value to be placed inside a quoted SQL literal.
     */
    private static String escape(String strValue) {
    	return strValue == null ? null : SQLLanguageHelper.escapeQuote(strValue);
    }
    
    /**
     * Main.
     * @param args  command-line arguments.
     */
    public static void main(String[] args) throws Throwable {
        if(args.length < 1) {
            System.err.println("Usage:");
            System.err.println("\t<db profile>");
        } else {
            int i		= 0;
            // Only the profile argument is used. Any further arguments are ignored.
            String strDbProfile = args[i ++];
            
            //	header
            System.out.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
            System.out.println("<query-system-view profile=\"" + strDbProfile + "\">");
            
            //	operate
            QueryViewer  v = new QueryViewer();
            Pool       pool  = Pool.getInstance();
            String classname = ((queryViewerClass == null) ? (queryViewerClass = loadClass("isf.domain.gcqs.QueryViewer")) : queryViewerClass).getName();
            Connection conn  = pool.getConnection(strDbProfile, classname);
            try {
				// Autocommit is turned off before any reads. No commit is issued anywhere in this
				// tool.
				conn.setAutoCommit(false);
				v.viewAllConnections(conn, System.out);
            } catch(Exception e) {
            	e.printStackTrace(System.err);
            	System.err.println("EXCEPTION " + e.getClass().getName() + "(" + e.getMessage() + ")");
            } finally {
            	// The connection is returned to the pool even when the view fails part-way
            	// through.
            	pool.freeConnection(strDbProfile, classname, conn);
            }
            
            //	footer
            System.out.println("</query-system-view>");
        }
    }
    static Class queryViewerClass;
    static Class loadClass(String className) {
    	try {
    		return Class.forName(className);
    	} catch(ClassNotFoundException ex) {
    		throw new NoClassDefFoundError(ex.getMessage());
    	}
    }
}
