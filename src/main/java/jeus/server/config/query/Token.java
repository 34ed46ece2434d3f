package jeus.server.config.query;

/**
 * One step of a parsed query.
 */
public interface Token {
}
