/*
 * Defers a delete of registry objects by key, together with an object type string. Both values are
 * passed unchanged to the inherited deleteObjects call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Delete objects wrapper class
 */
public class DeleteObjects extends JAXRRequest {
    Collection keys;
    String objectType;
    public DeleteObjects(RegistryServiceImpl registryService, 
	BulkResponseImpl bulkResponse, Collection keys, String objectType) {
	super(registryService, bulkResponse);
	this.keys = keys;
	this.objectType = objectType;
    }
    protected void execute() throws JAXRException {
        // The type string is forwarded as stored, with no check, so its meaning depends entirely
        // on deleteObjects.
        BulkResponse _bulkResponse = deleteObjects(keys, objectType);
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
