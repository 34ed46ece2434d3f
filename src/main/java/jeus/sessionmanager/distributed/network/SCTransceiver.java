package jeus.sessionmanager.distributed.network;

import static jeus.util.message.JeusMessage_Session3.*;

import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;

import jeus.io.helper.JeusIOComponentCreator;
import jeus.io.protocol.message.ContentHandlerCreator;
import jeus.net.ConnectionListener;
import jeus.net.ConnectionListenerFactory;
import jeus.net.ConnectorException;
import jeus.net.Endpoint;
import jeus.net.JeusSSLConfiguration;
import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.net.SocketStreamResurrectListener;
import jeus.net.helper.MsgSync;
import jeus.net.impl.NodeInfo;
import jeus.net.impl.SocketStream14;
import jeus.sessionmanager.Constants;
import jeus.sessionmanager.LifeCycleSupport;
import jeus.sessionmanager.distributed.DistributedSessionManager;
import jeus.sessionmanager.util.SessionManagerUtil;
import jeus.util.PooledExecutorFactory;
import jeus.util.WaitTimeoutException;
import java.util.concurrent.ThreadPoolExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusManagerPropertyValues;

/**
 * Shared transport for the distributed session managers. It accepts connections through one
 * Endpoint, hands incoming messages to per-connection listeners that look up managers by name, and
 * sends request packets, matching each reply through a MsgSync.
 */
public final class SCTransceiver extends LifeCycleSupport implements SCConstants, ConnectionListenerFactory {

    private static final transient JeusLogger logger = Constants.DISTRIBUTED_SESSION_LOGGER;

    private static final String THREAD_NAME_PREFIX = "DistributedSessionServerAcceptor";

    /**
     * These write limits reach only the NIO creator; the blocking creator gets 0 instead. 10 *
     * 1024 * 1024 = 10485760 bytes and 3 * 1024 * 1024 = 3145728 bytes.
     */
    private static final int NETWORK_WRITE_LIMIT = 10 * 1024 * 1024;//10MB
    private static final int NETWORK_WRITE_RESTART_LIMIT = 3 * 1024 * 1024;//3MB

    // variables 
    private static final int sendRetries = 1;
    private static final Object[] connectPiggybackData = new Object[0];
    /**
     * Each instance owns its pool; doStart creates it and doStop shuts it down.
     */
    private ThreadPoolExecutor pooledExecutor;
    // configuration 
    private String hostname;
    private int virtualPort;
    private int threadPoolMinSize;
    private int threadPoolMaxSize;
    private long threadPoolResizePeriod;
    private int connectionTimeout;
    private int replyWaitTimeout;

    private boolean isNonBlocking;

    // rpc server socket 
    private Endpoint endpoint;

    // sequence number generator
    private int seqnoGenerator = 0;

    // socket ID of this side
    private NodeInfo nodeInfo = null;

    // ssl check 
    private boolean isSSL = false;

    // <key: session manager name, value: session manager> map 
    private ConcurrentHashMap managerMap = new ConcurrentHashMap();

    // constructor 
    /**
     * <pre>
     *   
     *  Description : session manager들의 통신을 control하는 객체. RPC를 이용해서 서버와의 통신을 관리한다.
     *  
     * </pre>
     * @param hostname hostname 
     * @param virtualPort virtual port number
     * @param threadPoolMinSize minimum size of a thread pool
     * @param threadPoolMaxSize maximum size of a thread pool
     * @param threadPoolResizePeriod pool resize period in millisecond
     * @param connectionTimeout connect timeout in millisecond
     * @param replyWaitTimeout reply timeout in millisecond
     * @param isNio whether non-blocking I/O is used
     */
    public SCTransceiver(String hostname, int virtualPort, int threadPoolMinSize, int threadPoolMaxSize, long threadPoolResizePeriod,
            long connectionTimeout, long replyWaitTimeout, boolean isNio) {
        this.hostname = hostname;
        this.virtualPort = virtualPort;
        this.threadPoolMinSize = threadPoolMinSize;
        this.threadPoolMaxSize = threadPoolMaxSize;
        this.threadPoolResizePeriod = threadPoolResizePeriod;
        this.connectionTimeout = SessionManagerUtil.safeCasting(connectionTimeout);
        this.replyWaitTimeout = SessionManagerUtil.safeCasting(replyWaitTimeout);

        this.isNonBlocking = isNio;
    }

