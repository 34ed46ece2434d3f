/*
 * Accepts TCP connections on one bound port on a daemon thread and hands each to a cached pool,
 * which wraps the connection, with an SSLEngine when a context is configured, and routes it. A
 * static registry maps the name of each running server to it: doStart adds the server and doStop
 * removes it. Start builds the selector and both pools before binding and tears them down if the
 * bind fails. doPreStop closes the channel; doStop then waits for the accept thread and shuts the
 * pools and the selector.
 */
package jeus.transport.unification;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.StandardSocketOptions;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import jeus.io.Selector;
import jeus.io.helper.IOComponentCreator;
import jeus.net.SockPassConstants;
import jeus.transport.LifeCycleSupport;
import jeus.transport.TransportAcceptListener;
import jeus.transport.TransportException;
import jeus.transport.TransportServer;
import jeus.transport.unification.channel.ChannelStreamHandler;
import jeus.transport.unification.virtual.VirtualServerTransport;
import jeus.transport.unification.virtual.VirtualTransportListener;
import jeus.util.logging.JeusLogger;

/**
 * A listener port that several services share: the HTTP, AJP and TCP connectors, and the virtual
 * listeners (naming, JMX, file transfer, session servers, ...).
 * <p>
 * For each accepted connection (after the SSL handshake on an SSL listener) an exclusive accept
 * listener, if any, takes it unread. Otherwise one byte is read: the first byte of
 * SockPassConstants.MAGIC starts the virtual ID handshake, and the connection goes to the virtual
 * listener of that ID; any other connection is offered to the accept listeners in their order of
 * registration, each reading it from the start, and the first that recognizes it takes it.
 */
public class UnifiedTransportServer extends LifeCycleSupport implements TransportServer {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.transport.unification");

    /**
     * Filled only at the end of a successful doStart, so a server whose bind failed is never
     * listed.
     */
    private static final Map<String, UnifiedTransportServer> servers = new ConcurrentHashMap<String, UnifiedTransportServer>();

    private final UnifiedTransportConfig config;
    /**
     * Copy-on-write, so dispatch can iterate without locking while listeners come and go;
     * iteration follows registration order, which decides who is asked first and which exclusive
     * listener wins.
     */
    private final List<UnifiedTransportAcceptListener> acceptListeners = new CopyOnWriteArrayList<UnifiedTransportAcceptListener>();
    /**
     * Keyed by virtual ID and by each alias, all of them mapping to the same listener.
     */
    private final Map<String, VirtualTransportListener> virtualListeners = new ConcurrentHashMap<String, VirtualTransportListener>();
    /**
     * The fallback for connections that no accept listener recognizes; while it is null, such
     * connections are closed.
     */
    private volatile TransportAcceptListener acceptListener;

    private ServerSocketChannel serverChannel;
    private Thread acceptThread;
    private ExecutorService connectionExecutor;
    private ExecutorService sslTaskExecutor;
    private Selector selector;

    public UnifiedTransportServer(UnifiedTransportConfig config) {
        this.config = config;
    }

    public static UnifiedTransportServer getUnifiedTransportServer(String name) {
        // A null name yields null without reaching the map, since ConcurrentHashMap rejects null
        // keys.
        return name == null ? null : servers.get(name);
    }

    public static Collection<UnifiedTransportServer> getAllUnifiedTransportServer() {
        // The values are copied first, so the caller gets a snapshot that later starts and stops
        // do not change.
        return Collections.unmodifiableCollection(new ArrayList<UnifiedTransportServer>(servers.values()));
    }

    /**
     * Logs each running server with its address and listeners.
     */
    public static void dumpUnifiedTransportServers() {
        for (UnifiedTransportServer server : servers.values()) {
            logger.info(server.describe());
        }
    }

    public UnifiedTransportConfig getConfig() {
        return config;
    }

    public String getName() {
        return config.getName();
    }

    /**
     * The address and port the server is bound to.
     */
    public InetSocketAddress getAddress() {
        ServerSocketChannel channel = serverChannel;
        // Once the channel is bound, its real local address is reported; before that, the
        // configured host and port are used, which throws IllegalStateException for an unknown
        // host.
        if (channel != null && channel.socket().isBound()) {
            return (InetSocketAddress) channel.socket().getLocalSocketAddress();
        }
        return new InetSocketAddress(config.getInetAddress(), config.getPort());
    }

    /**
     * The port the server listens on; with port 0 configured, the one it got when bound.
     */
    public int getPort() {
        ServerSocketChannel channel = serverChannel;
        // With port 0 configured, the OS picks a free port at bind and this returns it, while the
        // config still holds 0.
        if (channel != null && channel.socket().isBound()) {
            return channel.socket().getLocalPort();
        }
        return config.getPort();
    }

