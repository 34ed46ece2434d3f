/*
 * Binds a subscription filter to XML with JAXB: ten optional inquiry requests, each held in its
 * own field and written as a child element in the order the propOrder list gives. Because access
 * is by field, JAXB reads and writes the fields directly, so the getters and setters serve only
 * Java callers, and logic put into them would not run while marshalling or unmarshalling. Every
 * field starts as null, and a null field produces no element, so the XML holds only the requests
 * that were set. All child elements name the urn:uddi-org:api_v3 namespace rather than the
 * package's own.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.FindBindingType;
import jeus.uddi.xmlbinding.v3.datatype.FindBusinessType;
import jeus.uddi.xmlbinding.v3.datatype.FindRelatedBusinessesType;
import jeus.uddi.xmlbinding.v3.datatype.FindServiceType;
import jeus.uddi.xmlbinding.v3.datatype.FindTModelType;
import jeus.uddi.xmlbinding.v3.datatype.GetAssertionStatusReportType;
import jeus.uddi.xmlbinding.v3.datatype.GetBindingDetailType;
import jeus.uddi.xmlbinding.v3.datatype.GetBusinessDetailType;
import jeus.uddi.xmlbinding.v3.datatype.GetServiceDetailType;
import jeus.uddi.xmlbinding.v3.datatype.GetTModelDetailType;
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionFilter;

/**
 * Java class for the subscriptionFilter complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscriptionFilter", propOrder = {
    "findBinding",
    "findBusiness",
    "findRelatedBusinesses",
    "findService",
    "findTModel",
    "getBindingDetail",
    "getBusinessDetail",
    "getServiceDetail",
    "getTModelDetail",
    "getAssertionStatusReport"
})
@XmlRootElement(name = "subscriptionFilter")
public class SubscriptionFilterImpl implements SubscriptionFilter {

    // Each field is declared by its interface type, so the type attribute names the concrete class
    // JAXB creates when it reads this element. A new field needs both such an annotation and a
    // matching entry in propOrder, or building the JAXB context fails.
    @XmlElement(name = "find_binding", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.FindBindingImpl.class)
    protected FindBindingType findBinding;
    @XmlElement(name = "find_business", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.FindBusinessImpl.class)
    protected FindBusinessType findBusiness;
    @XmlElement(name = "find_relatedBusinesses", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.FindRelatedBusinessesImpl.class)
    protected FindRelatedBusinessesType findRelatedBusinesses;
    @XmlElement(name = "find_service", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.FindServiceImpl.class)
    protected FindServiceType findService;
    @XmlElement(name = "find_tModel", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.FindTModelImpl.class)
    protected FindTModelType findTModel;
    @XmlElement(name = "get_bindingDetail", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.GetBindingDetailImpl.class)
    protected GetBindingDetailType getBindingDetail;
    @XmlElement(name = "get_businessDetail", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.GetBusinessDetailImpl.class)
    protected GetBusinessDetailType getBusinessDetail;
    @XmlElement(name = "get_serviceDetail", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.GetServiceDetailImpl.class)
    protected GetServiceDetailType getServiceDetail;
    @XmlElement(name = "get_tModelDetail", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.GetTModelDetailImpl.class)
    protected GetTModelDetailType getTModelDetail;
    // This field is last in propOrder, so when several requests are set, this element is written
    // after the nine others, whatever order the setters were called in.
    @XmlElement(name = "get_assertionStatusReport", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.GetAssertionStatusReportImpl.class)
    protected GetAssertionStatusReportType getAssertionStatusReport;

    // Returns whatever was last stored, which is null until a setter or unmarshalling fills it.
    // The field itself is returned, so changes to the returned object show in this filter.
    public FindBindingType getFindBinding() {
        return findBinding;
    }

    // Replaces the stored request without any check. Passing null drops the find_binding element
    // from the next marshalled output, and nothing here stops other requests from being set
    // alongside it.
    public void setFindBinding(FindBindingType value) {
        this.findBinding = value;
    }

    public FindBusinessType getFindBusiness() {
        return findBusiness;
    }

    public void setFindBusiness(FindBusinessType value) {
        this.findBusiness = value;
    }

    public FindRelatedBusinessesType getFindRelatedBusinesses() {
        return findRelatedBusinesses;
    }

    public void setFindRelatedBusinesses(FindRelatedBusinessesType value) {
        this.findRelatedBusinesses = value;
    }

    public FindServiceType getFindService() {
        return findService;
    }

    public void setFindService(FindServiceType value) {
        this.findService = value;
    }

    public FindTModelType getFindTModel() {
        return findTModel;
    }

    public void setFindTModel(FindTModelType value) {
        this.findTModel = value;
    }

    // The get prefix appears twice because the field itself is named getBindingDetail, after the
    // get_bindingDetail element.
    public GetBindingDetailType getGetBindingDetail() {
        return getBindingDetail;
    }

    public void setGetBindingDetail(GetBindingDetailType value) {
        this.getBindingDetail = value;
    }

    public GetBusinessDetailType getGetBusinessDetail() {
        return getBusinessDetail;
    }

    public void setGetBusinessDetail(GetBusinessDetailType value) {
        this.getBusinessDetail = value;
    }

    public GetServiceDetailType getGetServiceDetail() {
        return getServiceDetail;
    }

    public void setGetServiceDetail(GetServiceDetailType value) {
        this.getServiceDetail = value;
    }

    public GetTModelDetailType getGetTModelDetail() {
        return getTModelDetail;
    }

    public void setGetTModelDetail(GetTModelDetailType value) {
        this.getTModelDetail = value;
    }

    public GetAssertionStatusReportType getGetAssertionStatusReport() {
        return getAssertionStatusReport;
    }

    public void setGetAssertionStatusReport(GetAssertionStatusReportType value) {
        this.getAssertionStatusReport = value;
    }

}
