/*
 * Holds one string value and converts it to and from the generated InfoSelection binding class.
 * ALL, VISIBLE and HIDDEN are offered as constants for that value, and the class follows the same
 * constructor, construct and getMarshallingObject pattern as the other single-value datatypes.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class InfoSelection extends AbstractRegistryObject {


    /**
     * Neither the setter nor marshalling checks the value against these constants; any string,
     * null included, is stored and marshalled as given.
     */
    public static final String ALL = "all";
    public static final String VISIBLE = "visible";
    public static final String HIDDEN = "hidden";

    private String value;

    public InfoSelection() {
        super();
    }

    public InfoSelection(String value) {
        super();
        setValue(value);
    }

    public InfoSelection(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public InfoSelection(Object object) {
        super();
        construct(object);
    }

    /**
     * A binding object of any other type fails this cast with ClassCastException.
     */
    private void construct(Object object) {
        jeus.uddi.xmlbinding.v3.datatype.InfoSelection
        jaxb_InfoSelection =
            (jeus.uddi.xmlbinding.v3.datatype.InfoSelection) object;

        setValue(jaxb_InfoSelection.getValue());
    }

    /**
     * A JAXBException from the factory is rethrown as BindException; the value itself is never
     * validated here.
     */
    public Object getMarshallingObject() throws BindException {
        jeus.uddi.xmlbinding.v3.datatype.InfoSelection
        jaxb_InfoSelection;

        try {
            jaxb_InfoSelection = getObjectFactory().createInfoSelection();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        jaxb_InfoSelection.setValue(value);

        return jaxb_InfoSelection;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
