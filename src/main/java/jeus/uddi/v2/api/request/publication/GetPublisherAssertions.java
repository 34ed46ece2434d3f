/*
 * Wraps the authentication token for a publisher-assertions request, moving it between a string, a
 * bound GetPublisherAssertionsType and this object. getMarshallingObject sets the generic
 * attribute to "2.0" and throws a BindException when no token value is present. A request built
 * empty or from blank text therefore cannot be marshalled until a token is set.
 */
package jeus.uddi.v2.api.request.publication;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.GetPublisherAssertionsType;

import org.w3c.dom.Element;

public class GetPublisherAssertions extends AbstractRegistryObject {
    private AuthInfo authInfo;

    public GetPublisherAssertions() {
        super();
    }

    public GetPublisherAssertions(String authInfo) {
        this.setAuthInfo(authInfo);
    }

    public GetPublisherAssertions(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public GetPublisherAssertions(Object base) {
        construct(base);
    }

    /**
     * A wrong base type fails the cast with ClassCastException; a missing authInfo leaves the
     * field null.
     */
    private void construct(Object base) {
        GetPublisherAssertionsType getPublisherAssertionsType = (GetPublisherAssertionsType) base;
        if (getPublisherAssertionsType.getAuthInfo() != null)
            this.setAuthInfo(new AuthInfo(getPublisherAssertionsType.getAuthInfo()));
    }

    public Object getMarshallingObject() throws BindException {
        GetPublisherAssertionsType getPublisherAssertionsType;
        try {
            getPublisherAssertionsType = getObjectFactory().createGetPublisherAssertions();
        } catch (JAXBException e) {
            throw new BindException(e);
        }

        getPublisherAssertionsType.setGeneric("2.0");

        // Both a null AuthInfo and one whose value is null count as missing.
        if ((authInfo == null) || (authInfo.getValue() == null))
            throw new BindException(
                    "The element 'authInfo' is a required field.: 'authInfo' must not be null.");
        else
            getPublisherAssertionsType.setAuthInfo(authInfo.getValue());

        return getPublisherAssertionsType;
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
     * Blank text such as "" or "   " is dropped, so an earlier token survives.
     */
    public void setAuthInfo(String authInfo) {
        if (authInfo != null)
            if (authInfo.trim().length() != 0)
                this.authInfo = new AuthInfo(authInfo);
    }
}
