package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * Wraps a single string value and converts it to and from the bound ToKey object.
 */
public class ToKey extends AbstractRegistryObject {


    private String value;

    public ToKey() {
        super();
    }

    public ToKey(String value) {
        super();
        setValue(value);
    }

    public ToKey(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public ToKey(Object object) {
        super();
        construct(object);
    }

    /**
     * The argument must be the bound ToKey type or the cast throws ClassCastException. A null
     * value is carried over unchanged.
     */
    private void construct(Object object) {
        jeus.uddi.xmlbinding.v3.datatype.ToKey jaxb_toKey =
            (jeus.uddi.xmlbinding.v3.datatype.ToKey) object;

        setValue(jaxb_toKey.getValue());
    }

    public Object getMarshallingObject() throws BindException {
        jeus.uddi.xmlbinding.v3.datatype.ToKey jaxb_toKey;

        try {
            jaxb_toKey = getObjectFactory().createToKey();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        // Nothing is checked here, so a null value is passed to the bound object as it is.
        jaxb_toKey.setValue(value);

        return jaxb_toKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
