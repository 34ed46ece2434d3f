package jeus.server.config;

/**
 * Watches the configuration value that getQuery() addresses and applies its changes.
 */
public interface Observer<T> {
    String getQuery();

    void update(Observable observable, T oldValue, T newValue);
}
