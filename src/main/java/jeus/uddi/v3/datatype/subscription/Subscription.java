package jeus.uddi.v3.datatype.subscription;

import java.util.Calendar;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.BindingKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionFilterType;
import jeus.uddi.xmlbinding.v3.subscription.SubscriptionType;

import org.w3c.dom.Element;

/**
 * This class is an implementation of the UDDI Data Structure Subscription data type
 */
public class Subscription extends AbstractRegistryObject {
    /** Indicates whether the response to a get_subscriptionResults API call will be in brief or detail mode */
    private boolean brief;
    /** Whether brief has a value */
    private boolean hasBrief;
    /** The subscription key for this subscription. */
    private SubscriptionKey subscriptionKey;
    /** The subscription filter for this subscription */
    private SubscriptionFilter subscriptionFilter;
    /** The key to a binding that should be notified of matching publications. */
    private BindingKey bindingKey;
    /** A String value containing an XML-schema formatted duration value. */
    private String notificationInterval;
    /** The maximum number of entities in the result set that will be returned from a single get_subscriptionResults API call. */
    private int maxEntities;
    /** If expiresAfter is specified, the subscription will be deemed invalid when the time specified by the expiresAfter date-time value is reached. */
    private Calendar expiresAfter;

    /**
     * Default constructor.
     */
    public Subscription() {
        super();
    }

    /**
     * Constructor.
     *
     * @param brief Indicates whether the response to a get_subscriptionResults API call will be in brief or detail mode
     */
    public Subscription(boolean brief) {
        super();
        // This goes through setBrief so that hasBrief is set and an explicit false is still
        // marshalled.
        setBrief(brief);
    }

