/*
 * Keeps the connections of one endpoint in several maps. streams holds the identified stream for
 * each peer. connecting holds outgoing streams still waiting for their CONNECT reply. allStreams
 * holds every stream, including accepted ones whose peer has not yet identified itself. export
 * must run before accepting or connecting, because it creates the selector that every stream
 * handler registers with. Accepted sockets enter through accepted, and their CONNECT packet is
 * handled by connectionRequested. getSocketStream and connect cover the outgoing side.
 * streamClosed removes a closed stream from the maps, and unexport tears everything down.
 */
package jeus.net;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;

import jeus.io.Selector;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamHandler;
import jeus.io.helper.IOComponentCreator;
import jeus.net.impl.CrossConnectionException;
import jeus.net.impl.SocketStream14;
import jeus.net.impl.SocketStreamWatchTask;
import jeus.transport.Transport;
import jeus.transport.TransportException;
import jeus.transport.TransportServer;
import jeus.transport.unification.UnifiedServerTransport;
import jeus.transport.unification.UnifiedTransportAcceptListener;
import jeus.transport.unification.UnifiedTransportConfig;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.transport.unification.virtual.VirtualServerTransport;
import jeus.transport.unification.virtual.VirtualTransportListener;
import jeus.util.logging.JeusLogger;

/**
 * One side of the connections between servers (sessions, clustering, JMS): it listens at its
 * SocketID once exported and connects to other endpoints' IDs, keeping one socket stream per peer.
 * <p>
 * An ID with a virtual ID is served through the unified transport server on its base port (one is
 * started for it when none runs there); an ID without one gets a listener on its port alone; a
 * NoListenID does not listen. A new connection starts with a CONNECT control packet carrying the
 * connecting endpoint's ID and data, which the accepting side answers. When two endpoints connect
 * to each other at the same time, the connection opened by the lower ID stays and the other is
 * closed with a CrossConnectionException.
 */
public class Endpoint {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.net");

    private final String name;
    private final IOComponentCreator ioComponentCreator;
    private final SocketID localID;
    private final StreamContentHandlerCreator handlerCreator;
    private final ConnectionListenerFactory listenerFactory;
    private final SSLContext sslContext;
    private final int backlog;

    private int connectTimeout = 5000;
    /**
     * Volatile because VirtualListener.isActive reads it on transport threads without taking this
     * object's lock.
     */
    private volatile boolean exported;
    private Selector selector;
    /**
     * The server this endpoint's listener is registered with, which may be shared with other users
     * of the port.
     */
    private UnifiedTransportServer server;
    /**
     * Set only when this endpoint started the server itself, so unexport stops only a server it
     * owns.
     */
    private UnifiedTransportServer ownServer;
    private VirtualTransportListener virtualListener;
    private UnifiedTransportAcceptListener acceptListener;

    /**
     * Holds a stream only once it is open: an accepted stream after its CONNECT is allowed, an
     * outgoing one after an accepted reply.
     */
    private final Map<SocketID, SocketStream14> streams = new ConcurrentHashMap<SocketID, SocketStream14>();
    /**
     * Outgoing streams between sending CONNECT and reading the reply; connectionRequested checks
     * it to detect crossing connections.
     */
    private final Map<SocketID, SocketStream14> connecting = new ConcurrentHashMap<SocketID, SocketStream14>();
    private final Set<SocketStream14> allStreams = ConcurrentHashMap.newKeySet();
    /**
     * Holds one lock object per peer, so concurrent callers for the same peer make a single
     * connection, while callers for different peers do not block each other.
     */
    private final Map<SocketID, Object> connectLocks = new ConcurrentHashMap<SocketID, Object>();
    /**
     * Allows at most one watch task per peer; the map object also guards creation and cancelling
     * of watchTimer.
     */
    private final Map<SocketID, SocketStreamWatchTask> watchTasks = new ConcurrentHashMap<SocketID, SocketStreamWatchTask>();
    private Timer watchTimer;

