/*
 * Binds the propertyType XML element to a name/value pair, each an XsdStringType, and uses field
 * access so JAXB reads and writes the two fields directly in name-then-value order. Getters and
 * setters expose the pair, and the isSet methods report presence by a plain null check. Comparison
 * and copying go through jaxb2-basics strategy objects: the one-argument equals and copyTo supply
 * the default JAXB strategies and null locators. clone builds a fresh object with
 * createNewInstance and fills it through copyTo, not through Object.clone.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * <p>Java class for propertyType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertyType", propOrder = {
    "name",
    "value"
})
public class PropertyType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Required only in the schema binding: the setter and copyTo both accept null, and a missing
    // name simply makes isSetName return false.
    @XmlElement(required = true)
    protected XsdStringType name;
    @XmlElement(required = true)
    protected XsdStringType value;

    public XsdStringType getName() {
        return name;
    }

    public void setName(XsdStringType value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    public XsdStringType getValue() {
        return value;
    }

    public void setValue(XsdStringType value) {
        this.value = value;
    }

    public boolean isSetValue() {
        return (this.value!= null);
    }

    // Checks name, then value, and returns false at the first field the strategy finds unequal.
    // The instanceof test comes before the identity test, so a null argument yields false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PropertyType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PropertyType that = ((PropertyType) object);
        {
            XsdStringType lhsName = this.getName();
            XsdStringType rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            XsdStringType lhsValue = this.getValue();
            XsdStringType rhsValue = that.getValue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "value", lhsValue), LocatorUtils.property(thatLocator, "value", rhsValue), lhsValue, rhsValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new PropertyType. A target of an unrelated class fails the
        // instanceof check below and is returned unchanged, with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PropertyType) {
            final PropertyType copy = ((PropertyType) draftCopy);
            if (this.isSetName()) {
                XsdStringType sourceName = this.getName();
                XsdStringType copyName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Clearing the field when the source has no name keeps a reused target from
                // keeping its earlier name.
                copy.name = null;
            }
            if (this.isSetValue()) {
                XsdStringType sourceValue = this.getValue();
                XsdStringType copyValue = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
                copy.setValue(copyValue);
            } else {
                // Same reset for value, so after the call the target mirrors the source's presence
                // or absence of both fields.
                copy.value = null;
            }
        }
        return draftCopy;
    }

    // clone depends on this factory for the object it fills, so a subclass overriding it gets
    // clones of its own class.
    public Object createNewInstance() {
        return new PropertyType();
    }

}
