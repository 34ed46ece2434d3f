/*
 * Stand-in for com.renmeno.juddi.function.AbstractFunction, the maker's copy of
 * org.apache.juddi.function.AbstractFunction: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * The engine's call reaches the maker's typed execute with the request in the maker's types.
 */
package com.renmeno.juddi.function;

import com.renmeno.juddi.datastore.DataStore;
import com.renmeno.juddi.datatype.RegistryObject;
import com.renmeno.juddi.datatype.publisher.Publisher;
import com.renmeno.juddi.datatype.request.AuthInfo;
import com.renmeno.juddi.error.RegistryException;
import com.renmeno.juddi.registry.RegistryEngine;

public abstract class AbstractFunction extends org.apache.juddi.function.AbstractFunction {

    protected AbstractFunction(RegistryEngine registry) {
        super(registry);
    }

    public org.apache.juddi.datatype.RegistryObject execute(org.apache.juddi.datatype.RegistryObject request)
            throws org.apache.juddi.error.RegistryException {
        return execute((RegistryObject) RegistryObject.own(request));
    }

    public abstract RegistryObject execute(RegistryObject request) throws RegistryException;

    protected Publisher getPublisher(AuthInfo authInfo, DataStore dataStore) throws RegistryException {
        try {
            return (Publisher) RegistryObject.own(super.getPublisher(authInfo, dataStore));
        } catch (org.apache.juddi.error.RegistryException e) {
            throw e instanceof RegistryException ? (RegistryException) e : new RegistryException(e);
        }
    }
}
