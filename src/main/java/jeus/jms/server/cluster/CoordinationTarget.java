package jeus.jms.server.cluster;

import java.io.Serializable;

/**
 * What clustered brokers balance messages of: a queue or a durable subscription.
 */
public interface CoordinationTarget extends Serializable {
    enum Type {
        QUEUE, DURABLE_SUBSCRIPTION
    }

    Type getType();
}
