/*
 * Manages the WJP connections and worker threads that link this web container to one WebtoB HTH
 * process, for one connector phase. Connections are requested asynchronously: requestNewConnection
 * reserves a slot in currentConnectionCount and hands a request to the connector, which calls
 * connectToWebtoB, which opens and registers a socket through registerConnection and
 * registerWebtob. In NIO mode a registered connection is wired to a stream handler on the
 * connector's WJP selector. In blocking mode it is queued in socketInfoQueue for
 * getWebtobSocketInfo, and the request processors created here are tracked so that they can be
 * shrunk, suspended, resumed and terminated. The registration reply also sets the suspend and
 * long-length flags read later.
 */
package jeus.servlet.engine;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import jeus.io.handler.StreamHandler;
import jeus.io.helper.IOComponentCreator;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.management.j2ee.servlet.WJPConnectionInfo;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.WebtoBConnectionRequest;
import jeus.servlet.connection.WebtoBConnector;
import jeus.servlet.connection.WebtoBSecureClientSocketFactory;
import jeus.servlet.engine.descriptor.WebtoBConnectionDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.JeusException;
import jeus.util.ThreadPoolExecutor;
import jeus.util.message.JeusMessageBundles;
import jeus.util.net.JeusNetUtil;
import jeus.util.net.PipeSocket;
import jeus.util.net.SocketWrapper;

public class WebtoBThreadPoolManager extends ThreadPoolManager {
    private static final int DFLT_IPC_BASE_PORT = 6666;
    /**
     * Registration wait in milliseconds, used both as the connect timeout and as the read timeout
     * while waiting for the registration reply; it can be overridden with the system property,
     * otherwise it is 5000.
     */
    private static final int WEBTOB_REGISTRATION_TIMEOUT = Integer.getInteger("jeus.servlet.webtobRegistrationTimeout", 5000);
    private final WebtoBConnector connector;
    private final WebtoBConnectionDescriptor connectionDescriptor;
    private final int hthId;
    private final int phase;
    private final int hthPort;
    private final String webtobPathDir;
    private final WJPRegistration wjpRegistrationMessageParser;
    private boolean isLongTypeLengthBodySupported;
    private boolean suspendSupported;
    /**
     * Resolved in the constructor: a positive descriptor value wins, then a positive container
     * value, otherwise the default of 6666.
     */
    private int webtobIpcbaseport = DFLT_IPC_BASE_PORT;
    /**
     * Bounded by the WJP connection count, so it can hold at most one entry per connection slot.
     */
    private final BlockingQueue<WebtoBSocketInfo> socketInfoQueue;
    private final AtomicInteger wjpStreamHandlerIdGeneretor = new AtomicInteger();
    private final AtomicInteger wjpConnectionIdGeneretor = new AtomicInteger();
    /**
     * Number of connection slots reserved by requestNewConnection; it is also passed to every
     * WebtoBSocketInfo, so connections share this counter with the manager.
     */
    private final AtomicInteger currentConnectionCount = new AtomicInteger();
    /**
     * Only blocking-mode processors are added; a Vector, so iterations below hold its monitor to
     * keep out concurrent add and remove.
     */
    private final Collection<WebtoBRequestProcessor> requestProcessors = new Vector<>();
    private volatile boolean suspended;
    private final Object suspendSync = new Object();
    private WebtoBSecureClientSocketFactory secureClientSocketFactory;
    /**
     * Copy-on-write, so destroy and getWJPConnectionInfoList can iterate while connections are
     * added or removed.
     */
    private final Collection<WebtoBSocketInfo> wjpConnectionList = new CopyOnWriteArrayList<>();

