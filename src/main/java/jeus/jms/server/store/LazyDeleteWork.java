package jeus.jms.server.store;

/**
 * A delete that the lazy delete queue runs later; a failure goes to its store.
 */
public interface LazyDeleteWork {
    void doDelete() throws Throwable;

    PersistenceStore getStore();
}
