package jeus.jms.client;

import javax.jms.JMSException;
import javax.jms.TemporaryQueue;

import jeus.jms.common.destination.JeusQueue;

/**
 * A queue of one connection; it goes when deleted or when the connection closes.
 */
public class JeusTemporaryQueue extends JeusQueue implements TemporaryQueue {
    private static final long serialVersionUID = 1L;

    private final transient JeusConnection connection;

    JeusTemporaryQueue(JeusConnection connection, String name, long entryID) {
        super(name, null);
        this.connection = connection;
        setTemporary(entryID, entryID);
    }

    public void delete() throws JMSException {
        connection.deleteTemporary(this);
    }
}
