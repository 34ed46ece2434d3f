/*
 * Holds an optional pair of keys, fromKey and toKey, and converts them both ways to the bound
 * KeysOwnedType, where both are plain strings. Here each key is wrapped in a FromKey or ToKey
 * object and unwrapped to its value when marshalling. A key that is absent stays null in both
 * directions.
 */
package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.FromKey;
import jeus.uddi.v3.datatype.ToKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.KeysOwnedType;

import org.w3c.dom.Element;

public class KeysOwned extends AbstractRegistryObject {

    /* members */
    private FromKey fromKey;
    private ToKey toKey;

    /* constructors */
    public KeysOwned() {
        super();
    }

    public KeysOwned(Element element) throws BindException {
        super();
        construct(getUnmarshalledObject(element));
    }

    public KeysOwned(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        KeysOwnedType obj = (KeysOwnedType) object;
        // Null keys are skipped, so the field stays null instead of holding a wrapper.
        if (obj.getFromKey() != null)
            setFromKey(new FromKey(obj.getFromKey()));
        if (obj.getToKey() != null)
            setToKey(new ToKey(obj.getToKey()));
    }

    /** {@inheritDoc} */
    @Override
    public Object getMarshallingObject() throws BindException {
        KeysOwnedType obj = null;
        try {
            obj = getObjectFactory().createKeysOwned();
        } catch (JAXBException jaxbe) {
            throw new BindException(jaxbe);
        }
        // Neither key is required; a missing one is simply left unset on the bound object.
        if (fromKey != null)
            obj.setFromKey(fromKey.getValue());
        if (toKey != null)
            obj.setToKey(toKey.getValue());
        return obj;
    }

    /* getter and setter for fromKey field */
    public FromKey getFromKey() {
        return fromKey;
    }

    public String getFromKeyString() {
        // Returns null when no fromKey was set, so callers need no null check of their own.
        if (fromKey == null) {
            return null;
        }
        return fromKey.getValue();
    }

    public void setFromKey(FromKey fromKey) {
        this.fromKey = fromKey;
    }

    public void setFromKey(String fromKey) {
        // Always creates a wrapper, even for a null string, so getFromKey then returns an object
        // that is not null.
        this.fromKey = new FromKey(fromKey);
    }

    /* getter and setter for toKey field */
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

    public void setToKey(String toKey) {
        // Works like setFromKey(String), but for toKey.
        this.toKey = new ToKey(toKey);
    }
}