    public Endpoint(String name, IOComponentCreator ioComponentCreator, SocketID localID,
                    StreamContentHandlerCreator handlerCreator, ConnectionListenerFactory listenerFactory, SSLContext sslContext) {
        this(name, ioComponentCreator, localID, handlerCreator, listenerFactory, sslContext, null, true, 0);
    }

    /**
     * @param sslServerSocketFactory not needed besides the SSL context, which makes the engines
     * @param reuseAddress           the listener always reuses its address
     * @param backlog                of the listener; 0 for the default
     */
    public Endpoint(String name, IOComponentCreator ioComponentCreator, SocketID localID,
                    StreamContentHandlerCreator handlerCreator, ConnectionListenerFactory listenerFactory, SSLContext sslContext,
                    SSLServerSocketFactory sslServerSocketFactory, boolean reuseAddress, int backlog) {
        this.name = name;
        this.ioComponentCreator = ioComponentCreator;
        this.localID = localID;
        this.handlerCreator = handlerCreator;
        this.listenerFactory = listenerFactory;
        this.sslContext = sslContext;
        this.backlog = backlog;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public SocketID getLocalID() {
        return localID;
    }

    public boolean isExported() {
        return exported;
    }

    // ------------------------------------------------------------------ listening

    public synchronized void export() throws IOException {
        // A second export is a no-op, so the server and listener are not registered twice.
        if (exported) {
            return;
        }
        // A selector is created only for selector type 1; otherwise the field stays null and
        // handlers are registered with null.
        if (ioComponentCreator.getSelectorType() == 1) {
            selector = ioComponentCreator.createSelector(name, 1, false);
        }
        try {
            if (!(localID instanceof NoListenID)) {
                if (localID.getVirtualID() != null) {
                    // Reuses a running server on the base port, so several virtual IDs can share
                    // one port; ownServer stays null in that case.
                    server = findServer(localID.getBasePort());
                    if (server == null) {
                        server = ownServer = startServer(true);
                    }
                    virtualListener = new VirtualListener();
                    server.register(virtualListener);
                } else {
                    // With no virtual ID the endpoint always starts its own server, and the port
                    // listener claims every connection on it.
                    server = ownServer = startServer(true);
                    acceptListener = new PortListener();
                    server.register(acceptListener);
                }
            }
        } catch (IOException e) {
            // A failed export destroys the selector and leaves exported false, so export can be
            // called again.
            if (selector != null) {
                selector.destroySelector();
                selector = null;
            }
            throw e;
        }
        exported = true;
    }

    private static UnifiedTransportServer findServer(int port) {
        for (UnifiedTransportServer candidate : UnifiedTransportServer.getAllUnifiedTransportServer()) {
            if (candidate.getPort() == port && candidate.isRunning()) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * secure only decides whether the endpoint's SSL context goes into the config; both callers
     * pass true.
     */
    private UnifiedTransportServer startServer(boolean secure) throws IOException {
        UnifiedTransportConfig config = new UnifiedTransportConfig();
        config.setName(name);
        config.setHostName(localID.getHost());
        config.setPort(localID.getBasePort());
        if (backlog > 0) {
            config.setBackLog(backlog);
        }
        if (secure) {
            config.setSSLContext(sslContext);
        }
        UnifiedTransportServer started = new UnifiedTransportServer(config);
        try {
            started.start();
        } catch (IOException e) {
            throw e;
        } catch (Throwable t) {
            // Non-IO failures are wrapped so that export's IOException handler also covers them.
            throw new IOException(t);
        }
        return started;
    }

    public synchronized void unexport() {
        // Cleared first, so VirtualListener.isActive reports inactive while the rest is torn down.
        exported = false;
        if (server != null) {
            if (virtualListener != null) {
                server.unregister(virtualListener);
            }
            if (acceptListener != null) {
                server.unregister(acceptListener);
            }
            virtualListener = null;
            acceptListener = null;
            server = null;
        }
        if (ownServer != null) {
            try {
                ownServer.stop();
            } catch (Throwable t) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "failed to stop the listener of " + name, t);
                }
            }
            ownServer = null;
        }
        // Iterates over a copy because closing streams can change the set during the loop.
        for (SocketStream14 stream : new ArrayList<SocketStream14>(allStreams)) {
            stream.close(null);
        }
        for (SocketStreamWatchTask task : watchTasks.values()) {
            task.cancel();
        }
        watchTasks.clear();
        // Cancels the timer under the same lock that registerWatchSocketStream uses to create it,
        // so a registration cannot race with the cancel.
        synchronized (watchTasks) {
            if (watchTimer != null) {
                watchTimer.cancel();
                watchTimer = null;
            }
        }
        if (selector != null) {
            selector.destroySelector();
            selector = null;
        }
    }