    /**
     * Constructor that takes in a dom element representing a Subscription object.
     *
     * @param base the dom element representing a Subscription object
     * @throws BindException If JAXB fails to unmarshal the dom element
     */
    public Subscription(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    /**
     * Constructor that takes in a JAXB generated object representing a Subscription object.
     *
     * @param object the JAXB generated object representing a Subscription object
     */
    public Subscription(Object object) {
        super();
        construct(object);
    }

    /**
     * Sets the private members using data from JAXB generated object.
     *
     * @param object the JAXB generated object representing an Subscription object
     */
    private void construct(Object object) {
        SubscriptionType subscription = (SubscriptionType)object;
        // Only true is copied, so a false read from XML leaves hasBrief unset and brief is omitted
        // when marshalled again.
        if (subscription.isBrief())
            setBrief(subscription.isBrief());
        if (subscription.getSubscriptionKey() != null)
            setSubscriptionKey(new SubscriptionKey(subscription.getSubscriptionKey()));
        if (subscription.getSubscriptionFilter() != null)
            setSubscriptionFilter(new SubscriptionFilter(subscription.getSubscriptionFilter()));
        if (subscription.getBindingKey() != null)
            setBindingKey(subscription.getBindingKey());
        if (subscription.getNotificationInterval() != null)
            setNotificationInterval(subscription.getNotificationInterval());
        // Only positive values are taken, so zero or a negative count reads as unset, matching the
        // check when marshalling.
        if (subscription.getMaxEntities() > 0)
            setMaxEntities(subscription.getMaxEntities());
        if (subscription.getExpiresAfter() != null)
            setExpiresAfter(subscription.getExpiresAfter());
    }

    /**
     * @return a JAXB generated object representing this class
     * @throws BindException if JAXB fails to create an Element representing this class
     */
    public Object getMarshallingObject() throws BindException {
        SubscriptionType subscription;
        try {
            subscription = getSubscriptionObjectFactory().createSubscription();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }
        // A false from the default constructor is omitted, but a false set through setBrief is
        // written, because hasBrief marks that it was given.
        if (brief || hasBrief)
            subscription.setBrief(brief);
        // A subscription needs a key or a filter. With neither, marshalling fails here, while a
        // key alone passes without a filter.
        if (subscriptionKey != null)
            subscription.setSubscriptionKey(subscriptionKey.getValue());
        else if (subscriptionFilter == null)
            throw new BindException("The element 'subscriptionFilter' is a required field.: 'subscriptionFilter' must not be null.");
        if (subscriptionFilter != null)
            subscription.setSubscriptionFilter((SubscriptionFilterType)subscriptionFilter.getMarshallingObject());
        if (bindingKey != null)
            subscription.setBindingKey(bindingKey.getValue());
        if (notificationInterval != null)
            subscription.setNotificationInterval(notificationInterval);
        // Zero stands for "not given", so a maxEntities of 0 or below is never written.
        if (maxEntities > 0)
            subscription.setMaxEntities(maxEntities);
        if (expiresAfter != null)
            subscription.setExpiresAfter(expiresAfter);
        return subscription;
    }

    /**
     * Indicates whether the response to a get_subscriptionResults API call will be in brief or detail mode
     *
     * @return the value
     */
    public boolean isBrief() {
        return brief;
    }

    /**
     * Sets the value indicating whether the response to a get_subscriptionResults API call will be in brief or detail mode
     *
     * @param brief the value
     */
    public void setBrief(boolean brief) {
        this.brief = brief;
        // This records that brief was set on purpose, even to false, so getMarshallingObject
        // writes it.
        hasBrief = true;
    }

    /**
     * Returns the SubscriptionKey object.
     *
     * @return the SubscriptionKey object
     */
    public SubscriptionKey getSubscriptionKey() {
        return subscriptionKey;
    }

    /**
     * Returns the contained subscription key.
     *
     * @return the subscription key
     */
    public String getSubscriptionKeyString() {
        // Returns null instead of failing when no key is held.
        if (subscriptionKey == null)
            return null;
        return subscriptionKey.getValue();
    }

    /**
     * Sets the SubscriptionKey object.
     *
     * @param subscriptionKey the SubscriptionKey object
     */
    public void setSubscriptionKey(SubscriptionKey subscriptionKey) {
        this.subscriptionKey = subscriptionKey;
    }

    /**
     * Sets the SubscriptionKey object to contain the passed in String value.
     *
     * @param subscriptionKey the subscription key
     */
    public void setSubscriptionKey(String subscriptionKey) {
        // A wrapper is always created, even for a null string, so the key check when marshalling
        // passes with a null value inside.
        this.subscriptionKey = new SubscriptionKey(subscriptionKey);
    }

    /**
     * Returns the SubscriptionFilter object.
     *
     * @return the SubscriptionFilter object
     */
    public SubscriptionFilter getSubscriptionFilter() {
        return subscriptionFilter;
    }

    /**
     * Sets the SubscriptionFilter object.
     *
     * @param subscriptionFilter the SubscriptionFilter object
     */
    public void setSubscriptionFilter(SubscriptionFilter subscriptionFilter) {
        this.subscriptionFilter = subscriptionFilter;
    }

    /**
     * Returns the BindingKey object.
     *
     * @return the BindingKey object
     */
    public BindingKey getBindingKey() {
        return bindingKey;
    }

    /**
     * Returns the contained binding key.
     *
     * @return the binding key
     */
    public String getBindingKeyString() {
        if (bindingKey == null)
            return null;
        return bindingKey.getValue();
    }

    /**
     * Sets the BindingKey object.
     *
     * @param bindingKey the BindingKey object
     */
    public void setBindingKey(BindingKey bindingKey) {
        this.bindingKey = bindingKey;
    }

    /**
     * Sets the BindingKey object to contain the passed in String value.
     *
     * @param bindingKey the binding key
     */
    public void setBindingKey(String bindingKey) {
        // As with the subscription key, a null string still yields a non-null BindingKey.
        this.bindingKey = new BindingKey(bindingKey);
    }

    /**
     * Returns the notification interval.
     *
     * @return the notification interval
     */
    public String getNotificationInterval() {
        return notificationInterval;
    }

    /**
     * Sets the notification interval.
     *
     * @param notificationInterval the notification interval value
     */
    public void setNotificationInterval(String notificationInterval) {
        this.notificationInterval = notificationInterval;
    }

    /**
     * Returns maximum entities in the result set allowed in a single get_subscriptionResults API call without return a truncated flag
     *
     * @return the maximum number of entities
     */
    public int getMaxEntities() {
        return maxEntities;
    }

    /**
     * Sets the maximum entities value, which is the maximum number of entities in the result set allowed in a single
     * get_subscriptionResults API call without return a truncated flag
     *
     * @param maxEntities the maximum entities value
     */
    public void setMaxEntities(int maxEntities) {
        this.maxEntities = maxEntities;
    }

    /**
     * Returns the date by which the subscription will be considered invalid.
     *
     * @return the 'expires after' date
     */
    public Calendar getExpiresAfter() {
        return expiresAfter;
    }

    /**
     * Sets the date by which the subscription will be considered invalid.
     *
     * @param expiresAfter  the 'expires after' date
     */
    public void setExpiresAfter(Calendar expiresAfter) {
        this.expiresAfter = expiresAfter;
    }
}
