package jeus.server.config.observer;

/**
 * A value that the query addresses only before the change.
 */
public class Delete extends Modify {
    public Delete(String query, Object oldValue) {
        super(query, oldValue, null);
    }
}
