/*
 * Binds an element whose whole text content is one string, which JAXB reaches through the field
 * directly. The strategy-based equals compares that single value. clone and copyTo delegate to the
 * three-argument copyTo, which writes the value into a target or clears it there.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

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
 * XmlValue on the field makes the string the element's text rather than a child element, so this
 * type has no child elements of its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jaasLoginConfigType", propOrder = {
    "value"
})
public class JaasLoginConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    /**
     * The JAAS login configuration file; empty for the JDK's own (java.security.auth.login.config).
     */
    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // Null means no text was bound; this check decides the copy branch below.
    public boolean isSetValue() {
        return (this.value!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Type check first, so null yields false.
        if (!(object instanceof JaasLoginConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JaasLoginConfigType that = ((JaasLoginConfigType) object);
        {
            String lhsValue = this.getValue();
            String rhsValue = that.getValue();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "value", lhsValue), LocatorUtils.property(thatLocator, "value", rhsValue), lhsValue, rhsValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // The default strategy is used with null locators, so no property path is recorded.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The copy's runtime type follows createNewInstance.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance; one of another type comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JaasLoginConfigType) {
            final JaasLoginConfigType copy = ((JaasLoginConfigType) draftCopy);
            if (this.isSetValue()) {
                String sourceValue = this.getValue();
                String copyValue = ((String) strategy.copy(LocatorUtils.property(locator, "value", sourceValue), sourceValue));
                copy.setValue(copyValue);
            } else {
                // Clearing the target when the source is unset makes the copy an exact mirror
                // instead of leaving a stale value.
                copy.value = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JaasLoginConfigType();
    }

}
