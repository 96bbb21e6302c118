/*
 * Builds client sockets from settings injected through setters. createSocket takes the timed
 * connect path when connectedTimeout is positive and the plain factory connect otherwise; both
 * resolve the optional local address, choose the socket factory, retry on SocketException, then
 * apply buffer sizes, read timeout, linger, keep-alive, no-delay and, for SSL sockets, handshake
 * mode. Settings are plain fields read at creation, so changes affect only sockets made
 * afterwards.
 */
package itaf.core.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 根据属性生成socket的工具类
 */
public class SocketBean implements SocketFactoryProviderAware {

    protected Log log = LogFactory.getLog(getClass());

    private String host;
    private int port;
    private String localHost;
    private int localPort;
    private int receiveBufferSize = 8192;
    private int sendBufferSize = 8192;
    /**
     * Read timeout in milliseconds for setSoTimeout; 0 lets reads block indefinitely.
     */
    private int timeout = 0;
    /**
     * -1 leaves SO_LINGER as the platform sets it; other values enable linger for that many
     * seconds.
     */
    private int linger = -1;
    private boolean keepAlive = false;
    private boolean noDelay = false;
    /**
     * clientMode and clientAuth take effect only when the factory yields an SSLSocket.
     */
    private boolean clientAuth = false;
    private boolean clientMode = true;
    /**
     * Counts retries after the first attempt: 10 allows 11 connect attempts, and 0 or a negative
     * value allows one.
     */
    private int connectRetryCounter = 10;
    /**
     * Connect timeout in milliseconds; only a value above 0 selects the timed connect path.
     */
    private int connectedTimeout = -1;
    private SocketFactoryProvider socketFactoryProvider;
    /**
     * Chosen on first socket creation, from the provider if set or the JVM default, and reused
     * afterwards.
     */
    private SocketFactory factory = null;

    public void setHost(String string) {
        this.host = string;
    }

    public void setPort(int i) {
        this.port = i;
    }

    public void setLocalHost(String string) {
        this.localHost = string;
    }

    public void setLocalPort(int i) {
        this.localPort = i;
    }

    public void setReceiveBufferSize(int i) {
        receiveBufferSize = i;
    }

    public int getReceiveBufferSize() {
        return receiveBufferSize;
    }

    public void setSendBufferSize(int i) {
        sendBufferSize = i;
    }

    public int getSendBufferSize() {
        return sendBufferSize;
    }

    public void setTimeout(int i) {
        timeout = i;
    }

    /**
     * Set whether to enable TCP keep alive option for the sockets.
     *
     * @param on
     *            <code>true</code> to enable, <code>false</code> to disable
     * @see java.net.Socket#setKeepAlive(boolean)
     */
    public void setKeepAlive(boolean on) {
        keepAlive = on;
    }

    /**
     * @param on
     *            <code>true</code> to enable,...
     * @see java.net.Socket#setTcpNoDelay(boolean)
     */
    public void setNoDelay(boolean on) {
        noDelay = on;
    }

    /**
     * 套接字的延迟时间 default no linger
     *
     * @param i
     * @see java.net.Socket#setSoLinger(boolean, int)
     */
    public void setLinger(int i) {
        linger = i;
    }

    /**
     * Set whether or not the client will be authenticated during handshake
     * process.
     *
     * @param auth
     *            <code>true</code> to require it, <code>false</code> to not
     *            require it
     * @see javax.net.ssl.SSLSocket#setNeedClientAuth(boolean)
     */
    public void setClientAuth(boolean auth) {
        clientAuth = auth;
    }

    /**
     * Set the socket to be put into client mode
     *
     * @param mode
     *            <code>true</code> for client mode,
     *            <code>false</code> for server mode
     * @see javax.net.ssl.SSLSocket#setUseClientMode(boolean)
     */
    public void setClientMode(boolean mode) {
        clientMode = mode;
    }

    /**
     * {@inheritDoc}
     * <br/>
     * Optional Setter injection of SocketFactory
     */
    @Override
    public void setSocketFactoryProvider(SocketFactoryProvider socketFactoryProvider) {
        this.socketFactoryProvider = socketFactoryProvider;
    }

    /**
     * Callers get a connected, fully configured socket and own closing it, for instance via
     * destroySocket.
     */
    protected Socket createSocket() throws IOException {
        if (this.connectedTimeout > 0) {
            return createSocketWithTimeout();
        } else {
            return createSocketWithoutTimeout();
        }
    }

