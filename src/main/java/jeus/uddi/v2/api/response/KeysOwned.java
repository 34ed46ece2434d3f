package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.FromKey;
import jeus.uddi.v2.datatype.ToKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.KeysOwnedType;

import org.w3c.dom.Element;

/**
 * This message contains information about key blocks that have been assigned to a particular registry client.
 */
public class KeysOwned extends AbstractRegistryObject {
    
/**
 * This is the first key, in the partition of the keyspace assigned to the client, which is part of the key block returned by this message.
 */
    private FromKey fromKey;
    
/**
 * This is the last key, in the partition of the keyspace assigned to the client, which is part of the key block returned by this message.
 */
    private ToKey toKey;
    
/**
 * This message contains information about key blocks that have been assigned to a particular registry client.
 */
    public KeysOwned() {
    }
    
    /**
     * The unmarshalled object must be a KeysOwnedType, or construct throws ClassCastException.
     */
    public KeysOwned(Element rootElem) throws BindException {
        super();
        Object obj = getUnmarshalledObject (rootElem);
        construct(obj);
    }

    public KeysOwned(Object object)
    {
        super();
        construct(object);
    }
    
    private void construct(Object object)
    {
        KeysOwnedType txObj = (KeysOwnedType)object;
        // Each key is wrapped only when present, so either field may stay null.
        if (txObj.getFromKey() != null) {
            setFromKey(new FromKey(txObj.getFromKey()));
        }
        if (txObj.getToKey() != null) {
            setToKey(new ToKey(txObj.getToKey()));
        }
    }
    
    /**
     * Both keys are optional. No generic or operator attribute is written.
     */
    public Object getMarshallingObject() throws BindException  {
        KeysOwnedType kot;
        try {
            kot = (KeysOwnedType)getObjectFactory().createKeysOwned();
        }
        catch(JAXBException jbe) {
            throw new BindException(jbe);
        }
        // The bound object takes the key strings, not the FromKey and ToKey wrappers.
        if (fromKey != null) kot.setFromKey(fromKey.getValue ());
        if (toKey != null) kot.setToKey(toKey.getValue ());
        return kot;
    }
    /**
     * Getter method for the element fromKey.
     */
    public FromKey getFromKey() {
        return fromKey;
    }
    /**
     * Gets the value of this fromKey.
     */
    public String getFromKeyString() {
        // This returns null when no fromKey object is set.
        if (fromKey == null) return null;
        return (fromKey.getValue ());
    }
    /**
     * Setter method for the element fromKey.
     */
    public void setFromKey(FromKey fromKey) {
        this.fromKey = fromKey;
    }
    /**
     * Sets the value of this fromKey.
     */
    public void setFromKey(String fromKey) {
        // A FromKey is created even for a null string. That leaves the field non-null, so
        // marshalling calls getValue on it.
        this.fromKey = new FromKey (fromKey);
    }
    /**
     * Getter method for the element toKey.
     */
    public ToKey getToKey() {
        return toKey;
    }
    /**
     * Gets the value of this toKey.
     */
    public String getToKeyString() {
        // This returns null when no toKey object is set.
        if (toKey == null) return null;
        return (toKey.getValue ());
    }
    /**
     * Setter method for the element toKey.
     */
    public void setToKey(ToKey toKey) {
        this.toKey = toKey;
    }
    /**
     * Sets the value of this toKey.
     */
    public void setToKey(String toKey) {
        // A ToKey is created even for a null string, so the field never becomes null through this
        // setter.
        this.toKey = new ToKey (toKey);
    }
}
