/*
 * Holds one int value, defaulting to 1, and converts it to and from the generated ListHead binding
 * class. The value is copied unchanged in both directions with no range check.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class ListHead extends AbstractRegistryObject {


    /**
     * The default of 1 applies only to the no-arg constructor; the element and object constructors
     * overwrite it with the binding value.
     */
    private int value = 1;

    public ListHead() {
        super();
    }

    public ListHead(int value) {
        super();
        setValue(value);
    }

    public ListHead(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public ListHead(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        jeus.uddi.xmlbinding.v3.datatype.ListHead jaxb_listHead =
            (jeus.uddi.xmlbinding.v3.datatype.ListHead) object;

        setValue(jaxb_listHead.getValue());
    }

    /**
     * Only a factory JAXBException, wrapped as BindException, can make this throw, since an int
     * value has no null case.
     */
    public Object getMarshallingObject() throws BindException {
        jeus.uddi.xmlbinding.v3.datatype.ListHead jaxb_listHead;

        try {
            jaxb_listHead = getObjectFactory().createListHead();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        jaxb_listHead.setValue(value);

        return jaxb_listHead;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
