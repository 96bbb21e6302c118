/*
 * Collects the formatted message of every event on one logback logger; the cast needs logback as
 * the SLF4J binding.
 */
package itaf.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;

/**
 * Keeps the messages that one logger writes, for the tests to read.
 */
public class LogCapture extends AppenderBase<ILoggingEvent> {
	public final List<String> lines = new CopyOnWriteArrayList<String>();

	public static LogCapture attach(String loggerName) {
		LogCapture capture = new LogCapture();
		// AppenderBase drops events while it is not started, so start comes before addAppender;
		// the appender is never detached, and the copy-on-write list lets tests read while other
		// threads log.
		capture.start();
		((Logger) LoggerFactory.getLogger(loggerName)).addAppender(capture);
		return capture;
	}

	@Override
	protected void append(ILoggingEvent event) {
		lines.add(event.getFormattedMessage());
	}
}
