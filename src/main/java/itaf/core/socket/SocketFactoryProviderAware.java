package itaf.core.socket;

/**
 * Interface that allows a {@link SocketFactoryProvider} to be injected.
 */
public interface SocketFactoryProviderAware {

	/**
	 * Defines the {@link SocketFactoryProvider} to be injected or resolved.
	 *
	 * @param socketFactoryProvider
	 *            an implementation of {@link SocketFactoryProvider}
	 */
	public void setSocketFactoryProvider(SocketFactoryProvider socketFactoryProvider);

}
