/*
 * Checks that after start-up GCSS_SERVER and GCXS_SERVER each hold a row named after this host,
 * and GCQS_CONNECTION a row for the dbarq connection.
 */
package isf.servlets;

import static org.junit.Assert.assertTrue;

import isf.WebApp;
import isf.db.Pool;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/** Job: start-up registers this host and the pool's connections. */
public class InitServletTest {
	@Test
	public void startWritesServerAndConnectionRows() throws Exception {
		WebApp.url();
		String host = InetAddress.getLocalHost().getHostName();
		assertTrue(exists("SELECT 1 FROM GCSS_SERVER WHERE NAME=?", host));
		assertTrue(exists("SELECT 1 FROM GCXS_SERVER WHERE NAME=?", host));
		assertTrue(exists("SELECT 1 FROM GCQS_CONNECTION WHERE CONNECTION_NAME=?", "dbarq"));
	}

	/**
	 * Runs a one-parameter query on a pooled dbarq connection and returns true when it yields any
	 * row; the connection is handed back in finally under the same name, even if the query throws.
	 */
	private static boolean exists(String sql, String value) throws Exception {
		Connection c = Pool.getInstance().getConnection("dbarq", "InitServletTest");
		try {
			PreparedStatement st = c.prepareStatement(sql);
			st.setString(1, value);
			ResultSet rs = st.executeQuery();
			return rs.next();
		} finally {
			Pool.getInstance().freeConnection("dbarq", "InitServletTest", c);
		}
	}
}
