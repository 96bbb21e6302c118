/*
 * Checks that a handler registered with the event manager is called with the event that was
 * dispatched, using a single-thread executor. A one-slot queue carries the event from the executor
 * thread back to the test thread.
 */
package itaf.core.event;

import static org.junit.Assert.assertSame;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DefaultEventManagerTest {

	static class PingEvent extends Event {
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void handlerRegisteredUnderItsEventTypeReceivesTheEvent() throws Exception {
		final BlockingQueue<PingEvent> received = new ArrayBlockingQueue<PingEvent>(1);
		EventHandler<PingEvent> handler = new EventHandler<PingEvent>() {
			public void handler(PingEvent event) {
				received.add(event);
			}

			public String getEventType() {
				return PingEvent.class.getName();
			}
		};
		ExecutorService executor = Executors.newSingleThreadExecutor();
		DefaultEventManager manager = new DefaultEventManager();
		manager.setExecutor(executor);
		// The key given to register is the class name that getEventType returns, and the test
		// relies on dispatch finding the handler by the event's class name. If the two strings
		// differ, nothing is received.
		manager.register(handler.getEventType(), (EventHandler) handler);

		PingEvent event = new PingEvent();
		manager.dispatch(event);
		// poll gives null after five seconds if nothing arrived, so a missed dispatch fails the
		// assertion instead of hanging the test.
		assertSame(event, received.poll(5, TimeUnit.SECONDS));
		executor.shutdown();
	}
}