    private void accepted(Socket socket) throws IOException {
        // An accepted stream starts with no peer ID; connectionRequested sets it from the CONNECT
        // packet.
        SocketStream14 stream = new SocketStream14(this, false, null);
        StreamHandler handler = createStreamHandler(socket, stream);
        stream.setStreamHandler(handler);
        // Added before registration, so the stream is tracked even when registration fails and
        // close runs.
        allStreams.add(stream);
        try {
            handler.registerTo(selector);
        } catch (IOException e) {
            stream.close(e);
            throw e;
        }
    }

    private StreamHandler createStreamHandler(Socket socket, SocketStream14 stream) throws IOException {
        return ioComponentCreator.createStreamHandler(socket, stream, handlerCreator);
    }

    /**
     * A peer asks to connect on an accepted stream.
     */
    public void connectionRequested(SocketStream14 stream, NetworkControlPacket packet) {
        // The reply echoes the requested connection type and carries the local ID but no data.
        SocketID remote = packet.getSocketID();
        NetworkControlPacket reply = new NetworkControlPacket(NetworkControlPacket.CONNECT_REPLY, localID,
                packet.getConnectionType(), null);

        // Any pending outgoing connection to the same peer counts, or an open outgoing stream
        // already stored for it.
        SocketStream14 own = connecting.get(remote);
        if (own == null) {
            SocketStream14 existing = streams.get(remote);
            if (existing != null && existing.isOutgoing() && !existing.isClosed()) {
                own = existing;
            }
        }
        // Breaks the tie when two connections cross, using the IDs' string forms. When the local
        // string sorts first, this incoming connection is refused and the local outgoing one
        // stays. The peer runs the same test with the IDs swapped and accepts instead, so both
        // sides keep the connection opened by the lower ID.
        if (own != null && String.valueOf(localID).compareTo(String.valueOf(remote)) < 0) {
            // the peer closes this connection when it reads the refusal
            reply.setRefused(true);
            try {
                stream.write(reply);
            } catch (IOException e) {
                stream.close(e);
            }
            return;
        }

        stream.setSocketID(remote);
        // A null SocketID plus the socket tells the factory that this is an accepted connection.
        ConnectionListener listener = listenerFactory.createConnectionListener(stream.getSocket(), null);
        stream.setListener(listener);
        stream.setOpen();
        // Stored before the reply is written, so getSocketStream callers find it as soon as the
        // peer can use it.
        streams.put(remote, stream);
        try {
            // An acceptor listener writes the reply itself and may set data on it; other listeners
            // get the reply written here first.
            if (listener instanceof AcceptorConnectionListener) {
                ((AcceptorConnectionListener) listener).connectionAllowed(stream, reply, packet.getConnectionType(),
                        packet.getData());
            } else {
                stream.write(reply);
                listener.connectionAccepted(stream, packet.getConnectionType(), packet.getData());
            }
        } catch (Exception e) {
            // Any failure, whether from writing or from the listener, closes the stream, which
            // then leaves the maps through streamClosed.
            stream.close(e);
        }
    }

    // ------------------------------------------------------------------ connecting

