/*
 * Carries the token for a registered-info request between a string, a bound GetRegisteredInfoType
 * and this object. construct reads the token from the bound form. getMarshallingObject writes it
 * back after setting the generic attribute to "2.0", throwing a BindException when it is absent.
 */
package jeus.uddi.v2.api.request.publication;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.GetRegisteredInfoType;

import org.w3c.dom.Element;

public class GetRegisteredInfo extends AbstractRegistryObject {
    /**
     * Stays null after the no-argument constructor or a blank string argument.
     */
    private AuthInfo authInfo;

    public GetRegisteredInfo() {
        super();
    }

    public GetRegisteredInfo(String authInfo) {
        this.setAuthInfo(authInfo);
    }

    public GetRegisteredInfo(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public GetRegisteredInfo(Object base) {
        construct(base);
    }

    /**
     * Base must be a GetRegisteredInfoType; otherwise the cast throws ClassCastException.
     */
    private void construct(Object base) {
        GetRegisteredInfoType getRegisteredInfoType = (GetRegisteredInfoType) base;
        if (getRegisteredInfoType.getAuthInfo() != null)
            setAuthInfo(new AuthInfo(getRegisteredInfoType.getAuthInfo()));
    }

    public Object getMarshallingObject() throws BindException {
        GetRegisteredInfoType getRegisteredInfoType;
        try {
            getRegisteredInfoType = getObjectFactory().createGetRegisteredInfo();
        } catch (JAXBException e) {
            throw new BindException(e);
        }

        getRegisteredInfoType.setGeneric("2.0");

        // The factory and "2.0" steps run first, so a JAXBException surfaces as a BindException
        // before the token is checked.
        if ((authInfo == null) || (authInfo.getValue() == null))
            throw new BindException(
                    "The element 'authInfo' is a required field.: 'authInfo' must not be null.");
        else
            getRegisteredInfoType.setAuthInfo(authInfo.getValue());

        return getRegisteredInfoType;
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
     * Null or whitespace-only input is ignored, keeping whatever token was held.
     */
    public void setAuthInfo(String authInfo) {
        if (authInfo != null)
            if (authInfo.trim().length() != 0)
                this.authInfo = new AuthInfo(authInfo);
    }
}
