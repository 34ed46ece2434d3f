/*
 * Message store of durable subscriptions that can also rebuild the XA consumption of one durable
 * subscription from its key.
 */
package jeus.jms.server.store;

import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;

public interface DurableSubscriptionMessageStore extends SubscriptionMessageStore {
    XATopicDurableSubscription recoverXAConsumption(XATopicDurableSubscriptionKey key);
}
