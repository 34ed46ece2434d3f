/*
 * Turns a save of a collection of services into a JAXRRequest: the constructor stores the
 * collection, and execute runs saveServices on it and passes the returned BulkResponse to the
 * inherited bulkResponse.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

public class SaveServices extends JAXRRequest {
    Collection services;

    public SaveServices(RegistryServiceImpl registryService, BulkResponseImpl bulkResponse, Collection services) {
        super(registryService, bulkResponse);
        this.services = services;
    }

    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = saveServices(services);
        // execute returns void, so this bulk response is the only way the saved result reaches
        // callers.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
