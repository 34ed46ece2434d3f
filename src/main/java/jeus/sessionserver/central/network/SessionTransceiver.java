/*
 * Keeps one persistent connection from the central node to each session server node, all opened
 * through a single Endpoint that is built and exported when the class loads. getTransceiver looks
 * up the shared table by NodeInfo and, on a miss, connects a new instance, which registers itself
 * only after it has a socket stream, so a failed connect leaves no entry. send and sendAsync check
 * the running flag and a live stream before writing a Packet; send then blocks on the MsgSync and
 * decodes the reply bytes into a Packet. stop and getSocketStream claim each stream through the
 * same closed flag, so a stream is destroyed at most once.
 */
package jeus.sessionserver.central.network;

import java.io.IOException;
import java.net.Socket;
import java.util.Iterator;

import jeus.io.helper.JeusIOComponentCreator;
import jeus.io.protocol.message.ContentHandlerCreator;
import jeus.net.ConnectionListener;
import jeus.net.ConnectionListenerFactory;
import jeus.net.Endpoint;
import jeus.net.JeusSSLConfiguration;
import jeus.net.NoListenID;
import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.net.helper.MsgSync;
import jeus.net.impl.NodeInfo;
import jeus.net.impl.SocketStream14;
import jeus.sessionserver.central.Constants;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRuntimeException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session1;

/**
 * It is used only in central node. This class makes the channel between central
 * node and a session server node. This channel is persistent from the
 * first making it.<br>
 * Internal protocol is packet style that the information is wrapped with
 * Packet object.<br>
 * One transceiver is kept per NodeInfo; all of them share a single
 * non-listening Endpoint.
 */
public class SessionTransceiver {

    private static final JeusLogger logger = (JeusLogger) JeusLogger
        .getLogger("jeus.session");

    /**
     * Shared with every SessionTransceiverConnectionListener the endpoint creates; maps each
     * NodeInfo to its transceiver, while the listener removes entries from it keyed by socket ID.
     */
    private static final ConcurrentHashMap LOCAL_SERVER_TABLE = new ConcurrentHashMap();

    /**
     * Empty piggyback payload passed on every connect attempt.
     */
    private static final Object[] connectPiggybackData = new Object[0];

    /**
     * Set once in the static block and used by every instance; destroy() unexports it.
     */
    private static Endpoint endpoint;

    /**
     * False until start() runs; stop() flips it back so that only the first stop call does any
     * work.
     */
    private AtomicBoolean running = new AtomicBoolean();
    private SocketStream14 sockStream;
    /**
     * Guards against destroying the same SocketStream twice, since the
     * reference is still held after it has been closed.
     */
    private AtomicBoolean sockStreamClosed = new AtomicBoolean(false);

    private NodeInfo nodeInfo;
    /**
     * Both defaults are replaced by the constructor arguments, so these values are never passed to
     * a connect.
     */
    private int connectionTimeout = 5000;
    private int replyWaitTimeout = 20000;

    static {
        String name = "SessionTransceiver";
        // Picks the NIO or blocking IO creator from Constants.SESSION_CLIENT_USE_NIO, and passes
        // an SSL context only when global SSL is on; NoListenID keeps the endpoint from listening
        // for inbound connections.
        endpoint = new Endpoint(name, Constants.SESSION_CLIENT_USE_NIO ?
                JeusIOComponentCreator.createNIOCreator("IO-" + name,
                        Constants.WRITE_BUFFER_LIMIT_BYTE, Constants.WRITE_BUFFER_RESTART_BYTE) :
                JeusIOComponentCreator.createBlockingCreator("IO-" + name, 0), new NoListenID(), new ContentHandlerCreator(), new ConnectionListenerFactory() {
            // Each new connection gets its own listener, but every listener holds the same table.
            public ConnectionListener createConnectionListener(
                    Socket socket, SocketID socketID) {

                try {
                    return new SessionTransceiverConnectionListener(
                            LOCAL_SERVER_TABLE);
                } catch (Exception e) {
                    // Wrapped unchecked because this factory method declares no checked
                    // exceptions.
                    throw new JeusRuntimeException(e);
                }
            }
        }, Constants.SESSION_GLOBAL_USE_SSL ? JeusSSLConfiguration.sslContext : null);
        // An export failure is rethrown unchecked, which makes class initialization fail, so the
        // class cannot be used at all afterwards.
        try {
            endpoint.export();
        } catch (IOException e) {
            throw new JeusRuntimeException(e);
        }
    }

    /**
     * Returns the channel from central node to the session server,
     * connecting it first if none is registered yet.
     */
    public static SessionTransceiver getTransceiver(NodeInfo nodeInfo,
                                                    int connectTimeout, int replyWaitTimeout) throws IOException {

        // Check then connect: start() puts the new transceiver into the table only after
        // connecting, and an IOException from it propagates to the caller with nothing registered.
        SessionTransceiver transceiver = (SessionTransceiver) LOCAL_SERVER_TABLE
                .get(nodeInfo);
        if (transceiver == null) {
            transceiver = new SessionTransceiver(nodeInfo, connectTimeout,
                    replyWaitTimeout);
            transceiver.start();
        }
        return transceiver;
    }

    /**
     * Close all channels between session central node and session server having
     * its channel in the hash map and endpoint.
     */
    public static void destroy() {
        // stop() already removes its own key, and iter.remove() then drops the same entry again, a
        // change that ConcurrentHashMap iterators allow during iteration.
        Iterator iter = LOCAL_SERVER_TABLE.values().iterator();
        while (iter.hasNext()) {
            SessionTransceiver transceiver = (SessionTransceiver) iter.next();
            transceiver.stop();
            iter.remove();
        }
        // Unexported only after every registered channel has been stopped.
        endpoint.unexport();
    }

