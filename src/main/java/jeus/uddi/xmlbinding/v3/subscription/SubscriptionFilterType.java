/*
 * Accessor contract for a subscription filter that holds a query object from the datatype package,
 * with one get/set pair for each of ten request types: five find_ queries and five get_ lookups.
 * The interface does not limit how many are set at once, so any rule that only one is present must
 * be kept by callers or by the implementing class. Each value is typed as the request's Type
 * interface, so any implementation of it can be stored.
 */
package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the subscriptionFilter complex type.
 */
public interface SubscriptionFilterType {

    /**
     * The five find_ pairs come first and the five get_ pairs follow; this is only declaration
     * order and sets no XML order.
     */
    jeus.uddi.xmlbinding.v3.datatype.FindBindingType getFindBinding();

    void setFindBinding(jeus.uddi.xmlbinding.v3.datatype.FindBindingType value);

    jeus.uddi.xmlbinding.v3.datatype.FindBusinessType getFindBusiness();

    void setFindBusiness(jeus.uddi.xmlbinding.v3.datatype.FindBusinessType value);

    jeus.uddi.xmlbinding.v3.datatype.FindRelatedBusinessesType getFindRelatedBusinesses();

    void setFindRelatedBusinesses(jeus.uddi.xmlbinding.v3.datatype.FindRelatedBusinessesType value);

    jeus.uddi.xmlbinding.v3.datatype.FindServiceType getFindService();

    void setFindService(jeus.uddi.xmlbinding.v3.datatype.FindServiceType value);

    jeus.uddi.xmlbinding.v3.datatype.FindTModelType getFindTModel();

    void setFindTModel(jeus.uddi.xmlbinding.v3.datatype.FindTModelType value);

    jeus.uddi.xmlbinding.v3.datatype.GetBindingDetailType getGetBindingDetail();

    void setGetBindingDetail(jeus.uddi.xmlbinding.v3.datatype.GetBindingDetailType value);

    jeus.uddi.xmlbinding.v3.datatype.GetBusinessDetailType getGetBusinessDetail();

    void setGetBusinessDetail(jeus.uddi.xmlbinding.v3.datatype.GetBusinessDetailType value);

    jeus.uddi.xmlbinding.v3.datatype.GetServiceDetailType getGetServiceDetail();

    void setGetServiceDetail(jeus.uddi.xmlbinding.v3.datatype.GetServiceDetailType value);

    jeus.uddi.xmlbinding.v3.datatype.GetTModelDetailType getGetTModelDetail();

    void setGetTModelDetail(jeus.uddi.xmlbinding.v3.datatype.GetTModelDetailType value);

    jeus.uddi.xmlbinding.v3.datatype.GetAssertionStatusReportType getGetAssertionStatusReport();

    void setGetAssertionStatusReport(jeus.uddi.xmlbinding.v3.datatype.GetAssertionStatusReportType value);

}
