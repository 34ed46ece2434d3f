/*
 * Implements the JAXR QueryManager by forwarding lookups to the UDDI proxy taken from the registry
 * service. The three supported getRegistryObjects overloads share one pattern. On a synchronous
 * connection they call the proxy directly. Otherwise they create a BulkResponseImpl with a fresh
 * UUID request ID, register it with the registry service, queue a GetRegistryObjects request
 * through FuturesRequestManager and return the response at once. The caller later collects it with
 * getBulkResponse using that ID. The ID-only getRegistryObject and the keys-only
 * getRegistryObjects throw UnsupportedCapabilityException.
 */
package jeus.webservices.registry.uddi;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.QueryManager;
import javax.xml.registry.RegistryService;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.RegistryObject;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.request.FuturesRequestManager;
import jeus.webservices.registry.uddi.request.GetRegistryObjects;
import jeus.webservices.registry.util.UUID;

public class QueryManagerImpl implements QueryManager {

    protected RegistryServiceImpl registryService;
    protected UDDIProxy uddiProxy;

    /**
     * Leaves registryService and uddiProxy null, so the query methods depend on the other
     * constructor.
     */
    public QueryManagerImpl() {
    }

    public QueryManagerImpl(RegistryServiceImpl registryService) {
        this.registryService = registryService;
        // Fetched once here; getUDDIProxy creates the proxy on first use, so this manager shares
        // the service's proxy instance.
        this.uddiProxy = registryService.getUDDIProxy();
    }

    public RegistryObject getRegistryObject(String id, String objectType) throws JAXRException {
        return uddiProxy.getRegistryObject(id, objectType);
    }

    public BulkResponse getRegistryObjects(Collection objectKeys, String objectTypes) throws JAXRException {
        if (!registryService.getConnection().isSynchronous()) {
            BulkResponseImpl bulkResponse = new BulkResponseImpl();
            // The random ID is the handle the caller passes to RegistryService.getBulkResponse to
            // collect this result.
            bulkResponse.setRequestId(UUID.generateUUID());
            bulkResponse.setStatus(3);
            // Registered before the request is queued, so the service already knows the ID when
            // the caller receives the response; getBulkResponse removes it on retrieval.
            registryService.putBulkResponse(bulkResponse);
            // The same response object goes to the request together with the keys and types, and
            // this method returns without waiting for the request.
            FuturesRequestManager.execute(new GetRegistryObjects(registryService, bulkResponse, objectKeys, objectTypes));
            return bulkResponse;
        }
        return uddiProxy.getRegistryObjects(objectKeys, objectTypes);
    }

    public BulkResponse getRegistryObjects() throws JAXRException {
        if (!registryService.getConnection().isSynchronous()) {
            BulkResponseImpl bulkResponse = new BulkResponseImpl();
            bulkResponse.setRequestId(UUID.generateUUID());
            bulkResponse.setStatus(3);
            registryService.putBulkResponse(bulkResponse);
            FuturesRequestManager.execute(new GetRegistryObjects(registryService, bulkResponse));
            return bulkResponse;
        }
        return uddiProxy.getRegistryObjects();
    }

    public BulkResponse getRegistryObjects(String objectType) throws JAXRException {
        if (!registryService.getConnection().isSynchronous()) {
            BulkResponseImpl bulkResponse = new BulkResponseImpl();
            bulkResponse.setRequestId(UUID.generateUUID());
            bulkResponse.setStatus(3);
            registryService.putBulkResponse(bulkResponse);
            FuturesRequestManager.execute(new GetRegistryObjects(registryService, bulkResponse, objectType));
            return bulkResponse;
        }
        return uddiProxy.getRegistryObjects(objectType);
    }

    public RegistryService getRegistryService() throws JAXRException {
        return registryService;
    }

    public RegistryObject getRegistryObject(String id) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public BulkResponse getRegistryObjects(Collection objectKeys) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }
}
