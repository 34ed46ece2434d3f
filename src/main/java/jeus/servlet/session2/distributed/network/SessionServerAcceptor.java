/*
 * Opens a network endpoint through which remote session servers connect to this node's distributed
 * session container, and builds a transceiver on that same endpoint. startService creates the
 * thread pool, picks the node address and the NIO or blocking I/O creator, exports the endpoint,
 * and only then creates the transceiver. If any of that fails, it removes the endpoint and pool
 * before rethrowing. The endpoint receives this object as its listener factory, so each accepted
 * socket gets a listener wrapping a new MessageHandler over the local container and the
 * transceiver, running on the shared pool. destroy releases the transceiver, endpoint and pool in
 * that order, and the socket-watch methods act only while an endpoint exists.
 */
package jeus.servlet.session2.distributed.network;

import java.io.IOException;
import java.net.Socket;

import javax.management.InstanceAlreadyExistsException;

import jeus.io.helper.JeusIOComponentCreator;
import jeus.io.protocol.message.ContentHandlerCreator;
import jeus.net.ConnectionListener;
import jeus.net.ConnectionListenerFactory;
import jeus.net.Endpoint;
import jeus.net.JeusSSLConfiguration;
import jeus.net.SocketID;
import jeus.net.SocketStreamResurrectListener;
import jeus.net.impl.NodeInfo;
import jeus.servlet.property.PropertyUtil;
import jeus.servlet.property.WebProperties;
import jeus.servlet.session2.distributed.SCRemoteContainer;
import jeus.util.PooledExecutorFactory;
import java.util.concurrent.ThreadPoolExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;
import jeus.util.properties.JeusManagerPropertyValues;

/**
 * AcceptorService for SCAcceptor. It controls accepting connection from Transcievers
 */
public class SessionServerAcceptor implements SCConstants, ConnectionListenerFactory {
    private static final JeusLogger logger = (JeusLogger) JeusLogger
            .getLogger("jeus.servlet.session.distributed");

    /**
     * Null until startService exports it, and null again after destroy or a failed start; the
     * watch methods return false while it is null.
     */
    private Endpoint endpoint = null;
    NodeInfo nodeInfo = null;

    private static final String THREAD_NAME_PREFIX = "DistributedSessionServerAcceptor";
    private int threadPoolMinSize = 2;
    private int threadPoolMaxSize = 5;
    private long threadPoolResizePeriod = 60 * 60 * 1000;
    /**
     * When true, the NIO creator is used with the session write limit and restart sizes; otherwise
     * the blocking creator is used.
     */
    boolean isNonBlocking = true;
    private int connectionTimeout = 5000;
    private int replyWaitTimeout = 20000;
    /**
     * When true, the node is addressed by the virtual port itself and the endpoint gets the SSL
     * context; when false, it is addressed by the base port plus the virtual id.
     */
    boolean isSSL = false;

    /**
     * Created in startService and handed to every connection listener; shutdownNow in destroy or
     * after a failed start tries to stop its running tasks.
     */
    private ThreadPoolExecutor pooledExecutor;

    private SCRemoteContainer remoteContainer;
    private SCTransceiver transceiver;

    public SessionServerAcceptor(int threadPoolMinSize,
                                 int threadPoolMaxSize,
                                 long threadPoolResizePeriod,
                                 boolean isNio,
                                 int connectionTimeout,
                                 int replyWaitTimeout,
                                 SCRemoteContainer remoteContainer) {
        this.threadPoolMinSize = threadPoolMinSize;
        this.threadPoolMaxSize = threadPoolMaxSize;
        this.threadPoolResizePeriod = threadPoolResizePeriod;
        this.isNonBlocking = isNio;
        this.connectionTimeout = connectionTimeout;
        this.replyWaitTimeout = replyWaitTimeout;
        this.remoteContainer = remoteContainer;
    }

