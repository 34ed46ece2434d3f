/*
 * Defers a service binding search under one service key: the constructor keeps the key plus
 * qualifier, classification and specification collections, and execute forwards them to the
 * inherited findServiceBindings call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Key;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Find serviceBinding wrapper class
 */
public class FindServiceBindings extends JAXRRequest {
    Key serviceKey;
    Collection findQualifiers;
    Collection classifications;
    Collection specifications;

    /**
     * The key comes first and has its own type, but the three Collection filters can be swapped
     * without a compile error. Keep them ordered as in execute.
     */
    public FindServiceBindings(RegistryServiceImpl registryService,
            BulkResponseImpl bulkResponse,
            Key serviceKey,
            Collection findQualifiers,
            Collection classifications,
            Collection specifications) {
        super(registryService, bulkResponse);
        this.serviceKey = serviceKey;
        this.findQualifiers = findQualifiers;
        this.classifications = classifications;
        this.specifications = specifications;
    }
    
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = findServiceBindings(serviceKey, findQualifiers, classifications, specifications);
        // Skipped if the search throws; the failure then arrives in this response through
        // FuturesRequestManager.run.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }                 
}
