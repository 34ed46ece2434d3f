/*
 * Converts a subscription keyBag between its bound object and a deleted flag plus four vectors of
 * key strings, one vector per entity kind. construct appends the bound key lists to the vectors
 * created at field declaration. getMarshallingObject writes the vectors back, through copy, into a
 * new bound object from the subscription object factory. Nothing here checks how many of the
 * vectors are filled.
 */
package jeus.uddi.v3.datatype.subscription;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.subscription.KeyBagType;

import org.w3c.dom.Element;

/**
 * This class is an implementation of the UDDI Data Structure keyBag data type: the keys of the
 * entities that a brief subscription result names, and whether they were deleted. A key bag holds
 * keys of one kind only.
 */
public class KeyBag extends AbstractRegistryObject {
    private boolean deleted;
    private Vector tModelKeyVector = new Vector();
    private Vector businessKeyVector = new Vector();
    private Vector serviceKeyVector = new Vector();
    private Vector bindingKeyVector = new Vector();

    public KeyBag() {
        super();
    }

    public KeyBag(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public KeyBag(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        KeyBagType keyBag = (KeyBagType) object;
        setDeleted(keyBag.isDeleted());
        // addAll copies the strings into the vector, so later changes to the bound lists do not
        // reach this object.
        tModelKeyVector.addAll(keyBag.getTModelKey());
        businessKeyVector.addAll(keyBag.getBusinessKey());
        serviceKeyVector.addAll(keyBag.getServiceKey());
        bindingKeyVector.addAll(keyBag.getBindingKey());
    }

    public Object getMarshallingObject() throws BindException {
        KeyBagType keyBag;
        try {
            // KeyBagType is created by the subscription object factory, not by getObjectFactory.
            keyBag = getSubscriptionObjectFactory().createKeyBag();
        } catch (JAXBException e) {
            throw new BindException(e);
        }
        keyBag.setDeleted(deleted);
        copy(tModelKeyVector, keyBag.getTModelKey());
        copy(businessKeyVector, keyBag.getBusinessKey());
        copy(serviceKeyVector, keyBag.getServiceKey());
        copy(bindingKeyVector, keyBag.getBindingKey());
        return keyBag;
    }

    /**
     * Replaces the list contents with the vector's keys in vector order. A null vector, which the
     * setters allow, leaves the list empty.
     */
    private static void copy(Vector keys, List list) {
        list.clear();
        if (keys != null) {
            list.addAll(keys);
        }
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Returns the live vector, so keys added through it appear in the next marshalling.
     */
    public Vector getTModelKeyVector() {
        return tModelKeyVector;
    }

    public void setTModelKeyVector(Vector tModelKeyVector) {
        this.tModelKeyVector = tModelKeyVector;
    }

    public Vector getBusinessKeyVector() {
        return businessKeyVector;
    }

    public void setBusinessKeyVector(Vector businessKeyVector) {
        this.businessKeyVector = businessKeyVector;
    }

    public Vector getServiceKeyVector() {
        return serviceKeyVector;
    }

    public void setServiceKeyVector(Vector serviceKeyVector) {
        this.serviceKeyVector = serviceKeyVector;
    }

    public Vector getBindingKeyVector() {
        return bindingKeyVector;
    }

    public void setBindingKeyVector(Vector bindingKeyVector) {
        this.bindingKeyVector = bindingKeyVector;
    }
}
