/*
 * Checks DefaultFuture waiting and registration in the managers. One thread blocks in getObj until
 * another sets the value and calls done. A timed wait returns the current value when done never
 * comes. cancel releases a waiter that is blocked.
 */
package itaf.core.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import itaf.core.manager.DefaultManager;
import itaf.core.thread.future.DefaultFuture;
import itaf.core.thread.future.DefaultFutureManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class FutureTest {

	@Test
	public void waiterGetsTheValueSetByAnotherThreadBeforeDone() {
		final DefaultFutureManager manager = new DefaultFutureManager();
		DefaultFuture future = new DefaultFuture("f1", null);
		manager.register("f1", future);
		new Thread() {
			public void run() {
				DefaultFuture found = manager.getVaue("f1");
				// setObj must come before done so the waiter wakes up with the value already set.
				found.setObj("answer");
				found.done();
			}
		}.start();
		assertEquals("answer", future.getObj());
	}

	@Test
	public void timedWaitComesBackWhenDoneNeverComes() {
		long start = System.currentTimeMillis();
		// The future starts with "initial" and returns it unchanged after 100 ms pass without
		// done.
		assertEquals("initial", new DefaultFuture("f2", "initial").getObj(100, TimeUnit.MILLISECONDS));
		assertTrue(System.currentTimeMillis() - start >= 100);
	}

	@Test
	public void cancelReleasesTheWaiter() throws Exception {
		final DefaultFuture future = new DefaultFuture("f3", null);
		Thread waiter = new Thread() {
			public void run() {
				future.getObj();
			}
		};
		waiter.start();
		future.cancel(new Exception("gone"));
		waiter.join(5000);
		// The waiter must have ended within five seconds of cancel.
		assertFalse(waiter.isAlive());
	}

	@Test
	public void managerRegistersLooksUpAndUnregisters() {
		DefaultManager manager = new DefaultManager();
		manager.register("k", "v");
		assertEquals("v", manager.getVaue("k"));
		manager.unRegister("k");
		assertNull(manager.getVaue("k"));
	}
}
