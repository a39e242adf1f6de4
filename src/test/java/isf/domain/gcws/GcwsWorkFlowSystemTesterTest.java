package isf.domain.gcws;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** Job 3: no workflow server runs with this tree, so the tester reports it down. */
public class GcwsWorkFlowSystemTesterTest {
	@Test
	public void reportsTheWorkflowServerDown() {
		assertNotEquals(0, new GcwsWorkFlowSystemTester().getResult());
	}
}
