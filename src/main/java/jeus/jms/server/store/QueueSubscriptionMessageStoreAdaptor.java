/*
 * Adapts queue subscription message events to a QueueSubscriptionMessageStore, writing a record
 * when a message is prepared and deleting it on rollback, exception or poisoning. The arrived,
 * delivered and done events write nothing.
 */
package jeus.jms.server.store;

import jeus.jms.server.manager.QueueSubscriptionManager;
import jeus.jms.server.message.SubscriptionMessage;

public class QueueSubscriptionMessageStoreAdaptor extends SubscriptionMessageStoreAdaptor<QueueSubscriptionManager> {
	
	private final QueueSubscriptionMessageStore store;

	public QueueSubscriptionMessageStoreAdaptor(QueueSubscriptionMessageStore store, QueueSubscriptionManager subscriptionManager) {
		super(subscriptionManager);
		
		this.store = store;
	}

	@Override
	public void prepare(SubscriptionMessage message) {
		// The record is written with the explicit state value 3 rather than through the
		// single-argument insert.
		store.insert(message, (short) 3);
	}

	@Override
	public void rollback(SubscriptionMessage message) {
		store.delete(message);
	}

	/**
	 * Arrival needs no write here, so only a prepared message ever has a stored record for the
	 * later deletes to remove.
	 */
	@Override
	public void arrived(SubscriptionMessage message) {
	}

	@Override
	public void delivered(SubscriptionMessage message) {
	}

	/**
	 * Unlike the event methods above, this and poisoned are not overrides of the base adaptor, so
	 * they are reached only through this concrete type.
	 */
	public void exception(SubscriptionMessage message) {
		store.delete(message);
	}

	public void poisoned(SubscriptionMessage message) {
		store.delete(message);
	}

	@Override
	public void done(SubscriptionMessage message) {
	}

}
