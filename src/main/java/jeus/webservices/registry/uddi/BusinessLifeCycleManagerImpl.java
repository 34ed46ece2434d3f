/*
 * Implements the JAXR business save and delete calls by choosing, on each call, between a direct
 * call on the inherited UDDI proxy and a queued request. The choice is read from the connection
 * every time, so a call to setSynchronous takes effect on the next save or delete. On the
 * asynchronous path, a placeholder response gets a fresh request id and is registered with the
 * registry service. That same object is then given both to the request, which fills it later, and
 * to the caller. The two association confirmation calls skip this choice and go straight to the
 * proxy.
 */
package jeus.webservices.registry.uddi;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.request.DeleteAssociations;
import jeus.webservices.registry.uddi.request.DeleteClassificationSchemes;
import jeus.webservices.registry.uddi.request.DeleteConcepts;
import jeus.webservices.registry.uddi.request.DeleteOrganizations;
import jeus.webservices.registry.uddi.request.DeleteServiceBindings;
import jeus.webservices.registry.uddi.request.DeleteServices;
import jeus.webservices.registry.uddi.request.FuturesRequestManager;
import jeus.webservices.registry.uddi.request.JAXRRequest;
import jeus.webservices.registry.uddi.request.SaveAssociations;
import jeus.webservices.registry.uddi.request.SaveClassificationSchemes;
import jeus.webservices.registry.uddi.request.SaveConcepts;
import jeus.webservices.registry.uddi.request.SaveOrganizations;
import jeus.webservices.registry.uddi.request.SaveServiceBindings;
import jeus.webservices.registry.uddi.request.SaveServices;
import jeus.webservices.registry.util.UUID;

/**
 * The saves and deletes of the JAXR business API, each made by the UDDI proxy. On an
 * asynchronous connection each returns at once a response (status 3, unavailable) that a
 * request thread fills.
 */
public class BusinessLifeCycleManagerImpl extends LifeCycleManagerImpl implements BusinessLifeCycleManager {

    public BusinessLifeCycleManagerImpl(RegistryServiceImpl registryService) {
        super(registryService);
    }

    /**
     * Read from the connection on each call rather than stored, so the mode in force when a method
     * is entered decides its path.
     */
    private boolean isSynchronous() {
        return registryService.getConnection().isSynchronous();
    }

    /**
     * Builds the placeholder for the asynchronous path and registers it with the registry service
     * under its new request id. Every caller does this before queuing the request, so the response
     * is already registered when the request is handed over.
     */
    private BulkResponseImpl newAsynchronousResponse() throws JAXRException {
        BulkResponseImpl bulkResponse = new BulkResponseImpl();
        bulkResponse.setRequestId(UUID.generateUUID());
        // The response keeps this status until the request fills it, so a caller that checks it
        // early sees it as not yet available.
        bulkResponse.setStatus(3);
        registryService.putBulkResponse(bulkResponse);
        return bulkResponse;
    }

    /**
     * Queues the request and returns without waiting. The response returned is the same object the
     * request was built with, so the caller's reference sees the request's later updates.
     */
    private BulkResponse execute(JAXRRequest request, BulkResponseImpl bulkResponse) {
        FuturesRequestManager.execute(request);
        return bulkResponse;
    }

    /**
     * On an asynchronous connection, the collection goes into the SaveOrganizations request as
     * given and the caller gets the placeholder. On a synchronous one, the proxy's own response is
     * returned once the save has run.
     */
    public BulkResponse saveOrganizations(Collection organizations) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new SaveOrganizations(registryService, r, organizations), r);
        }
        return uddiProxy.saveOrganizations(organizations);
    }

    /**
     * Same two paths as saveOrganizations; neither checks the collection for null or emptiness
     * here.
     */
    public BulkResponse saveServices(Collection services) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new SaveServices(registryService, r, services), r);
        }
        return uddiProxy.saveServices(services);
    }

    public BulkResponse saveServiceBindings(Collection serviceBindings) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new SaveServiceBindings(registryService, r, serviceBindings), r);
        }
        return uddiProxy.saveServiceBindings(serviceBindings);
    }

    public BulkResponse saveConcepts(Collection concepts) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new SaveConcepts(registryService, r, concepts), r);
        }
        return uddiProxy.saveConcepts(concepts);
    }

    /**
     * Schemes take the same path as concepts, but through their own request type and proxy method.
     */
    public BulkResponse saveClassificationSchemes(Collection schemes) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new SaveClassificationSchemes(registryService, r, schemes), r);
        }
        return uddiProxy.saveClassificationSchemes(schemes);
    }

    /**
     * The replace flag is handed on unchanged in both paths.
     */
    public BulkResponse saveAssociations(Collection associations, boolean replace) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new SaveAssociations(registryService, r, associations, replace), r);
        }
        return uddiProxy.saveAssociations(associations, replace);
    }

    /**
     * Deletes take a collection of keys rather than objects, and each one passes it through as
     * given.
     */
    public BulkResponse deleteOrganizations(Collection organizationKeys) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new DeleteOrganizations(registryService, r, organizationKeys), r);
        }
        return uddiProxy.deleteOrganizations(organizationKeys);
    }

    public BulkResponse deleteServices(Collection serviceKeys) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new DeleteServices(registryService, r, serviceKeys), r);
        }
        return uddiProxy.deleteServices(serviceKeys);
    }

    public BulkResponse deleteServiceBindings(Collection bindingKeys) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new DeleteServiceBindings(registryService, r, bindingKeys), r);
        }
        return uddiProxy.deleteServiceBindings(bindingKeys);
    }

    public BulkResponse deleteConcepts(Collection conceptKeys) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new DeleteConcepts(registryService, r, conceptKeys), r);
        }
        return uddiProxy.deleteConcepts(conceptKeys);
    }

    public BulkResponse deleteClassificationSchemes(Collection schemeKeys) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new DeleteClassificationSchemes(registryService, r, schemeKeys), r);
        }
        return uddiProxy.deleteClassificationSchemes(schemeKeys);
    }

    /**
     * Last of the delete calls, with the same two paths as deleteOrganizations.
     */
    public BulkResponse deleteAssociations(Collection associationKeys) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new DeleteAssociations(registryService, r, associationKeys), r);
        }
        return uddiProxy.deleteAssociations(associationKeys);
    }

    /**
     * The caller's side of the association is asserted.
     */
    public void confirmAssociation(Association association) throws JAXRException {
        // Has no asynchronous path: this call runs on the proxy and returns only when the proxy
        // does, even on an asynchronous connection.
        uddiProxy.confirmAssociation(association);
    }

    /**
     * The caller's assertion of the association is withdrawn.
     */
    public void unConfirmAssociation(Association association) throws JAXRException {
        // Like confirmAssociation, this runs directly on the proxy in both modes.
        uddiProxy.unConfirmAssociation(association);
    }
}