    // from LifeCycle
    @Override
    protected void doStart() throws Exception {
        // This check runs before anything is allocated, so a failure here leaves nothing to undo.
        if (hostname == null)
            throw new IOException("failed to start a session server acceptor. Host name is null");

        String virtualID = String.valueOf(virtualPort);
        if (logger.isLoggable(_37080_LEVEL))
            logger.log(_37080_LEVEL, _37080, virtualID);

        // The argument order is max before min.
        pooledExecutor = (ThreadPoolExecutor) PooledExecutorFactory.createPooledExecutor(THREAD_NAME_PREFIX, threadPoolMaxSize,
                threadPoolMinSize, threadPoolResizePeriod);

        String name = "DistributedSessionRouterAcceptor";

        // create a node information
        if (isSSL)
            nodeInfo = new NodeInfo(hostname, virtualPort);
        else
            nodeInfo = new NodeInfo(hostname, JeusManagerPropertyValues.getBasePort(), virtualID);

        // If construction or export fails, the partial endpoint is unexported and cleared so a
        // later doStop does not touch it. The pool created above is shut down and the exception
        // rethrown.
        try {
            this.endpoint = new Endpoint(name, isNonBlocking ? JeusIOComponentCreator.createNIOCreator("IO-" + name,
                    NETWORK_WRITE_LIMIT, NETWORK_WRITE_RESTART_LIMIT) : JeusIOComponentCreator.createBlockingCreator(
                    "IO-" + name, 0), nodeInfo, new ContentHandlerCreator(), this, isSSL ? JeusSSLConfiguration.sslContext
                    : null);
            this.endpoint.setConnectTimeout(connectionTimeout);
            this.endpoint.export();
        } catch (Exception e) {
            if (this.endpoint != null) {
                this.endpoint.unexport();
                this.endpoint = null;
            }
            pooledExecutor.shutdownNow();
            pooledExecutor = null;
            throw e;
        }
    }

    // from LifeCycle
    @Override
    protected void doStop() throws Exception {
        if (endpoint != null) {
            nodeInfo = null;
            endpoint.unexport();
            endpoint = null;
        }

        if (pooledExecutor != null) {
            // shutdownNow also interrupts message tasks that are still running.
            pooledExecutor.shutdownNow();
            pooledExecutor = null;
        }

        // Listeners share this same map instance, so connections still open see it empty.
        managerMap.clear();
        nodeInfo = null;
    }

    /**
     * 접속된 connection의 메시지를 처리할 listener를 생성한다.
     *
     * @param socket java.net.Socket class
     * @param socketID socket ID
     * @return ConnectionListener of the distributed session server message.
     */
    public ConnectionListener createConnectionListener(Socket socket, SocketID socketID) {
        // Each accepted connection gets its own handler and listener. They hold the live
        // managerMap and whatever pool is current at accept time.
        return new SessionManagerAcceptorConnectionListener(new MessageHandler(managerMap, this), managerMap, pooledExecutor);
    }

    /**
     * 새로 생성된 Manager를 Acceptor의 Manager map에 추가해준다. 기존에 등록된 이름이 중복되면 기존 manager를 대치한다.
     *
     * @param manager Manager to register
     */
    public void registerSessionManager(DistributedSessionManager manager) {
        if (manager == null) {
            return;
        }

        // A manager with an already registered name replaces the earlier one.
        managerMap.put(manager.getName(), manager);
    }

    public void unregisterSessionManager(DistributedSessionManager manager) {
        if (manager == null) {
            return;
        }

        unregisterSessionManager(manager.getName());
    }

    /**
     * 이름으로 등록해둔 DSM을 삭제한다.
     *
     * @param managerName name of the distributed session manager
     */
    public void unregisterSessionManager(String managerName) {
        if (managerName == null) {
            return;
        }

        managerMap.remove(managerName);
    }

