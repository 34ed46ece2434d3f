package jeus.jms.server.store.anonymous;

import jeus.jms.server.config.TopicDurableSubscription;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.DurableSubscriptionStore;
import jeus.jms.server.store.PersistenceStoreManager;

/**
 * Durable subscription store in which insert, update, delete and ID increase are all no-ops, and
 * recovery restores nothing.
 */
public class AnonymousDurableSubscriptionStore extends BasePersistenceStore implements DurableSubscriptionStore {

	public AnonymousDurableSubscriptionStore(PersistenceStoreManager manager) {
		super(manager, null);
	}

	/**
	 * Nothing was stored, so after a restart no durable subscriptions are rebuilt from this store.
	 */
	@Override
	public void recover() throws Throwable {
	}

	@Override
	public void insert(TopicDurableSubscription durableSubscription) {
	}
	
	@Override
	public void delete(TopicDurableSubscription durableSubscription) {
	}

	@Override
	public void update(TopicDurableSubscription durableSubscription) {
	}
	
	@Override
	public void increaseLeastValidID(TopicDurableSubscription durableSubscription) {
	}
	
}
