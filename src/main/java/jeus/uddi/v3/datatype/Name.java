/*
 * Holds a text value with an optional xml:lang attribute and converts the pair to and from the
 * generated NameType. A language tag that is blank is rejected, but only at marshalling time.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.NameType;

import org.w3c.dom.Element;

public class Name extends AbstractRegistryObject {


    private String value;
    private String lang;

    public Name() {
        super();
    }

    public Name(String value) {
        super();
        setValue(value);
    }

    public Name(String value, String lang) {
        super();
        setValue(value);
        setLang(lang);
    }

    public Name(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public Name(Object object) {
        super();
        construct(object);
    }

    /**
     * Both fields are copied exactly as the binding gives them, so a missing lang stays null.
     */
    private void construct(Object object) {
        NameType jaxb_name = (NameType) object;
        setValue(jaxb_name.getValue());
        setLang(jaxb_name.getLang());
    }

    public Object getMarshallingObject() throws BindException {
        NameType jaxb_name;

        try {
            jaxb_name = getObjectFactory().createName();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        jaxb_name.setValue(value);

        // A null lang is allowed and passed through, but a non-null lang that trims to nothing,
        // such as a string of spaces, raises BindException. The value itself is not checked.
        if ((lang != null) && (lang.trim().length() == 0))
            throw new BindException(
                "The attribute 'xml:lang' prohibit empty string.");

        jaxb_name.setLang(lang);

        return jaxb_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return this.lang;
    }

}
