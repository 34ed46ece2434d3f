package jeus.server.config.query;

/**
 * A property of the context, e.g. "listeners".
 */
public class Attribute implements Token {
    private final String name;

    public Attribute(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
