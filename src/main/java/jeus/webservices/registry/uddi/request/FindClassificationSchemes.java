/*
 * Defers a classification scheme search: the constructor stores four criteria collections, and
 * execute forwards them in the same order to the inherited findClassificationSchemes call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Find classification schemes wrapper class
 */
public class FindClassificationSchemes extends JAXRRequest {
    Collection findQualifiers;
    Collection namePatterns;
    Collection classifications;
    Collection externalLinks;

    /**
     * All four criteria are Collections, so the compiler cannot catch two of them swapped. The
     * order must match the call in execute.
     */
    public FindClassificationSchemes(RegistryServiceImpl registryService,
            BulkResponseImpl bulkResponse,
            Collection findQualifiers,
            Collection namePatterns,
            Collection classifications,
            Collection externalLinks) {
        super(registryService, bulkResponse);
        this.findQualifiers = findQualifiers;
        this.namePatterns = namePatterns;
        this.classifications = classifications;
        this.externalLinks = externalLinks;
    }
    
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = findClassificationSchemes(
             findQualifiers, namePatterns, classifications, externalLinks);
        // Skipped if the search throws; in that case FuturesRequestManager.run places the failure
        // in this same response instead.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
