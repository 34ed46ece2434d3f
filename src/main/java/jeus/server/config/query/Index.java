package jeus.server.config.query;

/**
 * An entry of a list by position, or of a map by key, e.g. "[0]".
 */
public class Index implements Token {
    private final String index;

    public Index(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    public String toString() {
        return "[" + index + "]";
    }
}
