/*
 * Combines a required tModelKey with an ordered list of KeyedReference entries and maps both to
 * and from the generated KeyedReferenceGroupType. Unmarshalling copies the tModelKey and wraps
 * each binding entry in a KeyedReference appended to the vector. Marshalling checks the tModelKey,
 * then rebuilds the binding list from each entry's own marshalling object. Unlike IdentifierBag,
 * an empty list is accepted, so a group holding only a tModelKey still marshals.
 */
package jeus.uddi.v3.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.KeyedReferenceGroupType;

import org.w3c.dom.Element;

public class KeyedReferenceGroup extends AbstractRegistryObject {


    private String tModelKey;
    /**
     * Starts empty and is shared by reference through its getter and setter. If the setter stores
     * null, marshalling skips the list and emits no entries.
     */
    private Vector keyedReferenceVector = new Vector();

    public KeyedReferenceGroup() {
        super();
    }

    public KeyedReferenceGroup(String tModelKey) {
        super();
        setTModelKey(tModelKey);
    }

    public KeyedReferenceGroup(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public KeyedReferenceGroup(Object object) {
        super();
        construct(object);
    }

    /**
     * tModelKey is taken as given, even when null; the check for it runs only when marshalling.
     */
    private void construct(Object object) {
        KeyedReferenceGroupType jaxb_keyedReferenceGroup =
            (KeyedReferenceGroupType) object;

        setTModelKey(jaxb_keyedReferenceGroup.getTModelKey());

        List keyedReferenceList =
            jaxb_keyedReferenceGroup.getKeyedReference();

        for (int idx = 0; idx < keyedReferenceList.size(); idx++) {
            keyedReferenceVector.add(new KeyedReference(
                    keyedReferenceList.get(idx)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        KeyedReferenceGroupType jaxb_keyedReferenceGroup;

        try {
            jaxb_keyedReferenceGroup =
                    getObjectFactory().createKeyedReferenceGroup();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        // Checking tModelKey before any entry is marshalled makes a missing key fail first, even
        // when the entries are also invalid.
        if (tModelKey == null)
            throw new BindException(
                "The attribute 'tModelKey' is a required field.: 'tModelKey' must not be null.");

        jaxb_keyedReferenceGroup.setTModelKey(tModelKey);

        if (keyedReferenceVector != null) {
            List list =
                jaxb_keyedReferenceGroup.getKeyedReference();
            // Clearing makes the binding list mirror the vector in order. One failing entry, for
            // example a KeyedReference whose keyValue is null, makes the whole group throw
            // BindException.
            list.clear();
            for (int idx = 0; idx < keyedReferenceVector.size(); idx++)
                list.add(((KeyedReference) keyedReferenceVector.get(
                            idx)).getMarshallingObject());
        }

        return jaxb_keyedReferenceGroup;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey) {
        this.tModelKey = tModelKey;
    }

    /**
     * Recreates the vector if it was set to null, so entries can still be added after
     * setKeyedReferenceVector(null).
     */
    public void addKeyedReference(KeyedReference keyedReference) {
        if (keyedReferenceVector == null)
            keyedReferenceVector = new Vector();

        keyedReferenceVector.add(keyedReference);
    }

    public KeyedReference getKeyedReference(int idx) {
        return (KeyedReference) keyedReferenceVector.get(idx);
    }

    public boolean removeKeyedReference(KeyedReference keyedReference) {
        return keyedReferenceVector.remove(keyedReference);
    }

    public Vector getKeyedReferenceVector() {
        return keyedReferenceVector;
    }

    public void setKeyedReferenceVector(Vector keyedReferenceVector) {
        this.keyedReferenceVector = keyedReferenceVector;
    }

    public int size() {
        return keyedReferenceVector.size();
    }
}