    /**
     * Returns null for null arguments, a connect failure, a closed stream or any send/reply
     * failure. Callers cannot tell these cases apart.
     */
    public SCPacket transceive(SCPacket pkt, SocketID remoteId) {
        if (pkt == null || remoteId == null)
            return null;

        SocketStream14 sockStream = null;
        try {
            sockStream = (SocketStream14) endpoint.getSocketStream(remoteId, sendRetries, connectPiggybackData, connectionTimeout,
                    replyWaitTimeout);
            if (sockStream == null || sockStream.isClosed())
                return null;
        } catch (ConnectorException e) {
            if (logger.isLoggable(_37116_LEVEL))
                logger.log(_37116_LEVEL, _37116, remoteId.toString(), e);
            close(sockStream);
            return null; // failed to connect with the remote
        }

        return transceive(pkt, sockStream);
    }

    public final boolean reply(SCPacket pkt, SocketStream14 sockStream) {
        return sendPacket(pkt, sockStream, null);
    }

    public boolean isAlive(SocketID id) {
        if (id == null)
            return false;

        if (!ping(id))
            return false;

        return true;
    }

    public int getConnectionCount() {

        // Requires a started transceiver, because endpoint is null before start and after stop.
        SocketStream[] _sockStreams = endpoint.getSocketStreams();
        if (_sockStreams != null)
            return _sockStreams.length;

        return 0;
    }

    public Hashtable getConnectionStatus() {

        Hashtable _result = new Hashtable();
        SocketStream _sockStreams[] = endpoint.getSocketStreams();
        if (_sockStreams == null)
            return _result;

        // Null slots are skipped. The value is true while the stream is open.
        for (int _cnt = 0; _cnt < _sockStreams.length; _cnt++) // for null
            if (_sockStreams[_cnt] != null)
                _result.put(_sockStreams[_cnt].getSocketID().toString(), new Boolean(!_sockStreams[_cnt].isClosed()));

        return _result;
    }

    public boolean registerServerForChecking(SocketID socketID, SocketStreamResurrectListener listener, long period) {
        // Returns false when the transceiver is not started, so no watch is registered.
        if (socketID == null || endpoint == null || listener == null)
            return false;

        endpoint.registerWatchSocketStream(socketID, listener, period, null, connectionTimeout, replyWaitTimeout);
        return true;
    }

    public boolean unregisterServerForChecking(SocketID socketID) {

        if (socketID == null || endpoint == null)
            return false;

        endpoint.cancelWatchSocketStream(socketID);
        return true;
    }

    // private methods 
    // transceive a packet
    private SCPacket transceive(SCPacket pkt, SocketStream14 sockStream) {

        if (pkt == null || sockStream == null)
            return null;

        SCPacket rcvpkt = null;
        // A fresh sequence number is stamped just before sending, so every request, retries
        // included, carries its own number.
        pkt.header.setSeqno(getSeqno());

        MsgSync reply = new MsgSync(replyWaitTimeout);
        // The MsgSync is handed to send so the reply can be delivered to it. Without a successful
        // send there is nothing to wait for.
        if (sendPacket(pkt, sockStream, reply))
            rcvpkt = getReply(pkt, sockStream, reply);

        return rcvpkt;
    }

    // get a reply packet
    //     1. waiting time will be limited to the time written in the configuration file.
    //     2. in case of an invalid reply or an error code, this socket connection will be closed.
    private SCPacket getReply(SCPacket sndpkt, SocketStream remote, MsgSync reply) {
        SCPacket rcvpkt = null;
        Object obj = null;

        // wait a reply
        try {
            obj = reply.waitReply();
        } catch (WaitTimeoutException wte) {
            // A timeout is only logged; the stream stays open. IO errors and bad replies below
            // close it.
            logTimeoutError(sndpkt, remote, wte);

            return null;
        } catch (IOException ie) {
            if (logger.isLoggable(_37109_LEVEL))
                logger.log(_37109_LEVEL, _37109, remote.getSocketID().toString(), ie);

            close(remote);
            return null;
        }

        // Any reply that is not raw bytes counts as a protocol error and drops the connection.
        if (!(obj instanceof byte[])) {
            if (logger.isLoggable(_37108_LEVEL))
                logger.log(_37108_LEVEL, _37108, remote.getSocketID().toString());

            close(remote);
            return null;
        }

        try {
            rcvpkt = SCPacket.recv((byte[]) obj);
        } catch (IOException e) {
            if (logger.isLoggable(_37110_LEVEL))
                logger.log(_37110_LEVEL, _37110, remote.getSocketID().toString(), e);

            close(remote);
            return null;
        }

        return checkResponseError(sndpkt, rcvpkt, remote);
    }

