package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.FromKey;
import jeus.uddi.v3.datatype.KeyedReference;
import jeus.uddi.v3.datatype.ToKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.AssertionStatusItemType;
import jeus.uddi.xmlbinding.v3.datatype.KeyedReferenceType;
import jeus.uddi.xmlbinding.v3.datatype.KeysOwnedType;

import org.w3c.dom.Element;

/**
 * Data Structure
 * <pre>
 * 		element assertionStatusItem {
 *			String completionStatus;	// required
 *			FromKey fromKey?;
 *			ToKey toKey?;
 *			KeyedReference keyedReference?;
 *			KeysOwned keysOwned?;
 *		}
 * </pre>
 * 
 * @see AbstractRegistryObject
 * @see jeus.uddi.xmlbinding.v3.datatype.AssertionStatusItemType
 */
public class AssertionStatusItem extends AbstractRegistryObject {
    /**
     * Only completionStatus is required, and only when marshalling. The other four fields are
     * optional.
     */
    private String completionStatus;
    private FromKey fromKey;
    private ToKey toKey;
    private KeyedReference keyedReference;
    private KeysOwned keysOwned;

    /**
     * Construct an empty AssertionStatusItem instance.
     */
    public AssertionStatusItem(){
    }

    /**
     * Construct an instance with AssertionStatusItem's properties.
     *
     * @param fromKey A <code>String</code> value that defines the source side of a publisherAssertion relationship in request. It should be a business key value.
     * @param toKey A <code>String</code> value that defines the destination side of a publisherAssertion relationship in request. It should be a business key value.
     * @param keyedReference A nested <code>keyedReference</code> structure that carries the assertion's categorization information in a response.
     * @param keysOwned This structure enumerates both the owned key values in the to_key and owned key values in the from_key that participate in a relationship.
     */
    public AssertionStatusItem(String fromKey, String toKey,
                               KeyedReference keyedReference, KeysOwned keysOwned){
        // This constructor does not set completionStatus. Call setCompletionStatus before
        // marshalling, or getMarshallingObject throws BindException.
        setFromKey(fromKey);
        setToKey(toKey);
        setKeyedReference(keyedReference);
        setKeysOwned(keysOwned);
    }

    /**
     * Construct an instance with an xml element.
     *
     * @param base an xml element
     * @exception BindException error during creating AssertionStatusItem object
     */
    public AssertionStatusItem(Element base) throws BindException{
        super();
        construct(getUnmarshalledObject(base));
    }

    /**
     * Construct an instance with a jaxb object.
     *
     * @param object a jaxb object
     */
    public AssertionStatusItem(Object object){
        super();
        construct(object);
    }

    /**
     * Sets jaxb object to the instance.
     *
     * @param object a jaxb object
     */
    private void construct(Object object){
        AssertionStatusItemType assertionStatusItemType = (AssertionStatusItemType)object;
        // A null status is copied as is. The error only appears later, when marshalling.
        setCompletionStatus(assertionStatusItemType.getCompletionStatus());
        // Optional parts absent from the JAXB object stay null and are skipped on marshal.
        if(assertionStatusItemType.getFromKey() != null){
            setFromKey(new FromKey(assertionStatusItemType.getFromKey()));
        }
        if(assertionStatusItemType.getToKey() != null){
            setToKey(new ToKey(assertionStatusItemType.getToKey()));
        }
        if(assertionStatusItemType.getKeyedReference() != null){
            setKeyedReference(new KeyedReference(assertionStatusItemType.getKeyedReference()));
        }
        if(assertionStatusItemType.getKeysOwned() != null){
            setKeysOwned(new KeysOwned(assertionStatusItemType.getKeysOwned()));
        }
    }

    /**
     * Gets a jaxb Object instance created from this instance.
     *
     * @return a jaxb Object instance
     * @exception BindException error during marshalling
     */
    public Object getMarshallingObject() throws BindException{
        AssertionStatusItemType assertionStatusItemType;
        try{
            assertionStatusItemType = getObjectFactory().createAssertionStatusItem();
        }
        catch(JAXBException ex){
            throw new BindException(ex);
        }
        // Checked after the factory call, so a factory failure is reported before a missing
        // status.
        if(completionStatus == null){
            throw new BindException("The attribute 'completionStatus' is a required field.: 'completionStatus' must not be null.");
        }
        assertionStatusItemType.setCompletionStatus(completionStatus);
        if(null != fromKey){
            // Only the key string is written, which may be null if the FromKey was built from
            // null.
            assertionStatusItemType.setFromKey(fromKey.getValue());
        }
        if(null != toKey){
            assertionStatusItemType.setToKey(toKey.getValue());
        }
        if(null != keyedReference){
            assertionStatusItemType.setKeyedReference((KeyedReferenceType)keyedReference.getMarshallingObject());
        }
        if(null != keysOwned){
            assertionStatusItemType.setKeysOwned((KeysOwnedType)keysOwned.getMarshallingObject());
        }
        return assertionStatusItemType;
    }

    public String getCompletionStatus(){
        return this.completionStatus;
    }

    public void setCompletionStatus(String completionStatus){
        this.completionStatus = completionStatus;
    }

    public FromKey getFromKey(){
        return this.fromKey;
    }

    /**
     * Returns null when no FromKey has been set.
     */
    public String getFromKeyString(){
        if(fromKey == null){
            return null;
        }
        return this.fromKey.getValue();
    }

    public void setFromKey(FromKey fromKey){
        this.fromKey = fromKey;
    }

    /**
     * Unlike the String setAuthInfo setters, this always wraps the argument. Even null yields a
     * non-null FromKey.
     */
    public void setFromKey(String fromKey){
        this.fromKey = new FromKey(fromKey);
    }

    public ToKey getToKey(){
        return this.toKey;
    }

    public String getToKeyString(){
        if(toKey == null){
            return null;
        }
        return this.toKey.getValue();
    }

    public void setToKey(ToKey toKey){
        this.toKey = toKey;
    }

    public void setToKey(String toKey){
        // Always wraps the argument, as setFromKey(String) does, so toKey is non-null after this
        // call.
        this.toKey = new ToKey(toKey);
    }

    public KeyedReference getKeyedReference(){
        return this.keyedReference;
    }

    public void setKeyedReference(KeyedReference keyedReference){
        this.keyedReference = keyedReference;
    }

    public KeysOwned getKeysOwned(){
        return this.keysOwned;
    }

    public void setKeysOwned(KeysOwned keysOwned){
        this.keysOwned = keysOwned;
    }
}
