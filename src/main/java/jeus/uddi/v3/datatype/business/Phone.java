/*
 * Wraps a phone number and its optional use type, converting to and from the JAXB PhoneType in the
 * same way as Email.
 */
package jeus.uddi.v3.datatype.business;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.PhoneType;

import org.w3c.dom.Element;

public class Phone extends AbstractRegistryObject {
    private String value;
    private String useType;

    public Phone() {
    }

    /**
     * Leaves useType null; it becomes empty only when the object is marshalled.
     */
    public Phone(String value) {
        setValue(value);
    }

    public Phone(String value, String useType) {
        setValue(value);
        setUseType(useType);
    }

    public Phone(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public Phone(Object object) {
        construct(object);
    }

    private void construct(Object object) {
        // Casting throws ClassCastException for anything but a PhoneType; a missing use type stays
        // null here.
        PhoneType phone = (PhoneType) object;
        setValue(phone.getValue());
        setUseType(phone.getUseType());
    }

    public Object getMarshallingObject() throws BindException {
        PhoneType phone = null;
        try {
            phone = getObjectFactory().createPhone();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }

        phone.setValue(value);

        // Null becomes an empty string that is written back into the field, so marshalling changes
        // what getUseType reports; a null value is passed on unchanged.
        if (useType == null) {
            useType = "";
        }
        phone.setUseType(useType);

        return phone;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
