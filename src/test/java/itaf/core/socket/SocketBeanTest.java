/*
 * Checks SocketBean's client connect. A subclass exposes the protected createSocket. The bean
 * applies read timeout, keep-alive and no-delay, connects with either connected-timeout value, and
 * retries refused connections. CountingFactory, plugged in through SocketFactoryProvider, counts
 * attempts only through its no-argument and host/port methods.
 */
package itaf.core.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

import org.junit.Test;

public class SocketBeanTest {

	/** The caller's subclass, opening sockets through the bean. */
	static class ClientSocketBean extends SocketBean {
		Socket open() throws IOException {
			return createSocket();
		}
	}

	/** Counts the connection attempts made through it. */
	static class CountingFactory extends SocketFactory implements SocketFactoryProvider {
		int attempts;
		/**
		 * Every overload delegates to the default factory, so the sockets are real.
		 */
		private final SocketFactory plain = SocketFactory.getDefault();

		public SocketFactory getSocketFactory() {
			return this;
		}

		public Socket createSocket() throws IOException {
			attempts++;
			return plain.createSocket();
		}

		public Socket createSocket(String host, int port) throws IOException {
			attempts++;
			return plain.createSocket(host, port);
		}

		public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
			return plain.createSocket(host, port, localHost, localPort);
		}

		public Socket createSocket(InetAddress host, int port) throws IOException {
			return plain.createSocket(host, port);
		}

		public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
				throws IOException {
			return plain.createSocket(address, port, localAddress, localPort);
		}
	}

	private static ClientSocketBean bean(int port) {
		ClientSocketBean bean = new ClientSocketBean();
		bean.setHost("localhost");
		bean.setPort(port);
		bean.setTimeout(1500);
		bean.setKeepAlive(true);
		bean.setNoDelay(true);
		return bean;
	}

	@Test
	public void connectsWithTheConfiguredOptionsWithAndWithoutConnectTimeout() throws Exception {
		ServerSocket server = new ServerSocket(0, 10, InetAddress.getByName("localhost"));
		try {
			ClientSocketBean bean = bean(server.getLocalPort());
			// Connects once with -1 and once with 2000 as the connected timeout; the socket
			// options must be the same either way.
			for (int connectedTimeout : new int[] { -1, 2000 }) {
				bean.setConnectedTimeout(connectedTimeout);
				Socket socket = bean.open();
				assertTrue(socket.isConnected());
				// The 1500 given to setTimeout shows up as the socket's SO_TIMEOUT.
				assertEquals(1500, socket.getSoTimeout());
				assertTrue(socket.getKeepAlive());
				assertTrue(socket.getTcpNoDelay());
				socket.close();
			}
		} finally {
			server.close();
		}
	}

	@Test
	public void refusedPortIsRetriedThenTheSocketExceptionReachesTheCaller() throws Exception {
		// Binding a free port and then closing it gives a port that refuses connections.
		ServerSocket closed = new ServerSocket(0, 10, InetAddress.getByName("localhost"));
		int port = closed.getLocalPort();
		closed.close();
		for (int connectedTimeout : new int[] { -1, 2000 }) {
			ClientSocketBean bean = bean(port);
			CountingFactory factory = new CountingFactory();
			bean.setSocketFactoryProvider(factory);
			bean.setConnectRetryCounter(2);
			bean.setConnectedTimeout(connectedTimeout);
			try {
				bean.open();
				fail();
			} catch (SocketException e) {
				// A retry counter of 2 means one first try plus two retries, three attempts in
				// all, before the SocketException reaches the caller.
				assertEquals(3, factory.attempts);
			}
		}
	}
}
