/*
 * Holds a user ID and credential pair and moves it between this object and the GetAuthTokenType
 * binding. Values come in through the setters or construct and go out through
 * getMarshallingObject, which demands both.
 */
package jeus.uddi.v3.api.request.security;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.GetAuthTokenType;

import org.w3c.dom.Element;

public class GetAuthToken extends AbstractRegistryObject {

    private String userID;
    private String cred;

    public GetAuthToken() {
    }

    public GetAuthToken(String userID, String cred) {
        setUserID(userID);
        setCred(cred);
    }

    public GetAuthToken(Element e) throws BindException {
        Object unmarshalledObject = getUnmarshalledObject(e);
        construct(unmarshalledObject);
    }

    public GetAuthToken(Object unmarshalledObject) {
        construct(unmarshalledObject);
    }

    /**
     * Values are copied as given, nulls included; nothing is checked until getMarshallingObject
     * runs.
     */
    private void construct(Object unmarshalledObject) {
        GetAuthTokenType getAuthTokenObject = (GetAuthTokenType) unmarshalledObject;
        setUserID(getAuthTokenObject.getUserID());
        setCred(getAuthTokenObject.getCred());
    }

    public Object getMarshallingObject() throws BindException {
        GetAuthTokenType ret = null;
        try {
            ret = getObjectFactory().createGetAuthToken();
        } catch (JAXBException e) {
            throw new BindException(e);
        }
        // The user ID is checked before the credential, so when both are null the error names
        // 'userID'.
        if (userID == null)
            throw new BindException(
                    "The attribute 'userID' is a required field.: 'userID' must not be null.");
        ret.setUserID(userID);
        if (cred == null)
            throw new BindException(
                    "The attribute 'cred' is a required field.: 'cred' must not be null.");
        ret.setCred(cred);
        return ret;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCred() {
        return cred;
    }

    /**
     * Null and blank strings are stored unchanged; only a null fails at marshalling.
     */
    public void setCred(String cred) {
        this.cred = cred;
    }
}
