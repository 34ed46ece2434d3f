/*
 * Handles events for the connections opened through the transceiver endpoint. Messages arrive in
 * receiveMessage, which accepts only a byte array on a non-null stream and decodes it into a
 * Packet; a bad message or a decode failure destroys the stream and removes its socket ID from the
 * table supplied by SessionTransceiver. connectionClosed removes the same key. Delegated tasks run
 * on the calling thread, and piggyback data is handed back unchanged.
 */
package jeus.sessionserver.central.network;

import java.io.IOException;
import java.net.SocketException;

import jeus.net.ConnectionListener;
import jeus.net.SocketStream;
import java.util.concurrent.ConcurrentHashMap;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session1;

/**
 * Connection listener for the channels opened by SessionTransceiver.
 * Incoming data is read as Packet objects; broken connections are destroyed
 * and removed from the shared table.
 */
public class SessionTransceiverConnectionListener implements
        ConnectionListener {

    private static final JeusLogger logger = (JeusLogger) JeusLogger
        .getLogger("jeus.session");

    /**
     * The same map instance that SessionTransceiver keys by NodeInfo; this class only removes
     * entries from it, using the stream's SocketID as the key.
     */
    private ConcurrentHashMap localServerTable;

    public SessionTransceiverConnectionListener(
            ConcurrentHashMap localServerTable) {
        this.localServerTable = localServerTable;
    }

    /* (non-Javadoc)
     * @see ConnectionListener#connectionConnected(SocketStream)
     */
    public void connectionConnected(SocketStream sockStream)
            throws SocketException {
    }

    /* (non-Javadoc)
     * @see ConnectionListener#connectionAccepted(SocketStream, int, Object)
     */
    public void connectionAccepted(SocketStream sockStream, int connectionType,
                                   Object piggybackedData) throws Exception {
    }

    /* (non-Javadoc)
     * @see ConnectionListener#runDelegatedTask(Runnable, boolean, Object)
     */
    public void runDelegatedTask(Runnable messageProcessor,
                                 boolean isReplyPacket, Object message) {
        // Runs the processor synchronously on the caller's thread instead of handing it to another
        // thread.
        messageProcessor.run();
    }

    /* (non-Javadoc)
     * @see ConnectionListener#getPiggybackData(int, SocketStream, Object)
     */
    public Object getPiggybackData(int msgType, SocketStream sockStream,
                                   Object piggybackedData) {
        // Echoes back whatever piggyback data it was given.
        return piggybackedData;
    }

    /* (non-Javadoc)
     * @see ConnectionListener#writeDone(SocketStream)
     */
    public void writeDone(SocketStream sockStream) {
    }

    /* (non-Javadoc)
     * @see ConnectionListener#receiveMessage(Object, SocketStream, Object)
     */
    public void receiveMessage(Object message, SocketStream sockStream,
                               Object controlInfo) throws Exception {
        // A message that is not a byte array, or a missing stream, is logged with the socket ID,
        // or with the text null when there is no stream.
        if (message == null || !(message instanceof byte[]) || sockStream == null) {
            if (logger.isLoggable(JeusMessage_Session1._2107_LEVEL)) {
                logger.log(JeusMessage_Session1._2107_LEVEL, JeusMessage_Session1._2107, 
                                            (sockStream == null ? "null" : sockStream.getSocketID().toString()));
            }
            // The stream is destroyed before its key is removed, so the connection is torn down
            // whether or not a matching entry exists.
            if (sockStream != null) {
                sockStream.destroy();
                localServerTable.remove(sockStream.getSocketID());
            }
            return;
        }
        Packet rcvpkt = new Packet();
        try {
            // A decode failure is the only outcome that changes state here; an IOException tears
            // down the connection in the same way as a malformed message.
            rcvpkt.receive((byte[]) message);
        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_Session1._2107_LEVEL)) {
                logger.log(JeusMessage_Session1._2107_LEVEL, JeusMessage_Session1._2107, sockStream.getSocketID());
            }
            sockStream.destroy();
            localServerTable.remove(sockStream.getSocketID());
        }
    }

    /* (non-Javadoc)
     * @see ConnectionListener#connectionClosed(Exception, SocketStream)
     */
    public void connectionClosed(Exception exception, SocketStream sockStream) {
        if (logger.isLoggable(JeusMessage_Session1._2106_LEVEL)) {
            if (exception != null) {
                // The exception, when present, is logged together with the stream.
                logger.log(JeusMessage_Session1._2106_LEVEL, JeusMessage_Session1._2106, sockStream, exception);
            } else {
                logger.log(JeusMessage_Session1._2106_LEVEL, JeusMessage_Session1._2106, sockStream);
            }
        }
        // Runs on every close, with or without an exception, so the key is removed in both cases.
        localServerTable.remove(sockStream.getSocketID());
    }
}
