/*
 * Base of deferred registry requests: each subclass stores its arguments and, in execute, calls an
 * inherited UDDIProxy operation and hands the result to bulkResponse. FuturesRequestManager runs
 * execute on its own thread.
 */
package jeus.webservices.registry.uddi.request;

import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.RegistryServiceImpl;
import jeus.webservices.registry.uddi.UDDIProxy;

/**
 * Requests base class
 */
public abstract class JAXRRequest extends UDDIProxy {

    private RegistryServiceImpl registryService;
    /**
     * Protected so that FuturesRequestManager in this package can store a failed response here
     * when execute throws.
     */
    protected BulkResponseImpl bulkResponse;

    protected JAXRRequest(
        RegistryServiceImpl registryService,
        BulkResponseImpl bulkResponse) {
        super(registryService);
        this.bulkResponse = bulkResponse;
    }

    protected abstract void execute() throws JAXRException;
}