    private Socket createSocketWithoutTimeout() throws IOException {
        InetAddress address = null;
        // A null or empty localHost leaves the local address and port to the system; localHost is
        // resolved by name on every call.
        if (localHost != null && localHost.length() > 0) {
            address = InetAddress.getByName(localHost);
        }

        // Once set, the factory is kept even if setSocketFactoryProvider is called later.
        if (factory == null) {
            if (this.socketFactoryProvider == null) {
                factory = SocketFactory.getDefault();
            } else {
                factory = this.socketFactoryProvider.getSocketFactory();
            }
        }

        Socket socket = null;
        int counter = connectRetryCounter;
        // Only SocketException, which includes refused connections, causes an immediate retry;
        // other IOExceptions such as UnknownHostException propagate at once.
        while (true) {
            try {
                if (address == null) {
                    socket = factory.createSocket(host, port);
                } else {
                    socket = factory.createSocket(host, port, address, localPort);
                }
                break;
            } catch (SocketException e) {
                if (counter > 0) {
                    counter--;
                } else {
                    // After the retries are used up, the last SocketException is rethrown.
                    throw e;
                }
            }
        }

        // Options are applied only after the connection is established.
        socket.setReceiveBufferSize(receiveBufferSize);
        socket.setSendBufferSize(sendBufferSize);

        socket.setSoTimeout(timeout);

        if (linger != -1) {
            socket.setSoLinger(true, linger);
        }
        socket.setKeepAlive(keepAlive);
        socket.setTcpNoDelay(noDelay);

        // An SSL factory gets its handshake role here; client authentication is demanded only in
        // server mode.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setUseClientMode(clientMode);
            if (!clientMode) {
                // in server mode, apply the client auth setting
                sslSocket.setNeedClientAuth(clientAuth);
            }
        }

        return socket;
    }

    private Socket createSocketWithTimeout() throws IOException {
        InetAddress address = null;
        if (localHost != null && localHost.length() > 0) {
            address = InetAddress.getByName(localHost);
        }

        if (factory == null) {
            if (this.socketFactoryProvider == null) {
                factory = SocketFactory.getDefault();
            } else {
                factory = this.socketFactoryProvider.getSocketFactory();
            }
        }

        Socket socket = null;
        int counter = connectRetryCounter;
        while (true) {
            try {
                // An unconnected socket is needed so the optional bind and the timed connect can
                // happen as separate steps.
                socket = factory.createSocket();

                // Here localPort is used only together with a non-empty localHost.
                if (address != null) {
                    socket.bind(new InetSocketAddress(address.getHostAddress(), localPort));
                }

                // A timeout throws SocketTimeoutException, an InterruptedIOException rather than a
                // SocketException, so it ends the loop without retrying.
                socket.connect(new InetSocketAddress(host, port), connectedTimeout);

                break;
            } catch (SocketException e) {
                if (counter > 0) {
                    counter--;
                } else {
                    throw e;
                }
            }
        }

        socket.setReceiveBufferSize(receiveBufferSize);
        socket.setSendBufferSize(sendBufferSize);

        socket.setSoTimeout(timeout);

        if (linger != -1) {
            socket.setSoLinger(true, linger);
        }
        socket.setKeepAlive(keepAlive);
        socket.setTcpNoDelay(noDelay);

        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setUseClientMode(clientMode);
            if (!clientMode) {
                // in server mode, apply the client auth setting
                sslSocket.setNeedClientAuth(clientAuth);
            }
        }

        return socket;
    }

    protected void destroySocket(Socket socket) throws IOException {
        socket.close();
    }

    @Override
    public String toString() {
        // Example: host srv and port 80 give (srv:80); adding localHost cli and localPort 9000
        // gives (srv:80/cli:9000).
        return "(" + host + ":" + port + (localHost == null || localHost.length() == 0 ? "" : "/" + localHost + ":" + localPort) + ")";
    }

    public int getConnectRetryCounter() {
        return connectRetryCounter;
    }

    public void setConnectRetryCounter(int i) {
        connectRetryCounter = i;
    }

    /**
     * Get whether keep alive is enabled
     */
    public boolean isKeepAlive() {
        return keepAlive;
    }

    /**
     * Get the host
     */
    public String getHost() {
        return host;
    }

    /**
     * Get the port
     */
    public int getPort() {
        return port;
    }

    /**
     * Values of 0 or below make createSocket use the untimed path.
     */
    public void setConnectedTimeout(int connectedTimeout) {
        this.connectedTimeout = connectedTimeout;
    }

}
