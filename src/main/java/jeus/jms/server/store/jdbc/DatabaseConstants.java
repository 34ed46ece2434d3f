package jeus.jms.server.store.jdbc;

/**
 * Marks the parts that build the JDBC store tables.
 */
public interface DatabaseConstants {
}
