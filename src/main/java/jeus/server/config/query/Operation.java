/*
 * The four kinds of query walk, each choosing its own token processors.
 */
package jeus.server.config.query;

public enum Operation {
    CREATE, READ, UPDATE, DELETE
}
