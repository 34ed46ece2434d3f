/*
 * Holds the parts of a postal address as plain strings, an optional postal scheme, and slots keyed
 * by slot name. The address fields are only stored and returned, while the slot methods keep one
 * slot per name in insertion order, as the slots of RegistryObjectImpl do, and reuse its check
 * helper to validate collections.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.Slot;

public class PostalAddressImpl implements PostalAddress, Serializable {

    private String streetNumber;
    private String street;
    private String city;
    private String stateOrProvince;
    private String country;
    private String postalCode;
    private String type;
    private ClassificationScheme postalScheme;
    /**
     * One entry per slot name in first-insertion order; a LinkedHashMap also admits a null key, so
     * a slot with a null name is stored under null.
     */
    private final LinkedHashMap slots = new LinkedHashMap();

    public PostalAddressImpl() {
    }

    /**
     * The arguments run streetNumber, street, city, stateOrProvince, country, postalCode, type, so
     * country comes before postalCode.
     */
    public PostalAddressImpl(String streetNumber, String street, String city, String stateOrProvince, String country,
            String postalCode, String type) {
        this.streetNumber = streetNumber;
        this.street = street;
        this.city = city;
        this.stateOrProvince = stateOrProvince;
        this.country = country;
        this.postalCode = postalCode;
        this.type = type;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateOrProvince() {
        return stateOrProvince;
    }

    public void setStateOrProvince(String stateOrProvince) {
        this.stateOrProvince = stateOrProvince;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPostalScheme(ClassificationScheme postalScheme) {
        this.postalScheme = postalScheme;
    }

    public ClassificationScheme getPostalScheme() {
        return postalScheme;
    }

    public void addSlot(Slot slot) throws JAXRException {
        if (slot != null) {
            // A slot named like one already present replaces it and keeps the old position.
            slots.put(slot.getName(), slot);
        }
    }

    public void addSlots(Collection slots) throws JAXRException {
        if (slots != null) {
            // Every element is checked before the first add, so a collection holding a non-Slot
            // adds nothing.
            for (Iterator i = RegistryObjectImpl.check(slots, Slot.class).iterator(); i.hasNext();) {
                addSlot((Slot) i.next());
            }
        }
    }

    public void removeSlot(String slotName) {
        // A name not present leaves the map unchanged.
        slots.remove(slotName);
    }

    public void removeSlots(Collection slotNames) {
        if (slotNames != null) {
            for (Iterator i = slotNames.iterator(); i.hasNext();) {
                slots.remove(i.next());
            }
        }
    }

    public Slot getSlot(String slotName) {
        return (Slot) slots.get(slotName);
    }

    public Collection getSlots() {
        // A new Vector of the slots in map order, so changes to it do not affect the address.
        return new Vector(slots.values());
    }
}