    /**
     * The stream to the peer, connecting first when there is none.
     *
     * @param retryCount     connection attempts (at least one)
     * @param piggybackData  sent along with the connect request
     * @param connectTimeout ms; 0 or less uses the endpoint's
     * @param replyTimeout   ms to wait for the peer's answer; 0 waits without limit
     */
    public SocketStream getSocketStream(SocketID remote, int retryCount, Object piggybackData, int connectTimeout,
                                        int replyTimeout) throws ConnectorException {
        // Fast path without locking; the check is repeated under the per-peer lock because another
        // thread may have connected in between.
        SocketStream14 stream = streams.get(remote);
        if (stream != null && !stream.isClosed()) {
            return stream;
        }
        Object lock = connectLocks.computeIfAbsent(remote, id -> new Object());
        synchronized (lock) {
            stream = streams.get(remote);
            if (stream != null && !stream.isClosed()) {
                return stream;
            }
            IOException failure = null;
            // Makes at least one attempt; for example, retryCount 0 gives one attempt and 3 gives
            // three. A connect timeout of 0 falls back to the endpoint's default of 5000 ms.
            for (int attempt = 0; attempt < Math.max(1, retryCount); attempt++) {
                try {
                    return connect(remote, piggybackData, connectTimeout > 0 ? connectTimeout : this.connectTimeout, replyTimeout);
                } catch (CrossConnectionException e) {
                    // A refusal means the peer's incoming connection won the tie. If that
                    // connection is already stored, it is returned instead of retrying.
                    stream = streams.get(remote);
                    if (stream != null && !stream.isClosed()) {
                        return stream;
                    }
                    failure = e;
                } catch (IOException e) {
                    failure = e;
                }
            }
            // Only the last attempt's exception is kept as the cause.
            throw new ConnectorException("failed to connect to " + remote + " from " + name, failure);
        }
    }

    private SocketStream14 connect(SocketID remote, Object piggybackData, int connectTimeout, int replyTimeout)
            throws IOException {
        // The socket is opened at the peer's base port, with its virtual ID to select the listener
        // there.
        Socket socket = SocketProxy.getConnection(remote.getHost(), remote.getBasePort(), remote.getVirtualID(),
                connectTimeout, ioComponentCreator.getSelectorType() == 1, sslContext);
        SocketStream14 stream = new SocketStream14(this, true, remote);
        // A null socket plus the peer ID tells the factory that this is an outgoing connection.
        ConnectionListener listener = listenerFactory.createConnectionListener(null, remote);
        stream.setListener(listener);
        StreamHandler handler;
        try {
            handler = createStreamHandler(socket, stream);
        } catch (IOException e) {
            // The socket is closed directly here, because the stream has no handler yet to close
            // it.
            socket.close();
            throw e;
        }
        stream.setStreamHandler(handler);
        allStreams.add(stream);
        // Registered before CONNECT is written, so a crossing request that arrives while waiting
        // sees this stream in connectionRequested.
        connecting.put(remote, stream);
        NetworkControlPacket reply;
        try {
            handler.registerTo(selector);
            listener.connectionConnected(stream);
            Object data = listener.getPiggybackData(NetworkControlPacket.CONNECT, stream, piggybackData);
            // Sent as connection type 0 with the listener's piggyback data; the peer answers with
            // the type and data that are read back from the reply.
            stream.write(new NetworkControlPacket(NetworkControlPacket.CONNECT, localID, 0, data));
            reply = stream.waitConnectReply(replyTimeout);
        } catch (IOException e) {
            stream.close(e);
            throw e;
        } finally {
            // Removed only if it is still this stream, and on every path, so a failed or finished
            // attempt leaves no stale entry.
            connecting.remove(remote, stream);
        }
        if (reply.isRefused()) {
            CrossConnectionException crossed = new CrossConnectionException("connection to " + remote + " crossed the one from it");
            // Closing with the CrossConnectionException lets getSocketStream tell a lost tie from
            // other failures.
            stream.close(crossed);
            throw crossed;
        }
        stream.setOpen();
        // Stored only after the peer accepted, so hasSocketStream and getSocketStream never see a
        // half-made connection.
        streams.put(remote, stream);
        try {
            listener.connectionAccepted(stream, reply.getConnectionType(), reply.getData());
        } catch (Exception e) {
            stream.close(e);
            // This is a ConnectorException rather than a CrossConnectionException, so
            // getSocketStream treats it as an ordinary failure and retries.
            throw new ConnectorException("connection to " + remote + " refused by its listener", e);
        }
        return stream;
    }

