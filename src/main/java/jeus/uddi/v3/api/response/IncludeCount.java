/*
 * Wraps a single int count and copies it both ways to the bound IncludeCount type; ListDescription
 * uses it for its includeCount part.
 */
package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class IncludeCount extends AbstractRegistryObject {

    /* members */
    private int value;

    /* constructors */
    public IncludeCount() {
        super();
    }

    /**
     * Any int is stored, negative values included, since nothing checks the range.
     */
    public IncludeCount(int value) {
        super();
        setValue(value);
    }

    public IncludeCount(Element element) throws BindException {
        super();
        construct(getUnmarshalledObject(element));
    }

    public IncludeCount(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        // The bound type has the same simple name as this class, so it is written with its full
        // package name.
        jeus.uddi.xmlbinding.v3.datatype.IncludeCount obj = (jeus.uddi.xmlbinding.v3.datatype.IncludeCount) object;
        setValue(obj.getValue());
    }

    /** {@inheritDoc} */
    @Override
    public Object getMarshallingObject() throws BindException {
        jeus.uddi.xmlbinding.v3.datatype.IncludeCount obj = null;
        try {
            obj = getObjectFactory().createIncludeCount();
        } catch (JAXBException jaxbe) {
            throw new BindException(jaxbe);
        }
        // After the no-arg constructor the value is 0, and that 0 is written as it is.
        obj.setValue(value);
        return obj;
    }

    /* getter and setter for value field */
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
