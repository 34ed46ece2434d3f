/*
 * Holds one name and value pair of activation-config-property, each an XsdStringType element that
 * the schema marks required. Both fields are plain single references, and null means the element
 * is absent. Unlike the list-bearing types there are no unset methods, so copyTo clears a missing
 * field by writing null directly. equals compares the name first and then the value through the
 * given strategy. clone builds a fresh instance through createNewInstance and copies into it.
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
 * <p>Java class for activation-config-propertyType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "activation-config-propertyType", propOrder = {
    "activationConfigPropertyName",
    "activationConfigPropertyValue"
})
public class ActivationConfigPropertyType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The field still starts null and the setter accepts null, so callers cannot rely on the
    // required flag to keep it set in memory.
    @XmlElement(name = "activation-config-property-name", required = true)
    protected XsdStringType activationConfigPropertyName;
    @XmlElement(name = "activation-config-property-value", required = true)
    protected XsdStringType activationConfigPropertyValue;

    // Returns the stored object itself, so changes made through it alter this instance.
    public XsdStringType getActivationConfigPropertyName() {
        return activationConfigPropertyName;
    }

    public void setActivationConfigPropertyName(XsdStringType value) {
        this.activationConfigPropertyName = value;
    }

    // Only a null check, so any XsdStringType object counts as set whatever its content.
    public boolean isSetActivationConfigPropertyName() {
        return (this.activationConfigPropertyName!= null);
    }

    public XsdStringType getActivationConfigPropertyValue() {
        return activationConfigPropertyValue;
    }

    public void setActivationConfigPropertyValue(XsdStringType value) {
        this.activationConfigPropertyValue = value;
    }

    public boolean isSetActivationConfigPropertyValue() {
        return (this.activationConfigPropertyValue!= null);
    }

    // Returns false for null or any other type before the identity check. Otherwise it stops at
    // the first property the strategy reports unequal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ActivationConfigPropertyType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ActivationConfigPropertyType that = ((ActivationConfigPropertyType) object);
        {
            // Raw getters are used here, so two absent names are both passed as null and count as
            // equal.
            XsdStringType lhsActivationConfigPropertyName = this.getActivationConfigPropertyName();
            XsdStringType rhsActivationConfigPropertyName = that.getActivationConfigPropertyName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "activationConfigPropertyName", lhsActivationConfigPropertyName), LocatorUtils.property(thatLocator, "activationConfigPropertyName", rhsActivationConfigPropertyName), lhsActivationConfigPropertyName, rhsActivationConfigPropertyName)) {
                return false;
            }
        }
        {
            XsdStringType lhsActivationConfigPropertyValue = this.getActivationConfigPropertyValue();
            XsdStringType rhsActivationConfigPropertyValue = that.getActivationConfigPropertyValue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "activationConfigPropertyValue", lhsActivationConfigPropertyValue), LocatorUtils.property(thatLocator, "activationConfigPropertyValue", rhsActivationConfigPropertyValue), lhsActivationConfigPropertyValue, rhsActivationConfigPropertyValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXBEqualsStrategy and null locators, since this entry point has no
        // outer property path to report.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Goes through createNewInstance rather than a constructor, so a subclass that overrides
        // it gets a clone of its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new instance is made; a target that is not this type is returned
        // unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ActivationConfigPropertyType) {
            final ActivationConfigPropertyType copy = ((ActivationConfigPropertyType) draftCopy);
            if (this.isSetActivationConfigPropertyName()) {
                XsdStringType sourceActivationConfigPropertyName = this.getActivationConfigPropertyName();
                XsdStringType copyActivationConfigPropertyName = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "activationConfigPropertyName", sourceActivationConfigPropertyName), sourceActivationConfigPropertyName));
                copy.setActivationConfigPropertyName(copyActivationConfigPropertyName);
            } else {
                // Writing null directly clears a value left over in a reused target, because there
                // is no unset method for this field.
                copy.activationConfigPropertyName = null;
            }
            if (this.isSetActivationConfigPropertyValue()) {
                XsdStringType sourceActivationConfigPropertyValue = this.getActivationConfigPropertyValue();
                XsdStringType copyActivationConfigPropertyValue = ((XsdStringType) strategy.copy(LocatorUtils.property(locator, "activationConfigPropertyValue", sourceActivationConfigPropertyValue), sourceActivationConfigPropertyValue));
                copy.setActivationConfigPropertyValue(copyActivationConfigPropertyValue);
            } else {
                copy.activationConfigPropertyValue = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ActivationConfigPropertyType();
    }

}
