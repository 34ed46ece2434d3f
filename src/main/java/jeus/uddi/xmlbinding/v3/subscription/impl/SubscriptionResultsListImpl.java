/*
 * Binds the result list of a subscription to XML with JAXB: a chunk token, the coverage period,
 * the subscription itself, one slot for each kind of inquiry result, a repeating keyBag element
 * and the someResultsUnavailable attribute. JAXB works on the fields directly, writing the
 * thirteen elements in propOrder order and skipping null ones, so the accessors serve only Java
 * callers. The result slots and the attribute start as null. keyBag starts as an empty list that
 * both JAXB and callers fill in place, since there is no setter for it.
 */
package jeus.uddi.xmlbinding.v3.subscription.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.AssertionStatusReportType;
import jeus.uddi.xmlbinding.v3.datatype.BindingDetailType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessDetailType;
import jeus.uddi.xmlbinding.v3.datatype.BusinessListType;
import jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessesListType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceDetailType;
import jeus.uddi.xmlbinding.v3.datatype.ServiceListType;
import jeus.uddi.xmlbinding.v3.datatype.TModelDetailType;
import jeus.uddi.xmlbinding.v3.datatype.TModelListType;
import jeus.uddi.xmlbinding.v3.subscription.CoveragePeriodType;
import jeus.uddi.xmlbinding.v3.subscription.KeyBagType;
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionResultsList;
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionType;

/**
 * Java class for the subscriptionResultsList complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subscriptionResultsList", propOrder = {
    "chunkToken",
    "coveragePeriod",
    "subscription",
    "bindingDetail",
    "businessDetail",
    "serviceDetail",
    "tModelDetail",
    "businessList",
    "relatedBusinessesList",
    "serviceList",
    "tModelList",
    "assertionStatusReport",
    "keyBag"
})
@XmlRootElement(name = "subscriptionResultsList")
public class SubscriptionResultsListImpl implements SubscriptionResultsList {

    // chunkToken, coveragePeriod, subscription and keyBag take the package's urn:uddi-org:sub_v3
    // namespace, while the nine result fields between them name urn:uddi-org:api_v3 explicitly.
    // Moving a field from one group to the other changes its element's namespace.
    @XmlElement(name = "chunkToken")
    protected String chunkToken;
    // The field is declared by its interface type, so the type attribute tells JAXB which class to
    // create when it unmarshals this element. A replacement class must be named there too.
    @XmlElement(name = "coveragePeriod", type = CoveragePeriodImpl.class)
    protected CoveragePeriodType coveragePeriod;
    @XmlElement(name = "subscription", type = SubscriptionImpl.class)
    protected SubscriptionType subscription;
    @XmlElement(name = "bindingDetail", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.BindingDetailImpl.class)
    protected BindingDetailType bindingDetail;
    @XmlElement(name = "businessDetail", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.BusinessDetailImpl.class)
    protected BusinessDetailType businessDetail;
    @XmlElement(name = "serviceDetail", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.ServiceDetailImpl.class)
    protected ServiceDetailType serviceDetail;
    @XmlElement(name = "tModelDetail", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.TModelDetailImpl.class)
    protected TModelDetailType tModelDetail;
    @XmlElement(name = "businessList", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.BusinessListImpl.class)
    protected BusinessListType businessList;
    @XmlElement(name = "relatedBusinessesList", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.RelatedBusinessesListImpl.class)
    protected RelatedBusinessesListType relatedBusinessesList;
    @XmlElement(name = "serviceList", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.ServiceListImpl.class)
    protected ServiceListType serviceList;
    @XmlElement(name = "tModelList", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.TModelListImpl.class)
    protected TModelListType tModelList;
    @XmlElement(name = "assertionStatusReport", namespace = "urn:uddi-org:api_v3", type = jeus.uddi.xmlbinding.v3.datatype.impl.AssertionStatusReportImpl.class)
    protected AssertionStatusReportType assertionStatusReport;
    // Created eagerly and never reassigned here, so getKeyBag never returns null. JAXB fills it
    // with one entry per keyBag element on unmarshal, and an empty list marshals to no keyBag
    // element at all.
    @XmlElement(name = "keyBag", type = KeyBagImpl.class)
    protected List<KeyBagType> keyBag = new ArrayList<KeyBagType>();
    // Boxed so that an unset value leaves the attribute out. isSomeResultsUnavailable maps that
    // null to false.
    @XmlAttribute(name = "someResultsUnavailable")
    protected Boolean someResultsUnavailable;

    public String getChunkToken() {
        return chunkToken;
    }

    public void setChunkToken(String value) {
        this.chunkToken = value;
    }

    public CoveragePeriodType getCoveragePeriod() {
        return coveragePeriod;
    }

    public void setCoveragePeriod(CoveragePeriodType value) {
        this.coveragePeriod = value;
    }

    // The return type is SubscriptionType, while the field's annotation names SubscriptionImpl as
    // the class JAXB builds for the subscription element.
    public SubscriptionType getSubscription() {
        return subscription;
    }

    public void setSubscription(SubscriptionType value) {
        this.subscription = value;
    }

    public BindingDetailType getBindingDetail() {
        return bindingDetail;
    }

    public void setBindingDetail(BindingDetailType value) {
        this.bindingDetail = value;
    }

    public BusinessDetailType getBusinessDetail() {
        return businessDetail;
    }

    public void setBusinessDetail(BusinessDetailType value) {
        this.businessDetail = value;
    }

    public ServiceDetailType getServiceDetail() {
        return serviceDetail;
    }

    public void setServiceDetail(ServiceDetailType value) {
        this.serviceDetail = value;
    }

    // Null unless set or read from XML. The result slots are independent, so several may be filled
    // at once here.
    public TModelDetailType getTModelDetail() {
        return tModelDetail;
    }

    public void setTModelDetail(TModelDetailType value) {
        this.tModelDetail = value;
    }

    public BusinessListType getBusinessList() {
        return businessList;
    }

    public void setBusinessList(BusinessListType value) {
        this.businessList = value;
    }

    public RelatedBusinessesListType getRelatedBusinessesList() {
        return relatedBusinessesList;
    }

    public void setRelatedBusinessesList(RelatedBusinessesListType value) {
        this.relatedBusinessesList = value;
    }

    public ServiceListType getServiceList() {
        return serviceList;
    }

    public void setServiceList(ServiceListType value) {
        this.serviceList = value;
    }

    public TModelListType getTModelList() {
        return tModelList;
    }

    public void setTModelList(TModelListType value) {
        this.tModelList = value;
    }

    public AssertionStatusReportType getAssertionStatusReport() {
        return assertionStatusReport;
    }

    public void setAssertionStatusReport(AssertionStatusReportType value) {
        this.assertionStatusReport = value;
    }

    // Returns the live list itself, raw-typed, not a copy. Adding to it is the only way to put
    // keys into this result, and the compiler does not check the element type at the call site.
    public List getKeyBag() {
        return keyBag;
    }

    public boolean isSomeResultsUnavailable() {
        return (someResultsUnavailable == null) ? false : someResultsUnavailable.booleanValue();
    }

    // Autoboxes the value, so any call, including setSomeResultsUnavailable(false), makes the
    // attribute appear in the output with that value.
    public void setSomeResultsUnavailable(boolean value) {
        this.someResultsUnavailable = value;
    }

}
