/*
 * Defers an organization search: the constructor keeps six criteria collections, and execute
 * passes them unchanged to the inherited findOrganizations call. The result is then stored into
 * the caller's BulkResponseImpl.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Find organizations wrapper class
 */
public class FindOrganizations extends JAXRRequest {
    /**
     * Each of these is stored as given, with no copy or null check, so a caller that changes a
     * collection before execute runs changes the search.
     */
    Collection findQualifiers;
    Collection namePatterns;
    Collection classifications;
    Collection specifications;
    Collection externalIdentifiers;
    Collection externalLinks;

    /**
     * JAXRRequest
     * @param registryService registry service
     * @param bulkResponse bulk response
     * @param findQualifiers findQualifiers
     * @param namePatterns namePatterns
     * @param classifications classifications
     * @param specifications specifications
     * @param externalIdentifiers externalIdentifiers
     * @param externalLinks externalLinks
     */
    public FindOrganizations(RegistryServiceImpl registryService,
    	BulkResponseImpl bulkResponse,
            Collection findQualifiers,
            Collection namePatterns,
            Collection classifications,
            Collection specifications,
            Collection externalIdentifiers,
            Collection externalLinks) {
    	// All six criteria share the Collection type, so the compiler cannot catch two swapped
    	// arguments. The assignments below and the call in execute must keep the same order.
    	super(registryService, bulkResponse);

        this.findQualifiers = findQualifiers;
        this.namePatterns = namePatterns;
        this.classifications = classifications;
        this.specifications = specifications;
        this.externalIdentifiers = externalIdentifiers;
        this.externalLinks = externalLinks;
    }
    
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = findOrganizations(
            findQualifiers, namePatterns, classifications, specifications, externalIdentifiers, externalLinks);
        // Not reached when the search throws; FuturesRequestManager.run then records the exception
        // in this response, so the caller's response is filled in either case.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
