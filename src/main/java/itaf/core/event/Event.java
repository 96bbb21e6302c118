package itaf.core.event;

/**
 * An event.
 */
public class Event {
	
	/**
	 * Serial uid
	 */
	private static final long serialVersionUID = 6861527178943686016L;

	/**
	 * Events are routed by their exact runtime class, not by supertypes.
	 */
	public Event() {
	}


}
