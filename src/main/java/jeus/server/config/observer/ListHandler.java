package jeus.server.config.observer;

import jeus.server.config.Observable;

/**
 * Applies the entries added to or removed from a configuration list. Entries are told apart by the
 * attribute that getId() names.
 */
public interface ListHandler<T> {
    String getQuery();

    String getId();

    void add(Observable observable, String id, T target);

    void remove(Observable observable, String id, T target);
}
