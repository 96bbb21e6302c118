/*
 * Dispatches an event to the single handler registered under the event's class name and runs that
 * handler on the injected Executor, not on the caller's thread. setExecutor must be called before
 * any dispatch. Handlers are looked up in the map inherited from AbstractManager.
 */
package itaf.core.event;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.manager.AbstractManager;

import java.util.concurrent.Executor;

/**
 * A default implementation of EventManager.
 */
public class DefaultEventManager extends AbstractManager<String, EventHandler<Event>> implements EventManager {
	private Executor executor;

	public void setExecutor(Executor executor) {
		this.executor = executor;
	}

	private <T extends Event> void fire(final T event, final EventHandler<T> handler) throws InterruptedException {
		// Handling happens whenever the Executor runs the task, so dispatch may return before the
		// handler finishes.
		executor.execute(new Runnable(){
			public void run() {
				handler.handler(event);
			}
		});
	}

	@Override
	public <T extends Event> void dispatch(T event) {
		// Handlers are keyed by the event class's name, as their getEventType() gives it.
		EventHandler<T> eventHandler = (EventHandler<T>) map.get(event.getClass().getName());
		try {
			fire(event, eventHandler);
		} catch (InterruptedException e) {
			throw new ItafException(CoreExceptionEnum.UNKNOWN_EXCEPTION, e.getMessage());
		}
	}
}
