/*
 * Holds the text of a single address line with an optional key name and key value, and converts it
 * to and from the AddressLineType binding object through construct and getMarshallingObject.
 */
package jeus.uddi.v2.datatype.business;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.AddressLineType;

import org.w3c.dom.Element;

public class AddressLine extends AbstractRegistryObject {

    private String value;
    private String keyName;
    private String keyValue;

    public AddressLine() {

    }

    /**
     * Sets only the text; the key name and key value stay null until marshalling fills them with
     * empty strings.
     */
    public AddressLine(String value) {
        setValue(value);
    }

    public AddressLine(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    /**
     * Expects an AddressLineType; any other object fails the cast in construct.
     */
    public AddressLine(Object object) {
        construct(object);
    }

    private void construct(Object object) {
        AddressLineType addressLine = (AddressLineType) object;
        setValue(addressLine.getValue());
        setKeyName(addressLine.getKeyName());
        setKeyValue(addressLine.getKeyValue());
    }

    /**
     * Builds a new AddressLineType and passes the value as it is. A null key name or key value is
     * replaced by an empty string in the field itself, so after this call those getters return the
     * empty string instead of null.
     */
    public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
        AddressLineType addressLine = null;
        try {
            addressLine = getObjectFactory().createAddressLine();
        }
        catch (javax.xml.bind.JAXBException ex) {
            throw new BindException(ex);
        }
        addressLine.setValue(value);
        if (keyName == null) {
            keyName = "";
        }
        addressLine.setKeyName(keyName);
        if (keyValue == null) {
            keyValue = "";
        }
        addressLine.setKeyValue(keyValue);
        return addressLine;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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
