package jeus.store;

import jeus.store.journal.JournalStoreFactory;

/**
 * Gives the factory of a kind of store by its name; "journal" is the file journal.
 */
public abstract class StoreFactory {
    private static final JournalStoreFactory JOURNAL = new JournalStoreFactory();

    public static StoreFactory getStoreFactory(String type) {
        if ("journal".equals(type))
            return JOURNAL;
        throw new IllegalArgumentException("unknown store type " + type);
    }
}
