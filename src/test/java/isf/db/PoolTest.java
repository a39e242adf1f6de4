/*
 * Tests the connection pool as callers use it. A connection is borrowed under a profile and a
 * caller name, used, and handed back with freeConnection. Named sequences must rise by one per
 * draw and be matched by their exact name. A profile file that points at a dead server must fail
 * fast with DBNotAvailableException. With AdvancedPool, the per-connection cache of a connection
 * that never commits must hold no values after another connection commits twice.
 */
package isf.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import isf.persistence.ICacheableObject;
import isf.persistence.MultiConnectionCache;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/** Job: the pool as a library call. */
public class PoolTest {
	@Test
	public void connectionRunsQueryAndSequenceIncrements() throws Exception {
		Pool pool = Pool.getInstance();
		// The same profile and caller name are passed to getConnection and freeConnection, and the
		// free is in finally, so the connection goes back even when the assertion fails.
		Connection c = pool.getConnection("dbarq", "PoolTest");
		try {
			ResultSet rs = c.createStatement().executeQuery("SELECT 1 FROM DUAL");
			rs.next();
			assertEquals(1, rs.getInt(1));
		} finally {
			pool.freeConnection("dbarq", "PoolTest", c);
		}
		// Two draws on the same name must be consecutive: if the first returns 41, the second must
		// return 42.
		long first = pool.getSequence("POOL_TEST");
		assertEquals(first + 1, pool.getSequence("POOL_TEST"));
	}

	@Test
	public void sequenceNameIsMatchedExactly() throws Exception {
		Pool pool = Pool.getInstance();
		// The two names differ only where POOL_TEST_LIKE has underscores, which match any single
		// character in SQL LIKE. If other is 5, drawing from POOL_TEST_LIKE must leave
		// POOLXTESTXLIKE at 6, not 7.
		long other = pool.getSequence("POOLXTESTXLIKE");
		pool.getSequence("POOL_TEST_LIKE");
		assertEquals(other + 1, pool.getSequence("POOLXTESTXLIKE"));
	}

	@Test
	public void writeOfTheNextBorrowerAfterASequenceIsKept() throws Exception {
		Pool pool = Pool.getInstance();
		Connection c = pool.getConnection("dbarq", "PoolTest");
		c.setAutoCommit(true); // as the pool opens it
		pool.freeConnection("dbarq", "PoolTest", c);
		// The sequence is drawn while no connection is borrowed, between the first borrower and
		// the next one.
		long value = pool.getSequence("POOL_TEST_WRITE");
		c = pool.getConnection("dbarq", "PoolTest");
		try {
			// The next borrower adds 10 to the same row of GCKE_SEQUENCE that getSequence
			// advances.
			c.createStatement().executeUpdate("UPDATE GCKE_SEQUENCE SET VALUE = VALUE + 10 WHERE NAME = 'POOL_TEST_WRITE'");
		} finally {
			pool.freeConnection("dbarq", "PoolTest", c);
		}
		// The expected value + 11 is the 10 written above plus the 1 of this draw; had the write
		// not been kept, the result would be value + 1.
		assertEquals(value + 11, pool.getSequence("POOL_TEST_WRITE"));
	}

	/**
	 * The timeout turns a pool that waits on the unreachable server into a failure instead of a
	 * hung build.
	 */
	@Test(timeout = 30000)
	public void unreachableDatabaseIsReportedAndNotWaitedOn() throws Exception {
		// The profile file is written next to Pool.class, named after the profile PoolTestDown
		// that is requested below, and points at port 1 on localhost.
		File profile = new File(new File(Pool.class.getResource("Pool.class").toURI()).getParentFile(), "isf.db.PoolTestDown.properties");
		Files.write(profile.toPath(), "driver=org.h2.Driver\nurl=jdbc:h2:tcp://localhost:1/down\nuser=isf\npassword=isf\nmax=10\n".getBytes("UTF-8"));
		try {
			Pool.getInstance().getConnection("PoolTestDown", "PoolTest");
			fail("a connection to an unreachable database");
		} catch (DBNotAvailableException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("PoolTestDown"));
		} finally {
			// The file is deleted in finally so later runs do not find the dead profile.
			profile.delete();
		}
	}

	@Test
	public void cacheOfAConnectionThatNeverCommitsKeepsNoLogOfOtherCommits() throws Exception {
		AdvancedPool pool = AdvancedPool.getInstance();
		Connection a = pool.getConnection("dbarq", "PoolTest"), b = pool.getConnection("dbarq", "PoolTest");
		try {
			MultiConnectionCache caches = new MultiConnectionCache(10, 10);
			// A lambda record whose one method returns "r"; the same record is put under key "r"
			// in the caches of both connections.
			ICacheableObject record = () -> "r";
			caches.getCache(a).put("r", record);
			caches.getCache(b).put("r", record);
			a.commit();
			a.commit();
			assertEquals(0, caches.getCache(b).getAllValues().size());
		} finally {
			pool.freeConnection("dbarq", "PoolTest", a);
			pool.freeConnection("dbarq", "PoolTest", b);
		}
	}
}
