/*
 * An immutable, serializable pair of the values one query held before and after a change;
 * Observable.notifyObservers looks each one up by query and passes both sides to the matching
 * observer.
 */
package jeus.server.config;

import java.io.Serializable;

/**
 * The value a query addressed before and after a change.
 */
public class Diff implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object before;
    private final Object after;

    public Diff(Object before, Object after) {
        this.before = before;
        this.after = after;
    }

    public Object getBefore() {
        return before;
    }

    public Object getAfter() {
        return after;
    }

    public String toString() {
        return "Diff[before=" + before + ", after=" + after + "]";
    }
}