    /**
     * The thread name prefix is built before the fields exist, so the static helpers repeat the
     * port and path logic that the constructor then stores in fields.
     */
    public WebtoBThreadPoolManager(WebContainerManager webContainerMngr, WebtoBConnector connector, final WebtoBConnectionDescriptor desc, int hthId, int phase) {
        super(webContainerMngr, desc, getThreadNamePrefix(desc, hthId, phase, getAddress(webContainerMngr, desc, hthId)), !desc.isUseNio(), new ThreadPoolExecutor.DiscardPolicy());
        this.connector = connector;
        this.connectionDescriptor = desc;
        this.hthId = hthId;
        this.phase = phase;
        // Each HTH listens on the base port offset by its id, e.g. port 9900 and hthId 2 give
        // 9902.
        this.hthPort = desc.getPort() + hthId;
        this.webtobPathDir = getUnixDomainSocketPath(desc);
        this.wjpRegistrationMessageParser = makeWJPRegistration(desc.getWjpVersion());
        int descriptorIpcBasePort = desc.getWebtobIpcbasePort();
        int containerIpcBasePort = webContainerMngr.getWebtobIpcBasePort();
        if (descriptorIpcBasePort > 0) {
            webtobIpcbaseport = descriptorIpcBasePort;
        } else if (containerIpcBasePort > 0) {
            webtobIpcbaseport = containerIpcBasePort;
        }
        socketInfoQueue = new LinkedBlockingQueue<>(threadPoolDescriptor.getWjpConnectionNum());
    }

