/*
 * Wraps one string value and converts it to and from the generated NodeID binding class.
 * Constructors take a string, a DOM element routed through getUnmarshalledObject, or a binding
 * object, and getMarshallingObject copies the value into a new binding object.
 */
package jeus.uddi.v3.datatype;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class NodeID extends AbstractRegistryObject {


    private String value;

    public NodeID() {
        super();
    }

    public NodeID(String value) {
        super();
        setValue(value);
    }

    public NodeID(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public NodeID(Object object) {
        super();
        construct(object);
    }

    /**
     * The argument must be the binding NodeID type, or the cast throws ClassCastException.
     */
    private void construct(Object object) {
        jeus.uddi.xmlbinding.v3.datatype.NodeID jaxb_nodeID =
            (jeus.uddi.xmlbinding.v3.datatype.NodeID) object;

        setValue(jaxb_nodeID.getValue());
    }

    /**
     * No null check is made, so a null value is passed into the binding object as is.
     */
    public Object getMarshallingObject() throws BindException {
        jeus.uddi.xmlbinding.v3.datatype.NodeID
        jaxb_nodeID;

        try {
            jaxb_nodeID = getObjectFactory().createNodeID();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        jaxb_nodeID.setValue(value);

        return jaxb_nodeID;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
