/*
 * Checks the table-backed sequences against rows written before the tests, each with a code,
 * current value, maximum, minimum and block size. DBTableSequence reserves a block by raising the
 * stored current value by the increase. It then hands out values from memory until the block runs
 * out, each returned as the code followed by the number. CacheDBTableSequence keeps one such
 * sequence per code.
 */
package itaf.core.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.sequence.support.CacheDBTableSequence;
import itaf.core.sequence.support.DBTableSequence;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

public class SequenceTest {
	private static ClassPathXmlApplicationContext spring;
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void start() {
		spring = new ClassPathXmlApplicationContext("itaf/core/sequence/sequence-context.xml");
		DataSource dataSource = spring.getBean(DataSource.class);
		ResourceDatabasePopulator ddl = new ResourceDatabasePopulator();
		ddl.addScript(new ClassPathResource("itaf/ibatis/sequence.sql"));
		// Runs the table script first so the delete and inserts below find the table.
		DatabasePopulatorUtils.execute(ddl, dataSource);
		jdbc = new JdbcTemplate(dataSource);
		jdbc.update("DELETE FROM itaf_sequence");
		String insert = "INSERT INTO itaf_sequence (seq_code, current_val, max_val, min_val, increase) VALUES (?, ?, ?, ?, ?)";
		// The rows cover each case. S1 tests blocks from 100 in steps of 20. FULL sits 10 below
		// its maximum with a block of 20. C1 and C2 test caching per code. LOW starts below its
		// minimum. SHARED has room for the 400 values of the thread test.
		jdbc.update(insert, "S1", 100, 1000, 0, 20);
		jdbc.update(insert, "FULL", 990, 1000, 0, 20);
		jdbc.update(insert, "C1", 0, 1000, 0, 5);
		jdbc.update(insert, "C2", 500, 1000, 0, 5);
		jdbc.update(insert, "LOW", 5, 1000, 10, 10);
		jdbc.update(insert, "SHARED", 0, 100000, 0, 20);
	}

	@AfterClass
	public static void stop() {
		spring.close();
	}

	private static int stored(String code) {
		return jdbc.queryForObject("SELECT current_val FROM itaf_sequence WHERE seq_code = ?", Integer.class, code);
	}

	@Test
	public void tableSequenceHandsOutReservedBlocks() {
		DBTableSequence sequence = new DBTableSequence("S1");
		// The first nextVal returns 100 and stores 120, reserving 100 to 119.
		assertEquals("S1100", sequence.nextVal());
		assertEquals(120, stored("S1"));
		assertEquals("S1101", sequence.nextVal());
		assertEquals("S1101", sequence.nowVal());
		// Values 102 through 119 come from the reserved block without any write, so the stored
		// value stays 120.
		for (int i = 2; i < 20; i++) {
			assertEquals("S1" + (100 + i), sequence.nextVal());
		}
		assertEquals(120, stored("S1"));
		// The 21st value, 120, needs a new block, which moves the stored value to 140.
		assertEquals("S1120", sequence.nextVal());
		assertEquals(140, stored("S1"));
	}

	@Test
	public void blockPastTheMaximumValueBelowTheMinimumOrUnknownCodeFails() {
		try {
			// 990 + 20 = 1010, which is past the maximum of 1000.
			new DBTableSequence("FULL").nextVal();
			fail();
		} catch (ItafException e) {
			assertEquals(CoreExceptionEnum.SEQ_MAX_ERROR, e.getErrorCode());
		}
		try {
			// The current value 5 is below the minimum 10. fail only uses the returned value as
			// its message.
			fail(new DBTableSequence("LOW").nextVal());
		} catch (ItafException e) {
			assertEquals(CoreExceptionEnum.SEQ_MIN_ERROR, e.getErrorCode());
		}
		try {
			fail(new DBTableSequence("NO-SUCH-CODE").nextVal());
		} catch (ItafException e) {
			// For an unknown code any error code is accepted.
			assertTrue(e.getErrorCode() != null);
		}
	}

	@Test
	public void cachedSequenceGoesOnPerCode() {
		CacheDBTableSequence sequences = new CacheDBTableSequence();
		assertEquals("C10", sequences.get("C1").nextVal());
		// get returns the same instance for a code, so the next value carries on at 1 instead of
		// starting again from the stored 0.
		assertSame(sequences.get("C1"), sequences.get("C1"));
		assertEquals("C11", sequences.get("C1").nextVal());
		assertNotSame(sequences.get("C1"), sequences.get("C2"));
		// C2 starts from its own stored value, 500.
		assertEquals("C2500", sequences.get("C2").nextVal());
	}

	@Test
	public void threadsSharingACachedSequenceGetDistinctValues() throws Exception {
		final CacheDBTableSequence sequences = new CacheDBTableSequence();
		final Set<String> values = Collections.synchronizedSet(new HashSet<String>());
		Thread[] threads = new Thread[8];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread() {
				public void run() {
					for (int i = 0; i < 50; i++) {
						values.add(sequences.get("SHARED").nextVal());
					}
				}
			};
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		// 8 threads × 50 values = 400, and all must be distinct; SHARED's maximum of 100000 leaves
		// room for the 20 blocks of 20.
		assertEquals(400, values.size());
	}
}
