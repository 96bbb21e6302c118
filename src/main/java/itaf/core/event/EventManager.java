package itaf.core.event;

import itaf.core.manager.IManager;

/**
 * EventManager interface.
 */
public interface EventManager extends IManager<String, EventHandler<Event>> {

	/**
	 * Dispatch an event to EventHandler
	 * 
	 * @param event
	 */
	<T extends Event> void dispatch(T event);

}
