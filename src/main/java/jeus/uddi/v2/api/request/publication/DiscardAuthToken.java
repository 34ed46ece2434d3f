/*
 * Wraps a single authentication token so it can be built from a bound XML object or from a string,
 * and turned back into a bound object for sending. Construction fills the one AuthInfo field.
 * getMarshallingObject then reads that field, sets the generic attribute to "2.0" and refuses to
 * marshal without a token value.
 */
package jeus.uddi.v2.api.request.publication;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.DiscardAuthTokenType;

import org.w3c.dom.Element;

public class DiscardAuthToken extends AbstractRegistryObject {
    /**
     * Null until a non-blank token is given; getMarshallingObject throws a BindException while it
     * is null or holds a null value.
     */
    private AuthInfo authInfo;

    public DiscardAuthToken() {
        super();
    }

    public DiscardAuthToken(String authInfo) {
        this.setAuthInfo(authInfo);
    }

    public DiscardAuthToken(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public DiscardAuthToken(Object base) {
        construct(base);
    }

    /**
     * Base must be a DiscardAuthTokenType, or the cast throws ClassCastException; an absent
     * authInfo leaves the field null.
     */
    private void construct(Object base) {
        DiscardAuthTokenType discardAuthTokenType = (DiscardAuthTokenType) base;
        if (discardAuthTokenType.getAuthInfo() != null) {
            this.setAuthInfo(new AuthInfo(discardAuthTokenType.getAuthInfo()));
        }
    }

    public Object getMarshallingObject() throws BindException {
        DiscardAuthTokenType discardAuthTokenType;
        try {
            discardAuthTokenType = getObjectFactory().createDiscardAuthToken();
        } catch (JAXBException e) {
            throw new BindException(e);
        }

        discardAuthTokenType.setGeneric("2.0");

        if ((authInfo == null) || (authInfo.getValue() == null))
            throw new BindException(
                    "The element 'authInfo' is a required field.: 'authInfo' must not be null.");
        else
            discardAuthTokenType.setAuthInfo(authInfo.getValue());

        return discardAuthTokenType;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getAuthInfoString() {
        if (authInfo == null)
            return null;
        else
            return authInfo.getValue();
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * Null, empty or all-blank input such as "  " is ignored and leaves any earlier token in
     * place.
     */
    public void setAuthInfo(String authInfo) {
        if (authInfo != null)
            if (authInfo.trim().length() != 0)
                this.authInfo = new AuthInfo(authInfo);
    }
}
