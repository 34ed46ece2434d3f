/*
 * Wraps a single completion status string and copies it both ways to the bound CompletionStatus
 * type. The constants hold four status strings, but value is not checked against them: any string,
 * null included, is stored and marshalled unchanged.
 */
package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

public class CompletionStatus extends AbstractRegistryObject {

    /* members */
    public static final String COMPLETE = "status:complete";
    public static final String TOKEY_INCOMPLETE = "status:toKey_incomplete";
    public static final String FROMKEY_INCOMPLETE = "status:fromKey_incomplete";
    public static final String BOTH_INCOMPLETE = "status:both_incomplete";
    private String value;

    /* constructors */
    public CompletionStatus() {
        super();
    }

    public CompletionStatus(String value) {
        super();
        setValue(value);
    }

    public CompletionStatus(Element element) throws BindException {
        super();
        construct(getUnmarshalledObject(element));
    }

    public CompletionStatus(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        // The bound type has the same simple name as this class, so it is written with its full
        // package name.
        jeus.uddi.xmlbinding.v3.datatype.CompletionStatus obj = (jeus.uddi.xmlbinding.v3.datatype.CompletionStatus) object;
        setValue(obj.getValue());
    }

    /** {@inheritDoc} */
    @Override
    public Object getMarshallingObject() throws BindException {
        jeus.uddi.xmlbinding.v3.datatype.CompletionStatus obj = null;
        try {
            obj = getObjectFactory().createCompletionStatus();
        } catch (JAXBException jaxbe) {
            throw new BindException(jaxbe);
        }
        // A null value passes through here without a BindException.
        obj.setValue(value);
        return obj;
    }

    /* getter and setter for value field */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
