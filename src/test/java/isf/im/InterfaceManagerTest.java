package isf.im;

import static isf.Programs.out;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job: isf.im.Test resolves the facade and request of GCCOM and executes the facade. */
public class InterfaceManagerTest {
	@Test
	public void testProgramFindsAndExecutesTheFacade() throws Throwable {
		assertEquals("Se encontraron.\nFacade = isf.im.TestFacade\nRequest = isf.im.RequestImpl\nSIE: executed\n",
			out(() -> isf.im.Test.main(new String[0])).replace("\r", ""));
	}
}
