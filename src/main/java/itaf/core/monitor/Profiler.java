/*
 * Each thread has its own deque, so enter and release must run on the same thread to pair up; an
 * enter without a release leaves its entry in that thread's deque. Times come from
 * currentTimeMillis, so they are whole milliseconds.
 */
package itaf.core.monitor;

import java.util.ArrayDeque;
import java.util.Deque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Per-thread stack of named timing entries. enter pushes one; release pops the innermost and logs
 * its name and elapsed ms at debug. A release with nothing entered does nothing.
 */
public class Profiler {
	private static final Logger logger = LoggerFactory.getLogger(Profiler.class);

	private static final ThreadLocal<Deque<Entry>> entryStack = new ThreadLocal<Deque<Entry>>() {
		@Override
		protected Deque<Entry> initialValue() {
			return new ArrayDeque<Entry>();
		}
	};

	public static void enter(String name) {
		entryStack.get().push(new Entry(name, System.currentTimeMillis()));
	}

	public static void release() {
		// poll pops even when debug is off, which keeps the pairs aligned: after enter("a") and
		// enter("b"), the first release handles b and the second handles a.
		Entry entry = entryStack.get().poll();
		if (entry != null && logger.isDebugEnabled()) {
			logger.debug(entry.name + " " + (System.currentTimeMillis() - entry.startTime) + LogConstantDef.MSEL);
		}
	}

	private static class Entry {
		private final String name;
		private final long startTime;

		Entry(String name, long startTime) {
			this.name = name;
			this.startTime = startTime;
		}
	}
}
