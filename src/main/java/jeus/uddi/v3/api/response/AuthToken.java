package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.AuthTokenType;

import org.w3c.dom.Element;

/**
 * Data Structure
 * <pre>
 * 		element AuthToken {
 * 			AuthInfo authInfo;
 *		}
 * </pre>
 * <p/>
 * XML 문서를 나타내는 클래스
 * 
 * @see AbstractRegistryObject
 * @see jeus.uddi.xmlbinding.v3.datatype.AuthTokenType
 */
public class AuthToken extends AbstractRegistryObject {
    private AuthInfo authInfo;

    /**
     * Construct an empty AuthToken instance.
     */
    public AuthToken(){
    }

    /**
     * Construct an instance with a String.
     *
     * @param authInfo a String describing authInfo
     */
    public AuthToken(String authInfo){
        // A null or blank string leaves authInfo null, and getMarshallingObject will then throw
        // BindException.
        setAuthInfo(authInfo);
    }

    /**
     * Construct an instance with an xml element.
     *
     * @param base an xml element describing AuthToken
     */
    public AuthToken(Element base) throws BindException{
        super();
        construct(getUnmarshalledObject(base));
    }

    /**
     * Construct an instance with a jaxb object.
     *
     * @param object a jaxb object describing AuthToken
     */
    public AuthToken(Object object){
        super();
        construct(object);
    }

    /**
     * Sets jaxb object to the instance.
     *
     * @param object a jaxb object
     */
    private void construct(Object object){
        AuthTokenType authTokenType = (AuthTokenType)object;
        // A missing authInfo leaves the field null, so the instance cannot be marshalled back
        // until one is set.
        if(authTokenType.getAuthInfo() != null){
            setAuthInfo(new AuthInfo(authTokenType.getAuthInfo()));
        }
    }

    /**
     * Gets a jaxb Object instance created from this instance.
     *
     * @return a jaxb Object instance
     * @exception BindException error during marshalling
     */
    public Object getMarshallingObject() throws BindException{
        AuthTokenType authTokenType;
        try{
            authTokenType = getObjectFactory().createAuthToken();
        }
        catch(JAXBException ex){
            throw new BindException(ex);
        }
        // authInfo is required. Marshalling fails with BindException rather than producing a token
        // without it.
        if(authInfo == null){
            throw new BindException("The element 'authInfo' is a required element.: 'authInfo' must not be null.");
        }
        // Only the string value is written. An AuthInfo holding null passes the check above.
        authTokenType.setAuthInfo(authInfo.getValue());
        return authTokenType;
    }

    /**
     * Gets AuthInfo instance from this instance.
     *
     * @return the AuthInfo instance
     */
    public AuthInfo getAuthInfo(){
        return this.authInfo;
    }

    /**
     * Gets a String instance of AuthInfo from this instance.
     *
     * @return a String instance of AuthInfo
     */
    public String getAuthInfoString(){
        if(authInfo == null){
            return null;
        }
        return this.authInfo.getValue();
    }

    /**
     * Sets AuthInfo to this instance.
     *
     * @param authInfo an AuthInfo instance
     */
    public void setAuthInfo(AuthInfo authInfo){
        this.authInfo = authInfo;
    }

    /**
     * Sets authInfo to this instance after converting it into AuthInfo object.
     *
     * @param authInfo a String instance
     */
    public void setAuthInfo(String authInfo){
        // Null or blank strings are ignored, and any previous authInfo is kept.
        if(null != authInfo && authInfo.trim().length() != 0){
            this.authInfo = new AuthInfo(authInfo);
        }
    }
}
