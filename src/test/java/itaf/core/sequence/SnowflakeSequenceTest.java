/*
 * Checks the ids SnowflakeSequence returns as decimal strings. They must rise within one instance,
 * stay distinct under concurrent first calls, and differ between worker ids. Ids outside five bits
 * must be refused. main is expected to print a thousand distinct ids.
 */
package itaf.core.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.sequence.support.SnowflakeSequence;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class SnowflakeSequenceTest {

	private static SnowflakeSequence sequence(long workerId, long datacenterId) {
		SnowflakeSequence sequence = new SnowflakeSequence();
		sequence.setWorkerId(workerId);
		sequence.setDatacenterId(datacenterId);
		return sequence;
	}

	@Test
	public void idsIncreaseAndStayDistinctAcrossThreadsFromTheFirstCall() throws Exception {
		SnowflakeSequence serial = sequence(1, 1);
		// Parsing to long compares the ids as numbers; each of the 10000 must be greater than the
		// one before.
		long last = Long.parseLong(serial.nextVal());
		for (int i = 0; i < 10000; i++) {
			long id = Long.parseLong(serial.nextVal());
			assertTrue(id > last);
			last = id;
		}
		// Each round uses a new instance so that sixteen threads race on its very first calls,
		// with the latch releasing them together.
		for (int round = 0; round < 100; round++) {
			final SnowflakeSequence fresh = sequence(1, 1);
			final Set<String> ids = Collections.synchronizedSet(new HashSet<String>());
			final CountDownLatch go = new CountDownLatch(1);
			Thread[] threads = new Thread[16];
			for (int t = 0; t < threads.length; t++) {
				threads[t] = new Thread() {
					public void run() {
						try {
							go.await();
						} catch (InterruptedException e) {
							// An interrupted thread adds no id, which would make the size check
							// fail.
							return;
						}
						ids.add(fresh.nextVal());
					}
				};
				threads[t].start();
			}
			go.countDown();
			for (Thread thread : threads) {
				thread.join();
			}
			assertEquals(16, ids.size());
		}
	}

	@Test
	public void differentWorkersNeverShareAnId() {
		// Same datacenter but different workers, so the 2000 ids from the two must not overlap.
		SnowflakeSequence one = sequence(1, 0);
		SnowflakeSequence two = sequence(2, 0);
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < 1000; i++) {
			ids.add(one.nextVal());
			ids.add(two.nextVal());
		}
		assertEquals(2000, ids.size());
	}

	@Test
	public void idsOutsideFiveBitsAreRefusedAndNowValIsUnsupported() {
		// Worker 32 needs a sixth bit and datacenter -1 is negative, so nextVal on either throws
		// IllegalArgumentException.
		for (SnowflakeSequence bad : new SnowflakeSequence[] { sequence(32, 0), sequence(0, -1) }) {
			try {
				bad.nextVal();
				fail();
			} catch (IllegalArgumentException e) {
				// expected
			}
		}
		try {
			// nowVal is not supported and fails with SEQ_UNSUPPORT_ERROR.
			sequence(0, 0).nowVal();
			fail();
		} catch (ItafException e) {
			assertEquals(CoreExceptionEnum.SEQ_UNSUPPORT_ERROR, e.getErrorCode());
		}
	}

	@Test
	public void mainPrintsAThousandIds() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped to capture main's output and restored in finally. Splitting on
		// whitespace and counting a set shows the thousand ids are distinct.
		System.setOut(new PrintStream(printed));
		try {
			SnowflakeSequence.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals(1000, new HashSet<String>(Arrays.asList(printed.toString().trim().split("\\s+"))).size());
	}
}
