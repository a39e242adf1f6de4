package isf.domain.gcqs;

import isf.db.Pool;
import isf.persistence.SQLLanguageHelper;
import isf.persistence.gcqs.GcqsArgument;
import isf.persistence.gcqs.GcqsMethod;
import isf.persistence.gcqs.GcqsMethodQuery;
import isf.persistence.gcqs.GcqsModule;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * GCQS query tester.
 *
 */
public class QueryTester {

    /**
     * Maps an argument type name to a dummy value for test runs. Any type missing from the map
     * yields a null argument.
     */
    private Map TYPES = this.createTypesMap();
    
    private Map createTypesMap() {
    	Map m = new HashMap();
    	m.put("NUMBER", "0");
    	m.put("STRING", "");
    	m.put("DATE", "2000-01-01");
    	return m;
    }
    
    /**
     * Test all methods stored in the QS.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where test results will be written.
     */
    public void testAllMethods(Connection conn, PrintStream out) throws SQLException {
    	int qtyOk = 0;
    	Vector methods = GcqsMethod.search(conn, null, "method_name");
    	Iterator it = methods.iterator();
    	while(it.hasNext()) {
    		if(this.testMethod(conn, out, ((GcqsMethod)it.next()).getMethodName())) qtyOk ++;
    	}
		//	show summary
		out.println("\t<statistics>");
		out.println("\t\t<total>" + methods.size() + "</total>");
		out.println("\t\t<ok>" + qtyOk + "</ok>");
		// A method counts as failed whenever testMethod returned false, so the total equals ok
		// plus failed.
		out.println("\t\t<failed>" + (methods.size()-qtyOk) + "</failed>");
		out.println("\t</statistics>");
    }

    /**
     * Test a collection of GCQS methods.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where test results will be written.
     * @param astrMethods  collection: method names to be tested.
     */
    public void testMethods(Connection conn, PrintStream out, String[] astrMethods) {
    	// Per-method results are ignored here; each outcome is reported only in the XML output.
    	for(int i = 0; i < astrMethods.length; i ++) this.testMethod(conn, out, astrMethods[i]);
    }

    /**
     * Test a simple GCQS method.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where test results will be written.
     */
    public boolean testMethod(Connection conn, PrintStream out, String strMethodName) {
    	boolean bOK = true;
    	// The language and country come from the JVM default locale.
    	String strLang = Locale.getDefault().getLanguage(), strCountry = Locale.getDefault().getCountry();
    	out.println("\t<method name=\"" + strMethodName + "\">");
    	try {
    		//	create data
	    	Vector vecArguments = this.createArgumentsForMethod(conn, strMethodName);
	    	//	create query system
	    	GcqsQuerySystem qs = new GcqsQuerySystem(strMethodName, vecArguments, 0L, "tester", 0L, strLang, strCountry);
	    	//	execute & serialize query system
	    	qs.execute();
	    	//	write all querys results
	    	{
	    		Iterator it = qs.getResults().iterator();
	    		try {
	    		while (it.hasNext()) {
					Vector Entry = (Vector) it.next();
					out.println("\t\t<query name=\"" + Entry.firstElement() + "\">");
		    		// The first element of an entry is the query name, and the last is its result
		    		// set.
		    		ResultSet rs = (ResultSet) Entry.lastElement();
	    			out.println("\t\t\t<![CDATA[");
	    			// The finally block closes the CDATA and query elements before any exception
	    			// reaches the catch. This keeps the XML nested even when printing fails, and
	    			// the result set is closed either way.
	    			try { this.printResultSet(rs, out); } 
	    			finally { out.println("\t\t\t]]>"); out.println("\t\t</query>"); rs.close(); } 
	    		}
	    		} finally {
	    			// Result sets not reached when printing stops early are still closed.
	    			while (it.hasNext()) {
	    				try { ((ResultSet) ((Vector) it.next()).lastElement()).close(); } catch (SQLException e2) { }
	    			}
	    		}
	    	}
    	} catch(Exception e) {
    		bOK = false;
    		out.println("\t\t<exception>");
    		out.println("\t\t\t<class>" + e.getClass().getName() + "</class>");
    		out.println("\t\t\t<message>" + e.getMessage() + "</message>");
    		out.println("\t\t\t<stack-trace><![CDATA[");
    		e.printStackTrace(out);
    		out.println("\t\t\t]]></stack-trace>");
    		out.println("\t\t</exception>");
    	}
    	out.println("\t</method>");
    	return bOK;
    }
    
    /**
     * Test all methods belonging to a simple GCQS module.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where test results will be written.
     * @param strModuleName  name of module to filter methods by
     */
    public void testModule(Connection conn, PrintStream out, String strModuleName) throws SQLException {
    	out.println("\t<module name=\"" + strModuleName + "\">");
    	// When no module matches, an empty module element is written. When several match, only the
    	// first is used.
    	Vector vecModules = GcqsModule.search(conn, "module_name='" + escape(strModuleName) + "'", null);
    	if(vecModules.size() > 0) {
    		//	module found
    		GcqsModule m = (GcqsModule) vecModules.firstElement();
    		Iterator it = GcqsMethod.search(conn, "module_id=" + m.getModuleId(), "method_name").iterator();
    		while(it.hasNext()) {
    			GcqsMethod method = (GcqsMethod) it.next();
    			this.testMethod(conn, out, method.getMethodName());
    		}
    	}
    	out.println("\t</module>");
    }

