/*
 * Base class for per-subscription message event adaptors, bound to one SubscriptionManager of type
 * T that is fixed at construction. Subclasses decide which events (prepare, rollback, arrived,
 * delivered, done) write to or delete from a store.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.SubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

public abstract class SubscriptionMessageStoreAdaptor<T extends SubscriptionManager> {
	
	protected final T subscriptionManager;

	public SubscriptionMessageStoreAdaptor(T subscriptionManager) {
		this.subscriptionManager = subscriptionManager;
	}

	public final T getSubscriptionManager() {
		return subscriptionManager;
	}

	public abstract void prepare(SubscriptionMessage message);

	public abstract void rollback(SubscriptionMessage message);

	public abstract void arrived(SubscriptionMessage message);

	public abstract void delivered(SubscriptionMessage message);

	public abstract void done(SubscriptionMessage message);

}
