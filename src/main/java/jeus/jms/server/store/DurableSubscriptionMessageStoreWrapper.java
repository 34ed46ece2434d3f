/*
 * Forwards data operations, recovery, prepare, resolve, ID generation and exception handling to
 * another DurableSubscriptionMessageStore. init, start, prepareShutdown, shutdown and shutdownAll
 * do nothing. Calling them on the wrapper neither starts nor stops the wrapped store, so its
 * lifecycle stays with whatever holds it directly.
 */
package jeus.jms.server.store;

import jeus.jms.server.message.SubscriptionMessage;
import jeus.jms.server.xa.XATopicDurableSubscription;
import jeus.jms.server.xa.XATopicDurableSubscriptionKey;

public class DurableSubscriptionMessageStoreWrapper implements DurableSubscriptionMessageStore {
    private final DurableSubscriptionMessageStore store;

    public DurableSubscriptionMessageStoreWrapper(DurableSubscriptionMessageStore store) {
        this.store = store;
    }

    public XATopicDurableSubscription recoverXAConsumption(XATopicDurableSubscriptionKey key) {
        return store.recoverXAConsumption(key);
    }

    public void insert(SubscriptionMessage packet) {
        store.insert(packet);
    }

    public void insert(SubscriptionMessage packet, short status) {
        store.insert(packet, status);
    }

    public void update(SubscriptionMessage packet) {
        store.update(packet);
    }

    public void update(SubscriptionMessage packet, short status) {
        store.update(packet, status);
    }

    public void delete(boolean force, SubscriptionMessage packet) {
        store.delete(force, packet);
    }

    public void delete(SubscriptionMessage packet) {
        store.delete(packet);
    }

    public long getCurrentID() {
        return store.getCurrentID();
    }

    public long createUniqueID() {
        return store.createUniqueID();
    }

    /**
     * Does not reach the wrapped store, unlike recover, prepare and resolve below.
     */
    public void init() throws Exception {
    }

    public void recover() throws Throwable {
        store.recover();
    }

    public void prepare() throws Throwable {
        store.prepare();
    }

    public void resolve() throws Throwable {
        store.resolve();
    }

    public void start() throws Exception {
    }

    public void prepareShutdown() {
    }

    /**
     * Leaves the wrapped store running. Failures still reach it, because handleException forwards
     * to it.
     */
    public void shutdown() {
    }

    public void shutdownAll() {
    }

    public void handleException(Throwable t) {
        store.handleException(t);
    }
}
