/*
 * Accepts session manager connections on an exported network endpoint and routes each received
 * message to one shared ServiceHandler. init creates the handler, a thread pool and the endpoint,
 * passing this object as the listener factory, so each accepted socket gets a
 * SessionManagerAcceptorConnectionListener that calls back into handle. handle tags each message
 * with a counter-based id, records it in the handler table and passes the raw bytes to the
 * handler; removeHandler drops an id by name. createConnectionListener and handle depend on init
 * having run, and destroy stops handling and tears the pieces down.
 */
package jeus.sessionserver.central.network;

import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;

import javax.management.InstanceAlreadyExistsException;

import jeus.io.helper.JeusIOComponentCreator;
import jeus.io.protocol.message.ContentHandlerCreator;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.net.ConnectionListener;
import jeus.net.ConnectionListenerFactory;
import jeus.net.Endpoint;
import jeus.net.JeusSSLConfiguration;
import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.net.impl.NodeInfo;
import jeus.sessionserver.central.Constants;
import jeus.util.JeusPort;
import jeus.util.PooledExecutorFactory;
import java.util.concurrent.ThreadPoolExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session1;

public class SessionServerAcceptor implements ConnectionListenerFactory {
    private static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.session");

    private volatile boolean    running = true;
    /**
     * Maps each handler id to itself; destroy sets it to null, so every reader checks for null
     * first.
     */
    private Hashtable           serviceHandlers = new Hashtable();
    /**
     * Changed only inside synchronized(this) in handle, where it wraps from 65535 back to 0.
     */
    private int                 counter = 0;
    private Endpoint            endpoint = null;
    protected static final Object[]  connectPiggybackData = new Object[0];
    NodeInfo                    nodeInfo = null;

    // Properties
    private static final String THREAD_NAME_PREFIX = "SessionManagerAcceptor";

    private int                 threadPoolMinSize               = 2;
    private int					threadPoolMaxSize               = 5;
    private long                threadPoolResizePeriod          = 3600000L; // 1 hour
    boolean                     isNonBlocking                   = true;
    private boolean             isSSL                         = Constants.SESSION_GLOBAL_USE_SSL;

    /**
     * Static, so it is shared by every acceptor instance; each init replaces it, and destroy shuts
     * it down and sets it to null.
     */
    private static ThreadPoolExecutor pooledExecutor;
    private ServiceHandler serviceHandler = null;

    /**
     * Only the pool sizes, resize period and blocking mode are kept; nothing is opened until init.
     */
    public SessionServerAcceptor(int threadPoolMinSize, int threadPoolMaxSize,
                                 long threadPoolResizePeriod, boolean isNio, int connectionTimeout, int replyWaitTimeout) {
        this.threadPoolMinSize               = threadPoolMinSize;
        this.threadPoolMaxSize               =  threadPoolMaxSize;
        this.threadPoolResizePeriod          = threadPoolResizePeriod;
        this.isNonBlocking                   = isNio;
    }

    public Hashtable getHandlers() {
        return this.serviceHandlers;
    }

    public void init(String hostname, int virtualPort, J2EEManagedObject parent) throws IOException,
            InstanceAlreadyExistsException {
        serviceHandler = new ServiceHandler(this);
        // Created before the endpoint is exported, so listeners built for incoming connections
        // receive a non-null executor and handler.
        pooledExecutor = (ThreadPoolExecutor)PooledExecutorFactory.createPooledExecutor
                                                (THREAD_NAME_PREFIX, threadPoolMaxSize, threadPoolMinSize,
                                                 threadPoolResizePeriod);
        String name = "SessionManagerAcceptor";
        // With SSL the node info uses the virtual port alone; otherwise it uses the JeusBase port
        // with the virtual port as a string.
        if (isSSL) {
            nodeInfo = new NodeInfo(hostname, virtualPort);
        } else {
            nodeInfo = new NodeInfo(hostname, JeusPort.JeusBase, String.valueOf(virtualPort));
        }
        // Non-blocking mode uses the NIO creator with the configured write buffer limits, blocking
        // mode the blocking creator; an SSL context is passed only when SSL is on.
        endpoint = new Endpoint(name, (isNonBlocking ?
                                           JeusIOComponentCreator.createNIOCreator("IO-"+name, Constants.WRITE_BUFFER_LIMIT_BYTE, Constants.WRITE_BUFFER_RESTART_BYTE)
                : JeusIOComponentCreator.createBlockingCreator("IO-"+name, 0)),
                nodeInfo, new ContentHandlerCreator(), SessionServerAcceptor.this,
                isSSL ? JeusSSLConfiguration.sslContext : null);
        endpoint.export();
        running = true;
    }

    public void destroy() {
        // Cleared first so handle returns early for messages that arrive while the rest is torn
        // down.
        this.running = false;
        if (this.serviceHandlers != null) {
            this.serviceHandlers.clear();
            this.serviceHandlers = null;
        }
        if (this.endpoint != null) {
            this.nodeInfo = null;
            this.endpoint.unexport();
            this.endpoint = null;
        }
        if (this.serviceHandler != null) {
            this.serviceHandler.destroy();
            this.serviceHandler = null;
        }
        if (pooledExecutor != null) {
            // shutdownNow interrupts running tasks and discards queued ones instead of waiting for
            // them.
            pooledExecutor.shutdownNow();
            pooledExecutor = null;
        }
    }

    public void handle(Object message, SocketStream sockStream) {
        // Reads the fields once into locals, so a concurrent destroy that nulls them cannot cause
        // a null dereference between the check and the use.
        Hashtable handlers = this.serviceHandlers;
        ServiceHandler handler = this.serviceHandler;
        if (!running || handlers == null || handler == null)
            return;

        // Only byte arrays are handled; anything else is logged with a stack trace and dropped.
        if (message == null || !(message instanceof byte[]) || sockStream == null) {
            if (logger.isLoggable(JeusMessage_Session1._2081_LEVEL)) {
                logger.log(JeusMessage_Session1._2081_LEVEL, JeusMessage_Session1._2081,
                        new Exception("failed to handle a message"));
            }
            return;
        }

        String handlerId;
        synchronized (this) {
            this.counter++;
            // Example: after "ServiceHandler-65535" the next id is "ServiceHandler-0", and putting
            // a reused id replaces the earlier table entry.
            if (this.counter > 65535) {
                this.counter = 0;
            }

            handlerId = "ServiceHandler-" + this.counter;
        }
        handlers.put(handlerId, handlerId);
        handler.receivePacket((byte[])message, sockStream, handlerId);
    }

    /**
     * Removes the handler registered under the given name.
     * @param name handler id
     */
    public void removeHandler(String name) {
        if (this.serviceHandlers != null) {
            this.serviceHandlers.remove(name);
        }
    }

    public ConnectionListener createConnectionListener(Socket socket,
                                                       SocketID socketID) {
        // Each connection gets its own listener, sharing this acceptor, the pool and the single
        // handler as set by init.
        return new SessionManagerAcceptorConnectionListener(this, pooledExecutor, serviceHandler);
    }
}
