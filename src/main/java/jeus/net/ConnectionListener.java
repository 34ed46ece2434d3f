package jeus.net;

import java.net.SocketException;

/**
 * Told about one connection of an endpoint: its start, what arrives on it and its end.
 */
public interface ConnectionListener {

    /**
     * The socket of an outgoing connection is open; the endpoint asks the peer to accept it next.
     */
    void connectionConnected(SocketStream sockStream) throws SocketException;

    /**
     * The connection is set up, with the data the other side sent along.
     */
    void connectionAccepted(SocketStream sockStream, int connectionType, Object piggybackedData) throws Exception;

    /**
     * Runs the processing of one received message (or reply, when isReplyPacket), on this thread
     * or another.
     */
    void runDelegatedTask(Runnable messageProcessor, boolean isReplyPacket, Object message);

    /**
     * The data to send along with a message of the given type; given the caller's data.
     */
    Object getPiggybackData(int msgType, SocketStream sockStream, Object piggybackedData);

    void writeDone(SocketStream sockStream);

    /**
     * @param controlInfo what a reply to this message needs; null when none is expected
     */
    void receiveMessage(Object message, SocketStream sockStream, Object controlInfo) throws Exception;

    /**
     * The connection is closed; the exception is null for a plain close.
     */
    void connectionClosed(Exception exception, SocketStream sockStream);
}
