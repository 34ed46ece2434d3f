/*
 * A TimerTask that watches one peer. On each run it does nothing while the endpoint has a stream
 * to the peer. Otherwise it asks the listener whether to reconnect, and if so opens a stream with
 * the stored piggyback data and timeouts and passes it to connectionActivated.
 */
package jeus.net.impl;

import java.util.TimerTask;
import java.util.logging.Level;

import jeus.net.Endpoint;
import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.net.SocketStreamResurrectListener;
import jeus.util.logging.JeusLogger;

/**
 * Checks now and then whether an endpoint still has a connection to a peer. When it has none,
 * the listener decides whether to connect again, and hears when that succeeds.
 */
public class SocketStreamWatchTask extends TimerTask {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.net");

    private final Endpoint endpoint;
    private final SocketID socketID;
    private final SocketStreamResurrectListener listener;
    private final Object piggybackData;
    private final int connectTimeout;
    private final int replyTimeout;

    public SocketStreamWatchTask(Endpoint endpoint, SocketID socketID, SocketStreamResurrectListener listener,
                                 Object piggybackData, int connectTimeout, int replyTimeout) {
        this.endpoint = endpoint;
        this.socketID = socketID;
        this.listener = listener;
        this.piggybackData = piggybackData;
        this.connectTimeout = connectTimeout;
        this.replyTimeout = replyTimeout;
    }

    public SocketID getSocketID() {
        return socketID;
    }

    public void run() {
        // With a live stream the listener isn't consulted at all on this run.
        if (endpoint.hasSocketStream(socketID)) {
            return;
        }
        // A false answer skips only this run; the task isn't cancelled here.
        if (!listener.connectionNotActivated(socketID, this)) {
            return;
        }
        try {
            SocketStream stream = endpoint.getSocketStream(socketID, 1, piggybackData, connectTimeout, replyTimeout);
            // Reached only when getSocketStream returned without throwing.
            listener.connectionActivated(stream);
        } catch (Exception e) {
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, "still no connection to " + socketID, e);
            }
        }
    }
}
