/*
 * Defers a concept search: the constructor stores five criteria collections (qualifiers, name
 * patterns, classifications, external identifiers and links), and execute forwards them to the
 * inherited findConcepts call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Find concepts wrapper class
 */
public class FindConcepts extends JAXRRequest {
    Collection findQualifiers;
    Collection namePatterns;
    Collection classifications;
    Collection externalIdentifiers;
    Collection externalLinks;

    /**
     * Every criterion is a Collection, so swapped arguments compile silently. The constructor's
     * parameter order has to stay matched with the findConcepts call.
     */
    public FindConcepts(RegistryServiceImpl registryService,
            BulkResponseImpl bulkResponse,
            Collection findQualifiers,
            Collection namePatterns,
            Collection classifications,
            Collection externalIdentifiers,
            Collection externalLinks) {
        super(registryService, bulkResponse);
        this.findQualifiers = findQualifiers;
        this.namePatterns = namePatterns;
        this.classifications = classifications;
        this.externalIdentifiers = externalIdentifiers;
        this.externalLinks = externalLinks;
    }
    
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = findConcepts(
             findQualifiers, namePatterns, classifications, externalIdentifiers, externalLinks);
        // Reached only after the search returns; a thrown error becomes a failed response via
        // FuturesRequestManager.run.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
