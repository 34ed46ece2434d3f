/*
 * Defers a delete of services by key: the keys are stored when built, and execute forwards them to
 * the inherited deleteServices call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Delete services wrapper class
 */
public class DeleteServices extends JAXRRequest {
    Collection serviceKeys;
    public DeleteServices(RegistryServiceImpl registryService, 
	BulkResponseImpl bulkResponse, Collection serviceKeys) {
	super(registryService, bulkResponse);
	this.serviceKeys = serviceKeys;
    }
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = deleteServices(serviceKeys);
        // The caller keeps the same BulkResponseImpl it passed in and receives the result through
        // it, since execute itself returns nothing.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
