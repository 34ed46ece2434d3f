/*
 * Makes the selectors and stream handlers for one kind of IO, chosen by the selector type given at
 * construction: 1 builds NIO handlers and any other value builds blocking ones. createSelector
 * picks a single NIOSelector or an NIOSelectorGroup from the count and dual flag. The NIO overload
 * of createStreamHandler picks a handler by socket: one already wrapped in SSL reuses its existing
 * handler's SSL state, a plain socket gets a fresh SSLEngine when an SSL context is set, and
 * otherwise it gets a plain handler. The write limit fields are set after construction by
 * JeusIOComponentCreator and passed to every NIO handler this creator makes.
 */
package jeus.io.helper;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import jeus.io.Selector;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamHandler;
import jeus.io.impl.blocking.handler.BlockingStreamHandler;
import jeus.io.impl.nio.NIOSelector;
import jeus.io.impl.nio.NIOSelectorGroup;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.io.impl.nio.handler.SecureNIOStreamHandler;
import jeus.transport.unification.UnifiedTransportSocket;
import jeus.transport.unification.WrappedSSLSocket;
import jeus.util.protocol.ssl.SSLConfig;

/**
 * Makes the selectors and stream handlers of one kind of IO: selector type 1 for NIO, 2 for
 * blocking IO. With SSL settings, NIO handlers of plain sockets get an SSL engine of their own;
 * sockets that already speak SSL (accepted on an SSL listener) keep their engine.
 */
public class IOComponentCreator {
    /**
     * Used whenever createSelector is given a select timeout of zero or less.
     */
    public static final long DEFAULT_SELECT_TIMEOUT = 5000L;

    /**
     * Static, so every creator in the process shares this one pool. It is handed to each
     * SecureNIOStreamHandler built around a fresh engine, and its threads are daemons so they
     * never keep the JVM running.
     */
    private static final ExecutorService sslTaskExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "SSLEngineTask-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final int selectorType;
    private final String name;
    /**
     * When an SSLConfig is given, this context and the two flags below are all read from it.
     * Handlers built from a config then set up their engine from the config itself, not from these
     * flags.
     */
    private final SSLContext sslContext;
    private final SSLConfig sslConfig;
    private final boolean clientMode;
    private final boolean needClientAuth;

    /**
     * Package-private so JeusIOComponentCreator can set them after construction. Each is zero
     * unless set, and all three are passed unchanged to every NIO handler.
     */
    int writeLimit;
    int writeRestart;
    int writeRepeat;
    /**
     * Either a fixed pool set by JeusIOComponentCreator or a cached pool made on first need by
     * getBlockingThreadPool.
     */
    Executor blockingThreadPool;

    public IOComponentCreator(int selectorType, String name) {
        this(selectorType, name, null, false, false);
    }

    public IOComponentCreator(int selectorType, String name, SSLContext sslContext, boolean clientMode, boolean needClientAuth) {
        this.selectorType = selectorType;
        this.name = name;
        this.sslContext = sslContext;
        this.sslConfig = null;
        this.clientMode = clientMode;
        this.needClientAuth = needClientAuth;
    }

    public IOComponentCreator(int selectorType, String name, SSLConfig sslConfig) {
        this.selectorType = selectorType;
        this.name = name;
        this.sslConfig = sslConfig;
        // A null config gives a creator without SSL, the same as the two-argument constructor.
        this.sslContext = sslConfig != null ? sslConfig.getSSLContext() : null;
        this.clientMode = sslConfig != null && sslConfig.isUseClientMode();
        this.needClientAuth = sslConfig != null && sslConfig.isNeedClientAuth();
    }

    public int getSelectorType() {
        return selectorType;
    }

    public String getName() {
        return name;
    }

    public SSLContext getSSLContext() {
        return sslContext;
    }

    public Selector createSelector(String selectorName, int numOfSelector, boolean useDualSelector) throws IOException {
        return createSelector(selectorName, numOfSelector, useDualSelector, DEFAULT_SELECT_TIMEOUT, 0);
    }

