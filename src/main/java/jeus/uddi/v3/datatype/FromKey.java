/*
 * Wraps one string value and converts it to and from the generated binding class of the same
 * simple name. The value can come from a plain string, from a DOM element passed through
 * getUnmarshalledObject, or from a binding object that was already unmarshalled;
 * getMarshallingObject copies it into a new binding object.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class FromKey extends AbstractRegistryObject {


    private String value;

    public FromKey() {
        super();
    }

    public FromKey(String value) {
        super();
        setValue(value);
    }

    public FromKey(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public FromKey(Object object) {
        super();
        construct(object);
    }

    /**
     * The argument must be the binding FromKey type, or the cast throws ClassCastException.
     */
    private void construct(Object object) {
        jeus.uddi.xmlbinding.v3.datatype.FromKey jaxb_fromKey =
            (jeus.uddi.xmlbinding.v3.datatype.FromKey) object;

        setValue(jaxb_fromKey.getValue());
    }

    /**
     * The value is copied without a null check, so a null value reaches the binding object
     * unchanged.
     */
    public Object getMarshallingObject() throws BindException {
        jeus.uddi.xmlbinding.v3.datatype.FromKey jaxb_fromKey;

        try {
            jaxb_fromKey = getObjectFactory().createFromKey();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        jaxb_fromKey.setValue(value);

        return jaxb_fromKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
