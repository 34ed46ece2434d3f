/*
 * Factory that hands out a new implementation object for each subscription element interface and,
 * through its annotations, tells JAXB which implementation classes to bind. Callers work with the
 * interfaces the create methods return, while JAXB reads and writes the Impl classes, so each
 * interface and its Impl must stay paired here. The factory holds no state, and every call returns
 * a fresh, unshared object.
 */
package jeus.uddi.xmlbinding.v3.subscription;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

import jeus.uddi.xmlbinding.v3.subscription.impl.*;

/**
 * Creates the content objects of this package. The JAXB context built on the package (see
 * MarshallerFactory) binds the implementation classes named here.
 */
@XmlTransient
@XmlSeeAlso({
    // @XmlSeeAlso pulls these classes into any JAXB context built from this factory, so an Impl
    // left off this list is unknown to that context; @XmlTransient gives the factory itself no XML
    // mapping.
    CoveragePeriodImpl.class,
    DeleteSubscriptionImpl.class,
    GetSubscriptionResultsImpl.class,
    GetSubscriptionsImpl.class,
    KeyBagImpl.class,
    SaveSubscriptionImpl.class,
    SubscriptionFilterImpl.class,
    SubscriptionImpl.class,
    SubscriptionKeyImpl.class,
    SubscriptionResultsListImpl.class,
    SubscriptionsImpl.class
})
public class ObjectFactory {

    public ObjectFactory() {
    }

    // Declares JAXBException although the body only calls a constructor, so callers must still
    // handle the checked exception.
    public CoveragePeriod createCoveragePeriod() throws JAXBException {
        return new CoveragePeriodImpl();
    }

    public DeleteSubscription createDeleteSubscription() throws JAXBException {
        return new DeleteSubscriptionImpl();
    }

    public GetSubscriptionResults createGetSubscriptionResults() throws JAXBException {
        return new GetSubscriptionResultsImpl();
    }

    public GetSubscriptions createGetSubscriptions() throws JAXBException {
        return new GetSubscriptionsImpl();
    }

    public KeyBag createKeyBag() throws JAXBException {
        return new KeyBagImpl();
    }

    public SaveSubscription createSaveSubscription() throws JAXBException {
        return new SaveSubscriptionImpl();
    }

    public Subscription createSubscription() throws JAXBException {
        return new SubscriptionImpl();
    }

    public SubscriptionFilter createSubscriptionFilter() throws JAXBException {
        return new SubscriptionFilterImpl();
    }

    public SubscriptionKey createSubscriptionKey() throws JAXBException {
        return new SubscriptionKeyImpl();
    }

    public SubscriptionResultsList createSubscriptionResultsList() throws JAXBException {
        return new SubscriptionResultsListImpl();
    }

    public Subscriptions createSubscriptions() throws JAXBException {
        return new SubscriptionsImpl();
    }

}
