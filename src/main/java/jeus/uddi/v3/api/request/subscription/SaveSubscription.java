/*
 * Collects one or more Subscription objects and an optional authInfo token into a save request
 * mapped to and from SaveSubscriptionType. construct wraps each bound subscription in a
 * Subscription, and getMarshallingObject asks each held Subscription for its own bound form, so
 * the individual subscriptions are checked there. At least one subscription is required to
 * marshal.
 */
package jeus.uddi.v3.api.request.subscription;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.subscription.Subscription;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.subscription.SaveSubscriptionType;

import org.w3c.dom.Element;

public class SaveSubscription extends AbstractRegistryObject {

    private AuthInfo authInfo;
    /**
     * Starts empty so construct and addSubscription can append at once; setSubscriptionVector can
     * replace it with any Vector or with null, which addSubscription recreates on the next add.
     */
    private Vector subscriptionVector = new Vector();

    public SaveSubscription() {

    }

    public SaveSubscription(String authInfo, Vector subscriptionVector) {
        setAuthInfo(authInfo);
        setSubscriptionVector(subscriptionVector);
    }

    public SaveSubscription(Element e) throws BindException {
        Object unmarshalledObject = getUnmarshalledObject(e);
        construct(unmarshalledObject);
    }

    public SaveSubscription(Object unmarshalledObject) {
        construct(unmarshalledObject);
    }

    private void construct(Object unmarshalledObject) {
        SaveSubscriptionType saveSubscriptionObject = (SaveSubscriptionType) unmarshalledObject;
        if (saveSubscriptionObject.getAuthInfo() != null)
            setAuthInfo(new AuthInfo(saveSubscriptionObject.getAuthInfo()));
        List subscriptionList = saveSubscriptionObject.getSubscription();
        for (int i = 0; i < subscriptionList.size(); i++) {
            // An empty bound list leaves the Vector empty, which getMarshallingObject then
            // rejects.
            subscriptionVector.add(new Subscription(subscriptionList.get(i)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        SaveSubscriptionType ss = null;

        try {
            ss = getSubscriptionObjectFactory().createSaveSubscription();
        } catch (JAXBException e) {
            throw new BindException(e);
        }
        if (authInfo != null && authInfo.getValue() != null)
            ss.setAuthInfo(authInfo.getValue());
        // A null Vector and an empty one both fail here, so a request built with the no-argument
        // constructor needs addSubscription before marshalling.
        if (subscriptionVector == null || subscriptionVector.isEmpty())
            throw new BindException(
                    "The element 'subscription' must appear at least once.");
        if (subscriptionVector != null) {
            List subscriptionList = ss.getSubscription();
            // The factory list is cleared before copying; each held element must be a
            // Subscription, and a BindException from any of them stops the whole marshalling.
            subscriptionList.clear();
            for (int i = 0; i < subscriptionVector.size(); i++)
                subscriptionList.add(((Subscription) subscriptionVector.get(i)).getMarshallingObject());
        }
        return ss;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getAuthInfoString() {
        if (authInfo == null)
            return null;
        return authInfo.getValue();
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setAuthInfo(String authInfo) {
        if (authInfo != null && authInfo.trim().length() != 0)
            this.authInfo = new AuthInfo(authInfo);
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptionVector == null)
            subscriptionVector = new Vector();
        subscriptionVector.add(subscription);
    }

    /**
     * Returns the live Vector, not a copy, so edits to it change what is marshalled next.
     */
    public Vector getSubscriptionVector() {
        return subscriptionVector;
    }

    public void setSubscriptionVector(Vector subscriptionVector) {
        this.subscriptionVector = subscriptionVector;
    }
}
