/*
 * Holds the optional enabled flag and write-through policy string of the schema type
 * distributedWebSocketUserPropertiesType, where null means the element was absent. JAXB sets the
 * fields directly and orders the elements by propOrder. isSet methods test for non-null, and
 * equals and copyTo walk the two properties in the same order through a pluggable EqualsStrategy
 * or CopyStrategy. clone is copyTo applied to a new instance from createNewInstance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distributedWebSocketUserPropertiesType", propOrder = {
    "enabled",
    "useWriteThroughPolicy"
})
public class DistributedWebSocketUserPropertiesType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The XML element name defaults to the field name, enabled, since no @XmlElement renames it.
    // The boxed type lets null stand for "not given" apart from false.
    protected Boolean enabled;
    // CollapsedStringAdapter trims leading and trailing whitespace and reduces inner runs to one
    // space when reading, for example "\tx  y\n" becomes "x y".
    @XmlElement(name = "use-write-through-policy")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String useWriteThroughPolicy;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

    // True only for a non-null value. copyTo uses this test to choose between copying and
    // clearing.
    public boolean isSetEnabled() {
        return (this.enabled!= null);
    }

    public String getUseWriteThroughPolicy() {
        return useWriteThroughPolicy;
    }

    public void setUseWriteThroughPolicy(String value) {
        this.useWriteThroughPolicy = value;
    }

    public boolean isSetUseWriteThroughPolicy() {
        return (this.useWriteThroughPolicy!= null);
    }

    // The instanceof test rejects null and other classes before the self check. Then enabled and
    // useWriteThroughPolicy are compared in turn, and the first difference returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DistributedWebSocketUserPropertiesType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The cast always succeeds here, because the instanceof test has already passed.
        final DistributedWebSocketUserPropertiesType that = ((DistributedWebSocketUserPropertiesType) object);
        {
            Boolean lhsEnabled = this.getEnabled();
            Boolean rhsEnabled = that.getEnabled();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enabled", lhsEnabled), LocatorUtils.property(thatLocator, "enabled", rhsEnabled), lhsEnabled, rhsEnabled)) {
                return false;
            }
        }
        {
            String lhsUseWriteThroughPolicy = this.getUseWriteThroughPolicy();
            String rhsUseWriteThroughPolicy = that.getUseWriteThroughPolicy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useWriteThroughPolicy", lhsUseWriteThroughPolicy), LocatorUtils.property(thatLocator, "useWriteThroughPolicy", rhsUseWriteThroughPolicy), lhsUseWriteThroughPolicy, rhsUseWriteThroughPolicy)) {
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

    // When the target is null, a new instance is created. When the target is not this type, it is
    // returned without any copying.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DistributedWebSocketUserPropertiesType) {
            final DistributedWebSocketUserPropertiesType copy = ((DistributedWebSocketUserPropertiesType) draftCopy);
            if (this.isSetEnabled()) {
                Boolean sourceEnabled = this.getEnabled();
                Boolean copyEnabled = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enabled", sourceEnabled), sourceEnabled));
                copy.setEnabled(copyEnabled);
            } else {
                // Clearing rather than skipping keeps a reused target from holding a stale flag.
                // For example, a target holding FALSE ends with null when this object's flag is
                // unset.
                copy.enabled = null;
            }
            if (this.isSetUseWriteThroughPolicy()) {
                String sourceUseWriteThroughPolicy = this.getUseWriteThroughPolicy();
                String copyUseWriteThroughPolicy = ((String) strategy.copy(LocatorUtils.property(locator, "useWriteThroughPolicy", sourceUseWriteThroughPolicy), sourceUseWriteThroughPolicy));
                copy.setUseWriteThroughPolicy(copyUseWriteThroughPolicy);
            } else {
                // The policy string is cleared the same way, so after the call the target's two
                // properties reflect this object's.
                copy.useWriteThroughPolicy = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DistributedWebSocketUserPropertiesType();
    }

}
