/*
 * Schedules two listeners on SharedTimerSingleThreadImpl for the same moment and removes one
 * before it fires. The other listener runs an IWork through a WorkItemDefault, marks it completed
 * and releases a latch that the test thread waits on. Then the test checks the work ran alone and
 * the item's state and result.
 */
package isf.util.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Job: the shared timer runs scheduled work, tracked by a work item; a removed warn never comes. */
public class SharedTimerTest {
	@Test
	public void runsScheduledWork() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final StringBuffer ran = new StringBuffer();
		final IWork work = new IWork() {
			public void run() {
				ran.append("work");
			}
		};
		final WorkItemDefault item = new WorkItemDefault(work, WorkEventDefault.WORK_ACCEPTED);
		ISharedTimerListener removed = new ISharedTimerListener() {
			public void warn(long stopPoint, long lateness) {
				ran.append("removed");
			}
		};
		SharedTimerSingleThreadImpl timer = new SharedTimerSingleThreadImpl(1000);
		timer.start();
		long at = System.currentTimeMillis() + 500;
		// Both listeners get the same due time, 500 ms ahead, and removal is by that exact time
		// and listener.
		timer.addTimedWarn(at, removed);
		timer.addTimedWarn(at, new ISharedTimerListener() {
			public void warn(long stopPoint, long lateness) {
				item.getWork().run();
				item.setStatus(WorkEventDefault.WORK_COMPLETED);
				done.countDown();
			}
		});
		// Removed well before the due time, so if it fired anyway ran would also contain
		// "removed".
		timer.removeTimedWarn(at, removed);
		// Waits at most five seconds for the timer thread, and a false return fails the test.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		timer.stop();
		assertEquals("work", ran.toString());
		assertSame(work, item.getResult());
		assertTrue(item.toString().startsWith("status=WORK_COMPLETED"));
		assertTrue(WorkManagerHelper.getWorkManagerFactory() instanceof StandardWorkManagerFactory);
	}
}
