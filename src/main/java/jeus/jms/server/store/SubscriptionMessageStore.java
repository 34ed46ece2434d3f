/*
 * Persistence contract for per-subscription message records. Inserts and updates come in plain and
 * explicit-state variants, and deletes can optionally carry a nointerrupt flag.
 */
package jeus.jms.server.store;

import jeus.jms.server.message.SubscriptionMessage;

public interface SubscriptionMessageStore extends PersistenceStore {

	public void insert(SubscriptionMessage subscriptionMessage);

	public void insert(SubscriptionMessage subscriptionMessage, short state);

	public void update(SubscriptionMessage subscriptionMessage);

	public void update(SubscriptionMessage subscriptionMessage, short state);

	public void delete(boolean nointerrupt, SubscriptionMessage subscriptionMessage);
	
	public void delete(SubscriptionMessage subscriptionMessage);
	
}
