/*
 * Serves one accepted connection. Each incoming message goes to the channel's processor, and any
 * message that is not an AdminMessage is dropped. The first admin request must be CONNECT: it
 * passes the channel's availability check, registers a new remote client entry, and every later
 * request goes straight to that entry. Replies go back on the same connection. A failed write
 * shuts the connection down, and a successful CLOSE_CONNECTION makes the channel cancel it. On
 * shutdown the entry, if any, is unregistered and closed.
 */
package jeus.jms.server.comm;

import javax.jms.JMSException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.comm.MessageWriter;
import jeus.jms.common.message.MessageContainer;
import jeus.jms.common.message.admin.AdminMessage;
import jeus.jms.server.JMSRemoteClientEntry;
import jeus.net.SocketStream;

/**
 * The broker's end of a connection a client opened: the client's first request (CONNECT) makes
 * its client entry, if the channel takes one more client; every request then gets its reply.
 */
public class JMSRemoteEntryAcceptor extends JMSRemoteEntry {
    private final JMSServiceChannel channel;
    /**
     * Set only after registration succeeds. It is volatile so that later requests and onShutdown,
     * which may run on other threads, see the value that process set.
     */
    private volatile JMSRemoteClientEntry clientEntry;

    JMSRemoteEntryAcceptor(JMSServiceChannel channel) {
        this.channel = channel;
    }

    protected MessageWriter createMessageWriter(SocketStream stream) {
        return channel.createMessageWriter(this, stream);
    }

    protected void handleMessage(final MessageContainer message) {
        // The request runs on whatever thread the channel's processor uses, not on the calling
        // thread, so the message is captured as final.
        channel.runMessageProcessor(new Runnable() {
            public void run() {
                process(message);
            }
        });
    }

    private void process(MessageContainer message) {
        if (!(message instanceof AdminMessage))
            return;
        AdminMessage request = (AdminMessage) message;
        AdminMessage reply;
        if (clientEntry == null) {
            // The error reply is made before the checks so that any JMSException below can be
            // attached to it and still sent to the client.
            reply = AdminMessage.createReply(request);
            try {
                if (request.getCommand() != AdminMessage.CONNECT)
                    throw new javax.jms.IllegalStateException("not connected");
                // If this or registration throws, clientEntry stays null, so the next request is
                // again treated as the first and must again be CONNECT.
                channel.checkAvailable();
                JMSRemoteClientEntry entry = new JMSRemoteClientEntry(this);
                if (!channel.registerRemoteClientEntry(entry))
                    throw new JMSException("the client could not be registered");
                clientEntry = entry;
                // The new entry answers the CONNECT itself, replacing the error-carrying reply
                // made above.
                reply = entry.handleRequest(request);
            } catch (JMSException e) {
                reply.setException(e);
            }
        } else {
            reply = clientEntry.handleRequest(request);
        }
        try {
            write(reply);
        } catch (JMSException e) {
            // An unwritable reply closes the whole connection, but the close-connection check
            // below still runs.
            shutdownAll();
        }
        // The channel is cancelled only after the reply to a successful close has been written, so
        // the client receives its answer first.
        if (request.getCommand() == AdminMessage.CLOSE_CONNECTION && reply.getException() == null)
            channel.cancelClientChannel(this);
    }

    protected void onShutdown() {
        // Read once into a local so the null check and both calls use the same entry.
        JMSRemoteClientEntry entry = clientEntry;
        if (entry != null) {
            channel.unregisterRemoteClientEntry(entry);
            entry.close();
        }
    }

    public String toString() {
        return "JMSRemoteEntryAcceptor[" + getRemoteAddress() + "]";
    }
}
