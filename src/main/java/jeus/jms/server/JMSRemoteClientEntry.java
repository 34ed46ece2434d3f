package jeus.jms.server;

import javax.jms.JMSException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.common.message.MessageContainer;

/**
 * A client connected over the network; what it is written goes through its remote entry.
 */
public class JMSRemoteClientEntry extends JMSClientEntry {
    private final JMSRemoteEntry remoteEntry;

    public JMSRemoteClientEntry(JMSRemoteEntry remoteEntry) {
        this.remoteEntry = remoteEntry;
    }

    public JMSRemoteEntry getRemoteEntry() {
        return remoteEntry;
    }

    /**
     * Where the client connects from.
     */
    public String getAddress() {
        return String.valueOf(remoteEntry.getRemoteAddress());
    }

    public void write(MessageContainer message) throws JMSException {
        remoteEntry.write(message);
    }
}
