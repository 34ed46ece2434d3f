package jeus.server.config.query;

/**
 * Picks the entry of a list whose attribute id has the value, e.g. "{? name == 's1' }".
 */
public class Condition implements Token {
    private final String id;
    private final String value;

    public Condition(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return "{? " + id + " == '" + value + "' }";
    }
}
