/*
 * Represents a request to list subscriptions whose only content is an optional authInfo token,
 * mapped to and from GetSubscriptionsType. construct reads the token from a bound object, and
 * getMarshallingObject writes it back only when both the AuthInfo and its value are non-null; with
 * no token it still returns an empty request instead of failing.
 */
package jeus.uddi.v3.api.request.subscription;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.subscription.GetSubscriptionsType;

import org.w3c.dom.Element;

public class GetSubscriptions extends AbstractRegistryObject {

    private AuthInfo authInfo;

    public GetSubscriptions() {
    }

    public GetSubscriptions(String authInfo) {
        setAuthInfo(authInfo);
    }

    public GetSubscriptions(Element e) throws BindException {
        Object unmarshalledObject = getUnmarshalledObject(e);
        construct(unmarshalledObject);
    }

    public GetSubscriptions(Object unmarshalledObject) {
        construct(unmarshalledObject);
    }

    private void construct(Object unmarshalledObject) {
        GetSubscriptionsType getSubscriptionsObject = (GetSubscriptionsType) unmarshalledObject;
        // A missing token in the bound object leaves authInfo null, which marshalling accepts.
        if (getSubscriptionsObject.getAuthInfo() != null)
            this.setAuthInfo(new AuthInfo(getSubscriptionsObject.getAuthInfo()));

    }

    public Object getMarshallingObject() throws BindException {
        GetSubscriptionsType gs = null;

        try {
            gs = getSubscriptionObjectFactory().createGetSubscriptions();
        } catch (JAXBException e) {
            throw new BindException(e);
        }
        if (authInfo != null && authInfo.getValue() != null)
            gs.setAuthInfo(authInfo.getValue());
        return gs;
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

    /**
     * Null or blank input, such as "  " whose trim is empty, is ignored and any earlier token is
     * kept.
     */
    public void setAuthInfo(String authInfo) {
        if (authInfo != null && authInfo.trim().length() != 0)
            this.authInfo = new AuthInfo(authInfo);
    }
}
