/*
 * Gives default behaviour to every AcceptorConnectionListener callback except receiveMessage. The
 * defaults accept every peer by writing the reply unchanged, run each message on the calling
 * thread, and pass piggyback data through.
 */
package jeus.net;

import java.io.IOException;
import java.net.SocketException;

/**
 * An acceptor listener that accepts every connection; subclasses override what they need.
 */
public abstract class AcceptorConnectionListenerSupport implements AcceptorConnectionListener {

    public void connectionAllowed(SocketStream sockStream, NetworkControlPacket packet, int connectionType, Object piggybackedData)
            throws IOException {
        // The reply goes out before connectionAccepted runs, so the peer gets its answer even when
        // the subclass's hook fails afterwards.
        sockStream.write(packet);
        try {
            connectionAccepted(sockStream, connectionType, piggybackedData);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Wraps any non-IO exception so that the IOException-only signature still holds.
            throw new IOException(e);
        }
    }

    public void connectionConnected(SocketStream sockStream) throws SocketException {
    }

    public void connectionAccepted(SocketStream sockStream, int connectionType, Object piggybackedData) throws Exception {
    }

    public void runDelegatedTask(Runnable messageProcessor, boolean isReplyPacket, Object message) {
        // Runs the work inline on the caller's thread.
        messageProcessor.run();
    }

    public Object getPiggybackData(int msgType, SocketStream sockStream, Object piggybackedData) {
        // Sends back the caller's data unchanged.
        return piggybackedData;
    }

    public void writeDone(SocketStream sockStream) {
    }

    public void connectionClosed(Exception exception, SocketStream sockStream) {
    }
}
