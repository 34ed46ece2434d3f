/*
 * Carries one message produced under a transaction through the destination's two phases. prepare
 * passes it once to the DestinationManager's prepare, and commit always runs prepare first and
 * then the manager's commit. rollback reaches the manager only when a prepare happened. The
 * prepared flag is the state these calls share.
 */
package jeus.jms.server.xa;

import javax.jms.JMSException;

import jeus.jms.server.manager.DestinationManager;
import jeus.jms.server.manager.TransactionalDestination;
import jeus.jms.server.message.ServerMessage;

/**
 * A message produced in a transaction: stored at prepare, delivered at commit, dropped at
 * rollback.
 */
public class XAProduction extends XAObject {
    private final ServerMessage message;
    private final DestinationManager destinationManager;
    private boolean prepared;

    public XAProduction(ServerMessage message, DestinationManager destinationManager) {
        this.message = message;
        this.destinationManager = destinationManager;
        // A message already transacted when wrapped counts as prepared, so prepare skips it and
        // rollback still rolls it back.
        this.prepared = message.isTransacted();
    }

    public ServerMessage getMessage() {
        return message;
    }

    public XAObjectKey getKey() {
        return new XAProductionKey(message.getId());
    }

    public TransactionalDestination getTarget() {
        return destinationManager;
    }

    public void prepare() throws JMSException {
        if (!prepared) {
            message.setTransacted(true);
            destinationManager.prepare(message);
            prepared = true;
        }
    }

    public void commit() throws JMSException {
        // Lets commit follow directly on creation: the message passes through prepare before the
        // manager's commit.
        prepare();
        message.setTransacted(false);
        destinationManager.commit(message);
    }

    public void rollback() {
        if (prepared)
            destinationManager.rollback(message);
    }

    public String toString() {
        return "XAProduction[" + message + "]";
    }
}