    public SSLContext getSSLContext() {
        return config.getSSLContext();
    }

    public Selector getSelector() {
        return selector;
    }

    /**
     * A creator for the handlers of connections that a listener took from this server.
     */
    public IOComponentCreator createIOComponentCreator(String id) {
        return new IOComponentCreator(1, id);
    }

    public void register(UnifiedTransportAcceptListener listener) {
        acceptListeners.add(listener);
    }

    public void unregister(UnifiedTransportAcceptListener listener) {
        acceptListeners.remove(listener);
    }

    public void register(VirtualTransportListener listener) {
        // A later listener with the same ID or alias replaces the earlier one under that key.
        virtualListeners.put(listener.getId(), listener);
        String[] aliases = listener.getAliases();
        if (aliases != null) {
            for (String alias : aliases) {
                virtualListeners.put(alias, listener);
            }
        }
    }

    public void unregister(VirtualTransportListener listener) {
        // Removes every key whose value equals the listener, its ID and all aliases alike, without
        // having to know them.
        virtualListeners.values().removeAll(Collections.singleton(listener));
    }

    /**
     * Gets the connections that no accept listener recognizes.
     */
    public void setAcceptListener(TransportAcceptListener acceptListener) {
        // Listeners of the unified type join the recognition list instead of becoming the
        // fallback, so they are asked before it.
        if (acceptListener instanceof UnifiedTransportAcceptListener) {
            register((UnifiedTransportAcceptListener) acceptListener);
        } else {
            this.acceptListener = acceptListener;
        }
    }

    // ------------------------------------------------------------------ life cycle

