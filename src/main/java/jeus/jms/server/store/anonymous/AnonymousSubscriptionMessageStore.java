package jeus.jms.server.store.anonymous;

import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.DurableSubscriptionMessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.QueueSubscriptionMessageStore;
import jeus.jms.server.xa.XAQueueConsumption;
import jeus.jms.server.xa.XAQueueConsumptionKey;
import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;

/**
 * One no-op store serving both the queue-subscription and durable-subscription message contracts.
 * It writes nothing, and both XA recovery overloads return null.
 */
public class AnonymousSubscriptionMessageStore extends BasePersistenceStore implements QueueSubscriptionMessageStore, DurableSubscriptionMessageStore {

	public AnonymousSubscriptionMessageStore(PersistenceStoreManager manager) {
		super(manager, null);
	}

	@Override
	public void recover() throws Throwable {
	}

	/**
	 * The two recoverXAConsumption overloads are told apart by key type, and both report that
	 * there is nothing to recover.
	 */
	@Override
	public XAQueueConsumption recoverXAConsumption(XAQueueConsumptionKey key) {
		return null;
	}

	@Override
	public XATopicDurableSubscription recoverXAConsumption(XATopicDurableSubscriptionKey key) {
		return null;
	}

	/**
	 * Insert, update and delete return void here, so callers cannot observe that nothing was
	 * written.
	 */
	@Override
	public void insert(SubscriptionMessage subscriptionMessage) {
	}

	@Override
	public void insert(SubscriptionMessage subscriptionMessage, short state) {
	}

	@Override
	public void update(SubscriptionMessage subscriptionMessage) {
	}

	@Override
	public void update(SubscriptionMessage subscriptionMessage, short state) {
	}

	@Override
	public void delete(boolean nointerrupt, SubscriptionMessage subscriptionMessage) {
	}

	@Override
	public void delete(SubscriptionMessage subscriptionMessage) {
	}
	
}
