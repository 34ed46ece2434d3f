/*
 * Wraps one string value and converts it to and from the generated ServiceKey binding class,
 * following the same pattern as the other single-value datatypes. construct copies the value out
 * of a binding object, and getMarshallingObject copies it into a new one.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class ServiceKey extends AbstractRegistryObject {


    private String value;

    public ServiceKey() {
        super();
    }

    public ServiceKey(String value) {
        super();
        setValue(value);
    }

    public ServiceKey(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public ServiceKey(Object object) {
        super();
        construct(object);
    }

    /**
     * A binding object of any other type fails this cast with ClassCastException.
     */
    private void construct(Object object) {
        jeus.uddi.xmlbinding.v3.datatype.ServiceKey jaxb_serviceKey =
            (jeus.uddi.xmlbinding.v3.datatype.ServiceKey)
            object;

        setValue(jaxb_serviceKey.getValue());
    }

    /**
     * The value is copied without a null check; only a factory JAXBException, rethrown as
     * BindException, makes this method throw.
     */
    public Object getMarshallingObject() throws BindException {
        jeus.uddi.xmlbinding.v3.datatype.ServiceKey jaxb_serviceKey;

        try {
            jaxb_serviceKey = getObjectFactory().createServiceKey();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        jaxb_serviceKey.setValue(value);

        return jaxb_serviceKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