    /**
     * The registration id is split at its first colon: "group1:server1" gives group "group1" and
     * server "server1", "a:b:c" gives "a" and "b:c", and an id without a colon gives a null group.
     * Only WJP versions 1 and 2 are accepted; any other version throws, so construction fails for
     * it.
     */
    private WJPRegistration makeWJPRegistration(int wjpVersion) {
        String registerId = connectionDescriptor.getRegistrationId();
        int s = registerId.indexOf(':');
        String serverGroupName;
        String serverName;
        if (s >= 0) {
            serverGroupName = registerId.substring(0, s);
            serverName = registerId.substring(s + 1);
        } else {
            serverGroupName = null;
            serverName = registerId;
        }

        switch (wjpVersion) {
            case 1:
                return new WJPV1Registration(connectionDescriptor, webContainerMngr.getEncodedSessionRoutingName(), serverGroupName, serverName);
            case 2:
                return new WJPV2Registration(connectionDescriptor, webContainerMngr.getEncodedSessionRoutingName(), serverGroupName, serverName);
            default:
                throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3386));
        }
    }

    /**
     * Returns the unix domain socket directory under the WebtoB home, or null if no home is set.
     */
    private static String getUnixDomainSocketPath(WebtoBConnectionDescriptor desc) {
        // A null or empty home disables the path; otherwise a missing trailing separator is added
        // before "path", so "/opt/wb" becomes "/opt/wb/path/".
        String webtobHome = desc.getWebtobHome();
        String webtobPathDir;
        if (webtobHome != null && webtobHome.length() > 0) {
            if (!webtobHome.endsWith(File.separator)) {
                webtobHome = webtobHome + File.separator;
            }

            webtobPathDir = webtobHome + "path" + File.separator;
        } else {
            webtobPathDir = null;
        }
        return webtobPathDir;
    }


    /**
     * Computes the same IPC base port and HTH port as the constructor, only to get a printable
     * address for the thread names; if the socket wrapper cannot be created, an empty string is
     * used so the name can still be built.
     */
    private static String getAddress(WebContainerManager webContainerMngr, WebtoBConnectionDescriptor desc, int hthId) {
        int ipcBasePort = DFLT_IPC_BASE_PORT;
        int descriptorIpcBasePort = desc.getWebtobIpcbasePort();
        int containerIpcBasePort = webContainerMngr.getWebtobIpcBasePort();
        if (descriptorIpcBasePort > 0) {
            ipcBasePort = descriptorIpcBasePort;
        } else if (containerIpcBasePort > 0) {
            ipcBasePort = containerIpcBasePort;
        }

        int hthPort = desc.getPort() + hthId;
        String webtobPathDir = getUnixDomainSocketPath(desc);
        try {
            SocketWrapper socketWrapper = jeus.util.net.JeusNetUtil.getWebtobSocket(desc.getWebServerAddress(),
                    hthPort,
                    desc.isUseDomainSocket(),
                    webtobPathDir,
                    hthId,
                    ipcBasePort,
                    desc.isUseNio());
            return socketWrapper.getAddress();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * With listener id "L", hthId 2 and address A the prefix is "L-hth2(A)"; the phase is added
     * only when backup servers exist, e.g. "L-hth2(A)-1", so threads of the primary and backup
     * phases can be told apart.
     */
    private static String getThreadNamePrefix(WebtoBConnectionDescriptor desc, int hthId, int phase, String address) {
        StringBuilder builder = new StringBuilder(desc.getListenerId());
        builder.append("-hth").append(hthId).append("(" + address + ")");
        if (desc.getBackupServerDescriptor() != null && !desc.getBackupServerDescriptor().isEmpty()) {
            builder.append('-').append(phase);
        }
        return builder.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createPool() {
        // Every connection is requested with id -1 and svri 0, so each gets a fresh id during
        // registration; the requests are asynchronous and complete in connectToWebtoB.
        int number = threadPoolDescriptor.getWjpConnectionNum();
        int minThreadNum = threadPoolDescriptor.getMinThreadNum();

        // create connections and request processor
        for (int i = 0; i < number; i++) {
            requestNewConnection(-1, 0);
        }

        // In blocking mode each thread owns one connection, so the minimum threads are started as
        // socketless processors; in NIO mode no threads are started here.
        if (!connectionDescriptor.isUseNio()) {
            for (int i = 0; i < minThreadNum; i++) {
                webThreadPoolExecutor.execute(newRequestProcessor(null));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void restoreMininumThreads(int currentPoolSize) {
        if (connectionDescriptor.isUseNio()) {
            super.restoreMininumThreads(currentPoolSize);
        } else {
            // The blocking-mode gap is measured against reserved connections, not pool size; e.g.
            // min 10 with 7 reserved opens 3 connections and starts 3 processors. The
            // currentPoolSize argument is used only by the NIO branch.
            int needToIncrease = threadPoolDescriptor.getMinThreadNum() - currentConnectionCount.get();
            if (needToIncrease > 0) { // make connection and thread
                for (int i = 0; i < needToIncrease; i++) {
                    requestNewConnection(-1, 0);
                    webThreadPoolExecutor.execute(newRequestProcessor(null));
                }
            }
        }
    }

    public void createThread() {
        // No worker is added once the pool size equals the configured maximum.
        if (webThreadPoolExecutor.getPoolSize() == threadPoolDescriptor.getMaxThreadNum()) {
            return;
        }

        webThreadPoolExecutor.createWorker(newRequestProcessor(null));
    }

    /**
     * Only blocking mode reacts, since there the connection count is also the minimum thread
     * count. On a decrease, processors are ended in this order: reconnecting ones, then running
     * idle ones, then running busy ones; e.g. going from 5 to 3 ends two, taking reconnecting
     * processors first.
     */
    public void setWjpConnectionNumber(int oldNumber, int newNumber) {
        if (!connectionDescriptor.isUseNio()) {
            if (oldNumber == newNumber)
                return;

            super.setMinThreadNum(newNumber);
            threadPoolDescriptor.setWjpConnectionNum(newNumber);

            if (oldNumber >= newNumber) {
                int decrease = oldNumber - newNumber;
                // terminate reconnecting connections first
                int reconnectingDecreaseCount = 0;
                synchronized (requestProcessors) {
                    for (WebtoBRequestProcessor requestProcessor : requestProcessors) {
                        // A reconnecting processor holds a reserved slot but no live connection,
                        // so its slot is released here and its thread is interrupted to leave the
                        // reconnect wait.
                        if (decrease > 0 && requestProcessor.isReconnecting()) {
                            requestProcessor.terminate();
                            // interrupt the reconnecting thread
                            requestProcessor.currentWebThread().interrupt();
                            currentConnectionCount.decrementAndGet();
                            --decrease;
                            ++reconnectingDecreaseCount;
                        }
                        if (decrease == 0)
                            break;
                    }

                    // The connector is told how many pending reconnect requests for this HTH and
                    // phase to drop, matching the processors just ended.
                    if (reconnectingDecreaseCount > 0) {
                        connector.removeReconnectConnection(hthId, phase, reconnectingDecreaseCount);
                    }

                    // terminate idle connections
                    if (decrease > 0) {
                        for (WebtoBRequestProcessor requestProcessor : requestProcessors) {
                            //check req.processor which is running connection and has no request
                            if (decrease > 0 && requestProcessor.isRunning() && requestProcessor.canRequestShutdown()) {
                                requestProcessor.terminate();
                                --decrease;
                            }
                            if (decrease == 0)
                                break;
                        }
                    }

                    // terminate working connections.
                    if (decrease > 0) {
                        for (WebtoBRequestProcessor requestProcessor : requestProcessors) {
                            if (decrease > 0 && requestProcessor.isRunning()) {
                                requestProcessor.terminate();
                                --decrease;
                            }
                            if (decrease == 0)
                                break;
                        }
                    }
                }
            } else {
                // An increase reuses restoreMininumThreads, which by now compares the new minimum
                // against the reserved count; e.g. 3 to 5 with 3 reserved adds 2 connections and 2
                // processors.
                restoreMininumThreads(oldNumber);
            }
        }
    }

    @Override
    public void destroy() {

        // The list is copied and cleared before the shutdown requests are sent, so each connection
        // is asked once even if it is removed from the list meanwhile.
        if (connectionDescriptor.isUseNio()) {
            Collection<WebtoBSocketInfo> currentWjpConnectionList = new ArrayList<>();
            currentWjpConnectionList.addAll(wjpConnectionList);
            wjpConnectionList.clear();
            for (WebtoBSocketInfo webtoBSocketInfo : currentWjpConnectionList) {
                webtoBSocketInfo.requestShutdownToWebtoB();
            }
        } else { // blocking mode
            synchronized (requestProcessors) {
                for (WebtoBRequestProcessor requestProcessor : requestProcessors) {
                    requestProcessor.terminate();
                }
            }
        }

        // The superclass shutdown runs after the connections and processors have been told to
        // stop.
        super.destroy();
    }

    /**
     * In NIO mode a connection whose request is done goes back to its WJP stream handler, which
     * waits for the next message header; a connection that cannot be put back is replaced. In
     * blocking mode the processor keeps its connection.
     */
    @Override
    public void free(Socket socket, boolean afterAsync) {
        if (socket instanceof WebtoBStreamHandlerSocket) {
            WebtoBStreamHandlerSocket streamHandlerSocket = (WebtoBStreamHandlerSocket) socket;
            try {
                streamHandlerSocket.returnToWJPStreamHandler();
            } catch (IOException e) {
                WebtoBSocketInfo socketInfo = streamHandlerSocket.getSocketInfo();
                if (socketInfo != null) {
                    socketInfo.destroy();
                    requestNewConnection(socketInfo.getConnectionId(), socketInfo.getSvri());
                }
            }
            return;
        }
        super.free(socket, afterAsync);
    }

    @Override
    protected RequestProcessor newRequestProcessor(Socket socket) {
        // Processors are kept only in blocking mode because suspend, resume and
        // setWjpConnectionNumber act through this collection.
        WebtoBRequestProcessor requestProcessor = new WebtoBRequestProcessor(this, socket);

        if (!connectionDescriptor.isUseNio()) {
            requestProcessors.add(requestProcessor);
        }

        return requestProcessor;
    }

    protected void removeWebtoBRequestProcessor(WebtoBRequestProcessor requestProcessor) {
        if (!connectionDescriptor.isUseNio()) {
            requestProcessors.remove(requestProcessor);
        }
    }

    /**
     * Suspension needs a WebtoB that advertised support in its last registration reply. The
     * volatile check skips the lock when already suspended; the second check under suspendSync
     * keeps two callers from both suspending the processors.
     */
    public void suspend() throws JeusException {
        if (!suspendSupported) {
            throw new JeusException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3340));
        }

        if (suspended) {
            return;
        }

        synchronized (suspendSync) {
            if (suspended)
                return;

            suspended = true;
            // Processors created after this point are not told to suspend here.
            synchronized (requestProcessors) {
                for (WebtoBRequestProcessor requestProcessor : requestProcessors) {
                    requestProcessor.suspendWork();
                }
            }
        }
    }

    /**
     * Mirrors suspend with the same double check, but needs no support check.
     */
    public void resume() {
        if (!suspended) {
            return;
        }

        synchronized (suspendSync) {
            if (!suspended)
                return;

            suspended = false;
            synchronized (requestProcessors) {
                for (WebtoBRequestProcessor requestProcessor : requestProcessors) {
                    requestProcessor.resumeWork();
                }
            }
        }
    }

    //registerConnection should be called by both blocking mode and non-blocking mode.
    public WebtoBSocketInfo registerConnection(
            WebtoBConnectionDescriptor connectionDescriptor,
            int connectionId,
            int svri,
            boolean primaryLivenessCheck) throws IOException {
        SocketWrapper socketWrapper;
        // Only blocking mode uses the secure factory; otherwise JeusNetUtil picks a TCP,
        // domain-socket or IPC socket from the descriptor, the HTH port and the IPC base port.
        if (!connectionDescriptor.isUseNio() && secureClientSocketFactory != null) {
            socketWrapper = new SocketWrapper(secureClientSocketFactory.getSocket(), connectionDescriptor.getWebServerAddress(), hthPort);
        } else {
            socketWrapper = jeus.util.net.JeusNetUtil.getWebtobSocket(connectionDescriptor.getWebServerAddress(),
                    hthPort,
                    connectionDescriptor.isUseDomainSocket(),
                    webtobPathDir,
                    hthId,
                    webtobIpcbaseport,
                    connectionDescriptor.isUseNio());
        }
        Socket socket = socketWrapper.getSocket();
        WebtoBStreamHandlerSocket webtoBNonblockingSocket;
        NIOStreamHandler blockingModuleEmulationStreamHandler = null;
        // In NIO mode the socket is wrapped with a stream handler that emulates blocking streams,
        // so registerWebtob can read and write the registration exchange the same way in both
        // modes.
        if (connectionDescriptor.isUseNio()) {
            webtoBNonblockingSocket = new WebtoBStreamHandlerSocket(socket);
            IOComponentCreator ioComponentCreator = connector.getIoComponentCreator();
            WJPMessageBodyReadWriter wjpMessageBodyReadWriter = new WJPMessageBodyReadWriter();
            blockingModuleEmulationStreamHandler =
                    (NIOStreamHandler) ioComponentCreator
                            .createStreamHandler(
                                    webtoBNonblockingSocket,
                                    wjpMessageBodyReadWriter,
                                    wjpMessageBodyReadWriter);
            webtoBNonblockingSocket.setBlockingModeEmulationStreamHandler(blockingModuleEmulationStreamHandler);
            wjpMessageBodyReadWriter.setEmulatedBlockingInputStream(webtoBNonblockingSocket.getInputStream());
            socket = webtoBNonblockingSocket;
        }
        try {
            // Options are set before connecting so that buffer sizes apply to the connection.
            setSocketOptions(socket, connectionDescriptor);
            if (logger.isLoggable(JeusMessage_WebContainer2._3383_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3383_LEVEL, JeusMessage_WebContainer2._3383, threadPoolId, socketWrapper, WEBTOB_REGISTRATION_TIMEOUT);
            }

            // connect with the registration timeout
            socketWrapper.connect(WEBTOB_REGISTRATION_TIMEOUT);
            // Once connected, the emulation handler is registered on the WJP selector to carry the
            // registration exchange; connectToWebtoB later deregisters it.
            if (connectionDescriptor.isUseNio()) {
                assert blockingModuleEmulationStreamHandler != null;
                blockingModuleEmulationStreamHandler.removeEventOp(1);
                blockingModuleEmulationStreamHandler.registerTo(connector.getWjpSelector());
            }
            return registerWebtob(socket,
                    connectionId,
                    svri,
                    socketWrapper.isWindowIpc(),
                    primaryLivenessCheck);
        } catch (IOException e) {
            // On any I/O failure the socket is closed before the exception is passed on, so a
            // failed registration leaves no open socket.
            try {
                socket.close();
            } catch (IOException ignored) {
                // Ignore.
            }

            throw e;
        }
    }

    private void setSocketOptions(Socket socket, WebtoBConnectionDescriptor connectionDescriptor) throws SocketException {
        // Nagle's algorithm is turned off for every WJP socket.
        socket.setTcpNoDelay(true);

        // A size is applied only when positive and different from the current one; the log shows
        // the old value and the value the socket then reports, which the OS may have adjusted.
        int sendBufferSize = connectionDescriptor.getSocketSendBufferSize();
        if (sendBufferSize > 0) {
            int prevSendBufferSize = socket.getSendBufferSize();
            if (prevSendBufferSize != sendBufferSize) {
                socket.setSendBufferSize(sendBufferSize);

                if (logger.isLoggable(JeusMessage_WebContainer2._3349_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3349_LEVEL, JeusMessage_WebContainer2._3349, prevSendBufferSize, socket.getSendBufferSize());
                }
            }
        }

        int receiveBufferSize = connectionDescriptor.getSocketReceiveBufferSize();
        if (receiveBufferSize > 0) {
            int prevReceiveBufferSize = socket.getReceiveBufferSize();
            if (prevReceiveBufferSize != receiveBufferSize) {
                socket.setReceiveBufferSize(receiveBufferSize);

                if (logger.isLoggable(JeusMessage_WebContainer2._3350_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3350_LEVEL, JeusMessage_WebContainer2._3350, prevReceiveBufferSize, socket.getReceiveBufferSize());
                }
            }
        }
    }

    WebtoBSocketInfo registerWebtob(Socket socket, int connectionId, int svri, boolean isWinIPCSocket, boolean primaryLivenessCheck)
            throws IOException {
        boolean isPipeSocket = socket instanceof PipeSocket;
        // Pipe sockets use little-endian when PipeSocket is not big-endian, and Windows IPC always
        // does; TCP uses big-endian.
        boolean isLittleEndian = (isPipeSocket && !PipeSocket.BIG_ENDIAN) || isWinIPCSocket;
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        // A negative id asks for a new one from a counter that starts at 0; a reconnect keeps its
        // old id.
        if (connectionId < 0) {
            connectionId = wjpConnectionIdGeneretor.getAndIncrement();
        }
        // send registration message
        byte[] registrationHeader = wjpRegistrationMessageParser.makeRegistrationMessage(
                isLittleEndian,
                connectionId,
                svri,
                isPipeSocket || isWinIPCSocket);
        out.write(registrationHeader);
        out.flush();

        // wait for the webtob reply with the registration timeout
        socket.setSoTimeout(WEBTOB_REGISTRATION_TIMEOUT);

        //log socket info
        String socketInfoString;
        if (isPipeSocket) {
            socketInfoString = socket.toString();
        } else if (isWinIPCSocket) {
            socketInfoString = "Windows IPC[" + socket.toString() + "]";
        } else {
            // For TCP the description looks like "Socket[host:9902, local=51000], sid=4".
            socketInfoString = "Socket["
                    + connectionDescriptor.getWebServerAddress() + ":" + hthPort
                    + ", local=" + socket.getLocalPort()
                    + "]";
        }
        socketInfoString = socketInfoString + ", sid=" + connectionId;

        // read response from webtob
        WebtoBSocketInfo webtoBSocketInfo = new WebtoBSocketInfo(socket, socketInfoString, connectionId, hthId, currentConnectionCount,
                this);
        webtoBSocketInfo.setSocketOutputStream(socket.getOutputStream());
        // The reply fills the socket info, including the flags that decide the features below.
        wjpRegistrationMessageParser.readRegstrationReply(in, registrationHeader, webtoBSocketInfo);
        // Both flags are overwritten by every registration, so they reflect the most recent WebtoB
        // reply.
        suspendSupported = wjpRegistrationMessageParser.isSuspendSupported(webtoBSocketInfo.getRflag());
        isLongTypeLengthBodySupported = wjpRegistrationMessageParser.isLongTypeLengthSupported(webtoBSocketInfo.getRflag());

        int readTimeout = connectionDescriptor.getReadTimeout();
        // A negative read timeout keeps the registration timeout on the socket; zero means no
        // timeout under the Socket API.
        if (readTimeout >= 0) {
            socket.setSoTimeout(readTimeout);
        }

        if (logger.isLoggable(JeusMessage_WebContainer2._3384_LEVEL)) {
            // A liveness check of the primary logs a different message than a normal registration.
            if (primaryLivenessCheck) {
                logger.log(JeusMessage_WebContainer2._3385_LEVEL, JeusMessage_WebContainer2._3385, threadPoolId);
            } else {
                logger.log(JeusMessage_WebContainer2._3384_LEVEL, JeusMessage_WebContainer2._3384, threadPoolId, socketInfoString);
            }
        }
        return webtoBSocketInfo;
    }

    protected void putWebtobSocketInfo(WebtoBSocketInfo webtobSocketInfo) {
        // Non-blocking: if the queue is already full, offer returns false and the entry is not
        // queued.
        socketInfoQueue.offer(webtobSocketInfo);
    }

    protected WebtoBSocketInfo getWebtobSocketInfo() throws InterruptedException {
        // Blocks until a registered connection is queued or the thread is interrupted.
        return socketInfoQueue.take();
    }

    public boolean requestNewConnection(int connectionId, int svri) {
        // A connection is refused once reserved slots reach the WJP connection count; the slot is
        // reserved before the connector is asked, so a pending connect already counts.
        if (currentConnectionCount.get() >= threadPoolDescriptor.getWjpConnectionNum()) {
            return false;
        }

        currentConnectionCount.incrementAndGet();
        // A non-negative id means reconnect; only reconnects with a backup server configured may
        // fail over.
        boolean isReconnect = connectionId >= 0;
        connector.requestConnect(new WebtoBConnectionRequest(hthId,
                connectionId,
                svri,
                connectionDescriptor.getReconnectInterval(),
                isReconnect && connectionDescriptor.isBackupExist(),
                connectionDescriptor.getReconnectCountForBackup(),
                phase), false);

        return true;
    }

    /**
     * Blocking call used by the connector.
     */
    public WebtoBSocketInfo connectToWebtoB(WebtoBConnectionRequest request) {
        StreamHandler wjpStreamHandler = null;
        WebtoBSocketInfo webtoBSocketInfo = null;
        try {
            // reuses the previous connection id when reconnecting
            webtoBSocketInfo =
                    registerConnection(connectionDescriptor,
                            request.getConnectionId(),
                            request.getSvri(),
                            false);

            // In NIO mode the registered socket moves from the blocking emulation handler to a WJP
            // header receiver on the selector; the read buffer is sized to the protocol's header
            // length and the socket info is attached so that handler callbacks can find it.
            if (connectionDescriptor.isUseNio()) {
                IOComponentCreator ioComponentCreator = connector.getIoComponentCreator();
                WebtoBStreamHandlerSocket webtoBNonblockingSocket = (WebtoBStreamHandlerSocket) webtoBSocketInfo.getSocket();
                webtoBNonblockingSocket.setWebtoBSocketInfo(webtoBSocketInfo);
                WJPMessageHeaderReceiver wjpMessageHeaderReceiver = new WJPMessageHeaderReceiver(this);
                wjpStreamHandler = ioComponentCreator.createStreamHandler(webtoBNonblockingSocket,
                        wjpMessageHeaderReceiver,
                        wjpMessageHeaderReceiver,
                        null,
                        webtoBNonblockingSocket.getBlockingModeEmulationStreamHandler());
                webtoBSocketInfo.prepareReadBuffer(webtoBNonblockingSocket, wjpRegistrationMessageParser.getHeaderSize());
                wjpStreamHandler.attach(webtoBSocketInfo);
                webtoBNonblockingSocket.setWJPStreamHandler(wjpStreamHandler);
                webtoBNonblockingSocket.deregisterBlockingModeEmulationStreamHandler();
                wjpStreamHandler.registerTo(connector.getWjpSelector());
            } else {
                // In blocking mode the connection waits in the queue until a processor takes it.
                socketInfoQueue.offer(webtoBSocketInfo);
            }

            wjpConnectionList.add(webtoBSocketInfo);
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3346_LEVEL)) {
                String address;
                // Domain sockets are named by the kind the platform supports: a Unix domain socket
                // where pipes are supported, otherwise Windows IPC.
                if (connectionDescriptor.isUseDomainSocket()) {
                    if (JeusNetUtil.pipeSupported) {
                        address = "UnixDomainSocket";
                    } else {
                        address = "Windows IPC";
                    }
                } else {
                    address = connectionDescriptor.getWebServerAddress() + ":" + hthPort;
                }

                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, JeusMessage_WebContainer2._3346, threadPoolId, address, e.toString(), e);
                } else if (e instanceof SocketException) {
                    if (logger.isLoggable(JeusMessage_WebContainer2._3347_LEVEL)) {
                        logger.log(JeusMessage_WebContainer2._3347_LEVEL, JeusMessage_WebContainer2._3347, threadPoolId, address, e.toString());
                    }
                } else if (logger.isLoggable(JeusMessage_WebContainer2._3346_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3346_LEVEL, JeusMessage_WebContainer2._3346, threadPoolId, address, e.toString(), e);

                    // For WJP versions above 1 a timeout gets an extra message after the error.
                    if (connectionDescriptor.getWjpVersion() > 1 && e instanceof SocketTimeoutException) {
                        logger.log(JeusMessage_WebContainer2._3345_LEVEL, JeusMessage_WebContainer2._3345);
                    }
                }
            }

            if (wjpStreamHandler != null) {
                wjpStreamHandler.close(e);
            }

            if (webtoBSocketInfo != null) {
                webtoBSocketInfo.destroy();
            }

            // Each failed failover attempt uses up one of the backup reconnect attempts; e.g. with
            // 3 left the count drops to 2.
            if (request.needFailOver()) {
                request.decrementReconnectCountForBackup();
                if (logger.isLoggable(JeusMessage_WebContainer2._3339_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3339_LEVEL, JeusMessage_WebContainer2._3339, threadPoolId, request.getReconnectCountForBackup());
                }
            }

            // Without failover the request is always queued again; with failover it is queued only
            // while attempts remain, so reaching 0 stops reconnecting.
            if (!request.needFailOver() || request.getReconnectCountForBackup() > 0) {
                connector.requestConnect(request, request.needFailOver());
            }
            try {
                // The interrupt is swallowed, so an interrupted sleep just ends the wait early.
                Thread.sleep(request.getInterval());
            } catch (InterruptedException ie) {
                //ignore
            }
        }
        return webtoBSocketInfo;
    }

    /**
     * Set from the last registration reply; false until a connection has registered.
     */
    public boolean isLongTypeLengthBodySupported() {
        return isLongTypeLengthBodySupported;
    }


    /**
     * For security reason. WebtoB SSL
     */
    public void setSecureClientSocketFactory(WebtoBSecureClientSocketFactory secureClientSocketFactory) {
        this.secureClientSocketFactory = secureClientSocketFactory;
    }

    public int getWjpStreamHandlerUniqueSequence() {
        // Increments before returning, so the first id is 1.
        return wjpStreamHandlerIdGeneretor.incrementAndGet();
    }

    public WJPRegistration getWjpRegistrationMessageParser() {
        return wjpRegistrationMessageParser;
    }

    /**
     * Matches the versions accepted by makeWJPRegistration; any other version gives null.
     */
    WJPHeader createWJPHeader() {
        switch (connectionDescriptor.getWjpVersion()) {
            case 1:
                return new WJPV1Header();
            case 2:
                return new WJPV2Header();
            default:
                return null;
        }
    }

    public void removeFromWJPConnectionList(WebtoBSocketInfo socketInfo) {
        wjpConnectionList.remove(socketInfo);
    }

    /**
     * Builds a fresh list from a snapshot of the current connections, so callers may change it
     * freely.
     */
    public List<WJPConnectionInfo> getWJPConnectionInfoList() {
        List<WJPConnectionInfo> infoList = new ArrayList<WJPConnectionInfo>();
        for (WebtoBSocketInfo webtoBSocketInfo : wjpConnectionList) {
            infoList.add(webtoBSocketInfo.getAsWJPConnectionInfo());
        }
        return infoList;
    }
}
