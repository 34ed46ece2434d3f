/*
 * Turns UDDI version 2 response objects into JAXR BulkResponse objects, delegating the per-item
 * mapping to the UDDI2JAXR mapper given to the constructor. Most transform methods follow one
 * contract. A null input gives null, while a non-null input gives a new BulkResponseImpl whose
 * collection is set only when the mapper returns a non-empty result. transformRegisteredInfo
 * always sets a collection, which may be empty. transformTModelList fetches full classification
 * schemes for the listed keys through the mapper's proxy rather than mapping them here.
 * transformDispositionReport hands the whole job to the mapper and creates no response itself.
 */
package jeus.webservices.registry.uddi;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import jeus.uddi.xmlbinding.v2.datatype.AssertionStatusReport;
import jeus.uddi.xmlbinding.v2.datatype.AuthToken;
import jeus.uddi.xmlbinding.v2.datatype.BindingDetail;
import jeus.uddi.xmlbinding.v2.datatype.BusinessDetail;
import jeus.uddi.xmlbinding.v2.datatype.BusinessInfosType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessList;
import jeus.uddi.xmlbinding.v2.datatype.DispositionReport;
import jeus.uddi.xmlbinding.v2.datatype.PublisherAssertions;
import jeus.uddi.xmlbinding.v2.datatype.RegisteredInfo;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessInfosType;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessesList;
import jeus.uddi.xmlbinding.v2.datatype.ServiceDetail;
import jeus.uddi.xmlbinding.v2.datatype.ServiceInfosType;
import jeus.uddi.xmlbinding.v2.datatype.ServiceList;
import jeus.uddi.xmlbinding.v2.datatype.TModelDetail;
import jeus.uddi.xmlbinding.v2.datatype.TModelInfoType;
import jeus.uddi.xmlbinding.v2.datatype.TModelInfosType;
import jeus.uddi.xmlbinding.v2.datatype.TModelList;
import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.infomodel.KeyImpl;

/**
 * Although it extends UDDIProxy, every transform here works through uddi2jaxr, including the proxy
 * call in transformTModelList.
 */
public class ResponseProcessor extends UDDIProxy {

    /**
     * Used for all item conversions; any transform that has items to map dereferences it.
     */
    private UDDI2JAXR uddi2jaxr;

    protected ResponseProcessor(UDDI2JAXR uddi2jaxr) {
        this.uddi2jaxr = uddi2jaxr;
    }

