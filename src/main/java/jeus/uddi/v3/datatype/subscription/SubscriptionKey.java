package jeus.uddi.v3.datatype.subscription;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * This class is an implementation of the UDDI Data Structure SubscriptionKey data type
 */
public class SubscriptionKey extends AbstractRegistryObject {
    /** The string value */
    private String value;

    /**
     * Default constructor.
     */
    public SubscriptionKey() {
        super();
    }

    /**
     * Constructor.
     *
     * @param value the string value
     */
    public SubscriptionKey(String value) {
        super();
        // The value may be null, and the wrapper is still created.
        setValue(value);
    }

    /**
     * Constructor that takes in a dom element representing a SubscriptionKey object.
     *
     * @param base the dom element representing a SubscriptionKey object
     * @throws BindException If JAXB fails to unmarshal the dom element
     */
    public SubscriptionKey(Element base) throws BindException {
        super();
        // The element must unmarshal to the JAXB SubscriptionKey class, or the cast in construct
        // fails.
        construct(getUnmarshalledObject(base));
    }

    /**
     * Constructor that takes in a JAXB generated object representing a SubscriptionKey object.
     *
     * @param object the JAXB generated object representing an SubscriptionKey object
     */
    public SubscriptionKey(Object object) {
        super();
        construct(object);
    }

    /**
     * Sets the private members using data from JAXB generated object.
     *
     * @param object the JAXB generated object representing an SubscriptionKey object
     */
    private void construct(Object object) {
        // The fully qualified name is needed because the JAXB class has the same simple name as
        // this class.
        jeus.uddi.xmlbinding.v3.subscription.SubscriptionKey subscriptionKey = (jeus.uddi.xmlbinding.v3.subscription.SubscriptionKey)object;
        setValue(subscriptionKey.getValue());
    }

    /**
     * @return a JAXB generated object representing this class
     * @throws BindException if JAXB fails to create an Element representing this class
     */
    public Object getMarshallingObject() throws BindException {
        jeus.uddi.xmlbinding.v3.subscription.SubscriptionKey subscriptionKey;
        try {
            subscriptionKey = getSubscriptionObjectFactory().createSubscriptionKey();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }
        // The value is copied even when null, since nothing here checks it.
        subscriptionKey.setValue(value);
        return subscriptionKey;
    }

    /**
     * Returns the string value.
     *
     * @return the string value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the string value.
     *
     * @param value the string value.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
