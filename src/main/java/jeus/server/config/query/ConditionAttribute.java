package jeus.server.config.query;

/**
 * A list property followed by a condition on its entries, e.g. "server.{? name == 's1' }".
 */
public class ConditionAttribute implements Token {
    private final Attribute attribute;
    private final Condition condition;

    public ConditionAttribute(Attribute attribute, Condition condition) {
        this.attribute = attribute;
        this.condition = condition;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public Condition getCondition() {
        return condition;
    }

    public String toString() {
        return attribute + "." + condition;
    }
}
