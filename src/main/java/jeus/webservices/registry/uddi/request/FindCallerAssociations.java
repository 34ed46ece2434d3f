/*
 * Defers a search for the caller's own associations: the constructor keeps the find qualifiers,
 * the two confirmation flags and the association types, and execute passes them to the inherited
 * findCallerAssociations call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

public class FindCallerAssociations extends JAXRRequest {
    Collection findQualifiers;
    /**
     * The flags are Boolean objects rather than primitives, so null can be stored and is forwarded
     * unchanged.
     */
    Boolean confirmedByCaller;
    Boolean confirmedByOtherParty;
    Collection associationTypes;

    public FindCallerAssociations(RegistryServiceImpl registryService,
            BulkResponseImpl bulkResponse,
            Collection findQualifiers,
            Boolean confirmedByCaller,
            Boolean confirmedByOtherParty,
            Collection associationTypes) {
	super(registryService, bulkResponse);
        this.findQualifiers = findQualifiers;
        this.confirmedByCaller = confirmedByCaller;
        this.confirmedByOtherParty = confirmedByOtherParty;
        this.associationTypes = associationTypes;
    }
    protected void execute() throws JAXRException {
	BulkResponse _bulkResponse = findCallerAssociations(
	     findQualifiers, confirmedByCaller, confirmedByOtherParty, associationTypes);
        // The search result reaches the caller only through this response, since execute returns
        // nothing.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
