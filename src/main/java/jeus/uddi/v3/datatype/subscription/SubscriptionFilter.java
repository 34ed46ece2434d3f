package jeus.uddi.v3.datatype.subscription;

import javax.xml.bind.JAXBException;

import jeus.uddi.datatype.RegistryObject;
import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.api.request.inquiry.FindBinding;
import jeus.uddi.v3.api.request.inquiry.FindBusiness;
import jeus.uddi.v3.api.request.inquiry.FindRelatedBusinesses;
import jeus.uddi.v3.api.request.inquiry.FindService;
import jeus.uddi.v3.api.request.inquiry.FindTModel;
import jeus.uddi.v3.api.request.inquiry.GetBindingDetail;
import jeus.uddi.v3.api.request.inquiry.GetBusinessDetail;
import jeus.uddi.v3.api.request.inquiry.GetServiceDetail;
import jeus.uddi.v3.api.request.inquiry.GetTModelDetail;
import jeus.uddi.v3.api.request.publication.GetAssertionStatusReport;
import jeus.uddi.xmlbinding.BindException;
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
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionFilterType;

import org.w3c.dom.Element;

/**
 * This class is an implementation of the UDDI Data Structure SubscriptionFilter data type
 */
public class SubscriptionFilter extends AbstractRegistryObject {
    /** The API call that is the triggering for the subscription */
    private RegistryObject inquiry;

    /**
     * Default constructor.
     */
    public SubscriptionFilter() {
        super();
    }

    /**
     * Constructor.
     *
     * @param inquiry the API call that is the triggering for the subscription
     */
    public SubscriptionFilter(RegistryObject inquiry) {
        super();
        // Any RegistryObject is accepted, but only the ten request types tested in
        // getMarshallingObject are written out.
        setInquiry(inquiry);
    }

    /**
     * Constructor that takes in a dom element representing a SubscriptionFilter object.
     *
     * @param base the dom element representing a SubscriptionFilter object
     * @throws BindException If JAXB fails to unmarshal the dom element
     */
    public SubscriptionFilter(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    /**
     * Constructor that takes in a JAXB generated object representing a SubscriptionFilter object.
     *
     * @param object the JAXB generated object representing a SubscriptionFilter object
     */
    public SubscriptionFilter(Object object) {
        super();
        // The object must be a SubscriptionFilterType, or the cast in construct throws
        // ClassCastException.
        construct(object);
    }


    /**
     * Sets the private members using data from JAXB generated object.
     *
     * @param object the JAXB generated object representing a SubscriptionFilter object
     */
    private void construct(Object object) {
        SubscriptionFilterType subscriptionFilter = (SubscriptionFilterType)object;
        // Only one inquiry is kept. If the source holds several, the first in this order wins, and
        // if it holds none, inquiry stays null.
        if (subscriptionFilter.getFindBinding() != null)
            setInquiry(new FindBinding(subscriptionFilter.getFindBinding()));
        else if (subscriptionFilter.getFindBusiness() != null)
            setInquiry(new FindBusiness(subscriptionFilter.getFindBusiness()));
        else if (subscriptionFilter.getFindRelatedBusinesses() != null)
            setInquiry(new FindRelatedBusinesses(subscriptionFilter.getFindRelatedBusinesses()));
        else if (subscriptionFilter.getFindService() != null)
            setInquiry(new FindService(subscriptionFilter.getFindService()));
        else if (subscriptionFilter.getFindTModel() != null)
            setInquiry(new FindTModel(subscriptionFilter.getFindTModel()));
        else if (subscriptionFilter.getGetBindingDetail() != null)
            setInquiry(new GetBindingDetail(subscriptionFilter.getGetBindingDetail()));
        else if (subscriptionFilter.getGetBusinessDetail() != null)
            setInquiry(new GetBusinessDetail(subscriptionFilter.getGetBusinessDetail()));
        else if (subscriptionFilter.getGetServiceDetail() != null)
            setInquiry(new GetServiceDetail(subscriptionFilter.getGetServiceDetail()));
        else if (subscriptionFilter.getGetTModelDetail() != null)
            setInquiry(new GetTModelDetail(subscriptionFilter.getGetTModelDetail()));
        else if (subscriptionFilter.getGetAssertionStatusReport() != null)
            setInquiry(new GetAssertionStatusReport(subscriptionFilter.getGetAssertionStatusReport()));
    }

    /**
     * @return a JAXB generated object representing this class
     * @throws BindException if JAXB fails to create an Element representing this class
     */
    public Object getMarshallingObject() throws BindException {
        SubscriptionFilterType subscriptionFilter;
        try {
            subscriptionFilter = getSubscriptionObjectFactory().createSubscriptionFilter();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }
        // The instanceof chain picks the matching setter. A null inquiry, or one of any other
        // type, yields a filter with no choice set and no error. Each cast relies on that
        // request's getMarshallingObject returning its matching JAXB type, or it throws
        // ClassCastException.
        if (inquiry instanceof FindBinding)
            subscriptionFilter.setFindBinding((FindBindingType)inquiry.getMarshallingObject());
        else if (inquiry instanceof FindBusiness)
            subscriptionFilter.setFindBusiness((FindBusinessType)inquiry.getMarshallingObject());
        else if (inquiry instanceof FindRelatedBusinesses)
            subscriptionFilter.setFindRelatedBusinesses((FindRelatedBusinessesType)inquiry.getMarshallingObject());
        else if (inquiry instanceof FindService)
            subscriptionFilter.setFindService((FindServiceType)inquiry.getMarshallingObject());
        else if (inquiry instanceof FindTModel)
            subscriptionFilter.setFindTModel((FindTModelType)inquiry.getMarshallingObject());
        else if (inquiry instanceof GetBindingDetail)
            subscriptionFilter.setGetBindingDetail((GetBindingDetailType)inquiry.getMarshallingObject());
        else if (inquiry instanceof GetBusinessDetail)
            subscriptionFilter.setGetBusinessDetail((GetBusinessDetailType)inquiry.getMarshallingObject());
        else if (inquiry instanceof GetServiceDetail)
            subscriptionFilter.setGetServiceDetail((GetServiceDetailType)inquiry.getMarshallingObject());
        else if (inquiry instanceof GetTModelDetail)
            subscriptionFilter.setGetTModelDetail((GetTModelDetailType)inquiry.getMarshallingObject());
        else if (inquiry instanceof GetAssertionStatusReport)
            subscriptionFilter.setGetAssertionStatusReport((GetAssertionStatusReportType)inquiry.getMarshallingObject());
        return subscriptionFilter;
    }

    /**
     * Returns the API call that is the triggering for the subscription.
     *
     * @return the API call
     */
    public RegistryObject getInquiry() {
        return inquiry;
    }

    /**
     * Sets the API call that is the triggering for the subscription.
     *
     * @param inquiry the API call
     */
    public void setInquiry(RegistryObject inquiry) {
        // No type check is made here, so an unsupported type only shows up as an empty filter when
        // marshalled.
        this.inquiry = inquiry;
    }
}
