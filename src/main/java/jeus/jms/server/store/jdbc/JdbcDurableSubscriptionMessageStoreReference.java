/*
 * Final pairing of a durable subscription message store with the row id that insert generated;
 * getId returns that id boxed as a Long.
 */
package jeus.jms.server.store.jdbc;

import jeus.jms.server.store.StoreReference;

public class JdbcDurableSubscriptionMessageStoreReference implements StoreReference<Long> {

    private final JdbcDurableSubscriptionMessageStore store;
    private final long id;

    public JdbcDurableSubscriptionMessageStoreReference(JdbcDurableSubscriptionMessageStore storeAdaptor, long id) {
        this.store = storeAdaptor;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

}
