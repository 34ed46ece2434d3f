/*
 * Defers a delete of organizations by key: the keys are kept at construction, and execute passes
 * them to the inherited deleteOrganizations call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Delete organizations wrapper class
 */
public class DeleteOrganizations extends JAXRRequest {
    Collection organizationKeys;
    public DeleteOrganizations(RegistryServiceImpl registryService, 
	BulkResponseImpl bulkResponse, Collection organizationKeys) {
	super(registryService, bulkResponse);
	this.organizationKeys = organizationKeys;
    }
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = deleteOrganizations(organizationKeys);
        // The delete's BulkResponse is stored into the caller's BulkResponseImpl; execute itself
        // returns nothing.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
