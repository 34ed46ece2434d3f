/*
 * Wraps one text value as the XML type named string and binds it as element content. The class
 * name hides java.lang.String inside this package, so every reference to the platform type is
 * fully qualified. Equality and hashing depend only on the value, and null counts as a legal
 * value. copyTo copies just that value through a jaxb2-commons strategy.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 * <p>Java class for string complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "string", propOrder = {
    "value"
})
public class String implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshal, CollapsedStringAdapter trims the text and collapses each run of whitespace to
    // one space, so "  a   b " becomes "a b".
    @XmlValue
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected java.lang.String value;

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

    public boolean isSetValue() {
        return (this.value!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Any subclass instance passes this check and is then compared by value alone.
        if (!(object instanceof String)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final String that = ((String) object);
        {
            java.lang.String lhsValue = this.getValue();
            java.lang.String rhsValue = that.getValue();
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
    public int hashCode() {
        // Agrees with equals: instances with equal values hash the same, and a null value hashes
        // to 0.
        return ((value == null)?0:value.hashCode());
    }

    @Override
    public Object clone() {
        // createNewInstance is overridable, so a subclass that overrides it gets a clone of its
        // own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned without change.
        if (draftCopy instanceof String) {
            final String copy = ((String) draftCopy);
            if (this.isSetValue()) {
                java.lang.String sourceValue = this.getValue();
                java.lang.String copyValue = ((java.lang.String) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
                copy.setValue(copyValue);
            } else {
                // Clears the target's value so a reused target does not keep text the source
                // lacks.
                copy.value = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new String();
    }

}
