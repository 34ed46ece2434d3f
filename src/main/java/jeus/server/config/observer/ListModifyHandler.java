package jeus.server.config.observer;

import jeus.server.config.Observable;

/**
 * A list handler that is also told of the entries that stay in the list but changed.
 */
public interface ListModifyHandler<T> extends ListHandler<T> {
    void modify(Observable observable, String id, T oldValue, T newValue);
}
