package jeus.server.config.observer;

/**
 * A value that the query addresses only after the change.
 */
public class Add extends Modify {
    public Add(String query, Object newValue) {
        super(query, null, newValue);
    }
}
