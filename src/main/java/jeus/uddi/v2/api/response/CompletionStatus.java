package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * This type represents the get_assertionStatusReport result element which identifies the effective status of a 
 * publisherAssertion collection.
 */
public class CompletionStatus extends AbstractRegistryObject {
/**
 * Indicates that all pending publisherAssertions for this relationship are complete
 */
    public static final String COMPLETE = "status:complete";
/**
 * Indicates that only the publisherAssertion from the fromKey to the toKey is
 * present.
 */
    public static final String TOKEY_INCOMPLETE = "status:toKey_incomplete";
/**
 * Indicates that only the publisherAssertion from the toKey to the fromKey is
 * present.
 */
    public static final String FROMKEY_INCOMPLETE = "status:fromKey_incomplete";
    
    /**
     * Nothing checks the value against the three status constants. Any string, or null, is kept
     * and marshalled.
     */
    private String value;
/**
 * This type represents the get_assertionStatusReport result element which identifies the effective status of a 
 * publisherAssertion collection.
 */
    public CompletionStatus() {
    }
    
    public CompletionStatus(String value) {
        this.setValue (value);
    }
        
    /**
     * The unmarshalled object must be the bound CompletionStatus type, or construct throws
     * ClassCastException.
     */
    public CompletionStatus(Element rootElem) throws BindException {
        super();
        Object obj = getUnmarshalledObject (rootElem);
        construct(obj);
    }

    public CompletionStatus(Object object)
    {
        super();
        construct(object);
    }
    
    private void construct(Object object)
    {
        // The bound type has the same simple name as this class, so it is written with its full
        // package name.
        jeus.uddi.xmlbinding.v2.datatype.CompletionStatus txObj = (jeus.uddi.xmlbinding.v2.datatype.CompletionStatus)object;
        setValue (txObj.getValue());
    }
    
    /**
     * No generic or operator attribute is written. Only the value is set.
     */
    public Object getMarshallingObject() throws BindException  {
        jeus.uddi.xmlbinding.v2.datatype.CompletionStatus cst;
        try {
            cst = getObjectFactory().createCompletionStatus();
        }
        catch(JAXBException jbe) {
            throw new BindException(jbe);
        }
        // The value is not required. Null is passed to the bound object unchanged.
        cst.setValue (value);
        return cst;
    }
    /**
     * Getter method for the value.
     * May be one of the followings:
     * CompletionStatus.COMPLETE
     * CompletionStatus.TOKEY_INCOMPLETE
     * CompletionStatus.FROMKEY_INCOMPLETE
     */
    public String getValue() {
        return value;
    }
    /**
     * Setter method for the value.
     * May be one of the followings:
     * CompletionStatus.COMPLETE
     * CompletionStatus.TOKEY_INCOMPLETE
     * CompletionStatus.FROMKEY_INCOMPLETE
     */
    public void setValue(String value) {
        this.value = value;
    }
}
