/*
 * Turns a save of a collection of service bindings into a JAXRRequest: the constructor keeps the
 * collection with the registry service and bulk response, and execute calls saveServiceBindings
 * and passes its BulkResponse to the inherited bulkResponse field.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

public class SaveServiceBindings extends JAXRRequest {
    Collection serviceBindings;

    public SaveServiceBindings(RegistryServiceImpl registryService, BulkResponseImpl bulkResponse, Collection serviceBindings) {
        super(registryService, bulkResponse);
        this.serviceBindings = serviceBindings;
    }

    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = saveServiceBindings(serviceBindings);
        // Nothing is returned from execute, so callers see the result only through this bulk
        // response.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
