/*
 * Holds an ordered list of KeyedReference objects and maps it to and from the generated
 * IdentifierBagType. Unmarshalling walks the binding list, wraps each entry in a KeyedReference
 * and appends it to the vector. Marshalling rebuilds the binding list by asking each
 * KeyedReference for its own binding object, and it refuses to produce a bag with no entries. The
 * raw Vector is handed out and replaced by reference through its getter and setter.
 */
package jeus.uddi.v3.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.IdentifierBagType;

import org.w3c.dom.Element;

public class IdentifierBag extends AbstractRegistryObject {


    /**
     * Starts empty, but the setter may replace it with any Vector, including null. Marshalling
     * casts every element to KeyedReference.
     */
    private Vector keyedReferenceVector = new Vector();

    public IdentifierBag() {
        super();
    }

    public IdentifierBag(Vector keyedReferenceVector) {
        super();
        setKeyedReferenceVector(keyedReferenceVector);
    }

    public IdentifierBag(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public IdentifierBag(Object object) {
        super();
        construct(object);
    }

    /**
     * Appends to the existing vector instead of replacing it, so entries keep the binding list's
     * order. Each entry goes to KeyedReference's object constructor, which casts it to
     * KeyedReferenceType.
     */
    private void construct(Object object) {
        IdentifierBagType jaxb_identifierBag =
            (IdentifierBagType) object;

        List keyedReferenceList =
            jaxb_identifierBag.getKeyedReference();

        for (int idx = 0; idx < keyedReferenceList.size(); idx++) {
            keyedReferenceVector.add(
                new KeyedReference(keyedReferenceList.get(idx)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        IdentifierBagType jaxb_identifierBag;

        try {
            jaxb_identifierBag = getObjectFactory().createIdentifierBag();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        // A null or empty vector is rejected before anything is copied; for example, a bag built
        // with the no-arg constructor and never given an addKeyedReference call throws here.
        if ((keyedReferenceVector == null) ||
            (keyedReferenceVector.isEmpty()))
            throw new BindException(
                "The element 'keyedReference' must appear at least once.");

        if (keyedReferenceVector != null) {
            List list =
                jaxb_identifierBag.getKeyedReference();
            // Clearing first makes the binding list hold exactly the current entries. A
            // BindException from any single entry, such as one with a null tModelKey, aborts the
            // whole bag.
            list.clear();
            for (int idx = 0; idx < keyedReferenceVector.size(); idx++)
                list.add(((KeyedReference) keyedReferenceVector.get(
                            idx)).getMarshallingObject());
        }

        return jaxb_identifierBag;
    }

    /**
     * Recreates the vector if the setter left it null, so adding works after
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
