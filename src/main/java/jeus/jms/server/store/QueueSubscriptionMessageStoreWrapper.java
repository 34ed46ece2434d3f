/*
 * Forwards every data, ID and recovery-phase call to another QueueSubscriptionMessageStore, while
 * its own lifecycle methods do nothing. Calls to recover, prepare and resolve pass through in
 * whatever order the caller uses. Calls to init, start or the shutdown methods on the wrapper
 * never reach the wrapped store, so that store's lifecycle has to be driven elsewhere.
 */
package jeus.jms.server.store;

import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.xa.XAQueueConsumption;
import jeus.jms.server.xa.XAQueueConsumptionKey;

public class QueueSubscriptionMessageStoreWrapper implements QueueSubscriptionMessageStore {

	/**
	 * The single delegate. Every forwarding method returns its result or throws its exception
	 * unchanged.
	 */
	private final QueueSubscriptionMessageStore store;
	
	public QueueSubscriptionMessageStoreWrapper(QueueSubscriptionMessageStore store) {
		this.store = store;
	}

	@Override
	public XAQueueConsumption recoverXAConsumption(XAQueueConsumptionKey key) {
		return store.recoverXAConsumption(key);
	}

	@Override
	public void insert(SubscriptionMessage subscriptionMessage) {
		store.insert(subscriptionMessage);
	}

	@Override
	public void insert(SubscriptionMessage subscriptionMessage, short state) {
		store.insert(subscriptionMessage, state);
	}

	@Override
	public void update(SubscriptionMessage subscriptionMessage) {
		store.update(subscriptionMessage);
	}

	@Override
	public void update(SubscriptionMessage subscriptionMessage, short state) {
		store.update(subscriptionMessage, state);
	}

	@Override
	public void delete(boolean nointerrupt, SubscriptionMessage subscriptionMessage) {
		store.delete(nointerrupt, subscriptionMessage);
	}

	@Override
	public void delete(SubscriptionMessage subscriptionMessage) {
		store.delete(subscriptionMessage);
	}

	@Override
	public long getCurrentID() {
		return store.getCurrentID();
	}

	@Override
	public long createUniqueID() {
		return store.createUniqueID();
	}

	/**
	 * Throwables from the wrapped store's recovery propagate to the caller without being caught or
	 * translated.
	 */
	@Override
	public void recover() throws Throwable {
		store.recover();
	}

	@Override
	public void prepare() throws Throwable {
		store.prepare();
	}

	@Override
	public void resolve() throws Throwable {
		store.resolve();
	}

	/**
	 * Left empty, so initializing through the wrapper does not initialize the wrapped store.
	 */
	@Override
	public void init() throws Exception {
	}

	@Override
	public void start() throws Exception {
	}

	@Override
	public void prepareShutdown() {
	}

	/**
	 * Both shutdown paths are empty too, so the wrapped store stays running after the wrapper is
	 * shut down.
	 */
	@Override
	public void shutdown() {
	}

	@Override
	public void shutdownAll() {
	}

	/**
	 * Exception handling is delegated, unlike the lifecycle methods above.
	 */
	@Override
	public void handleException(Throwable throwable) {
		store.handleException(throwable);
	}

}
