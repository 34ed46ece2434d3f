/*
 * Defers a delete of classification schemes by key: the keys are stored at construction, and
 * execute sends them through the inherited delete call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Delete classification schemes wrapper class
 */
public class DeleteClassificationSchemes extends JAXRRequest {
    Collection classificationSchemeKeys;
    public DeleteClassificationSchemes(RegistryServiceImpl registryService, 
	BulkResponseImpl bulkResponse, Collection classificationSchemeKeys) {
	super(registryService, bulkResponse);
	this.classificationSchemeKeys = classificationSchemeKeys;	
    }
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = deleteClassificationSchemes(classificationSchemeKeys);
        // The caller keeps the same BulkResponseImpl it passed in and receives the result through
        // it, since execute itself returns nothing.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