    /**
     * Test all methods belonging to a collection of GCQS modules.
     * @param conn  connection where the QS will be found.
     * @param out  output stream where test results will be written.
     * @param astrModules  array of simple GCQS modules to be scanned.
     */
    public void testModules(Connection conn, PrintStream out, String[] astrModules) throws SQLException {
    	for(int i = 0; i < astrModules.length; i ++) this.testModule(conn, out, astrModules[i]);
    }

    private Vector createArgumentsForMethod(Connection conn, String strMethodName) throws SQLException {
    	Vector methods = GcqsMethod.search(conn, "method_name='" + escape(strMethodName) + "'", null);
    	// This exception is raised inside testMethod's try block, so a missing method is reported
    	// like any other failure.
    	if(methods.size() == 0) throw new IllegalArgumentException("Method '" + strMethodName + "' not found");
    	GcqsMethod method = (GcqsMethod) methods.firstElement();
    	// The order is by execution_order, so the outer Vector holds one argument list per query,
    	// in the order the queries run.
    	Vector methodQueries = GcqsMethodQuery.search(conn, "method_id=" + method.getMethodId(), "execution_order");
    	Vector methodArguments = new Vector(methodQueries.size());
    	Iterator it = methodQueries.iterator();
    	while(it.hasNext()) {
    		methodArguments.add(this.createArgumentsForQuery(conn, ((GcqsMethodQuery) it.next()).getQueryId()));
    	}
    	System.out.println("\t\t<!-- method " + method.getMethodName() + " id=" + method.getMethodId() + ", methodArguments=" + methodArguments.size() + "-->");
    	return methodArguments;
    }
    private Vector createArgumentsForQuery(Connection conn, long lQueryId) throws SQLException {
		// The order is by argument_order, so each value sits at the position of its argument.
		Vector queryArguments = GcqsArgument.search(conn, "query_id=" + lQueryId, "argument_order asc");
		Vector result = new Vector(queryArguments.size());
		Iterator it = queryArguments.iterator();
		while(it.hasNext()) {
			result.add(this.createArgument((GcqsArgument) it.next()));
		}
		return result;
    }
    private String createArgument(GcqsArgument arg) {
    	String strArgumentType = arg.getArgumentType();
    	return (String) this.TYPES.get(strArgumentType);
    }

    /**
     * Escape quotes of a value to be placed inside a quoted SQL literal.
     */
    private static String escape(String strValue) {
    	return strValue == null ? null : SQLLanguageHelper.escapeQuote(strValue);
    }

    private void printResultSet(ResultSet rs, PrintStream out) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();
		int columns = rsmd.getColumnCount();
		while (rs.next()) {
			for(int i = 1; i <= columns; i ++) {
				// JDBC column indexes start at 1.
				out.print("\t" + rsmd.getColumnName(i) + "=" + rs.getString(i));
			}
			out.println();
		}
    }
    
    /**
     * Main.
     * @param args  command-line arguments.
     */
    public static void main(String[] args) throws Throwable {
        if(args.length < 1) {
            System.err.println("Usage:");
            System.err.println("\t<db profile> -methods [<method names...>]");
            System.err.println("\t<db profile> -modules [<module names...>]");
        } else {
            int i		= 0;
            // The first argument is always the database profile. Any command follows it.
            String strDbProfile = args[i ++];
            
            //	header
            System.out.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
            System.out.println("<query-system-method-tester profile=\"" + strDbProfile + "\">");
            
            //	operate
            QueryTester v = new QueryTester();
            Pool       pool  = Pool.getInstance();
            // The same class name is passed to getConnection and freeConnection, so both calls
            // name the same owner.
            String classname = ((queryTesterClass == null) ? (queryTesterClass = loadClass("isf.domain.gcqs.QueryTester")) : queryTesterClass).getName();
            Connection conn  = pool.getConnection(strDbProfile, classname);
            try {
				conn.setAutoCommit(false);
				// With no command, or one other than -methods or -modules, only the header and
				// footer are printed.
				if(i < args.length) {
					String strCommand = args[i ++];
					if("-methods".equals(strCommand)) {
						//	test method/s
						String[] astrMethodNames = new String[args.length - i];
						System.arraycopy(args, i, astrMethodNames, 0, astrMethodNames.length);
						v.testMethods(conn, System.out, astrMethodNames);
					} else if("-modules".equals(strCommand)) {
						//	test all method/s of a module/s
						String[] astrModuleNames = new String[args.length - i];
						System.arraycopy(args, i, astrModuleNames, 0, astrModuleNames.length);
						v.testModules(conn, System.out, astrModuleNames);
					}
				}
            } catch(Exception e) {
            	// Errors go to standard error, so the footer is still printed and standard output
            	// stays a complete XML document.
            	e.printStackTrace(System.err);
            	System.err.println("EXCEPTION " + e.getClass().getName() + "(" + e.getMessage() + ")");
            } finally {
            	// The connection is returned to the pool even when testing fails.
            	pool.freeConnection(strDbProfile, classname, conn);
            }
            
            //	footer
            System.out.println("</query-system-method-tester>");
        }
    }
    static Class queryTesterClass;
    static Class loadClass(String className) {
    	try {
    		return Class.forName(className);
    	} catch(ClassNotFoundException ex) {
    		throw new NoClassDefFoundError(ex.getMessage());
    	}
    }
}
