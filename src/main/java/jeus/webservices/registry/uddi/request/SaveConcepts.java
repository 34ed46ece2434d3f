/*
 * Turns a save of a collection of concepts into a JAXRRequest: the constructor stores the
 * collection beside the registry service and bulk response, and execute runs saveConcepts on it
 * and passes the result to the inherited bulkResponse.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

public class SaveConcepts extends JAXRRequest {
    Collection concepts;

    public SaveConcepts(RegistryServiceImpl registryService, BulkResponseImpl bulkResponse, Collection concepts) {
        super(registryService, bulkResponse);
        this.concepts = concepts;
    }

    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = saveConcepts(concepts);
        // execute returns void, so this bulk response is the only way the saved result reaches
        // callers.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
