/*
 * Maps an embeddedKeyType element that has two optional string children, an embedded-key callback
 * class and a key name, bound by JAXB through field access in that order. Each string counts as
 * set when it is non-null. equals compares them one after the other, and copyTo either copies each
 * one or clears it on the target. The no-strategy equals, copyTo and clone use the default
 * jaxb2-commons strategies and delegate to the overloads that take locators and a strategy.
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
@XmlType(name = "embeddedKeyType", propOrder = {
    "embeddedKeyCallbackClass",
    "keyName"
})
public class EmbeddedKeyType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the value read from XML and collapses runs of inner whitespace,
    // so "  x   y " becomes "x y".
    @XmlElement(name = "embedded-key-callback-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String embeddedKeyCallbackClass;
    // Whitespace is collapsed in the same way as for the callback class.
    @XmlElement(name = "key-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyName;

    public String getEmbeddedKeyCallbackClass() {
        return embeddedKeyCallbackClass;
    }

    public void setEmbeddedKeyCallbackClass(String value) {
        this.embeddedKeyCallbackClass = value;
    }

    // Only null counts as unset. An empty string still counts as set and is copied.
    public boolean isSetEmbeddedKeyCallbackClass() {
        return (this.embeddedKeyCallbackClass!= null);
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String value) {
        this.keyName = value;
    }

    // Like the callback class, this key name is unset only when it is null.
    public boolean isSetKeyName() {
        return (this.keyName!= null);
    }

    // Returns false for null or other types. Otherwise it compares the callback class first and
    // then the key name, and stops at the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EmbeddedKeyType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EmbeddedKeyType that = ((EmbeddedKeyType) object);
        {
            // The values go to the strategy as they are, including null, so the way the strategy
            // treats null decides whether two unset instances match.
            String lhsEmbeddedKeyCallbackClass = this.getEmbeddedKeyCallbackClass();
            String rhsEmbeddedKeyCallbackClass = that.getEmbeddedKeyCallbackClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "embeddedKeyCallbackClass", lhsEmbeddedKeyCallbackClass), LocatorUtils.property(thatLocator, "embeddedKeyCallbackClass", rhsEmbeddedKeyCallbackClass), lhsEmbeddedKeyCallbackClass, rhsEmbeddedKeyCallbackClass)) {
                return false;
            }
        }
        {
            String lhsKeyName = this.getKeyName();
            String rhsKeyName = that.getKeyName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyName", lhsKeyName), LocatorUtils.property(thatLocator, "keyName", rhsKeyName), lhsKeyName, rhsKeyName)) {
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
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target that is not an EmbeddedKeyType is returned unchanged.
        if (draftCopy instanceof EmbeddedKeyType) {
            final EmbeddedKeyType copy = ((EmbeddedKeyType) draftCopy);
            // A set value goes through strategy.copy before it is stored on the target.
            if (this.isSetEmbeddedKeyCallbackClass()) {
                String sourceEmbeddedKeyCallbackClass = this.getEmbeddedKeyCallbackClass();
                String copyEmbeddedKeyCallbackClass = ((String) strategy.copy(LocatorUtils.property(locator, "embeddedKeyCallbackClass", sourceEmbeddedKeyCallbackClass), sourceEmbeddedKeyCallbackClass));
                copy.setEmbeddedKeyCallbackClass(copyEmbeddedKeyCallbackClass);
            } else {
                // Writing null straight to the field clears any old value on a reused target,
                // since there is no unset method for strings.
                copy.embeddedKeyCallbackClass = null;
            }
            if (this.isSetKeyName()) {
                String sourceKeyName = this.getKeyName();
                String copyKeyName = ((String) strategy.copy(LocatorUtils.property(locator, "keyName", sourceKeyName), sourceKeyName));
                copy.setKeyName(copyKeyName);
            } else {
                // This clears the target's key name when the source has none.
                copy.keyName = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new EmbeddedKeyType();
    }

}
