/*
 * Defers saving associations: the constructor keeps the associations and the replace flag, and
 * execute passes both to the inherited saveAssociations call.
 */
package jeus.webservices.registry.uddi.request;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;

/**
 * Save associations wrapper class
 */
public class SaveAssociations extends JAXRRequest {
    Collection associations;
    boolean replace;
    public SaveAssociations(RegistryServiceImpl registryService, 
	BulkResponseImpl bulkResponse, Collection associations, boolean replace) {
	super(registryService, bulkResponse);
	this.associations = associations;
	// The flag is forwarded to saveAssociations unchanged, so its effect depends entirely on that
	// call.
	this.replace = replace;
    }
    protected void execute() throws JAXRException {
        BulkResponse _bulkResponse = saveAssociations(associations, replace);
        // Skipped when the save throws; the failure then reaches this response through
        // FuturesRequestManager.run.
        bulkResponse.setAsynchronousResponse(_bulkResponse);
    }
}