    public boolean hasSocketStream(SocketID remote) {
        SocketStream14 stream = streams.get(remote);
        return stream != null && !stream.isClosed();
    }

    public SocketStream[] getSocketStreams() {
        List<SocketStream> open = new ArrayList<SocketStream>();
        for (SocketStream14 stream : allStreams) {
            if (!stream.isClosed()) {
                open.add(stream);
            }
        }
        return open.toArray(new SocketStream[open.size()]);
    }

    public void streamClosed(SocketStream14 stream) {
        allStreams.remove(stream);
        SocketID remote = stream.getSocketID();
        if (remote != null) {
            // The two-argument remove drops the entry only if it still points to this stream. For
            // example, when the refused outgoing stream closes on the side whose incoming
            // connection won the tie, the accepted stream already stored for that peer stays.
            streams.remove(remote, stream);
        }
    }

    // ------------------------------------------------------------------ watching peers

    /**
     * Checks every period ms whether the peer is connected, and lets the listener reconnect.
     */
    public void registerWatchSocketStream(SocketID remote, SocketStreamResurrectListener listener, long period,
                                          Object piggybackData, int connectTimeout, int replyTimeout) {
        SocketStreamWatchTask task = new SocketStreamWatchTask(this, remote, listener, piggybackData, connectTimeout, replyTimeout);
        synchronized (watchTasks) {
            if (watchTimer == null) {
                // A daemon timer, created on the first registration and shared by every watched
                // peer.
                watchTimer = new Timer(name + "-watch", true);
            }
            // Registering again for the same peer replaces the old task and cancels it, so only
            // one task checks each peer.
            SocketStreamWatchTask previous = watchTasks.put(remote, task);
            if (previous != null) {
                previous.cancel();
            }
            watchTimer.schedule(task, period, period);
        }
    }

    public void cancelWatchSocketStream(SocketID remote) {
        SocketStreamWatchTask task = watchTasks.remove(remote);
        if (task != null) {
            task.cancel();
        }
    }

    public String toString() {
        return "Endpoint[" + name + ", " + localID + "]";
    }

    private final class VirtualListener implements VirtualTransportListener {
        public String getId() {
            return localID.getVirtualID();
        }

        public String[] getAliases() {
            return new String[0];
        }

        public String getExposeName() {
            return name;
        }

        public boolean isActive() {
            return exported;
        }

        public void onTransport(VirtualServerTransport transport) throws TransportException {
            // Detaches the socket from the transport before it is taken over as a stream.
            transport.separate();
            try {
                accepted(transport.getSocket());
            } catch (IOException e) {
                throw new TransportException(e);
            }
        }

        public void processException() {
        }
    }

    private final class PortListener implements UnifiedTransportAcceptListener {
        public boolean isExclusive() {
            // Exclusive and accepting everything, so this listener takes every connection on a
            // port the endpoint owns.
            return true;
        }

        public boolean isSelectable(UnifiedServerTransport transport) {
            return true;
        }

        public boolean recognize(UnifiedServerTransport transport) {
            return true;
        }

        public boolean onPreAccept(UnifiedServerTransport transport) {
            return true;
        }

        public void onPostAccept(UnifiedServerTransport transport) {
        }

        public void onAccept(TransportServer transportServer, Transport transport) {
            UnifiedServerTransport accepted = (UnifiedServerTransport) transport;
            accepted.separate();
            try {
                accepted(accepted.getSocket());
            } catch (IOException e) {
                // The failure is only logged at FINE and the socket closed, because nothing above
                // this callback would receive the exception.
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, name + " failed to take " + accepted.getSocket(), e);
                }
                try {
                    accepted.getSocket().close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
