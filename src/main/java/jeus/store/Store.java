package jeus.store;

/**
 * A place that keeps records for the engine: started once, closed at shutdown.
 */
public interface Store {
    void start() throws StoreException;

    void close() throws StoreException;
}