    private SessionTransceiver(NodeInfo nodeInfo, int connectionTimeout,
                               int replyWaitTimeout) {
        this.nodeInfo = nodeInfo;
        this.connectionTimeout = connectionTimeout;
        this.replyWaitTimeout = replyWaitTimeout;
    }

    private void start() throws IOException {
        // Set before connecting, so stop() can act on this instance once it is registered.
        running.set(true);
        if (logger.isLoggable(JeusMessage_Session1._2100_LEVEL)) {
            logger.log(JeusMessage_Session1._2100_LEVEL, JeusMessage_Session1._2100);
        }
        
        /**
         * Connect the session server !!!
         */
        try {
            // Hands the retry count and both timeouts to the endpoint; the cast relies on the
            // endpoint returning SocketStream14 instances.
            sockStream = (SocketStream14) endpoint.getSocketStream(nodeInfo,
                    Constants.CONNECTION_RETRY_COUNT, connectPiggybackData,
                    connectionTimeout, replyWaitTimeout);
            // Re-arms the once-only destroy guard for the new stream.
            sockStreamClosed.set(false);

            if (logger.isLoggable(JeusMessage_Session1._2101_LEVEL)) {
                logger.log(JeusMessage_Session1._2101_LEVEL, JeusMessage_Session1._2101, nodeInfo);
            }
        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_Session1._2102_LEVEL)) {
                logger.log(JeusMessage_Session1._2102_LEVEL, JeusMessage_Session1._2102, e);
            }
            // Rethrown after logging, so getTransceiver's caller sees the failure and the table
            // stays unchanged.
            throw e;
        }

        /**
         * Register in hash map!!
         */
        LOCAL_SERVER_TABLE.put(nodeInfo, this);
    }

    public void stop() {
        // Only the caller that flips true to false goes on; repeated or concurrent calls return at
        // once.
        if (!running.compareAndSet(true, false)) {
            return;
        }
        if (logger.isLoggable(JeusMessage_Session1._2103_LEVEL)) {
            logger.log(JeusMessage_Session1._2103_LEVEL, JeusMessage_Session1._2103);
        }
        // getSocketStream claims the stream through the same flag, so destroy() runs only once per
        // stream, whichever method gets there first.
        if (sockStream != null && sockStreamClosed.compareAndSet(false, true)) {
            sockStream.destroy();
            sockStream = null;
        }
        // Removing the NodeInfo key makes the next getTransceiver for this node open a new
        // connection.
        LOCAL_SERVER_TABLE.remove(nodeInfo);
        if (logger.isLoggable(JeusMessage_Session1._2105_LEVEL)) {
            logger.log(JeusMessage_Session1._2105_LEVEL, JeusMessage_Session1._2105, nodeInfo);
        }
    }

    public void sendAsync(Packet sndpkt) throws IOException {
        // A stopped transceiver refuses to send rather than reconnecting.
        if (!running.get()) {
            throw new IOException(ErrorMsgManager
                    .getLocalizedString(JeusMessage_Session1._2111));
        }
        // Reads the stream once into a local, so a concurrent stop or close cannot null it between
        // the check and the write.
        SocketStream14 currentSockStream = getSocketStream();
        if (currentSockStream == null) {
            // A closed stream is not reopened here; the caller gets an IOException and must obtain
            // a transceiver again.
            throw new IOException("<SessionTransceiver> try to reconnect.");
        }
        sndpkt.send(currentSockStream);
    }

    public Packet send(Packet sndpkt, MsgSync reply) throws IOException {
        if (!running.get()) {
            throw new IOException(ErrorMsgManager
                    .getLocalizedString(JeusMessage_Session1._2111));
        }
        SocketStream14 currentSockStream = getSocketStream();
        if (currentSockStream == null) {
            throw new IOException("<SessionTransceiver> try to reconnect.");
        }

        Object obj = null;

        // The MsgSync is sent with the packet and then waited on; only a byte array result is
        // decoded into a Packet, and any other result becomes an IOException.
        sndpkt.send(currentSockStream, reply);
        obj = reply.waitReply();
        if (obj instanceof byte[]) {
            Packet rcvpkt = new Packet();
            rcvpkt.receive((byte[]) obj);
            return rcvpkt;
        } else {
            throw new IOException(ErrorMsgManager
                    .getLocalizedString(JeusMessage_Session1._2112));
        }
    }

    private SocketStream14 getSocketStream() {
        // Takes a snapshot of the field; if that stream reports closed, the thread that wins the
        // flag destroys it and clears the field, and every caller gets null.
        SocketStream14 current = sockStream;
        if (current != null && current.isClosed()) {
            if (sockStreamClosed.compareAndSet(false, true)) {
                current.destroy();
                sockStream = null;
            }
            return null;
        }
        return current;
    }


    public String toString() {
        // Goes through getSocketStream, so toString itself can destroy a stream that has already
        // closed.
        SocketStream info = getSocketStream();
        return (info == null ? "SessionTransceiver(already closed or invalid)" : "SessionTransceiver(" + info.toString() + ")");
    }

    /**
     * Management Method.
     */
    public int getCurrentConnections() {
        // Counts every stream on the shared endpoint, so the number covers all session server
        // channels, not just this instance's.
        SocketStream[] socketStreams = endpoint.getSocketStreams();
        if (socketStreams != null) {
            return socketStreams.length;
        } else {
            return 0;
        }
    }
}
