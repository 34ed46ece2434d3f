/*
 * Defers a service search under one organization key: the constructor keeps the key and four
 * criteria collections, and execute forwards them to the inherited findServices call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Key;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Find services wrapper class
 */
public class FindServices extends JAXRRequest {
    Key orgKey;
    Collection findQualifiers;
    Collection namePatterns;
    Collection classifications;
    Collection specifications;

    /**
     * Only the organization key has a distinct type. The four Collection criteria compile in any
     * order, so their order here must match the findServices call.
     */
    public FindServices(RegistryServiceImpl registryService,
            BulkResponseImpl bulkResponse,
            Key orgKey,
            Collection findQualifiers,
            Collection namePatterns,
            Collection classifications,
            Collection specifications) {
        super(registryService, bulkResponse);
        this.orgKey = orgKey;
        this.findQualifiers = findQualifiers;
        this.namePatterns = namePatterns;
        this.classifications = classifications;
        this.specifications = specifications;
    }
    
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = findServices(
                    orgKey, findQualifiers, namePatterns, classifications, specifications);
        // The caller reads the search result from its own BulkResponseImpl, since execute returns
        // nothing.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }                 
}