    /**
     * @param keepAliveTimeout idle time in ms after which a handler's timeout action runs; 0 for
     *                         none
     */
    public Selector createSelector(String selectorName, int numOfSelector, boolean useDualSelector, long selectTimeout,
                                   long keepAliveTimeout) throws IOException {
        // A null selector name falls back to the creator's own name.
        String selectorId = selectorName != null ? selectorName : name;
        if (selectTimeout <= 0) {
            selectTimeout = DEFAULT_SELECT_TIMEOUT;
        }
        // One selector of 1 or less, without dual mode, gives a lone NIOSelector, so 0 is treated
        // as 1. For example 4 selectors, or 1 with dual mode on, gives a group.
        if (numOfSelector <= 1 && !useDualSelector) {
            return new NIOSelector(selectorId, selectTimeout, keepAliveTimeout);
        }
        return new NIOSelectorGroup(selectorId, numOfSelector, useDualSelector, selectTimeout, keepAliveTimeout);
    }

    public StreamHandler createStreamHandler(Socket socket, StreamContentReceiver receiver, StreamContentHandlerCreator creator)
            throws IOException {
        // Any selector type other than 1 is treated as blocking.
        if (selectorType != 1) {
            return new BlockingStreamHandler(socket, receiver, creator, getBlockingThreadPool());
        }
        return createStreamHandler(socket, receiver, creator, (Executor) null);
    }

    public NIOStreamHandler createStreamHandler(Socket socket, StreamContentReceiver receiver, StreamContentHandlerCreator creator,
                                                Executor threadPool) throws IOException {
        // The unified wrapper is looked through only to inspect the real socket. The handler is
        // still built on the outer socket as given.
        Socket plain = socket instanceof UnifiedTransportSocket ? ((UnifiedTransportSocket) socket).getSocket() : socket;
        // A socket accepted on an SSL listener already carries a handler with an engine, so the
        // new handler takes over that state and no second engine is made.
        if (plain instanceof WrappedSSLSocket) {
            return new SecureNIOStreamHandler(socket, ((WrappedSSLSocket) plain).getStreamHandler(), receiver, creator,
                    writeLimit, writeRestart, writeRepeat);
        }
        if (sslContext != null) {
            // The peer host and port are hints the engine may use for session reuse.
            SSLEngine engine = sslContext.createSSLEngine(socket.getInetAddress().getHostAddress(), socket.getPort());
            if (sslConfig != null) {
                sslConfig.setSSLPropertiesOnEngine(engine);
            } else {
                engine.setUseClientMode(clientMode);
                // Client authentication is asked for only when the engine works in server mode.
                if (!clientMode && needClientAuth) {
                    engine.setNeedClientAuth(true);
                }
            }
            // The handshake is started here, before the handler exists, so the engine already
            // expects handshake traffic when the handler first reads or writes.
            engine.beginHandshake();
            return new SecureNIOStreamHandler(socket, engine, sslTaskExecutor, receiver, creator, writeLimit, writeRestart,
                    writeRepeat);
        }
        return new NIOStreamHandler(socket, receiver, creator, writeLimit, writeRestart, writeRepeat);
    }

    /**
     * A handler for the same connection as the given one, taking over its SSL state.
     */
    public StreamHandler createStreamHandler(Socket socket, StreamContentReceiver receiver, StreamContentHandlerCreator creator,
                                             Executor threadPool, NIOStreamHandler handlerToBeCopied) throws IOException {
        // Only a secure handler has SSL state to pass on; any other handler gives a plain NIO
        // handler.
        if (handlerToBeCopied instanceof SecureNIOStreamHandler) {
            return new SecureNIOStreamHandler(socket, handlerToBeCopied, receiver, creator, writeLimit, writeRestart, writeRepeat);
        }
        return new NIOStreamHandler(socket, receiver, creator, writeLimit, writeRestart, writeRepeat);
    }

    /**
     * Synchronized so that concurrent first calls create just one pool. Its daemon threads are
     * named after the creator and numbered from 1.
     */
    private Executor getBlockingThreadPool() {
        synchronized (this) {
            if (blockingThreadPool == null) {
                blockingThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                        thread.setDaemon(true);
                        return thread;
                    }
                });
            }
            return blockingThreadPool;
        }
    }

    public String toString() {
        return "IOComponentCreator[" + name + ", " + (selectorType == 1 ? "NIO" : "blocking") + (sslContext != null ? ", SSL" : "")
                + "]";
    }
}
