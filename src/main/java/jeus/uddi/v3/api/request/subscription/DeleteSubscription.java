/*
 * Builds the request that names one or more subscription keys to delete, with an optional authInfo
 * token, and converts it to and from DeleteSubscriptionType. The keys live in a Vector of
 * SubscriptionKey objects that construct, the add methods and the setters write to, and
 * getMarshallingObject reads back as plain strings. Marshalling needs at least one key but no
 * token.
 */
package jeus.uddi.v3.api.request.subscription;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.subscription.SubscriptionKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.subscription.DeleteSubscriptionType;

import org.w3c.dom.Element;

public class DeleteSubscription extends AbstractRegistryObject {

    private AuthInfo authInfo;
    /**
     * Starts empty so construct and the add methods can append without a null check;
     * setSubscriptionKeyVector may later replace it with any Vector, including null.
     */
    private Vector subscriptionKeyVector = new Vector();

    public DeleteSubscription() {
    }

    public DeleteSubscription(String authInfo, Vector subscriptionKeyVector) {
        setAuthInfo(authInfo);
        setSubscriptionKeyVector(subscriptionKeyVector);
    }

    public DeleteSubscription(Element e) throws BindException {
        Object unmarshalledObject = getUnmarshalledObject(e);
        construct(unmarshalledObject);
    }

    public DeleteSubscription(Object unmarshalledObject) {
        construct(unmarshalledObject);
    }

    private void construct(Object unmarshalledObject) {

        // Each string in the bound key list is wrapped in a SubscriptionKey; an empty list leaves
        // the Vector empty, which marshalling later rejects.
        DeleteSubscriptionType ds = (DeleteSubscriptionType) unmarshalledObject;
        if (ds.getAuthInfo() != null)
            this.setAuthInfo(new AuthInfo(ds.getAuthInfo()));
        List subscriptionKeyList = ds.getSubscriptionKey();
        for (int i = 0; i < subscriptionKeyList.size(); i++) {
            subscriptionKeyVector.add(new SubscriptionKey(
                    (String) subscriptionKeyList.get(i)));
        }

    }

    public Object getMarshallingObject() throws BindException {
        DeleteSubscriptionType ds = null;

        try {
            ds = getSubscriptionObjectFactory().createDeleteSubscription();
        } catch (JAXBException e) {
            throw new BindException(e);
        }
        // The token is optional: a missing AuthInfo or a null value simply leaves authInfo unset
        // in the output.
        if (authInfo != null && authInfo.getValue() != null)
            ds.setAuthInfo(authInfo.getValue());
        if (subscriptionKeyVector == null || subscriptionKeyVector.isEmpty())
            throw new BindException(
                    "The element 'subscriptionKey' must appear at least once.");
        if (subscriptionKeyVector != null) {
            List subscriptionKeyList = ds.getSubscriptionKey();
            // The factory's list is cleared first so only the held keys are written; each element
            // must be a SubscriptionKey, or the cast throws ClassCastException.
            subscriptionKeyList.clear();
            for (int i = 0; i < subscriptionKeyVector.size(); i++)
                subscriptionKeyList.add(((SubscriptionKey) (subscriptionKeyVector.get(i))).getValue());
        }
        return ds;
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

    public void addSubscriptionKey(SubscriptionKey subscriptionKey) {
        if (subscriptionKeyVector == null)
            subscriptionKeyVector = new Vector();
        subscriptionKeyVector.add(subscriptionKey);
    }

    public void addSubscriptionKeyString(String subscriptionKey) {
        addSubscriptionKey(new SubscriptionKey(subscriptionKey));
    }

    /**
     * Returns the held Vector itself, so changes to it show up in the next marshalling.
     */
    public Vector getSubscriptionKeyVector() {
        return subscriptionKeyVector;
    }

    /**
     * Unwraps each key to its string; for example, keys "a" and "b" give a new Vector ["a", "b"].
     */
    public Vector getSubscriptionKeyStrings() {
        Vector retVector = new Vector();
        for (int i = 0; i < subscriptionKeyVector.size(); i++)
            retVector.add(((SubscriptionKey) (subscriptionKeyVector.get(i))).getValue());
        return retVector;
    }

    public void setSubscriptionKeyVector(Vector subscriptionKeyVector) {
        this.subscriptionKeyVector = subscriptionKeyVector;
    }

    /**
     * Expects String elements and wraps each in a new SubscriptionKey, replacing rather than
     * extending the held keys.
     */
    public void setSubscriptionKeyStrings(Vector subscriptionKeyVector) {
        this.subscriptionKeyVector = new Vector();
        for (int i = 0; i < subscriptionKeyVector.size(); i++)
            this.subscriptionKeyVector.add(new SubscriptionKey(
                    (String) subscriptionKeyVector.get(i)));
    }
}
