package itaf.core.socket;

/**
 * Interface that allows {@link ServerSocketFactoryProvider} to be injected.
 */
public interface ServerSocketFactoryProviderAware {

	/**
	 * Defines the {@link ServerSocketFactoryProvider} to be injected or
	 * resolved.
	 *
	 * @param serverSocketFactoryProvider
	 *            an implementation of {@link ServerSocketFactoryProvider}
	 */
	public void setServerSocketFactoryProvider(ServerSocketFactoryProvider serverSocketFactoryProvider);

}
