/*
 * Turns a save of an arbitrary collection of registry objects into a JAXRRequest: the constructor
 * stores the collection, and execute runs saveObjects on it and passes the returned BulkResponse
 * to the inherited bulkResponse.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

public class SaveObjects extends JAXRRequest {
    Collection objects;

    public SaveObjects(RegistryServiceImpl registryService, BulkResponseImpl bulkResponse, Collection objects) {
        super(registryService, bulkResponse);
        this.objects = objects;
    }

    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = saveObjects(objects);
        // execute returns void, so the outcome reaches callers only through this bulk response.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
