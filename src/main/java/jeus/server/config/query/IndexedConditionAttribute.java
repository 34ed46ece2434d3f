/*
 * Joins a list property, a condition and a position into one query step; toString gives e.g.
 * "server.{? name == 's1' }[0]".
 */
package jeus.server.config.query;

/**
 * A list property followed by a condition and a position.
 */
public class IndexedConditionAttribute implements Token {
    private final Attribute attribute;
    private final IndexedCondition indexedCondition;

    public IndexedConditionAttribute(Attribute attribute, Condition condition, Index index) {
        this.attribute = attribute;
        // The condition and index are kept as one IndexedCondition, which getIndexedCondition
        // returns.
        this.indexedCondition = new IndexedCondition(condition, index);
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public IndexedCondition getIndexedCondition() {
        return indexedCondition;
    }

    public String toString() {
        return attribute + "." + indexedCondition;
    }
}
