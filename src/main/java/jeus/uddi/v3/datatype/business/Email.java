/*
 * Wraps an e-mail address and its optional use type, converting to and from the JAXB EmailType.
 * construct copies both fields in, and getMarshallingObject copies them back out.
 */
package jeus.uddi.v3.datatype.business;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.EmailType;

import org.w3c.dom.Element;

public class Email extends AbstractRegistryObject {
    private String value;
    private String useType;

    public Email() {
    }

    public Email(String value) {
        setValue(value);
    }

    public Email(String value, String useType) {
        setValue(value);
        setUseType(useType);
    }

    public Email(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public Email(Object object) {
        construct(object);
    }

    private void construct(Object object) {
        // Both fields are copied as given, so a bound object without a use type leaves useType
        // null here.
        EmailType email = (EmailType) object;
        setValue(email.getValue());
        setUseType(email.getUseType());
    }

    public Object getMarshallingObject() throws BindException {
        EmailType email = null;
        try {
            email = getObjectFactory().createEmail();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }

        email.setValue(value);

        // A null use type is replaced by an empty string and stored back in the field, so
        // getUseType returns "" after marshalling; the value is passed through even when it is
        // null.
        if (useType == null) {
            useType = "";
        }
        email.setUseType(useType);

        return email;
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
