package itaf.core.socket;

import javax.net.ServerSocketFactory;

/**
 * Interface that provides a <code>ServerSocketFactory</code> instance that can
 * be injected or used to create sockets for server connections.
 */
public interface ServerSocketFactoryProvider {

	/**
	 * Get a configured <code>ServerSocketFactory</code>
	 *
	 * @return a <code>ServerSocketFactory</code> instance
	 */
	public ServerSocketFactory getServerSocketFactory();

}
