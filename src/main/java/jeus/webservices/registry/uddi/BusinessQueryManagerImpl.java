/*
 * Implements the JAXR business find calls by choosing, per call, between a direct call on the
 * inherited UDDI proxy and a queued find request. The connection's mode is read on each call. In
 * asynchronous mode, a placeholder response is created with a new request id and registered with
 * the registry service. The same object is passed both to the request, which fills it, and back to
 * the caller. The two finds that return a single object always go to the proxy. Registry package
 * finds are rejected.
 */
package jeus.webservices.registry.uddi;

import java.util.Collection;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.request.FindAssociations;
import jeus.webservices.registry.uddi.request.FindCallerAssociations;
import jeus.webservices.registry.uddi.request.FindClassificationSchemes;
import jeus.webservices.registry.uddi.request.FindConcepts;
import jeus.webservices.registry.uddi.request.FindOrganizations;
import jeus.webservices.registry.uddi.request.FindServiceBindings;
import jeus.webservices.registry.uddi.request.FindServices;
import jeus.webservices.registry.uddi.request.FuturesRequestManager;
import jeus.webservices.registry.uddi.request.JAXRRequest;
import jeus.webservices.registry.util.UUID;

/**
 * The finds of the JAXR business API, each made by the UDDI proxy. On an asynchronous connection
 * each find returns at once a response (status 3, unavailable) that a request thread fills; it
 * can also be fetched from the registry service by its request id.
 */
public class BusinessQueryManagerImpl extends QueryManagerImpl implements BusinessQueryManager {

    public BusinessQueryManagerImpl(RegistryServiceImpl registryService) {
        super(registryService);
    }

    /**
     * Read from the connection at each call, so switching the mode takes effect on the next find.
     */
    private boolean isSynchronous() {
        return registryService.getConnection().isSynchronous();
    }

    /**
     * The response is registered before the request is queued. That way, lookup by request id
     * already finds it while the request is still pending.
     */
    private BulkResponseImpl newAsynchronousResponse() throws JAXRException {
        BulkResponseImpl bulkResponse = new BulkResponseImpl();
        bulkResponse.setRequestId(UUID.generateUUID());
        // The status stays unavailable until the request thread fills in the result.
        bulkResponse.setStatus(3);
        registryService.putBulkResponse(bulkResponse);
        return bulkResponse;
    }

    /**
     * Returns at once without waiting. The caller holds the same object that the queued request
     * updates.
     */
    private BulkResponse execute(JAXRRequest request, BulkResponseImpl bulkResponse) {
        FuturesRequestManager.execute(request);
        return bulkResponse;
    }

    /**
     * Source and target ids, the qualifiers and the association types are passed through
     * unchanged, null included, in both paths.
     */
    public BulkResponse findAssociations(Collection findQualifiers, String sourceObjectId, String targetObjectId,
            Collection associationTypes) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new FindAssociations(registryService, r, findQualifiers, sourceObjectId, targetObjectId,
                    associationTypes), r);
        }
        return uddiProxy.findAssociations(findQualifiers, sourceObjectId, targetObjectId, associationTypes);
    }

    /**
     * The two flags are Boolean objects, so null reaches the request or the proxy unchanged rather
     * than being turned into true or false.
     */
    public BulkResponse findCallerAssociations(Collection findQualifiers, Boolean confirmedByCaller,
            Boolean confirmedByOtherParty, Collection associationTypes) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new FindCallerAssociations(registryService, r, findQualifiers, confirmedByCaller,
                    confirmedByOtherParty, associationTypes), r);
        }
        return uddiProxy.findCallerAssociations(findQualifiers, confirmedByCaller, confirmedByOtherParty, associationTypes);
    }

    /**
     * Each of the six criteria collections is passed on as given. No check here requires any of
     * them to be non-null or non-empty.
     */
    public BulkResponse findOrganizations(Collection findQualifiers, Collection namePatterns, Collection classifications,
            Collection specifications, Collection externalIdentifiers, Collection externalLinks) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new FindOrganizations(registryService, r, findQualifiers, namePatterns, classifications,
                    specifications, externalIdentifiers, externalLinks), r);
        }
        return uddiProxy.findOrganizations(findQualifiers, namePatterns, classifications, specifications,
                externalIdentifiers, externalLinks);
    }

    /**
     * orgKey limits the search to one organization's services. It is passed on as given, null
     * included.
     */
    public BulkResponse findServices(Key orgKey, Collection findQualifiers, Collection namePatterns,
            Collection classifications, Collection specifications) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new FindServices(registryService, r, orgKey, findQualifiers, namePatterns, classifications,
                    specifications), r);
        }
        return uddiProxy.findServices(orgKey, findQualifiers, namePatterns, classifications, specifications);
    }

    /**
     * serviceKey limits the search to one service's bindings and is passed on unchanged in both
     * paths.
     */
    public BulkResponse findServiceBindings(Key serviceKey, Collection findQualifiers, Collection classifications,
            Collection specifications) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new FindServiceBindings(registryService, r, serviceKey, findQualifiers, classifications,
                    specifications), r);
        }
        return uddiProxy.findServiceBindings(serviceKey, findQualifiers, classifications, specifications);
    }

    /**
     * Same two paths as findOrganizations, with four criteria instead of six.
     */
    public BulkResponse findClassificationSchemes(Collection findQualifiers, Collection namePatterns,
            Collection classifications, Collection externalLinks) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new FindClassificationSchemes(registryService, r, findQualifiers, namePatterns,
                    classifications, externalLinks), r);
        }
        return uddiProxy.findClassificationSchemes(findQualifiers, namePatterns, classifications, externalLinks);
    }

    /**
     * Returns one scheme rather than a BulkResponse, so there is no placeholder to hand back. The
     * call always runs on the proxy and waits, even on an asynchronous connection.
     */
    public ClassificationScheme findClassificationSchemeByName(Collection findQualifiers, String namePattern)
            throws JAXRException {
        return uddiProxy.findClassificationSchemeByName(findQualifiers, namePattern);
    }

    /**
     * External identifiers are accepted here, as in findOrganizations; specifications are not.
     */
    public BulkResponse findConcepts(Collection findQualifiers, Collection namePatterns, Collection classifications,
            Collection externalIdentifiers, Collection externalLinks) throws JAXRException {
        if (!isSynchronous()) {
            BulkResponseImpl r = newAsynchronousResponse();
            return execute(new FindConcepts(registryService, r, findQualifiers, namePatterns, classifications,
                    externalIdentifiers, externalLinks), r);
        }
        return uddiProxy.findConcepts(findQualifiers, namePatterns, classifications, externalIdentifiers, externalLinks);
    }

    /**
     * Like findClassificationSchemeByName, this returns a single object and so always runs on the
     * proxy and waits for it.
     */
    public Concept findConceptByPath(String path) throws JAXRException {
        return uddiProxy.findConceptByPath(path);
    }

    public BulkResponse findRegistryPackages(Collection findQualifiers, Collection namePatterns,
            Collection classifications, Collection slots) throws JAXRException {
        // This is a level-1 call in JAXR. At the level 0 this provider reports, every call fails,
        // whatever the arguments.
        throw new UnsupportedCapabilityException();
    }
}
