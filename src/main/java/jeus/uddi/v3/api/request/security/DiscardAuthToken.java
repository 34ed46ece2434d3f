/*
 * Wraps one authInfo token in a request object mapped to and from DiscardAuthTokenType. The token
 * enters through the setters or construct and leaves through getMarshallingObject, which refuses
 * to build output without a token value.
 */
package jeus.uddi.v3.api.request.security;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.DiscardAuthTokenType;

import org.w3c.dom.Element;

public class DiscardAuthToken extends AbstractRegistryObject {

    private AuthInfo authInfo;

    public DiscardAuthToken() {
    }

    public DiscardAuthToken(String authInfo) {
        setAuthInfo(authInfo);
    }

    /**
     * Passes the element to the inherited getUnmarshalledObject and reads the result as a
     * DiscardAuthTokenType; any other result type fails with a ClassCastException in construct.
     */
    public DiscardAuthToken(Element e) throws BindException {
        Object authInterface = getUnmarshalledObject(e);
        construct(authInterface);
    }

    public DiscardAuthToken(Object unmarshalledObject) {
        construct(unmarshalledObject);
    }

    private void construct(Object unmarshalledObject) {
        DiscardAuthTokenType discardAuthTokenObject = (DiscardAuthTokenType) unmarshalledObject;
        // An absent token leaves authInfo null, which getMarshallingObject rejects later.
        if (discardAuthTokenObject.getAuthInfo() != null)
            setAuthInfo(new AuthInfo(discardAuthTokenObject.getAuthInfo()));
    }

    public Object getMarshallingObject() throws BindException {
        DiscardAuthTokenType ret = null;
        try {
            ret = getObjectFactory().createDiscardAuthToken();
        } catch (JAXBException e) {
            throw new BindException(e);
        }

        // The token is mandatory here: a null AuthInfo and an AuthInfo with a null value both end
        // in BindException.
        if (authInfo != null && authInfo.getValue() != null)
            ret.setAuthInfo(authInfo.getValue());
        else
            throw new BindException(
                    "The element 'authInfo' is a required field.: 'authInfo' must not be null.");
        return ret;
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
        // Null or blank input such as "  " is ignored, and any earlier token is kept.
        if (authInfo != null && authInfo.trim().length() != 0)
            this.authInfo = new AuthInfo(authInfo);
    }
}
