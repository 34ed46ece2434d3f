package jeus.jms.server.store;

import jeus.jms.common.LifeCycle;

/**
 * A store of the JMS engine. Recovery reads what was stored; prepare and resolve then hand it to
 * the managers, each store before the store it depends on.
 */
public interface PersistenceStore extends LifeCycle {
    void recover() throws Throwable;

    void prepare() throws Throwable;

    void resolve() throws Throwable;

    long getCurrentID();

    long createUniqueID();

    void handleException(Throwable t);
}
