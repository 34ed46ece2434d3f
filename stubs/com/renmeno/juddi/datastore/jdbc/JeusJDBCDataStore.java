/*
 * Stand-in for com.renmeno.juddi.datastore.jdbc.JeusJDBCDataStore, a class the maker added to its copy of jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * Written from its callers.
 */
package com.renmeno.juddi.datastore.jdbc;

public class JeusJDBCDataStore {
}
