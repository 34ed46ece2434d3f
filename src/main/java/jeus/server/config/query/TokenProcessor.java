package jeus.server.config.query;

/**
 * Takes one step of a query from the context and returns the next context.
 */
public interface TokenProcessor {
    Object process(Object context, Token token);
}
