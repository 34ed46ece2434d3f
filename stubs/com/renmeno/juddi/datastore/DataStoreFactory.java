/*
 * Stand-in for com.renmeno.juddi.datastore.DataStoreFactory, the maker's copy of
 * org.apache.juddi.datastore.DataStoreFactory from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1): makes the data store that the
 * registry configuration names (juddi.dataStoreClassName), by default the maker's JDBC store.
 */
package com.renmeno.juddi.datastore;

import com.renmeno.juddi.datastore.jdbc.JeusJDBCDataStore;

import org.apache.juddi.registry.RegistryEngine;
import org.apache.juddi.util.Config;

public class DataStoreFactory {

    private DataStoreFactory() {
    }

    public static DataStore getDataStore() {
        String className = Config.getStringProperty(RegistryEngine.PROPNAME_DATASTORE_CLASS_NAME,
            JeusJDBCDataStore.class.getName());
        try {
            return (DataStore) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("data store " + className, e);
        }
    }
}
