/*
 * Keeps an ordered list of TModelKey objects, while the generated TModelBagType stores plain key
 * strings, so conversion unwraps and rewraps them. Unmarshalling casts each binding entry to
 * String and wraps it in a TModelKey. Marshalling requires at least one key and writes each
 * TModelKey's value into the binding list. The string-based helpers build a new Vector for each
 * call instead of sharing the stored one.
 */
package jeus.uddi.v3.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.TModelBagType;

import org.w3c.dom.Element;

public class TModelBag extends AbstractRegistryObject {


    private Vector tModelKeyVector = new Vector();

    public TModelBag() {
        super();
    }

    public TModelBag(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public TModelBag(Object object) {
        super();
        construct(object);
    }

    /**
     * Appends to the existing vector; each binding entry must be a String, or the cast throws
     * ClassCastException.
     */
    private void construct(Object object) {
        TModelBagType jaxb_tModelBag =
            (TModelBagType) object;

        List tModelKeyList = jaxb_tModelBag.getTModelKey();

        for (int idx = 0; idx < tModelKeyList.size(); idx++) {
            tModelKeyVector.add(new TModelKey(
                    (String) tModelKeyList.get(idx)));
        }
    }

    public Object getMarshallingObject() throws BindException {
        TModelBagType jaxb_tModelBag;

        try {
            jaxb_tModelBag = getObjectFactory().createTModelBag();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        // A null or empty vector is rejected; for example, a bag made with the no-arg constructor
        // and never given a key throws here.
        if ((tModelKeyVector == null) || (tModelKeyVector.isEmpty()))
            throw new BindException(
                "The element 'tModelKey' must appear at least once.");

        if (tModelKeyVector != null) {
            List list = jaxb_tModelBag.getTModelKey();
            // Clearing first makes the binding list hold exactly the current key strings, in
            // vector order.
            list.clear();
            for (int idx = 0; idx < tModelKeyVector.size(); idx++)
                list.add(((TModelKey) tModelKeyVector.get(
                            idx)).getValue());
        }

        return jaxb_tModelBag;
    }

    public void addTModelKey(TModelKey tModelKey) {
        if (tModelKeyVector == null)
            tModelKeyVector = new Vector();

        tModelKeyVector.add(tModelKey);
    }

    public void addTModelKeyString(String tModelKeyString) {
            tModelKeyVector.add(new TModelKey(tModelKeyString));
    }

    public TModelKey getTModelKey(int idx) {
        return (TModelKey) tModelKeyVector.get(idx);
    }

    public boolean removeTModelKey(TModelKey tModelKey) {
        return tModelKeyVector.remove(tModelKey);
    }

    public Vector getTModelKeyVector() {
        return tModelKeyVector;
    }
    /**
     * Returns a fresh Vector of value strings in stored order, so changing it does not alter the
     * bag.
     */
    public Vector getTModelKeyStrings() {
        Vector tModelKeyStringVector = new Vector();
        for(int idx = 0; idx < tModelKeyVector.size(); idx ++) {
            tModelKeyStringVector.add(((TModelKey)tModelKeyVector.get(idx)).getValue());
        }

        return tModelKeyStringVector;
    }

    public void setTModelKeyVector(Vector tModelKeyVector) {
        this.tModelKeyVector = tModelKeyVector;
    }

    /**
     * Replaces the stored vector with a new one, discarding any earlier keys; later changes to the
     * argument vector do not affect the bag.
     */
    public void setTModelKeyStrings(Vector tModelKeyStrings) {
        tModelKeyVector = new Vector();
        for(int idx = 0; idx < tModelKeyStrings.size(); idx ++) {
            this.tModelKeyVector.add(new TModelKey((String)tModelKeyStrings.get(idx)));
        }
    }

    public int size() {
        return tModelKeyVector.size();
    }
}
