/*
 * Acts as the client end of one broker connection. `request` tags each admin request with a fresh
 * ID and parks a one-element slot for it in `pending`. It then writes the request and waits on
 * that slot. `handleMessage`, on the reading side, fills the slot when the reply arrives and
 * passes every other message to the connection's `deliver`. `onShutdown` wakes every waiter so it
 * can see the shutdown and fail, then tells the connection the link is lost. Writers of all
 * entries share one serial executor over a cached pool of daemon threads.
 */
package jeus.jms.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.JMSException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.comm.BlockingMessageWriter;
import jeus.jms.common.comm.MessageWriter;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.common.util.JMSDaemonThreadFactory;
import jeus.jms.common.util.SerialExecutor;
import jeus.net.SocketStream;

/**
 * The client's end of a connection to the broker: requests wait for their replies; delivered
 * messages go to the connection.
 */
class ClientEntry extends JMSRemoteEntry {
    /**
     * Static, so every connection in the JVM shares these threads.
     */
    static final ExecutorService pool = Executors.newCachedThreadPool(new JMSDaemonThreadFactory("JMSClient", true));
    static final SerialExecutor executor = new SerialExecutor(pool);

    private final JeusConnection connection;
    private final AtomicInteger requestIDs = new AtomicInteger();
    /**
     * Maps a request ID to a one-element array that is both the monitor the requester waits on and
     * the holder the reply is stored into.
     */
    private final Map<Integer, AdminMessage[]> pending = new ConcurrentHashMap<Integer, AdminMessage[]>();

    ClientEntry(JeusConnection connection) {
        this.connection = connection;
    }

    protected MessageWriter createMessageWriter(SocketStream stream) {
        return new BlockingMessageWriter(this, stream) {
            protected SerialExecutor getExecutor() {
                return executor;
            }
        };
    }

    /**
     * Sends the request and waits for its reply; the reply's exception is thrown.
     */
    AdminMessage request(AdminMessage request) throws JMSException {
        // IDs start at 1 and wrap to negative values after `Integer.MAX_VALUE` requests.
        int id = requestIDs.incrementAndGet();
        request.setRequestID(id);
        AdminMessage[] slot = new AdminMessage[1];
        // Registered before the write, so a reply that arrives at once still finds its slot.
        pending.put(id, slot);
        try {
            // The reply thread stores into the slot under this same monitor, and the loop tests
            // the slot under it too, so a reply cannot be missed between the test and the wait.
            synchronized (slot) {
                write(request);
                while (slot[0] == null) {
                    if (isShutdown())
                        throw new javax.jms.IllegalStateException("the connection is closed");
                    try {
                        // The one-second bound lets a shutdown that brings no notify still be
                        // noticed within a second.
                        slot.wait(1000L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new JMSException("interrupted while waiting for the broker");
                    }
                }
            }
        } finally {
            // Removed on every exit, including a closed link or an interrupt, so a late reply
            // finds no slot and is dropped.
            pending.remove(id);
        }
        // A failure the broker reports in its reply is rethrown here to the caller.
        if (slot[0].getException() != null)
            throw slot[0].getException();
        return slot[0];
    }

    protected void handleMessage(MessageContainer message) {
        if (message instanceof AdminMessage && ((AdminMessage) message).getCommand() == AdminMessage.REPLY) {
            AdminMessage reply = (AdminMessage) message;
            // A reply whose requester already gave up has no slot and is silently discarded.
            AdminMessage[] slot = pending.get(reply.getRequestID());
            if (slot != null) {
                synchronized (slot) {
                    slot[0] = reply;
                    slot.notifyAll();
                }
            }
            return;
        }
        connection.deliver(message);
    }

    protected void onShutdown() {
        // Waiters wake, find `isShutdown` true and throw `IllegalStateException` instead of
        // waiting on.
        for (AdminMessage[] slot : pending.values()) {
            synchronized (slot) {
                slot.notifyAll();
            }
        }
        connection.connectionLost();
    }
}
