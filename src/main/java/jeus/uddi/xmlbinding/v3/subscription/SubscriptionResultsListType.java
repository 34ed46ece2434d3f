/*
 * Accessor contract for a subscription results list: a chunk token, the coverage period and the
 * subscription, then one getter/setter pair per possible result kind, from binding, business,
 * service and tModel details and lists to an assertion status report. Key bags come as a list with
 * no setter, and someResultsUnavailable is a primitive boolean, so it can never be null.
 */
package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the subscriptionResultsList complex type.
 */
public interface SubscriptionResultsListType {

    String getChunkToken();

    void setChunkToken(String value);

    CoveragePeriodType getCoveragePeriod();

    void setCoveragePeriod(CoveragePeriodType value);

    /**
     * The whole SubscriptionType, filter and settings included, travels with the results.
     */
    SubscriptionType getSubscription();

    void setSubscription(SubscriptionType value);

    jeus.uddi.xmlbinding.v3.datatype.BindingDetailType getBindingDetail();

    void setBindingDetail(jeus.uddi.xmlbinding.v3.datatype.BindingDetailType value);

    jeus.uddi.xmlbinding.v3.datatype.BusinessDetailType getBusinessDetail();

    void setBusinessDetail(jeus.uddi.xmlbinding.v3.datatype.BusinessDetailType value);

    jeus.uddi.xmlbinding.v3.datatype.ServiceDetailType getServiceDetail();

    void setServiceDetail(jeus.uddi.xmlbinding.v3.datatype.ServiceDetailType value);

    jeus.uddi.xmlbinding.v3.datatype.TModelDetailType getTModelDetail();

    void setTModelDetail(jeus.uddi.xmlbinding.v3.datatype.TModelDetailType value);

    jeus.uddi.xmlbinding.v3.datatype.BusinessListType getBusinessList();

    void setBusinessList(jeus.uddi.xmlbinding.v3.datatype.BusinessListType value);

    jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessesListType getRelatedBusinessesList();

    void setRelatedBusinessesList(jeus.uddi.xmlbinding.v3.datatype.RelatedBusinessesListType value);

    jeus.uddi.xmlbinding.v3.datatype.ServiceListType getServiceList();

    void setServiceList(jeus.uddi.xmlbinding.v3.datatype.ServiceListType value);

    jeus.uddi.xmlbinding.v3.datatype.TModelListType getTModelList();

    void setTModelList(jeus.uddi.xmlbinding.v3.datatype.TModelListType value);

    jeus.uddi.xmlbinding.v3.datatype.AssertionStatusReportType getAssertionStatusReport();

    void setAssertionStatusReport(jeus.uddi.xmlbinding.v3.datatype.AssertionStatusReportType value);

    /**
     * No setter is declared, so the only way to change key bags is through the raw List this
     * returns.
     */
    java.util.List getKeyBag();

    boolean isSomeResultsUnavailable();

    void setSomeResultsUnavailable(boolean value);

}
