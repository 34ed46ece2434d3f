/*
 * Defers saving classification schemes: the constructor keeps the collection, and execute hands it
 * to the inherited saveClassificationSchemes call, then stores that call's BulkResponse in the
 * caller's BulkResponseImpl.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

public class SaveClassificationSchemes extends JAXRRequest {
    /**
     * The collection is held by reference, so changes the caller makes before execute runs are
     * what get saved.
     */
    Collection classificationSchemes;
    public SaveClassificationSchemes(RegistryServiceImpl registryService, 
	BulkResponseImpl bulkResponse, Collection classificationSchemes) {
	super(registryService, bulkResponse);
	this.classificationSchemes = classificationSchemes;	
    }
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = saveClassificationSchemes(classificationSchemes);
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
