package jeus.jms.client;

import javax.jms.ConnectionConsumer;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;

import jeus.jms.common.message.MessageContainer;

/**
 * Takes messages for an application server: each message is loaded into a server session of
 * the pool, whose session then runs it through its listener and acknowledges it.
 */
public class JeusConnectionConsumer implements ConnectionConsumer {
    private final ServerSessionPool sessionPool;
    private final JeusSession internalSession;
    private final JeusMessageConsumer consumer;

    JeusConnectionConsumer(JeusConnection connection, Destination destination, String messageSelector,
                           String durableName, ServerSessionPool sessionPool, int maxMessages) throws JMSException {
        this.sessionPool = sessionPool;
        this.internalSession = (JeusSession) connection.createSession(false, Session.CLIENT_ACKNOWLEDGE);
        this.consumer = internalSession.newConsumer(destination, messageSelector, durableName, false);
        internalSession.setConnectionConsumer(this, consumer);
    }

    /**
     * A message for the consumer: handed to a server session of the pool.
     */
    void dispatch(MessageContainer message) {
        try {
            ServerSession serverSession = sessionPool.getServerSession();
            Session session = serverSession.getSession();
            if (!(session instanceof JeusSession))
                return;
            ((JeusSession) session).load(consumer, message);
            serverSession.start();
        } catch (JMSException e) {
            // not acknowledged: the broker delivers it again
        }
    }

    public ServerSessionPool getServerSessionPool() {
        return sessionPool;
    }

    public void close() throws JMSException {
        internalSession.close();
    }
}
