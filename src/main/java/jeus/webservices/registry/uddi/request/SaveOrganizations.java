/*
 * Turns a save of a collection of organizations into a JAXRRequest: the constructor keeps the
 * collection with the registry service and bulk response, and execute calls saveOrganizations and
 * passes its BulkResponse to the inherited bulkResponse field.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

public class SaveOrganizations extends JAXRRequest {
    Collection organizations;

    public SaveOrganizations(RegistryServiceImpl registryService, BulkResponseImpl bulkResponse, Collection organizations) {
        super(registryService, bulkResponse);
        this.organizations = organizations;
    }

    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = saveOrganizations(organizations);
        // Nothing is returned from execute, so callers see the result only through this bulk
        // response.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
