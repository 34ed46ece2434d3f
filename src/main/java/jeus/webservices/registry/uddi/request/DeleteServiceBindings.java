/*
 * Defers a delete of service bindings by key: the constructor keeps the key collection, and
 * execute hands it to the inherited deleteServiceBindings call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Delete serviceBinding wrapper class
 */
public class DeleteServiceBindings extends JAXRRequest {
    Collection serviceBindingKeys;
    public DeleteServiceBindings(RegistryServiceImpl registryService, 
	BulkResponseImpl bulkResponse, Collection serviceBindingKeys) {
	super(registryService, bulkResponse);
	this.serviceBindingKeys = serviceBindingKeys;

    }
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = deleteServiceBindings(serviceBindingKeys);
        // Runs only after a successful delete; a thrown exception instead leads
        // FuturesRequestManager.run to record a failure in this response.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
