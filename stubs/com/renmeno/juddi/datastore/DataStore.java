/*
 * Stand-in for com.renmeno.juddi.datastore.DataStore, the maker's copy of org.apache.juddi.datastore.DataStore:
 * hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datastore;

public interface DataStore extends org.apache.juddi.datastore.DataStore {
}
