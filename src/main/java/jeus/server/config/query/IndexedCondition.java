/*
 * Pairs a condition with a position to make one immutable query step; toString adds the index
 * straight after, e.g. "{? name == 's1' }[0]".
 */
package jeus.server.config.query;

/**
 * A condition followed by a position, e.g. "{? name == 's1' }[0]".
 */
public class IndexedCondition implements Token {
    private final Condition condition;
    private final Index index;

    public IndexedCondition(Condition condition, Index index) {
        this.condition = condition;
        this.index = index;
    }

    public Condition getCondition() {
        return condition;
    }

    public Index getIndex() {
        return index;
    }

    public String toString() {
        return condition.toString() + index;
    }
}
