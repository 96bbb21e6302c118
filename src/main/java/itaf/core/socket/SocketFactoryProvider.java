package itaf.core.socket;

import javax.net.SocketFactory;

/**
 * Interface that provides a <code>SocketFactory</code> instance that can be
 * injected or used to create client sockets.
 */
public interface SocketFactoryProvider {

	/**
	 * Get a configured <code>SocketFactory</code>
	 *
	 * @return a <code>SocketFactory</code> instance
	 */
	public SocketFactory getSocketFactory();

}