    public void startService(String hostname, int virtualPort) throws Exception, InstanceAlreadyExistsException {
        if (hostname == null) throw new IOException("failed to start a session server acceptor. Host name is null");

        SCAddress localId = remoteContainer.getLocalSessionContainer().localId;
        // The engine id, a dash and the port, e.g. engine id e with port 9000 gives e-9000.
        String virtualID = new StringBuffer().append(localId.getEngineId()).append("-").append(String.valueOf(virtualPort)).toString();

        if (logger.isLoggable(JeusMessage_WebContainer7._7080_LEVEL)) logger.log(JeusMessage_WebContainer7._7080_LEVEL, JeusMessage_WebContainer7._7080, virtualID);
        pooledExecutor = (ThreadPoolExecutor) PooledExecutorFactory.createPooledExecutor(THREAD_NAME_PREFIX, threadPoolMaxSize, threadPoolMinSize, threadPoolResizePeriod);

        String name = "DistributedSessionRouterAcceptor";

        if (isSSL) nodeInfo = new NodeInfo(hostname, virtualPort);
        else nodeInfo = new NodeInfo(hostname, JeusManagerPropertyValues.getBasePort(), virtualID);

        // Any failure while building or exporting unexports the endpoint if it was created and
        // shuts the pool down, so a failed start leaves neither running; the transceiver is not
        // created in that case.
        try {
            WebProperties props = PropertyUtil.getContainerProperties();
            endpoint = new Endpoint(name,
                    isNonBlocking ? JeusIOComponentCreator.createNIOCreator("IO-" + name, props.SESSION_WRITE_LIMIT_BYTE.value, props.SESSION_WRITE_RESTART_BYTE.value) : JeusIOComponentCreator.createBlockingCreator("IO-" + name, 0),
                    nodeInfo,
                    new ContentHandlerCreator(),
                    this,
                    isSSL ? JeusSSLConfiguration.sslContext : null);

            endpoint.setConnectTimeout(connectionTimeout);
            endpoint.export();
        } catch (Exception e) {
            if (endpoint != null) {
                endpoint.unexport();
                endpoint = null;
            }
            if (pooledExecutor != null) {
                pooledExecutor.shutdownNow();
                pooledExecutor = null;
            }
            throw e;
        }

        // Built only after a successful export, on the exported endpoint; getTranceiver returns
        // null until this runs.
        transceiver = new SCTransceiver(endpoint, localId, connectionTimeout, replyWaitTimeout);

    }

    /**
     * The transceiver goes first since it was built on the endpoint, then the endpoint is
     * unexported, then the pool stops; null checks let a repeated call skip parts already
     * released.
     */
    public void destroy() {
        if (transceiver != null) {
            transceiver.destroy();
            transceiver = null;
        }

        if (endpoint != null) {
            nodeInfo = null;
            endpoint.unexport();
            endpoint = null;
        }

        if (pooledExecutor != null) {
            pooledExecutor.shutdownNow();
            pooledExecutor = null;
        }

        remoteContainer = null;
        nodeInfo = null;
    }

    public SCTransceiver getTranceiver() {
        return transceiver;
    }

    /**
     * The socket and socket id are not used; each connection gets its own MessageHandler but
     * shares the container, transceiver and pool.
     */
    public ConnectionListener createConnectionListener(Socket socket, SocketID socketID) {
        return new SessionManagerAcceptorConnectionListener(new MessageHandler(remoteContainer.getLocalSessionContainer(), transceiver), remoteContainer, pooledExecutor);
    }

    public boolean registerServerForChecking(SocketID socketID, SocketStreamResurrectListener listener, long period) {
        // Returns false without registering when any argument or the endpoint is null, e.g. before
        // startService or after destroy; otherwise the watch uses the given period with this
        // acceptor's connect and reply timeouts.
        if (socketID == null || endpoint == null || listener == null) return false;
        endpoint.registerWatchSocketStream(socketID, listener, period, null, connectionTimeout, replyWaitTimeout);
        return true;
    }

    public boolean unregisterServerForChecking(SocketID socketID) {
        // Returns false when there is no endpoint to cancel on, i.e. before startService or after
        // destroy.
        if (socketID == null || endpoint == null) return false;
        endpoint.cancelWatchSocketStream(socketID);
        return true;
    }
}
