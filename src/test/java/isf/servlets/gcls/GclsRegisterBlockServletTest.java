/*
 * Locks entity and id pairs in two ways: through the servlet, whose answers name the session user
 * admin, and through BlockFactory.getBlock. getBlock takes entity, id, timeout, user id, user name
 * and "test", and returns null while another user holds the pair.
 */
package isf.servlets.gcls;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import isf.WebApp;
import isf.domain.gcls.Block;
import isf.domain.gcls.BlockFactory;

import org.junit.Test;

/** Job: register locks over HTTP and through the BlockFactory/Block API. */
public class GclsRegisterBlockServletTest {
	private static final String SERVLET = "isf.servlets.gcls.GclsRegisterBlockServlet";
	private static final String REGISTER = "<entity>ORDER</entity><idEntity>17</idEntity><timeout>60000</timeout>";

	private static String post(String method) throws Exception {
		return WebApp.post(SERVLET, WebApp.request(method, REGISTER));
	}

	@Test
	public void lockOwnedByAnotherIsRefusedThenAdministratorUnlocksIt() throws Exception {
		// Bob, user 2, holds ORDER 17, so the servlet's lock is refused with his name, a plain
		// unlock gets -11, and only the master unlock frees it for admin; the closing unlock
		// leaves the pair free.
		Block bob = BlockFactory.getInstance().getBlock("ORDER", "17", "60000", "2", "bob", "test");
		assertNotNull(bob);
		String refused = post("lockRegister");
		assertTrue(refused, refused.contains("<indLocked>false</indLocked><userName>bob</userName><userId>2</userId>"));
		String notOwner = post("unlockRegister");
		assertTrue(notOwner, notOwner.contains("iderror=\"-11\""));
		String master = post("masterUnlockRegister");
		assertTrue(master, master.contains("iderror=\"0\""));
		String locked = post("lockRegister");
		assertTrue(locked, locked.contains("<indLocked>true</indLocked><userName>admin</userName>"));
		post("unlockRegister");
	}

	@Test
	public void emptyEntityIdAnswersTheMissingIdentifierCode() throws Exception {
		// An empty idEntity answers -2 for both lock and master unlock.
		String body = "<entity>ORDER</entity><idEntity/><timeout>60000</timeout>";
		for (String method : new String[] {"lockRegister", "masterUnlockRegister"}) {
			String xml = WebApp.post(SERVLET, WebApp.request(method, body));
			assertTrue(xml, xml.contains("iderror=\"-2\""));
		}
	}

	@Test
	public void blockIsHeldUntilReleasedOrTimedOut() throws Exception {
		BlockFactory factory = BlockFactory.getInstance();
		Block block = factory.getBlock("ITEM", "1", "60000", "1", "admin", "test");
		assertNotNull(block);
		assertNull(factory.getBlock("ITEM", "1", "60000", "2", "bob", "test"));
		block.release();
		// A 300 timeout lapses within the 1500 ms sleep, so admin's getBlock succeeds; had it not,
		// getBlock would give null and release would throw.
		assertNotNull(factory.getBlock("ITEM", "1", "300", "2", "bob", "test"));
		Thread.sleep(1500);
		factory.getBlock("ITEM", "1", "60000", "1", "admin", "test").release();
	}

	@Test
	public void secondReleaseLeavesTheNextOwnersLock() throws Exception {
		BlockFactory factory = BlockFactory.getInstance();
		Block admin = factory.getBlock("ITEM", "2", "60000", "1", "admin", "test");
		admin.release();
		Block bob = factory.getBlock("ITEM", "2", "60000", "2", "bob", "test");
		assertNotNull(bob);
		// A second release on admin's old Block must leave bob's lock in place, as admin's refused
		// getBlock shows.
		admin.release();
		assertNull(factory.getBlock("ITEM", "2", "60000", "1", "admin", "test"));
		bob.release();
	}
}
