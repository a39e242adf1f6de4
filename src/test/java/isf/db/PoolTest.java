package isf.db;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/** Job: the pool as a library call. */
public class PoolTest {
	@Test
	public void connectionRunsQueryAndSequenceIncrements() throws Exception {
		Pool pool = Pool.getInstance();
		Connection c = pool.getConnection("dbarq", "PoolTest");
		try {
			ResultSet rs = c.createStatement().executeQuery("SELECT 1 FROM DUAL");
			rs.next();
			assertEquals(1, rs.getInt(1));
		} finally {
			pool.freeConnection("dbarq", "PoolTest", c);
		}
		long first = pool.getSequence("POOL_TEST");
		assertEquals(first + 1, pool.getSequence("POOL_TEST"));
	}

	@Test
	public void sequenceNameIsMatchedExactly() throws Exception {
		Pool pool = Pool.getInstance();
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
		long value = pool.getSequence("POOL_TEST_WRITE");
		c = pool.getConnection("dbarq", "PoolTest");
		try {
			c.createStatement().executeUpdate("UPDATE GCKE_SEQUENCE SET VALUE = VALUE + 10 WHERE NAME = 'POOL_TEST_WRITE'");
		} finally {
			pool.freeConnection("dbarq", "PoolTest", c);
		}
		assertEquals(value + 11, pool.getSequence("POOL_TEST_WRITE"));
	}
}
