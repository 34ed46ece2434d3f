package jeus.webservices.registry.uddi.infomodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import javax.xml.registry.infomodel.Slot;

/**
 * A named, typed slot holding a collection of values. The values are kept in a private Vector that
 * is copied both when set and when read, so no caller shares it.
 */
public class SlotImpl implements Slot, Serializable {

    private String name;

    private String slotType;

    private Collection values = new Vector();

    public SlotImpl() {
    }

    public SlotImpl(String name, String value, String slotType) {
        this.name = name;
        this.slotType = slotType;
        // Adds the value even when it is null, which gives a one-element collection.
        values.add(value);
    }

    public SlotImpl(String name, Collection values, String slotType) {
        this.name = name;
        this.slotType = slotType;
        setValues(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlotType() {
        return slotType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public Collection getValues() {
        return new Vector(values);
    }

    public void setValues(Collection values) {
        // A null argument becomes an empty collection rather than a null field.
        this.values = values == null ? new Vector() : new Vector(values);
    }
}