    /**
     * The auth info string becomes the only element of the collection; without auth info the
     * response is returned with no collection set.
     */
    protected BulkResponse transformAuthToken(AuthToken authToken) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (authToken != null) {
            bulkResponse = new BulkResponseImpl();
            String authInfo = authToken.getAuthInfo();
            if (authInfo != null) {
                Vector authTokens = new Vector();
                authTokens.addElement(authInfo);
                bulkResponse.setCollection(authTokens);
            }
        }
        return bulkResponse;
    }

    /**
     * Assertion status items become associations; a missing or empty item list leaves the response
     * without a collection.
     */
    protected BulkResponse transformAssertionStatusReport(AssertionStatusReport assertionStatusReport) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (assertionStatusReport != null) {
            bulkResponse = new BulkResponseImpl();
            List assertionStatusItems = assertionStatusReport.getAssertionStatusItem();
            if (assertionStatusItems != null && !assertionStatusItems.isEmpty()) {
                Collection associations = uddi2jaxr.mapAssertionStatusItems2Associations(assertionStatusItems);
                if (associations != null && !associations.isEmpty())
                    bulkResponse.setCollection(associations);
            }
        }
        return bulkResponse;
    }

    /**
     * type is passed unchanged to mapPublisherAssertions2Associations; a missing or empty
     * assertion list skips the mapper entirely.
     */
    protected BulkResponse transformPublisherAssertions(PublisherAssertions assertions, String type) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (assertions != null) {
            bulkResponse = new BulkResponseImpl();
            List publisherAssertions = assertions.getPublisherAssertion();
            if (publisherAssertions != null && !publisherAssertions.isEmpty()) {
                Collection associations = uddi2jaxr.mapPublisherAssertions2Associations(publisherAssertions, type);
                if (associations != null && !associations.isEmpty())
                    bulkResponse.setCollection(associations);
            }
        }
        return bulkResponse;
    }

    /**
     * The business infos object goes to the mapper whole, even if it holds no entries; only an
     * empty mapped result leaves the collection unset.
     */
    protected BulkResponse transformBusinessList(BusinessList businessList) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (businessList != null) {
            bulkResponse = new BulkResponseImpl();
            BusinessInfosType businessInfos = businessList.getBusinessInfos();
            if (businessInfos != null) {
                Collection organizations = uddi2jaxr.mapBusinessInfos2Organizations(businessInfos);
                if (organizations != null && !organizations.isEmpty())
                    bulkResponse.setCollection(organizations);
            }
        }
        return bulkResponse;
    }

    /**
     * Business entities are mapped with the given type; the mapper is called only when the entity
     * list is non-empty.
     */
    protected BulkResponse transformBusinessDetail(BusinessDetail businessDetail, String type) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (businessDetail != null) {
            bulkResponse = new BulkResponseImpl();
            List businessEntities = businessDetail.getBusinessEntity();
            if (businessEntities != null && !businessEntities.isEmpty()) {
                Collection organizations = uddi2jaxr.mapBusinessEntities2Organizations(businessEntities, type);
                if (organizations != null && !organizations.isEmpty())
                    bulkResponse.setCollection(organizations);
            }
        }
        return bulkResponse;
    }

    protected BulkResponse transformRegisteredInfo(RegisteredInfo registeredInfo) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (registeredInfo != null) {
            bulkResponse = new BulkResponseImpl();
            // A single list gathers both kinds of object, with organizations added before
            // concepts, so callers see them in that order.
            Vector _bulkResponse = new Vector();
            BusinessInfosType businessInfos = registeredInfo.getBusinessInfos();
            if (businessInfos != null) {
                Collection organizations = uddi2jaxr.mapBusinessInfos2Organizations(businessInfos);
                if (organizations != null && !organizations.isEmpty())
                    _bulkResponse.addAll(organizations);
            }
            TModelInfosType tModelInfos = registeredInfo.getTModelInfos();
            if (tModelInfos != null) {
                Collection concepts = uddi2jaxr.mapTModelInfos2Concepts(tModelInfos);
                if (concepts != null && !concepts.isEmpty())
                    _bulkResponse.addAll(concepts);
            }
            // Set unconditionally, so a registered info with neither businesses nor tModels yields
            // an empty collection rather than none.
            bulkResponse.setCollection(_bulkResponse);
        }
        return bulkResponse;
    }

    /**
     * keys are passed together with the related business infos to
     * mapRelatedBusinessInfos2Associations, and this method does not inspect them.
     */
    protected BulkResponse transformRelatedBusinessesList(RelatedBusinessesList relatedBusinessesList, Collection keys) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (relatedBusinessesList != null) {
            bulkResponse = new BulkResponseImpl();
            RelatedBusinessInfosType relatedBusinessInfos = relatedBusinessesList.getRelatedBusinessInfos();
            if (relatedBusinessInfos != null) {
                Collection associations = uddi2jaxr.mapRelatedBusinessInfos2Associations(relatedBusinessInfos, keys);
                if (associations != null && !associations.isEmpty())
                    bulkResponse.setCollection(associations);
            }
        }
        return bulkResponse;
    }

    /**
     * Service infos are mapped as one object; an empty mapped result leaves the collection unset.
     */
    protected BulkResponse transformServiceList(ServiceList serviceList) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (serviceList != null) {
            bulkResponse = new BulkResponseImpl();
            ServiceInfosType serviceInfosType = serviceList.getServiceInfos();
            if (serviceInfosType != null) {
                Collection services = uddi2jaxr.mapServiceInfos2Services(serviceInfosType);
                if (services != null && !services.isEmpty())
                    bulkResponse.setCollection(services);
            }
        }
        return bulkResponse;
    }

    /**
     * Business services are mapped with the given type, only when the service list is non-empty.
     */
    protected BulkResponse transformServiceDetail(ServiceDetail serviceDetail, String type) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (serviceDetail != null) {
            bulkResponse = new BulkResponseImpl();
            List businessServices = serviceDetail.getBusinessService();
            if (businessServices != null && !businessServices.isEmpty()) {
                Collection services = uddi2jaxr.mapBusinessServices2Services(businessServices, type);
                if (services != null && !services.isEmpty())
                    bulkResponse.setCollection(services);
            }
        }
        return bulkResponse;
    }

    /**
     * Binding templates become service bindings through the mapper, with type passed through
     * unchanged.
     */
    protected BulkResponse transformBindingDetail(BindingDetail bindingDetail, String type) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (bindingDetail != null) {
            bulkResponse = new BulkResponseImpl();
            List bindingTemplates = bindingDetail.getBindingTemplate();
            if (bindingTemplates != null && !bindingTemplates.isEmpty()) {
                Collection serviceBindings = uddi2jaxr.mapBindingTemplates2ServiceBindings(bindingTemplates, type);
                if (serviceBindings != null && !serviceBindings.isEmpty())
                    bulkResponse.setCollection(serviceBindings);
            }
        }
        return bulkResponse;
    }

    /**
     * Turns each tModel info into a key only, then asks the mapper's proxy for the full
     * classification schemes of all keys in one call. Example: infos with keys k1 and k2 give two
     * KeyImpl objects and one getClassificationSchemes call, and the returned objects fill the
     * collection in iteration order.
     */
    protected BulkResponse transformTModelList(TModelList tModelList) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (tModelList != null) {
            bulkResponse = new BulkResponseImpl();
            TModelInfosType tModelInfosType = tModelList.getTModelInfos();
            List tModelInfos = tModelInfosType.getTModelInfo();
            if (tModelInfos != null && !tModelInfos.isEmpty()) {
                TModelInfoType tModelInfo;
                Vector tModelKeys = new Vector();
                for (int i = 0; i < tModelInfos.size(); i++) {
                    tModelInfo = (TModelInfoType) tModelInfos.get(i);
                    String tModelKey = tModelInfo.getTModelKey();
                    KeyImpl key = new KeyImpl(tModelKey);
                    tModelKeys.addElement(key);
                }
                if (!tModelKeys.isEmpty()) {
                    Vector classificationSchemes = new Vector();
                    BulkResponse response = uddi2jaxr.uddiProxy.getClassificationSchemes(tModelKeys);
                    // If the proxy's response carries any exceptions, none of its objects are kept
                    // and the collection is set empty.
                    if (response.getExceptions() == null) {
                        Collection registryObjects = response.getCollection();
                        Iterator iterator = registryObjects.iterator();
                        while (iterator.hasNext()) {
                            RegistryObject registryObject = (RegistryObject) iterator.next();
                            classificationSchemes.add(registryObject);
                        }
                    }
                    bulkResponse.setCollection(classificationSchemes);
                }
            }
        }
        return bulkResponse;
    }

    /**
     * tModels are mapped through mapTModels2OverloadedConcepts with the given type, only when the
     * tModel list is non-empty.
     */
    protected BulkResponse transformTModelDetail(TModelDetail tModelDetail, String type) throws JAXRException {
        BulkResponseImpl bulkResponse = null;
        if (tModelDetail != null) {
            bulkResponse = new BulkResponseImpl();
            List tModels = tModelDetail.getTModel();
            if (tModels != null && !tModels.isEmpty()) {
                Collection overloadedConcepts = uddi2jaxr.mapTModels2OverloadedConcepts(tModels, type);
                if (overloadedConcepts != null && !overloadedConcepts.isEmpty())
                    bulkResponse.setCollection(overloadedConcepts);
            }
        }
        return bulkResponse;
    }

    /**
     * Returns null for a null report or an empty result list. Otherwise it returns whatever
     * mapResults2BulkResponse builds from the results, keys and type.
     */
    protected BulkResponse transformDispositionReport(DispositionReport dispositionReport, Collection keys, String type) throws JAXRException {
        BulkResponse bulkResponse = null;
        if (dispositionReport != null) {
            List results = dispositionReport.getResult();
            if (results != null && !results.isEmpty())
                bulkResponse = uddi2jaxr.mapResults2BulkResponse(results, keys, type);
        }
        return bulkResponse;
    }
}
