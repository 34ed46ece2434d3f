/*
 * Defers a delete of associations by key: the constructor keeps the key collection, and execute
 * later passes it to the inherited deleteAssociations call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Delete associations wrapper class
 */
public class DeleteAssociations extends JAXRRequest {
    Collection associationKeys;
    public DeleteAssociations(RegistryServiceImpl registryService, 
	BulkResponseImpl bulkResponse, Collection associationKeys) {
	super(registryService, bulkResponse);
	this.associationKeys = associationKeys;
    }
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = deleteAssociations(associationKeys);
        // Reached only if the delete returned; when it throws, FuturesRequestManager.run fills the
        // caller's response with the failure instead.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