    // check whether the opcode of reply packet is valid.
    // if the reply carries an error code,
    // then the socket stream will be closed.
    private SCPacket checkResponseError(SCPacket sndpkt, SCPacket rcvpkt, SocketStream remote) {
        int opcode = sndpkt.header.getOpcode();
        int r_opcode = rcvpkt.header.getOpcode();
        int errcode = rcvpkt.header.getErrorCode();
        // A valid reply has opcode = request opcode + 0x10000, so ping 5 expects 0x10005, and
        // error code 0. A wrong opcode without an error code returns null but keeps the stream.
        if (r_opcode == (opcode + REPLY) && errcode == 0)
            return rcvpkt;

        if (logger.isLoggable(_37022_LEVEL))
            logger.log(_37022_LEVEL, _37022, new Object[] { nodeInfo, Integer.toHexString(opcode), Integer.toHexString(r_opcode),
                    SCPacket.getErrorMessage(errcode) });

        if (errcode != 0)
            close(remote);
        return null;
    }

    private void logTimeoutError(SCPacket sndpkt, SocketStream remote, Exception exception) {

        // The empty defaults keep the log call working when the packet is null or its header
        // cannot be read.
        String opcode = "";
        String seqno = "";
        if (sndpkt != null)
            try {
                opcode = "0x" + Integer.toHexString(sndpkt.header.getOpcode());
                seqno = "" + sndpkt.header.getSeqno();
            } catch (Exception e) {
            }

        if (logger.isLoggable(_37021_LEVEL))
            logger.log(_37021_LEVEL, _37021, new Object[] { "(" + nodeInfo + " <--> " + remote.getSocketID() + ")", opcode, seqno },
                    exception);
    }

    // send a packet to the rpc server
    private boolean sendPacket(SCPacket pkt, SocketStream14 sockStream, MsgSync reply) {
        if (sockStream == null || pkt == null)
            return false;

        // Both failure kinds are handled the same way: log, destroy the stream, return false.
        try {
            pkt.send(sockStream, reply);
            return true;
        } catch (ConnectorException e)
            {
            if (logger.isLoggable(_37111_LEVEL))
                logger.log(_37111_LEVEL, _37111, sockStream.getSocketID().toString(), e);

            close(sockStream);
            return false;

        }
        catch (IOException e) {
            if (logger.isLoggable(_37111_LEVEL))
                logger.log(_37111_LEVEL, _37111, sockStream.getSocketID().toString(), e);

            close(sockStream);
            return false;
        }
    }

    // ping to the given id
    private boolean ping(SocketID id) {
        if (id == null)
            return false;

        SocketStream14 sockStream = null;
        try {
            // The fixed 500 ms values apply only to obtaining the stream, so isAlive fails fast on
            // unreachable peers. The reply wait still uses replyWaitTimeout.
            sockStream = (SocketStream14) endpoint.getSocketStream(id, sendRetries, connectPiggybackData, 500, 500);
            if (sockStream == null || sockStream.isClosed())
                return false;
        } catch (ConnectorException e) {
            if (logger.isLoggable(_37112_LEVEL))
                logger.log(_37112_LEVEL, _37112, id.toString(), e);

            close(sockStream);
            return false;
        }

        return ping(sockStream);
    }

    // ping to the given socket stream
    private boolean ping(SocketStream14 sockStream) {
        // request (ping opcode)
        SCPacket sndpkt = new SCSimplePacket();
        sndpkt.header.setOpcode(PING_REQ);

        // reply
        SCPacket rcvpkt = transceive(sndpkt, sockStream);
        if (rcvpkt == null)
            return false;

        int opcode = rcvpkt.header.getOpcode();

        if (opcode != (PING_REQ + REPLY))
            return false;

        return true;
    }

    // close the socket stream.
    private void close(SocketStream sockStream) {

        // Streams that are already closed are left alone.
        if (sockStream != null && !sockStream.isClosed())
            sockStream.destroy();
    }

    // return the next sequence number to send
    private synchronized int getSeqno() {
        // Numbers cycle through 0..0xffff. When the generator holds 65535, that value is returned,
        // and the next call resets to 0. This is synchronized because requests are sent from many
        // threads.
        if (seqnoGenerator > 0xffff)
            seqnoGenerator = 0;

        return seqnoGenerator++;
    }
}
