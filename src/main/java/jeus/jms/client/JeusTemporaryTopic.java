package jeus.jms.client;

import javax.jms.JMSException;
import javax.jms.TemporaryTopic;

import jeus.jms.common.destination.JeusTopic;

/**
 * A topic of one connection; it goes when deleted or when the connection closes.
 */
public class JeusTemporaryTopic extends JeusTopic implements TemporaryTopic {
    private static final long serialVersionUID = 1L;

    private final transient JeusConnection connection;

    JeusTemporaryTopic(JeusConnection connection, String name, long entryID) {
        super(name, null);
        this.connection = connection;
        setTemporary(entryID, entryID);
    }

    public void delete() throws JMSException {
        connection.deleteTemporary(this);
    }
}
