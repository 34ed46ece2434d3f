/*
 * Wraps a person's name and an optional language code, converting to and from the JAXB
 * PersonNameType; marshalling rejects a blank language.
 */
package jeus.uddi.v3.datatype.business;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.PersonNameType;

import org.w3c.dom.Element;

public class PersonName extends AbstractRegistryObject {
    private String value;
    private String lang;

    public PersonName() {
    }

    public PersonName(String value) {
        setValue(value);
    }

    public PersonName(String value, String lang) {
        setValue(value);
        setLang(lang);
    }

    public PersonName(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public PersonName(Object object) {
        construct(object);
    }

    private void construct(Object object) {
        // Casting throws ClassCastException unless a PersonNameType is given; value and lang are
        // copied unchanged.
        PersonNameType person = (PersonNameType) object;
        setValue(person.getValue());
        setLang(person.getLang());
    }

    public Object getMarshallingObject() throws BindException {
        PersonNameType person = null;
        try {
            person = getObjectFactory().createPersonName();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }

        person.setValue(value);

        // A null lang passes through, but one that is empty after trimming, such as "  ", throws
        // BindException and the partly filled person object is discarded. Unlike Email and Phone,
        // no empty default is substituted.
        if (lang != null && lang.trim().length() == 0) {
            throw new BindException("The attribute 'xml:lang' prohibit empty string.");
        }
        person.setLang(lang);

        return person;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLang() {
        return lang;
    }

    /**
     * No check happens here; a blank language is rejected only later, by getMarshallingObject.
     */
    public void setLang(String lang) {
        this.lang = lang;
    }
}
