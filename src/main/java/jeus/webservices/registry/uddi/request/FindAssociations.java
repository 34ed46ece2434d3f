/*
 * Defers an association search: the constructor captures the find qualifiers, source and target
 * object ids, and association types, and execute later forwards them unchanged to the inherited
 * findAssociations call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Find associations wrapper class
 */
public class FindAssociations extends JAXRRequest {
    Collection findQualifiers;
    String sourceObjectId;
    String targetObjectId;
    Collection associationTypes;

    /**
     * The two ids are both Strings and the two filters are both Collections, so swapped arguments
     * still compile. Keep the order matching the findAssociations call.
     */
    public FindAssociations(RegistryServiceImpl registryService,
            BulkResponseImpl bulkResponse,
            Collection findQualifiers,
            String sourceObjectId,
            String targetObjectId,
            Collection associationTypes) {
        super(registryService, bulkResponse);

        this.findQualifiers = findQualifiers;
        this.sourceObjectId = sourceObjectId;
        this.targetObjectId = targetObjectId;
        this.associationTypes = associationTypes;
    }
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = findAssociations(findQualifiers, sourceObjectId, targetObjectId, associationTypes);
        // Not reached when the search throws; FuturesRequestManager.run then stores the failure in
        // this response.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
