/*
 * Represents an authentication token response that carries an operator name and an AuthInfo value.
 * construct copies both from a bound AuthTokenType, and getMarshallingObject writes them back.
 * Marshalling requires both values to be set and throws BindException otherwise.
 */
package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.AuthTokenType;

import org.w3c.dom.Element;

public class AuthToken
    extends AbstractRegistryObject
{
    private String   operator;
    private AuthInfo authInfo;

    public AuthToken() {
    }

    /**
     * The operator is stored as given, but a null or blank authInfo string is skipped; authInfo
     * then stays null, and marshalling would throw.
     */
    public AuthToken(String operator, String authInfo) {
        setOperator(operator);
        setAuthInfo(authInfo);
    }

    public AuthToken(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public AuthToken(Object base) {
        construct(base);
    }

    /**
     * Casts to AuthTokenType. An absent auth info stays null instead of being wrapped.
     */
    private void construct(Object bindingObject) {
        AuthTokenType object = (AuthTokenType)bindingObject;
        setOperator(object.getOperator());
        if (object.getAuthInfo() != null) {
            setAuthInfo(new AuthInfo(object.getAuthInfo()));
        }
    }

    public Object getMarshallingObject() throws BindException {
        AuthTokenType object = null;
        try {
            object = getObjectFactory().createAuthToken();
        }
        catch (JAXBException ex) {
            throw new BindException(ex);
        }
        object.setGeneric("2.0");

        if (operator == null) {
            throw new BindException(
                "The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        object.setOperator(operator);

        // Only the AuthInfo object itself is checked; its value, even a null one, is copied as it
        // stands.
        if (authInfo == null) {
            throw new BindException(
                "The element 'authInfo' is a required element.: 'authInfo' must not be null.");
        }
        object.setAuthInfo(authInfo.getValue());

        return object;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getAuthInfoString() {
        if (authInfo == null) {
            return null;
        }
        return authInfo.getValue();
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * Null or blank input keeps whatever token was set before.
     */
    public void setAuthInfo(String authInfo) {
        if (authInfo != null && authInfo.trim().length() != 0) {
            this.authInfo = new AuthInfo(authInfo);
        }
    }

}
