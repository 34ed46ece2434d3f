package jeus.server.config.observer;

/**
 * A change of the value that a query addresses: its value before and after. Add and Delete are the
 * changes where one side is absent.
 */
public class Modify {
    private final String query;
    private final Object oldValue;
    private final Object newValue;

    public Modify(String query, Object oldValue, Object newValue) {
        this.query = query;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getQuery() {
        return query;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }

    public String toString() {
        return getClass().getSimpleName() + "[query=" + query + ", old=" + oldValue + ", new=" + newValue + "]";
    }
}
