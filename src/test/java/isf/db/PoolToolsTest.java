/*
 * Runs two command-line tools and checks what they print, as captured by Programs.out. PoolTester
 * must report OK for the dbarq, db and dbgcsm profiles and end with its success line.
 * SequenceGeneratorManager must print the table-based generator for default_generator.
 */
package isf.db;

import static isf.Programs.out;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs: PoolTester and SequenceGeneratorManager. */
public class PoolToolsTest {
	@Test
	public void poolTesterTestsEveryRepositoryProfile() throws Throwable {
		// A one-element array lets the lambda hand back the tester it builds, since a lambda
		// cannot assign a local variable.
		PoolTester[] tester = new PoolTester[1];
		String printed = out(() -> tester[0] = new PoolTester());
		assertTrue(printed, tester[0].wasOK() && printed.contains("Testing dbarq\tOK") && printed.contains("Testing db\tOK")
			&& printed.contains("Testing dbgcsm\tOK") && printed.contains("Test completed successfully."));
	}

	@Test
	public void sequenceGeneratorManagerPrintsTheMappedGenerator() throws Throwable {
		String printed = out(() -> SequenceGeneratorManager.main(new String[] {"default_generator"}));
		assertTrue(printed, printed.contains("default generator=isf.db.SequenceGeneratorTableBased"));
	}
}
