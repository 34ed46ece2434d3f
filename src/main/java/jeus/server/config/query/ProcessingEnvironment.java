package jeus.server.config.query;

import java.util.List;

/**
 * The state of one query walk: the tokens still to take, the current context, and what the walk
 * does at its last token.
 */
public class ProcessingEnvironment {
    private final List<Token> tokens;
    private final Object target;
    private final Operation operation;
    private Object currentContext;
    private int position;

    public ProcessingEnvironment(Object context, List<Token> tokens, Object target, Operation operation) {
        this.currentContext = context;
        this.tokens = tokens;
        this.target = target;
        this.operation = operation;
    }

    public boolean hasNext() {
        return position < tokens.size();
    }

    public Token next() {
        return tokens.get(position++);
    }

    public Object getCurrentContext() {
        return currentContext;
    }

    public void setCurrentContext(Object currentContext) {
        this.currentContext = currentContext;
    }

    public Object getTarget() {
        return target;
    }

    public Operation getOperation() {
        return operation;
    }
}
