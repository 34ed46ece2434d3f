/*
 * Message store of queue subscriptions that can also rebuild one XA queue consumption from its
 * key.
 */
package jeus.jms.server.store;

import jeus.jms.server.xa.XAQueueConsumption;
import jeus.jms.server.xa.XAQueueConsumptionKey;

public interface QueueSubscriptionMessageStore extends SubscriptionMessageStore {
    XAQueueConsumption recoverXAConsumption(XAQueueConsumptionKey key);
}
