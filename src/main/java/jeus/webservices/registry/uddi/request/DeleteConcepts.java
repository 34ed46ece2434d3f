/*
 * Defers a delete of concepts by key: the constructor stores the keys, and execute forwards them
 * to the inherited deleteConcepts call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Delete concepts wrapper class
 */
public class DeleteConcepts extends JAXRRequest {
    Collection conceptKeys;
    public DeleteConcepts(RegistryServiceImpl registryService, 
	BulkResponseImpl bulkResponse, Collection conceptKeys) {
	super(registryService, bulkResponse);
	this.conceptKeys = conceptKeys;
    }
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = deleteConcepts(conceptKeys);
        // Skipped if the delete throws; in that case the failure reaches this same response
        // through FuturesRequestManager.run.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
