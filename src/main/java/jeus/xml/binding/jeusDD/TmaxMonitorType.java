/*
 * Holds three optional settings that JAXB reads from and writes to XML through direct field
 * access: an interval kept as a Long but written as element text, and two Boolean flags. Every
 * field stays null until it is set, and the isSet methods report only that null check. copyTo uses
 * the same check to decide whether to copy a value or clear it in the target. Equality and copying
 * go field by field through jaxb2-basics strategies, and each call names the property through an
 * object locator. clone and the one-argument copyTo fall back to the library's default strategy
 * instances.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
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
 * Field access means JAXB reads and writes the protected fields directly and does not go through
 * the setters below. propOrder fixes the written order as monitor-interval, check-alive,
 * enable-failback.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmaxMonitorType", propOrder = {
    "monitorInterval",
    "checkAlive",
    "enableFailback"
})
public class TmaxMonitorType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On the XML side the element is text (type String.class), and Adapter1 converts between that
    // text and the Long held here. A null field means the element was absent.
    @XmlElement(name = "monitor-interval", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long monitorInterval;
    @XmlElement(name = "check-alive")
    protected Boolean checkAlive;
    @XmlElement(name = "enable-failback")
    protected Boolean enableFailback;

    public Long getMonitorInterval() {
        return monitorInterval;
    }

    public void setMonitorInterval(Long value) {
        this.monitorInterval = value;
    }

    public boolean isSetMonitorInterval() {
        return (this.monitorInterval!= null);
    }

    // Returns the boxed Boolean, so a caller that unboxes it into a boolean gets a
    // NullPointerException when check-alive was never present.
    public Boolean isCheckAlive() {
        return checkAlive;
    }

    public void setCheckAlive(Boolean value) {
        this.checkAlive = value;
    }

    public boolean isSetCheckAlive() {
        return (this.checkAlive!= null);
    }

    public Boolean isEnableFailback() {
        return enableFailback;
    }

    public void setEnableFailback(Boolean value) {
        this.enableFailback = value;
    }

    public boolean isSetEnableFailback() {
        return (this.enableFailback!= null);
    }

    // Compares the fields in declaration order and stops at the first difference. A null object,
    // or one of another class, fails the instanceof test and yields false before the identity
    // shortcut is reached.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TmaxMonitorType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TmaxMonitorType that = ((TmaxMonitorType) object);
        {
            Long lhsMonitorInterval = this.getMonitorInterval();
            Long rhsMonitorInterval = that.getMonitorInterval();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "monitorInterval", lhsMonitorInterval), LocatorUtils.property(thatLocator, "monitorInterval", rhsMonitorInterval), lhsMonitorInterval, rhsMonitorInterval)) {
                return false;
            }
        }
        {
            Boolean lhsCheckAlive = this.isCheckAlive();
            Boolean rhsCheckAlive = that.isCheckAlive();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkAlive", lhsCheckAlive), LocatorUtils.property(thatLocator, "checkAlive", rhsCheckAlive), lhsCheckAlive, rhsCheckAlive)) {
                return false;
            }
        }
        {
            Boolean lhsEnableFailback = this.isEnableFailback();
            Boolean rhsEnableFailback = that.isEnableFailback();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableFailback", lhsEnableFailback), LocatorUtils.property(thatLocator, "enableFailback", rhsEnableFailback), lhsEnableFailback, rhsEnableFailback)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Supplies no locators, only the library's default equality strategy, to the full
        // comparison.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds a fresh instance and fills it through copyTo instead of Object.clone. Because
        // createNewInstance is public and overridable, a subclass that overrides it gets its own
        // type back here.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of another class is returned unchanged, with
        // nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TmaxMonitorType) {
            final TmaxMonitorType copy = ((TmaxMonitorType) draftCopy);
            if (this.isSetMonitorInterval()) {
                Long sourceMonitorInterval = this.getMonitorInterval();
                Long copyMonitorInterval = ((Long) strategy.copy(LocatorUtils.property(locator, "monitorInterval", sourceMonitorInterval), sourceMonitorInterval));
                copy.setMonitorInterval(copyMonitorInterval);
            } else {
                // Unset source fields are cleared in the target, so a reused target keeps no stale
                // values. For example, copying a source that holds only checkAlive=true into a
                // target holding monitorInterval 30 leaves the target's monitorInterval null.
                copy.monitorInterval = null;
            }
            if (this.isSetCheckAlive()) {
                Boolean sourceCheckAlive = this.isCheckAlive();
                Boolean copyCheckAlive = ((Boolean) strategy.copy(LocatorUtils.property(locator, "checkAlive", sourceCheckAlive), sourceCheckAlive));
                copy.setCheckAlive(copyCheckAlive);
            } else {
                copy.checkAlive = null;
            }
            if (this.isSetEnableFailback()) {
                Boolean sourceEnableFailback = this.isEnableFailback();
                Boolean copyEnableFailback = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableFailback", sourceEnableFailback), sourceEnableFailback));
                copy.setEnableFailback(copyEnableFailback);
            } else {
                copy.enableFailback = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TmaxMonitorType();
    }

}
