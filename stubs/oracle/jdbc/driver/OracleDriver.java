/*
 * Stand-in for the Oracle JDBC driver: no Oracle server can be had, so this class, under the name
 * the code loads (oracle.jdbc.driver.OracleDriver), hands every call to an embedded H2 database
 * in Oracle mode. It is not Oracle's driver and shares no code with it.
 *
 * URLs: jdbc:oracle:thin:@host:port:SID and jdbc:oracle:thin:@//host:port/SID open the H2
 * database named SID, i.e. jdbc:h2:<dir>/<SID>;MODE=Oracle;AUTO_SERVER=TRUE;... where <dir> is
 * the system property isf.h2.dir (default: target/h2 under the working directory). Host and port
 * are ignored. AUTO_SERVER lets a second JVM open a database that another JVM holds open.
 *
 * The H2 database is owned by a fixed internal user; the user and password that the caller passes
 * are not checked.
 *
 * On the first connection to a database in a JVM, every script sql/*.sql on the class path (file:
 * folders and jars) is run, in file-name order. Statements end with ';' at a line end, lines
 * starting with '--' are skipped, and a failing statement is reported on stderr and skipped.
 *
 * The connection hands every call to H2, but SQL text given to execute*, addBatch, prepareStatement
 * and prepareCall is rewritten where H2 lacks Oracle syntax. Today that is only the hierarchical
 * query SELECT <cols> FROM <table> [WHERE <cond>] START WITH <cond> CONNECT BY PRIOR <a> = <b>
 * (clauses in either order, or <b> = PRIOR <a>), which becomes a recursive WITH query; see rewrite.
 * Statements, result sets and metadata come back as proxies of H2's objects whose getConnection()
 * returns the wrapping connection; the metadata names the product "Oracle", the dialect it takes.
 */