    @Override
    protected void doStart(Object... params) throws Throwable {
        // Names must be unique among running servers; since the default name comes from the port,
        // two unnamed listeners on port 0 both become listener-0.
        if (servers.containsKey(getName())) {
            throw new TransportException("a listener named " + getName() + " is already running");
        }
        final String name = getName();
        // The keep-alive timeout in ms goes to the selector as it is; the selector and both pools
        // exist before the bind and are torn down below if the bind fails.
        selector = createIOComponentCreator(name).createSelector(name, config.getSelectors(), config.isUseDualSelector(),
                IOComponentCreator.DEFAULT_SELECT_TIMEOUT, config.getKeepAliveTimeout());
        connectionExecutor = Executors.newCachedThreadPool(daemonThreads(name + "-connection"));
        sslTaskExecutor = Executors.newCachedThreadPool(daemonThreads(name + "-SSLEngineTask"));

        ServerSocketChannel channel = ServerSocketChannel.open();
        try {
            // SO_REUSEADDR lets a restart bind the port again while old connections still linger
            // in TIME_WAIT.
            channel.setOption(StandardSocketOptions.SO_REUSEADDR, true);
            channel.bind(new InetSocketAddress(config.getInetAddress(), config.getPort()), config.getBackLog());
        } catch (IOException e) {
            channel.close();
            selector.destroySelector();
            connectionExecutor.shutdownNow();
            sslTaskExecutor.shutdownNow();
            throw new TransportException("failed to listen on " + config.getHostName() + ":" + config.getPort(), e);
        }
        serverChannel = channel;
        acceptThread = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "UnifiedTransportServer[" + name + "]");
        // Daemon, so a server left running does not keep the JVM alive.
        acceptThread.setDaemon(true);
        acceptThread.start();
        // Registered only once the accept thread is running, so the map holds started servers
        // only.
        servers.put(name, this);
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(describe() + " started");
        }
    }

    /**
     * Stops accepting; connections already taken go on.
     */
    @Override
    protected void doPreStop(Object... params) throws Throwable {
        ServerSocketChannel channel = serverChannel;
        if (channel != null) {
            // Closing the channel makes the blocked accept throw ClosedChannelException
            // (AsynchronousCloseException is a subtype of it), which ends acceptLoop.
            channel.close();
        }
    }

    @Override
    protected void doStop(Object... params) throws Throwable {
        // The two-argument remove drops the entry only while it still maps to this server, so
        // stopping this one never removes another server of the same name.
        servers.remove(getName(), this);
        ServerSocketChannel channel = serverChannel;
        if (channel != null) {
            // Closed again for the case where doPreStop did not run; closing a closed channel does
            // nothing.
            channel.close();
        }
        // the port is released only when the thread blocked in accept has left it
        Thread thread = acceptThread;
        // The join is skipped when stop runs on the accept thread itself, which would otherwise
        // wait on itself forever.
        if (thread != null && thread != Thread.currentThread()) {
            thread.join();
        }
        if (connectionExecutor != null) {
            // shutdownNow interrupts connection threads that are still routing; connections
            // already handed to listeners are not closed here.
            connectionExecutor.shutdownNow();
        }
        if (sslTaskExecutor != null) {
            sslTaskExecutor.shutdownNow();
        }
        if (selector != null) {
            selector.destroySelector();
        }
    }

    private static ThreadFactory daemonThreads(final String prefix) {
        return new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            public Thread newThread(Runnable runnable) {
                // Threads are numbered in creation order, for example web-connection-1,
                // web-connection-2 for a listener named web.
                Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    // ------------------------------------------------------------------ accepting

    private void acceptLoop() {
        ServerSocketChannel channel = serverChannel;
        // The loop ends when the channel closes, through this check or through the
        // ClosedChannelException thrown by accept.
        while (channel.isOpen()) {
            final SocketChannel accepted;
            try {
                accepted = channel.accept();
            } catch (ClosedChannelException e) {
                break;
            } catch (IOException e) {
                // Other accept failures are logged at FINE only, and the loop goes on to the next
                // accept.
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "accept failed on " + getName(), e);
                }
                continue;
            }
            try {
                connectionExecutor.execute(new Runnable() {
                    public void run() {
                        handleConnection(accepted);
                    }
                });
            } catch (RuntimeException e) {
                // After shutdownNow the pool rejects work with RejectedExecutionException; the
                // accepted channel is then closed rather than left open.
                closeQuietly(accepted);
            }
        }
    }

    private void handleConnection(SocketChannel channel) {
        UnifiedServerTransport transport = null;
        try {
            channel.configureBlocking(false);
            // No Nagle delay, so small handshake replies go out at once.
            channel.socket().setTcpNoDelay(true);
            Socket socket;
            UnifiedTransportStreamHandler streamHandler;
            SSLContext sslContext = config.getSSLContext();
            // A context from either the SSL settings or a bare SSLContext makes every connection
            // on this port SSL; WrappedSSLSocket wraps the channel and is given the SSL task pool.
            if (sslContext != null) {
                SSLEngine engine = sslContext.createSSLEngine();
                if (config.getSSLConfig() != null) {
                    // Engine properties apply only when there are SSL settings; a bare context
                    // keeps the engine's defaults.
                    config.getSSLConfig().setSSLPropertiesOnEngine(engine);
                }
                // Server mode, since this side accepted the connection.
                engine.setUseClientMode(false);
                WrappedSSLSocket sslSocket = new WrappedSSLSocket(channel, engine, sslTaskExecutor);
                socket = sslSocket;
                streamHandler = (UnifiedTransportStreamHandler) sslSocket.getStreamHandler();
            } else {
                socket = channel.socket();
                streamHandler = new ChannelStreamHandler(socket);
            }
            UnifiedTransportSocket transportSocket = new UnifiedTransportSocket(socket, streamHandler);
            transport = new UnifiedServerTransport(this, transportSocket);
            long readTimeout = config.getReadTimeout();
            // The read timeout is in seconds and the socket takes ms, so 30 becomes 30000; values
            // beyond Integer.MAX_VALUE ms, about 24.8 days, are capped, and zero or negative means
            // no timeout. Every route below resets it to 0 before handing off, so it bounds only
            // detection.
            int detectionTimeout = readTimeout > 0 ? (int) Math.min(Integer.MAX_VALUE, readTimeout * 1000L) : 0;
            transportSocket.setSoTimeout(detectionTimeout);
            dispatch(transport, transportSocket);
        } catch (Throwable t) {
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "failed to take a connection on " + getName(), t);
            }
            // Once wrapped, stopping the transport closes the socket unless a listener has already
            // separated it; before that, only the raw channel exists to close.
            if (transport != null) {
                try {
                    transport.stop();
                } catch (Throwable ignore) {
                }
            } else {
                closeQuietly(channel);
            }
        }
    }

    private void dispatch(UnifiedServerTransport transport, UnifiedTransportSocket socket) throws Throwable {
        for (UnifiedTransportAcceptListener listener : acceptListeners) {
            // The first exclusive listener in registration order takes every connection, skipping
            // onPreAccept and recognition, so the other listeners are never asked.
            if (listener.isExclusive()) {
                socket.setSoTimeout(0);
                accept(listener, transport);
                return;
            }
        }

        // Recording keeps the bytes read so far, so that rewind can replay them from the first
        // byte for each listener.
        socket.startRecording();
        InputStream in = socket.getInputStream();
        int first = in.read();
        // End of stream before any byte arrives: the peer closed at once, so the connection is
        // dropped.
        if (first < 0) {
            transport.stop();
            return;
        }
        // read returns 0 to 255, so without the cast a first byte of 0x80 or above could never
        // equal a negative byte constant.
        if ((byte) first == SockPassConstants.MAGIC[0]) {
            // Virtual connections need no replay, so the recorded byte is dropped and reading goes
            // on after it.
            socket.discardRecorded();
            passToVirtualListener(transport, socket, in);
            return;
        }

        for (UnifiedTransportAcceptListener listener : acceptListeners) {
            // Each listener reads from the first byte, whatever earlier listeners consumed.
            socket.rewind();
            // isSelectable comes first, so recognize is called only for listeners that want this
            // transport.
            if (listener.isSelectable(transport) && listener.recognize(transport)) {
                socket.stopRecording();
                socket.setSoTimeout(0);
                if (listener.onPreAccept(transport)) {
                    accept(listener, transport);
                } else {
                    // A refused connection is closed by stopping the transport, since nothing has
                    // separated it.
                    transport.stop();
                }
                return;
            }
        }
        socket.stopRecording();
        // Read once from the volatile field, so the same fallback is both checked and called.
        TransportAcceptListener fallback = acceptListener;
        if (fallback != null) {
            socket.setSoTimeout(0);
            // The fallback gets a started transport, while recognizing listeners get it as it was
            // created.
            transport.start();
            fallback.onAccept(this, transport);
        } else {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("no listener of " + getName() + " recognized " + socket);
            }
            transport.stop();
        }
    }

    private void accept(UnifiedTransportAcceptListener listener, UnifiedServerTransport transport) {
        // onPostAccept runs right after onAccept on the same connection thread, and not at all if
        // onAccept throws.
        listener.onAccept(this, transport);
        listener.onPostAccept(transport);
    }

    private void passToVirtualListener(UnifiedServerTransport transport, UnifiedTransportSocket socket, InputStream in)
            throws Throwable {
        DataInputStream data = new DataInputStream(in);
        // dispatch has already read the first magic byte, so only the rest are read here, each
        // compared with the next byte of MAGIC.
        byte[] magic = new byte[SockPassConstants.MAGIC.length - 1];
        data.readFully(magic);
        for (int i = 0; i < magic.length; i++) {
            if (magic[i] != SockPassConstants.MAGIC[i + 1]) {
                throw new TransportException("invalid connection header on " + socket);
            }
        }
        // The ID length is an unsigned 16-bit value from 0 to 65535, followed by that many UTF-8
        // bytes; a length of 5 reads five bytes.
        byte[] id = new byte[data.readUnsignedShort()];
        data.readFully(id);
        String virtualID = new String(id, StandardCharsets.UTF_8);

        VirtualTransportListener listener = virtualListeners.get(virtualID);
        OutputStream out = socket.getOutputStream();
        // The client gets one status byte that tells an unknown ID apart from an inactive
        // listener, then the connection is closed.
        if (listener == null || !listener.isActive()) {
            out.write(listener == null ? SockPassConstants.NO_SUCH_LISTENER : SockPassConstants.LISTENER_INACTIVE);
            out.flush();
            transport.stop();
            return;
        }
        out.write(SockPassConstants.SUCCESS);
        out.flush();
        // The timeout is lifted only after SUCCESS, so a client that stalls inside the header
        // still times out.
        socket.setSoTimeout(0);

        VirtualServerTransport virtualTransport = new VirtualServerTransport(this, socket, virtualID);
        try {
            listener.onTransport(virtualTransport);
        } catch (TransportException e) {
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "virtual listener " + virtualID + " failed to take " + socket, e);
            }
            // A refused virtual connection is closed on the socket directly, and then the listener
            // is told through processException.
            socket.close();
            listener.processException();
        }
    }

    private static void closeQuietly(SocketChannel channel) {
        try {
            channel.close();
        } catch (IOException ignore) {
        }
    }

    private String describe() {
        StringBuilder text = new StringBuilder("listener ").append(getName()).append(" on ").append(config.getHostName())
                .append(':').append(getPort()).append(config.isEnableSSL() ? " (SSL)" : "").append(", state ").append(getState());
        // Accept listeners appear in the order they are asked; a virtual listener with aliases is
        // listed once for each key.
        for (UnifiedTransportAcceptListener listener : acceptListeners) {
            text.append("\n  ").append(listener);
        }
        for (Map.Entry<String, VirtualTransportListener> entry : virtualListeners.entrySet()) {
            text.append("\n  virtual ").append(entry.getKey()).append(": ").append(entry.getValue().getExposeName());
        }
        return text.toString();
    }

    public String toString() {
        return "UnifiedTransportServer[" + getName() + ", " + config.getHostName() + ":" + getPort() + "]";
    }
}
