package jeus.jms.server.cluster;

import javax.jms.JMSException;

import jeus.jms.server.message.ServerMessage;

/**
 * The coordinator of one queue or durable subscription in a cluster; what happens to the
 * messages is up to its owner.
 */
public class QueueCoordinator extends AbstractQueueCoordinator {
    /**
     * The queue or durable subscription a coordinator works for.
     */
    public interface Coordinated {
        void completeTransmitSucceededMessage(ServerMessage message);

        void recoverTransmitFailedMessage(ServerMessage message);

        void updateMessageCount();

        void produceTransmittedMessage(ServerMessage message) throws JMSException;
    }

    private final Coordinated owner;

    public QueueCoordinator(CoordinationTarget coordinationTarget, Coordinated owner) {
        super(coordinationTarget);
        this.owner = owner;
    }

    protected void completeTransmitSucceededMessage(ServerMessage message) {
        owner.completeTransmitSucceededMessage(message);
    }

    protected void recoverTransmitFailedMessage(ServerMessage message) {
        owner.recoverTransmitFailedMessage(message);
    }

    protected void updateMessageCount() {
        owner.updateMessageCount();
    }

    protected void produceTransmittedMessage(ServerMessage message) throws JMSException {
        owner.produceTransmittedMessage(message);
    }
}
