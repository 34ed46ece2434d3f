/*
 * Holds one assertion status entry of a response: a required completion status plus optional from
 * and to keys, a keyed reference and a keys-owned element. construct copies each binding field
 * that is present into a wrapper and skips absent ones. getMarshallingObject reverses that,
 * writing only non-null fields and letting nested objects marshal themselves. The constructor that
 * takes field values sets no completion status, so setCompletionStatus must be called before
 * marshalling or BindException is thrown.
 */
package jeus.uddi.v2.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.v2.datatype.FromKey;
import jeus.uddi.v2.datatype.KeyedReference;
import jeus.uddi.v2.datatype.ToKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.AssertionStatusItemType;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReferenceType;
import jeus.uddi.xmlbinding.v2.datatype.KeysOwnedType;

import org.w3c.dom.Element;

public class AssertionStatusItem
    extends AbstractRegistryObject
{
    private String         completionStatus;
    private FromKey        fromKey;
    private ToKey          toKey;
    private KeyedReference keyedReference;
    private KeysOwned      keysOwned;

    public AssertionStatusItem() {
    }

    /**
     * Each key string is wrapped even when it is null, so fromKey and toKey are non-null objects
     * after this constructor.
     */
    public AssertionStatusItem(
        String fromKey, String toKey, KeyedReference keyedReference, KeysOwned keysOwned)
    {
        setFromKey(fromKey);
        setToKey(toKey);
        setKeyedReference(keyedReference);
        setKeysOwned(keysOwned);
    }

    public AssertionStatusItem(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    public AssertionStatusItem(Object base) {
        construct(base);
    }

    /**
     * Casts to AssertionStatusItemType. The completion status is copied as it is, even when null;
     * every other field is wrapped only when present, so absent fields stay null.
     */
    private void construct(Object bindingObject) {
        AssertionStatusItemType object = (AssertionStatusItemType)bindingObject;
        setCompletionStatus(object.getCompletionStatus());
        if (object.getFromKey() != null) {
            setFromKey(new FromKey(object.getFromKey()));
        }
        if (object.getToKey() != null) {
            setToKey(new ToKey(object.getToKey()));
        }
        if (object.getKeyedReference() != null) {
            setKeyedReference(new KeyedReference(object.getKeyedReference()));
        }
        if (object.getKeysOwned() != null) {
            setKeysOwned(new KeysOwned(object.getKeysOwned()));
        }
    }

    public Object getMarshallingObject() throws BindException {
        AssertionStatusItemType object = null;
        try {
            object = getObjectFactory().createAssertionStatusItem();
        }
        catch (JAXBException ex) {
            throw new BindException(ex);
        }

        // Only the completion status is mandatory; each later field is optional and is simply left
        // unset in the binding object when null.
        if (completionStatus == null) {
            throw new BindException(
                "The attribute 'completionStatus' is a required field.: 'completionStatus' must not be null.");
        }
        object.setCompletionStatus(completionStatus);

        if (fromKey != null) {
            object.setFromKey(fromKey.getValue());
        }

        if (toKey != null) {
            object.setToKey(toKey.getValue());
        }

        if (keyedReference != null) {
            // The cast expects KeyedReference to marshal to a KeyedReferenceType; any other result
            // would throw ClassCastException.
            object.setKeyedReference(
                (KeyedReferenceType)keyedReference.getMarshallingObject());
        }

        if (keysOwned != null) {
            // Same pattern as the keyed reference: KeysOwned must marshal to a KeysOwnedType for
            // this cast to hold.
            object.setKeysOwned(
                (KeysOwnedType)keysOwned.getMarshallingObject());
        }

        return object;
    }

    public String getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(String completionStatus) {
        this.completionStatus = completionStatus;
    }

    public FromKey getFromKey() {
        return fromKey;
    }

    /**
     * Returns null both when no key object is set and when the key object holds null.
     */
    public String getFromKeyString() {
        if (fromKey == null) {
            return null;
        }
        return fromKey.getValue();
    }

    public void setFromKey(FromKey fromKey) {
        this.fromKey = fromKey;
    }

    /**
     * A null or empty string is still wrapped, never ignored, so this setter always leaves a
     * non-null FromKey.
     */
    public void setFromKey(String fromKey) {
        this.fromKey = new FromKey(fromKey);
    }

    public ToKey getToKey() {
        return toKey;
    }

    public String getToKeyString() {
        if (toKey == null) {
            return null;
        }
        return toKey.getValue();
    }

    public void setToKey(ToKey toKey) {
        this.toKey = toKey;
    }

    /**
     * Like the from-key setter, this always stores a new ToKey, even for null input.
     */
    public void setToKey(String toKey) {
        this.toKey = new ToKey(toKey);
    }

    public KeyedReference getKeyedReference() {
        return keyedReference;
    }

    public void setKeyedReference(KeyedReference keyedReference) {
        this.keyedReference = keyedReference;
    }

    public KeysOwned getKeysOwned() {
        return keysOwned;
    }

    public void setKeysOwned(KeysOwned keysOwned) {
        this.keysOwned = keysOwned;
    }
}
