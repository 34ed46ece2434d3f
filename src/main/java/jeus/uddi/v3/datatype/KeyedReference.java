/*
 * Represents a triple of tModelKey, keyName and keyValue strings and converts it to and from the
 * generated KeyedReferenceType. IdentifierBag and KeyedReferenceGroup create one of these per
 * binding entry when unmarshalling and call getMarshallingObject on each when marshalling. The
 * required-field checks here therefore also decide whether the enclosing container can be
 * marshalled.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.KeyedReferenceType;

import org.w3c.dom.Element;

public class KeyedReference extends AbstractRegistryObject {

    private String tModelKey;
    private String keyName;
    private String keyValue;

    public KeyedReference() {
        super();
    }

    public KeyedReference(String tModelKey, String keyName, String keyValue) {
        super();
        setTModelKey(tModelKey);
        setKeyName(keyName);
        setKeyValue(keyValue);
    }

    public KeyedReference(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public KeyedReference(Object object) {
        super();
        construct(object);
    }

    /**
     * Copies all three strings exactly as the binding object gives them, nulls included; no
     * validation happens until marshalling.
     */
    private void construct(Object object) {
        KeyedReferenceType jaxb_keyedReference =
            (KeyedReferenceType) object;

        setTModelKey(jaxb_keyedReference.getTModelKey());
        setKeyName(jaxb_keyedReference.getKeyName());
        setKeyValue(jaxb_keyedReference.getKeyValue());
    }

    public Object getMarshallingObject() throws BindException {
        KeyedReferenceType jaxb_keyedReference;

        try {
            jaxb_keyedReference = getObjectFactory().createKeyedReference();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        // tModelKey and keyValue are mandatory, and a null in either raises BindException. A null
        // keyName is allowed and is replaced by an empty string.
        if (tModelKey == null)
            throw new BindException(
                "The attribute 'tModelKey' is a required field.: 'tModelKey' must not be null.");

        jaxb_keyedReference.setTModelKey(tModelKey);

        // The empty string is written back into the field, so after a successful marshal
        // getKeyName returns an empty string instead of null.
        if (keyName == null)
            keyName = "";

        jaxb_keyedReference.setKeyName(keyName);

        // This check runs after tModelKey and keyName have already been set on the binding object,
        // but that object is discarded when the exception is thrown.
        if (keyValue == null)
            throw new BindException(
                "The attribute 'keyValue' is a required field.: 'keyValue' must not be null.");

        jaxb_keyedReference.setKeyValue(keyValue);

        return jaxb_keyedReference;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey) {
        this.tModelKey = tModelKey;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
