/*
 * Represents a postal address made of a use type, sort code, tModel key and ordered address lines,
 * and converts it to and from the AddressType binding object. construct copies the attributes and
 * wraps each bound line in an AddressLine. getMarshallingObject does the reverse and hands each
 * line to AddressLine.getMarshallingObject. The string helpers let callers work with plain line
 * text by converting through AddressLine's value-only constructor and getValue.
 */
package jeus.uddi.v2.datatype.business;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.AddressType;

import org.w3c.dom.Element;

public class Address extends AbstractRegistryObject {

    private String useType;
    private String sortCode;
    private String tModelKey;
    /**
     * Ordered AddressLine objects; both conversions keep this order.
     */
    private Vector addressLineVector = new Vector();

    public Address() {

    }

    public Address(Element base) throws BindException {
        construct(getUnmarshalledObject(base));
    }

    /**
     * Expects an AddressType; any other object fails the cast in construct.
     */
    public Address(Object object) {
        construct(object);
    }

    /**
     * Lines are appended to the Vector in their bound order.
     */
    private void construct(Object object) {
        AddressType address = (AddressType) object;
        setUseType(address.getUseType());
        setSortCode(address.getSortCode());
        setTModelKey(address.getTModelKey());
        List list = address.getAddressLine();
        for (int i = 0; i < list.size(); i++) {
            addressLineVector.add(new AddressLine(list.get(i)));
        }
    }

    public Object getMarshallingObject() throws jeus.uddi.xmlbinding.BindException {
        AddressType address = null;
        try {
            address = getObjectFactory().createAddress();
        }
        catch (javax.xml.bind.JAXBException ex) {
            throw new BindException(ex);
        }
        // A null use type is replaced by an empty string, and the field keeps that value, so
        // getUseType returns the empty string rather than null once this has run.
        if (useType == null) {
            useType = "";
        }
        address.setUseType(useType);
        // sortCode and tModelKey are copied as they are, including null.
        address.setSortCode(sortCode);
        address.setTModelKey(tModelKey);
        if (addressLineVector != null) {
            List list = address.getAddressLine();
            // The list of the new binding object is cleared first so it holds only the current
            // lines.
            list.clear();
            for (int i = 0; i < addressLineVector.size(); i++) {
                list.add(((AddressLine) addressLineVector.get(i)).getMarshallingObject());
            }
        }
        return address;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getTModelKey() {
        return tModelKey;
    }

    public void setTModelKey(String tModelKey) {
        this.tModelKey = tModelKey;
    }

    public void addAddressLine(AddressLine addressLine) {
        if (addressLineVector == null) {
            addressLineVector = new Vector();
        }
        addressLineVector.add(addressLine);
    }

    /**
     * Adds an addressLine from a plain string, without key name or key value.
     */
    public void addAddressLineString(String addressLine) {
        // The new line has a null key name and key value until getMarshallingObject on that line
        // turns them into empty strings.
        addAddressLine(new AddressLine(addressLine));
    }

    public Vector getAddressLineVector() {
        return this.addressLineVector;
    }

    /**
     * Builds a new Vector holding each line's value in order. For example, lines "Main St" and
     * "Apt 4" give ["Main St", "Apt 4"]. Changing the returned Vector does not change the address.
     */
    public Vector getAddressLineStrings() {
        Vector strings = new Vector();
        for (int i = 0; i < addressLineVector.size(); i++) {
            strings.add(((AddressLine) addressLineVector.get(i)).getValue());
        }
        return strings;
    }

    public void setAddressLineVector(Vector addressLineVector) {
        this.addressLineVector = addressLineVector;
    }

    /**
     * Replaces the addressLines with ones built from plain strings, without key name or key value.
     */
    public void setAddressLineStrings(Vector strings) {
        // Discards the existing lines, including their key names and values, and builds one
        // AddressLine per string. Every element must be a String, or the cast throws
        // ClassCastException.
        addressLineVector = new Vector();
        for (int i = 0; i < strings.size(); i++) {
            addressLineVector.add(new AddressLine((String) strings.get(i)));
        }
    }

}
