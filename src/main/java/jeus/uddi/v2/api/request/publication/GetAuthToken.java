/*
 * Carries a user ID and credential between plain strings and a bound GetAuthTokenType. Both are
 * copied unchecked on the way in and must be non-null on the way out, where getMarshallingObject
 * also sets the generic attribute to "2.0".
 */
package jeus.uddi.v2.api.request.publication;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.GetAuthTokenType;

import org.w3c.dom.Element;

public class GetAuthToken extends AbstractRegistryObject {

    private String userID;
    private String cred;

    public GetAuthToken() {
        super();
    }

    public GetAuthToken(String userID, String cred) {
        this.setUserID(userID);
        this.setCred(cred);
    }

    public GetAuthToken(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public GetAuthToken(Object base) {
        construct(base);
    }

    /**
     * Copies both values as they are, nulls included; unlike the token-based requests, nothing is
     * trimmed or skipped here.
     */
    private void construct(Object base) {
        GetAuthTokenType getAuthTokenType = (GetAuthTokenType) base;
        this.setUserID(getAuthTokenType.getUserID());
        this.setCred(getAuthTokenType.getCred());
    }

    public Object getMarshallingObject() throws BindException {
        GetAuthTokenType getAuthTokenType;
        try {
            getAuthTokenType = getObjectFactory().createGetAuthToken();
        } catch (JAXBException e) {
            throw new BindException(e);
        }

        getAuthTokenType.setGeneric("2.0");

        // Only null is rejected: an empty userID or cred is marshalled as given. userID is checked
        // first, so when both are null its message is the one thrown.
        if (userID == null)
            throw new BindException(
                    "The attribute 'userID' is a required field.: 'userID' must not be null.");
        else
            getAuthTokenType.setUserID(userID);

        if (cred == null)
            throw new BindException(
                    "The attribute 'cred' is a required field.: 'cred' must not be null.");
        else
            getAuthTokenType.setCred(cred);

        return getAuthTokenType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String value) {
        this.userID = value;
    }

    public String getCred() {
        return cred;
    }

    public void setCred(String value) {
        this.cred = value;
    }
}
