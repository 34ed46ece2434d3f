/*
 * Defers a registry object fetch. Its constructor overloads record which inherited
 * getRegistryObjects variant to call: no arguments, a type only, or keys plus a type. execute
 * later dispatches on that choice and stores the result in the caller's BulkResponseImpl.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Find registry objects wrapper class
 */
public class GetRegistryObjects extends JAXRRequest {
    /**
     * Mode codes are set once by the chosen constructor and read only by execute's switch.
     */
    private final int EMPTY = 0;
    private final int STRING = 1;
    private final int COLLECTION_STRING = 2;
    private int mode;

    private String objectType;
    private Collection objectKeys;

    /**
     * With no criteria, mode stays EMPTY and execute makes the no-argument call.
     */
    public GetRegistryObjects(RegistryServiceImpl registryService,
            BulkResponseImpl bulkResponse) {
        super(registryService, bulkResponse);
	this.mode = EMPTY;
    }

    public GetRegistryObjects(RegistryServiceImpl registryService,
            BulkResponseImpl bulkResponse,
            String objectType) {
        super(registryService, bulkResponse);
        this.mode = STRING;
        this.objectType = objectType;
    }

    public GetRegistryObjects(RegistryServiceImpl registryService,
            BulkResponseImpl bulkResponse,
            Collection objectKeys,
            String objectType) {
        super(registryService, bulkResponse);
        this.mode = COLLECTION_STRING;
        this.objectKeys = objectKeys;
        this.objectType = objectType;
    }

    protected void execute() throws JAXRException {
        // For example, an object built with a type string alone has mode STRING and calls the
        // one-argument variant, while the keys-and-type constructor leads to the two-argument
        // variant. EMPTY falls to default.
        BulkResponse _bulkResponse = null; 
	switch(mode) {
	case STRING:
            _bulkResponse = getRegistryObjects(objectType);
	    break;
	case COLLECTION_STRING:
            _bulkResponse = getRegistryObjects(objectKeys, objectType);
	    break;
	default:
            _bulkResponse = getRegistryObjects();
	    break;

	}
        // Reached only when the chosen fetch returns; if it throws, FuturesRequestManager.run
        // stores the failure in this response.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
