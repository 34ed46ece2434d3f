/*
 * Pairs a list property with a position to make one immutable query step; toString joins them with
 * no dot, e.g. "server" and "[0]" give "server[0]".
 */
package jeus.server.config.query;

/**
 * A list property followed by a position, e.g. "server[0]".
 */
public class IndexedAttribute implements Token {
    private final Attribute attribute;
    private final Index index;

    public IndexedAttribute(Attribute attribute, Index index) {
        this.attribute = attribute;
        this.index = index;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public Index getIndex() {
        return index;
    }

    public String toString() {
        return attribute.toString() + index;
    }
}