package oracle.jdbc.driver;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver
{
	private static final Pattern URL_PATTERN = Pattern.compile(
		"jdbc:oracle:thin:@(?:[^:/@]+:\\d+:|//[^:/@]+(?::\\d+)?/)(\\w[\\w$#.-]*)");

	// H2 settings for Oracle compatibility: NULL sorts last ascending as in Oracle, and VALUE (a
	// column of GCKE_SEQUENCE) is a plain identifier as in Oracle instead of an H2 keyword.
	private static final String H2_SETTINGS =
		";MODE=Oracle;AUTO_SERVER=TRUE;DEFAULT_NULL_ORDERING=HIGH;NON_KEYWORDS=VALUE";

	private static final String H2_USER = "ISF";
	private static final String H2_PASSWORD = "ISF";

	private static final Pattern CONNECT_BY = Pattern.compile("\\bCONNECT\\s+BY\\b", Pattern.CASE_INSENSITIVE);
	private static final Pattern HIERARCHICAL = Pattern.compile(
		"\\s*SELECT\\s+(.+?)\\s+FROM\\s+([\\w$#.]+)(?:\\s+(?:AS\\s+)?(?!WHERE\\b|START\\b|CONNECT\\b)(\\w+))?"
		+ "(?:\\s+WHERE\\s+(.+?))?"
		+ "\\s+(START\\s+WITH|CONNECT\\s+BY)\\s+(.+?)\\s+(START\\s+WITH|CONNECT\\s+BY)\\s+(.+?)"
		+ "(?:\\s+ORDER\\s+BY\\s+(.+?))?\\s*;?\\s*",
		Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern PRIOR = Pattern.compile(
		"PRIOR\\s+([\\w$#.]+)\\s*=\\s*([\\w$#.]+)|([\\w$#.]+)\\s*=\\s*PRIOR\\s+([\\w$#.]+)",
		Pattern.CASE_INSENSITIVE);

	// H2 URLs of the databases whose scripts already ran in this JVM.
	private static final Set<String> initialized = new HashSet<String>();

	static
	{
		try
		{
			DriverManager.registerDriver(new OracleDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && URL_PATTERN.matcher(url).matches();
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		Matcher matcher = URL_PATTERN.matcher(url);
		matcher.matches();
		String dir = System.getProperty("isf.h2.dir", new File(System.getProperty("user.dir"), "target/h2").getPath());
		String h2Url = "jdbc:h2:" + new File(dir, matcher.group(1)).getAbsolutePath() + H2_SETTINGS;
		try
		{
			Class.forName("org.h2.Driver", true, OracleDriver.class.getClassLoader());
		}
		catch (ClassNotFoundException e)
		{
			throw new SQLException("H2 (org.h2.Driver) is not on the class path", e);
		}
		Connection h2 = DriverManager.getConnection(h2Url, H2_USER, H2_PASSWORD);
		synchronized (initialized)
		{
			if (initialized.add(h2Url))
				runScripts(h2);
		}
		return (Connection) wrap(Connection.class, h2, null, null);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}

	/**
	 * Runs every sql/*.sql of the class path, ordered by file name, on the H2 connection.
	 */
	private static void runScripts(Connection h2)
	{
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
			loader = OracleDriver.class.getClassLoader();
		// Key: file name, then the folder it came from; value: script text.
		Map<String, String> scripts = new TreeMap<String, String>();
		try
		{
			Enumeration<URL> folders = loader.getResources("sql");
			while (folders.hasMoreElements())
			{
				URL folder = folders.nextElement();
				if (folder.getProtocol().equals("file"))
				{
					File[] files = new File(folder.toURI()).listFiles();
					for (int i = 0; files != null && i < files.length; i++)
						if (files[i].isFile() && files[i].getName().endsWith(".sql"))
							scripts.put(files[i].getName() + "\u0000" + folder, new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8));
				}
				else if (folder.getProtocol().equals("jar"))
				{
					JarURLConnection connection = (JarURLConnection) folder.openConnection();
					connection.setUseCaches(false);
					String prefix = connection.getEntryName().replaceAll("/*$", "/");
					try (JarFile jar = connection.getJarFile())
					{
						Enumeration<JarEntry> entries = jar.entries();
						while (entries.hasMoreElements())
						{
							JarEntry entry = entries.nextElement();
							String name = entry.getName();
							if (name.startsWith(prefix) && name.endsWith(".sql") && name.indexOf('/', prefix.length()) < 0)
								try (InputStream in = jar.getInputStream(entry))
								{
									scripts.put(name.substring(prefix.length()) + "\u0000" + folder, new String(in.readAllBytes(), StandardCharsets.UTF_8));
								}
						}
					}
				}
				else
					System.err.println("OracleDriver: cannot list scripts in " + folder);
			}
		}
		catch (Exception e)
		{
			System.err.println("OracleDriver: cannot read the sql/ scripts: " + e);
		}
		for (Map.Entry<String, String> script : scripts.entrySet())
		{
			String name = script.getKey().replace('\u0000', ' ');
			StringBuilder statement = new StringBuilder();
			for (String line : script.getValue().split("\r?\n"))
			{
				String trimmed = line.trim();
				if (trimmed.startsWith("--"))
					continue;
				if (trimmed.endsWith(";"))
				{
					statement.append(line, 0, line.lastIndexOf(';'));
					runStatement(h2, name, statement.toString());
					statement.setLength(0);
				}
				else
					statement.append(line).append('\n');
			}
			runStatement(h2, name, statement.toString());
		}
	}

	private static void runStatement(Connection h2, String script, String sql)
	{
		if (sql.trim().isEmpty())
			return;
		try (Statement statement = h2.createStatement())
		{
			statement.execute(rewrite(sql));
		}
		catch (SQLException e)
		{
			System.err.println("OracleDriver: " + script + ": " + e.getMessage() + "\n" + sql.trim());
		}
	}

	/**
	 * Rewrites SELECT <cols> FROM <table> [alias] [WHERE <cond>] START WITH <start> CONNECT BY
	 * PRIOR <a> = <b> [ORDER BY <order>] (the two clauses in either order) into a recursive WITH
	 * query: the start rows are the rows meeting <start>; the children of a row p are the rows c
	 * with c.<b> = p.<a>; <cond> filters the rows after the walk. Without ORDER BY, rows come in
	 * depth-first pre-order, siblings (and start rows) in _ROWID_ order, as Oracle's walk does.
	 * Each row's place is the path of zero-padded _ROWID_s from its start row; a row already on
	 * its own path is not visited again, so a cycle stops instead of looping (Oracle raises
	 * ORA-01436). The START WITH condition moves ahead of the WHERE condition, so a query with
	 * '?' markers in both is left unchanged (H2 then rejects it): their order would swap, and H2
	 * takes markers in a recursive WITH only ahead of all others, so numbered ones (?1, ?2) can't
	 * help. Any other SQL comes back unchanged.
	 */
	static String rewrite(String sql)
	{
		if (sql == null || !CONNECT_BY.matcher(sql).find())
			return sql;
		Matcher query = HIERARCHICAL.matcher(sql);
		if (!query.matches() || Character.toUpperCase(query.group(5).charAt(0)) == Character.toUpperCase(query.group(7).charAt(0)))
			return sql;
		boolean startFirst = Character.toUpperCase(query.group(5).charAt(0)) == 'S';
		String start = startFirst ? query.group(6) : query.group(8);
		Matcher prior = PRIOR.matcher((startFirst ? query.group(8) : query.group(6)).trim());
		if (!prior.matches())
			return sql;
		for (int i = 1; i <= 9; i++)
			if (query.group(i) != null && query.group(i).replace("(", "").length() != query.group(i).replace(")", "").length())
				return sql;
		if (query.group(4) != null && query.group(4).contains("?") && start.contains("?"))
			return sql;
		String parentColumn = column(prior.group(1) != null ? prior.group(1) : prior.group(4));
		String childColumn = column(prior.group(1) != null ? prior.group(2) : prior.group(3));
		String table = query.group(2);
		String alias = query.group(3) != null ? query.group(3) : column(table);
		String columns = query.group(1).replaceAll("(^|,)\\s*\\*\\s*(?=,|$)", "$1 " + Matcher.quoteReplacement(alias) + ".*");
		String step = "'/' || LPAD(CAST(H__CHILD._ROWID_ AS VARCHAR), 19, '0')";
		return "WITH RECURSIVE H__TREE(H__ROW, H__PATH) AS ("
			+ " SELECT " + alias + "._ROWID_, CAST('/' || LPAD(CAST(" + alias + "._ROWID_ AS VARCHAR), 19, '0') AS VARCHAR)"
			+ " FROM " + table + " " + alias + " WHERE " + start
			+ " UNION ALL SELECT H__CHILD._ROWID_, H__TREE.H__PATH || " + step
			+ " FROM H__TREE JOIN " + table + " H__PARENT ON H__PARENT._ROWID_ = H__TREE.H__ROW"
			+ " JOIN " + table + " H__CHILD ON H__CHILD." + childColumn + " = H__PARENT." + parentColumn
			+ " WHERE LOCATE(" + step + ", H__TREE.H__PATH) = 0)"
			+ " SELECT " + columns + " FROM " + table + " " + alias + " JOIN H__TREE ON " + alias + "._ROWID_ = H__TREE.H__ROW"
			+ (query.group(4) != null ? " WHERE " + query.group(4) : "")
			+ " ORDER BY " + (query.group(9) != null ? query.group(9) : "H__TREE.H__PATH");
	}

	private static String column(String name)
	{
		return name.substring(name.lastIndexOf('.') + 1);
	}

	private static Object wrap(Class<?> type, Object target, Connection connection, Object parent)
	{
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] { type }, new Wrapper(target, connection, parent));
	}

	/**
	 * Hands each call to the H2 object, rewriting SQL text on the way in and wrapping statements,
	 * result sets and metadata on the way out, so that their getConnection() gives the wrapper.
	 */
	private static final class Wrapper implements InvocationHandler
	{
		private final Object target;
		private final Connection connection;
		private final Object parent;

		Wrapper(Object target, Connection connection, Object parent)
		{
			this.target = target;
			this.connection = connection;
			this.parent = parent;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
		{
			String name = method.getName();
			int count = args == null ? 0 : args.length;
			if (method.getDeclaringClass() == Object.class)
			{
				if (name.equals("equals"))
					return proxy == args[0];
				if (name.equals("hashCode"))
					return System.identityHashCode(proxy);
				return "OracleDriver(" + target + ")";
			}
			if (name.equals("getConnection") && count == 0)
				return connection;
			if (name.equals("getStatement") && count == 0)
				return parent instanceof Statement ? parent : null;
			if (name.equals("getDatabaseProductName"))
				return "Oracle";
			if (count > 0 && args[0] instanceof String && (name.startsWith("execute") || name.startsWith("prepare") || name.equals("addBatch")))
				args[0] = rewrite((String) args[0]);
			Object result;
			try
			{
				result = method.invoke(target, args);
			}
			catch (InvocationTargetException e)
			{
				throw e.getCause();
			}
			Class<?> type = method.getReturnType();
			if (result != null && (type == Statement.class || type == PreparedStatement.class || type == CallableStatement.class
				|| type == ResultSet.class || type == DatabaseMetaData.class))
				return wrap(type, result, connection != null ? connection : (Connection) proxy, proxy);
			return result;
		}
	}
}
