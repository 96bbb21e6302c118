package itaf.core.event;

/**
 * Event handler. It will be triggered when an event is generated.
 */
public interface EventHandler<T extends Event> {
	
	/**
	 * Handle an event.
	 * 
	 * @param event
	 */
	public abstract void handler(T event);

	/**
	 * Bind class.The class must be subclass of Event.
	 * 
	 * @return
	 */
	public abstract String getEventType();

}
