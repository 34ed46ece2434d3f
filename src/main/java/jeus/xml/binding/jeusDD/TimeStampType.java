/*
 * Holds four optional values of a timestamp element bound by JAXB, each null until set, and gives
 * them value equality, a hash and copying. Field access is used, so JAXB reads and writes the
 * fields directly, in the element order fixed by propOrder. The equals and copyTo overloads that
 * take a locator and a strategy do the field-by-field work. equals(Object), clone and
 * copyTo(Object) only supply JAXB's default strategies and null locators. clone and copyTo with a
 * null target both start from createNewInstance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.math.BigInteger;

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
 * Because access is by field, aberration and precision carry no XmlElement annotation and so take
 * their field names as element names. The two annotated fields map to hyphenated names instead.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timeStampType", propOrder = {
    "timeToLive",
    "requireSignature",
    "aberration",
    "precision"
})
public class TimeStampType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "time-to-live")
    protected java.math.BigInteger timeToLive;
    // Kept as a Boolean rather than boolean so that an absent element stays null and can be told
    // apart from an explicit false.
    @XmlElement(name = "require-signature")
    protected Boolean requireSignature;
    protected java.math.BigInteger aberration;
    protected java.math.BigInteger precision;

    public java.math.BigInteger getTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(java.math.BigInteger value) {
        this.timeToLive = value;
    }

    public boolean isSetTimeToLive() {
        return (this.timeToLive!= null);
    }

    public Boolean isRequireSignature() {
        return requireSignature;
    }

    public void setRequireSignature(Boolean value) {
        this.requireSignature = value;
    }

    // Tests presence, not truth: after setRequireSignature(Boolean.FALSE) this still returns true.
    public boolean isSetRequireSignature() {
        return (this.requireSignature!= null);
    }

    public java.math.BigInteger getAberration() {
        return aberration;
    }

    public void setAberration(java.math.BigInteger value) {
        this.aberration = value;
    }

    public boolean isSetAberration() {
        return (this.aberration!= null);
    }

    public java.math.BigInteger getPrecision() {
        return precision;
    }

    public void setPrecision(java.math.BigInteger value) {
        this.precision = value;
    }

    public boolean isSetPrecision() {
        return (this.precision!= null);
    }

    // Checks the type first, so a null or foreign argument gives false before the identity
    // shortcut is reached. It then compares the fields in propOrder order and stops at the first
    // pair the strategy rejects, so later fields are not examined.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TimeStampType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TimeStampType that = ((TimeStampType) object);
        {
            // Each value is handed to the strategy under its own property locator, built from the
            // parent locator and the Java property name.
            java.math.BigInteger lhsTimeToLive = this.getTimeToLive();
            java.math.BigInteger rhsTimeToLive = that.getTimeToLive();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeToLive", lhsTimeToLive), LocatorUtils.property(thatLocator, "timeToLive", rhsTimeToLive), lhsTimeToLive, rhsTimeToLive)) {
                return false;
            }
        }
        {
            Boolean lhsRequireSignature = this.isRequireSignature();
            Boolean rhsRequireSignature = that.isRequireSignature();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "requireSignature", lhsRequireSignature), LocatorUtils.property(thatLocator, "requireSignature", rhsRequireSignature), lhsRequireSignature, rhsRequireSignature)) {
                return false;
            }
        }
        {
            java.math.BigInteger lhsAberration = this.getAberration();
            java.math.BigInteger rhsAberration = that.getAberration();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "aberration", lhsAberration), LocatorUtils.property(thatLocator, "aberration", rhsAberration), lhsAberration, rhsAberration)) {
                return false;
            }
        }
        {
            java.math.BigInteger lhsPrecision = this.getPrecision();
            java.math.BigInteger rhsPrecision = that.getPrecision();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "precision", lhsPrecision), LocatorUtils.property(thatLocator, "precision", rhsPrecision), lhsPrecision, rhsPrecision)) {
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
        // Arrays.hashCode counts each null as 0, so an instance with nothing set hashes to 923521:
        // starting at 1, the four slots give 31, 961, 29791 and then 923521.
        return java.util.Arrays.hashCode(new Object[] {getTimeToLive(), isRequireSignature(), getAberration(), getPrecision()});
    }

    @Override
    public Object clone() {
        // Fills a fresh instance from createNewInstance rather than calling super.clone, so the
        // result is always a new TimeStampType.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another type is returned untouched with
    // nothing copied. Set fields go through the strategy and then the setter. Unset fields null
    // the target's field directly, so stale values in a reused target are cleared.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TimeStampType) {
            final TimeStampType copy = ((TimeStampType) draftCopy);
            if (this.isSetTimeToLive()) {
                java.math.BigInteger sourceTimeToLive = this.getTimeToLive();
                java.math.BigInteger copyTimeToLive = ((java.math.BigInteger) strategy.copy(LocatorUtils.property(locator, "timeToLive", sourceTimeToLive), sourceTimeToLive));
                copy.setTimeToLive(copyTimeToLive);
            } else {
                copy.timeToLive = null;
            }
            if (this.isSetRequireSignature()) {
                Boolean sourceRequireSignature = this.isRequireSignature();
                Boolean copyRequireSignature = ((Boolean) strategy.copy(LocatorUtils.property(locator, "requireSignature", sourceRequireSignature), sourceRequireSignature));
                copy.setRequireSignature(copyRequireSignature);
            } else {
                copy.requireSignature = null;
            }
            if (this.isSetAberration()) {
                java.math.BigInteger sourceAberration = this.getAberration();
                java.math.BigInteger copyAberration = ((java.math.BigInteger) strategy.copy(LocatorUtils.property(locator, "aberration", sourceAberration), sourceAberration));
                copy.setAberration(copyAberration);
            } else {
                copy.aberration = null;
            }
            if (this.isSetPrecision()) {
                java.math.BigInteger sourcePrecision = this.getPrecision();
                java.math.BigInteger copyPrecision = ((java.math.BigInteger) strategy.copy(LocatorUtils.property(locator, "precision", sourcePrecision), sourcePrecision));
                copy.setPrecision(copyPrecision);
            } else {
                copy.precision = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new TimeStampType();
    }

}
