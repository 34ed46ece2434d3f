/*
 * Models a set_publisherAssertions request that holds an auth token and an ordered vector of
 * publisher assertions. Binding data comes in through construct, which wraps each bound assertion.
 * It goes out through getMarshallingObject, which asks each assertion for its own binding object.
 * Getters return the live vector, so caller changes reach the next marshal. Marshalling requires
 * an auth token that has a value.
 */
package jeus.uddi.v2.api.request.publication;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.AuthInfo;
import jeus.uddi.v2.datatype.assertion.PublisherAssertion;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.SetPublisherAssertionsType;

import org.w3c.dom.Element;

public class SetPublisherAssertions
    extends AbstractRegistryObject
{
    private AuthInfo authInfo;
    private Vector   publisherAssertionVector = new Vector();

    public SetPublisherAssertions() {
    }

    /**
     * Delegates to the setters, so a blank token string is ignored and the given vector is stored
     * by reference rather than copied.
     */
    public SetPublisherAssertions(String authInfo, Vector publisherAssertionVector) {
        setAuthInfo(authInfo);
        setPublisherAssertionVector(publisherAssertionVector);
    }

    public SetPublisherAssertions(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public SetPublisherAssertions(Object base) {
        construct(base);
    }

    /**
     * Casts to SetPublisherAssertionsType, so an object of any other type throws
     * ClassCastException. Assertions are appended in binding order to the vector that the field
     * initializer left empty.
     */
    private void construct(Object bindingObject) {
        SetPublisherAssertionsType object = (SetPublisherAssertionsType)bindingObject;
        if (object.getAuthInfo() != null) {
            setAuthInfo(new AuthInfo(object.getAuthInfo()));
        }
        List list = object.getPublisherAssertion();
        for (int i=0; i<list.size(); i++) {
            publisherAssertionVector.add(new PublisherAssertion(list.get(i)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        SetPublisherAssertionsType object = null;
        try {
            object = getObjectFactory().createSetPublisherAssertions();
        }
        catch (JAXBException ex) {
            throw new BindException(ex);
        }
        // Every marshal stamps the request with generic version 2.0.
        object.setGeneric("2.0");

        // A token whose value is null fails here just as a missing token does, before any
        // assertion is marshalled.
        if (authInfo == null || authInfo.getValue() == null) {
            throw new BindException(
                "The element 'authInfo' is a required field.: 'authInfo' must not be null.");
        }
        object.setAuthInfo(authInfo.getValue());

        if (publisherAssertionVector != null) {
            List list = object.getPublisherAssertion();
            // Clearing first makes the binding list mirror the vector exactly; with a null vector
            // the loop is skipped and the list stays as created.
            list.clear();
            for (int i=0; i<publisherAssertionVector.size(); i++) {
                list.add(((PublisherAssertion)publisherAssertionVector.get(i)).getMarshallingObject());
            }
        }

        return object;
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
     * Null or blank input keeps the previous token rather than clearing it.
     */
    public void setAuthInfo(String authInfo) {
        if (authInfo != null && authInfo.trim().length() != 0) {
            this.authInfo = new AuthInfo(authInfo);
        }
    }

    /**
     * Recreates the vector if it was set to null, so adding always succeeds.
     */
    public void addPublisherAssertion(PublisherAssertion publisherAssertion) {
        if (publisherAssertionVector == null) {
            publisherAssertionVector = new Vector();
        }
        publisherAssertionVector.add(publisherAssertion);
    }

    public Vector getPublisherAssertionVector() {
        return publisherAssertionVector;
    }

    public void setPublisherAssertionVector(Vector publisherAssertionVector) {
        this.publisherAssertionVector = publisherAssertionVector;
    }

}
