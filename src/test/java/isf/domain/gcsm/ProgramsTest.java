/*
 * Runs TestDataMaker on the dbgcsm profile and checks that 16 transitions with ids from 99100 to
 * 99999 were loaded. It then runs UIStepAgent with System.out captured. Each check looks for one
 * printed heading followed by the state or event ids it found, one per line, or by the name of the
 * exception raised.
 */
package isf.domain.gcsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import isf.db.Pool;
import isf.persistence.gcsm.GcsmTransition;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

import org.junit.Test;

/** Job: TestDataMaker loads its rows, then UIStepAgent runs its checks on them and prints the results. */
public class ProgramsTest {
	@Test
	public void testDataMakerThenUIStepAgent() throws Exception {
		TestDataMaker.main(new String[] { "dbgcsm" });
		Connection conn = Pool.getInstance().getConnection("dbgcsm", "ProgramsTest");
		// The second argument is a WHERE fragment; BETWEEN includes both ends.
		assertEquals(16, GcsmTransition.search(conn, "TRANSITION_ID BETWEEN 99100 AND 99999", null).size());
		Pool.getInstance().freeConnection("dbgcsm", "ProgramsTest", conn);
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Output is captured in UTF-8 and System.out is restored in finally.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			UIStepAgent.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = bytes.toString("UTF-8");
		assertTrue(printed, printed.contains("99902,99903 y 99904.\n99902\n99903\n99904\n"));
		assertTrue(printed, printed.contains("(solo contexto). Objetivo estado 99003\n99003\n"));
		assertTrue(printed, printed.contains("sin contexto. Objetivos :  99901, 99902, 99903 y 99904  \n99901\n99902\n99903\n99904\n"));
		assertTrue(printed, printed.contains("Objetivos :  Excepcion  isf.domain.gcsm.UnknownTransitionException \nisf.domain.gcsm.UnknownTransitionException\n"));
		assertTrue(printed, printed.contains(" Event 99998 Offset 5\n"));
		assertTrue(printed, printed.contains("Objetivo evento: 99999\n99999\n"));
	}
}
