/*
 * Holds reload settings bound from XML: three optional flags (enable reload, use JVM hotswap,
 * check on demand) and a reload timeout. Each field is null when its element is missing. Boxed
 * Booleans keep an absent element (null) apart from false, and unboxing a null one throws
 * NullPointerException, so callers must check before using a flag as a primitive. copyTo copies
 * the non-null fields through a CopyStrategy and clears the others on the target. equals compares
 * all four through an EqualsStrategy, and clone combines createNewInstance with copyTo.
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
 * Field access binds the protected fields directly. propOrder sets the element order on output:
 * enable-reload, use-jvm-hotswap, check-on-demand, reload-timeout.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "autoReloadType", propOrder = {
    "enableReload",
    "useJvmHotswap",
    "checkOnDemand",
    "reloadTimeout"
})
public class AutoReloadType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null when the element is absent; the getter returns it as is, with no default applied.
    @XmlElement(name = "enable-reload")
    protected Boolean enableReload;
    @XmlElement(name = "use-jvm-hotswap")
    protected Boolean useJvmHotswap;
    @XmlElement(name = "check-on-demand")
    protected Boolean checkOnDemand;
    // Carried as text in XML and turned into this Long by the adapter. A missing element leaves it
    // null rather than zero.
    @XmlElement(name = "reload-timeout", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long reloadTimeout;

    public Boolean getEnableReload() {
        return enableReload;
    }

    public void setEnableReload(Boolean value) {
        this.enableReload = value;
    }

    // Checks only for null, so an explicit false counts as set and is carried over by copyTo.
    public boolean isSetEnableReload() {
        return (this.enableReload!= null);
    }

    public Boolean getUseJvmHotswap() {
        return useJvmHotswap;
    }

    public void setUseJvmHotswap(Boolean value) {
        this.useJvmHotswap = value;
    }

    public boolean isSetUseJvmHotswap() {
        return (this.useJvmHotswap!= null);
    }

    public Boolean getCheckOnDemand() {
        return checkOnDemand;
    }

    public void setCheckOnDemand(Boolean value) {
        this.checkOnDemand = value;
    }

    public boolean isSetCheckOnDemand() {
        return (this.checkOnDemand!= null);
    }

    public Long getReloadTimeout() {
        return reloadTimeout;
    }

    public void setReloadTimeout(Long value) {
        this.reloadTimeout = value;
    }

    public boolean isSetReloadTimeout() {
        return (this.reloadTimeout!= null);
    }

    // Walks the four properties in declared order and stops at the first mismatch the strategy
    // reports. The locators just tag each compared property and may be null.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and other types return false here, so the cast below cannot fail.
        if (!(object instanceof AutoReloadType)) {
            return false;
        }
        // The same reference needs no per-field comparison.
        if (this == object) {
            return true;
        }
        final AutoReloadType that = ((AutoReloadType) object);
        {
            Boolean lhsEnableReload = this.getEnableReload();
            Boolean rhsEnableReload = that.getEnableReload();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableReload", lhsEnableReload), LocatorUtils.property(thatLocator, "enableReload", rhsEnableReload), lhsEnableReload, rhsEnableReload)) {
                return false;
            }
        }
        {
            Boolean lhsUseJvmHotswap = this.getUseJvmHotswap();
            Boolean rhsUseJvmHotswap = that.getUseJvmHotswap();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useJvmHotswap", lhsUseJvmHotswap), LocatorUtils.property(thatLocator, "useJvmHotswap", rhsUseJvmHotswap), lhsUseJvmHotswap, rhsUseJvmHotswap)) {
                return false;
            }
        }
        {
            Boolean lhsCheckOnDemand = this.getCheckOnDemand();
            Boolean rhsCheckOnDemand = that.getCheckOnDemand();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "checkOnDemand", lhsCheckOnDemand), LocatorUtils.property(thatLocator, "checkOnDemand", rhsCheckOnDemand), lhsCheckOnDemand, rhsCheckOnDemand)) {
                return false;
            }
        }
        {
            Long lhsReloadTimeout = this.getReloadTimeout();
            Long rhsReloadTimeout = that.getReloadTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reloadTimeout", lhsReloadTimeout), LocatorUtils.property(thatLocator, "reloadTimeout", rhsReloadTimeout), lhsReloadTimeout, rhsReloadTimeout)) {
                return false;
            }
        }
        // All four matched. For example, two objects with enableReload true, reloadTimeout 3000
        // and the other two fields null end here.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Delegates to the locator form with null locators and the shared JAXB strategy.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds the clone through copyTo on a new instance rather than through Object.clone, so
        // no CloneNotSupportedException is involved.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // No target means a fresh instance. A target that is not an AutoReloadType is returned as
        // passed, with no field written.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AutoReloadType) {
            final AutoReloadType copy = ((AutoReloadType) draftCopy);
            // A set flag goes through the strategy, and an unset one is written as null on the
            // target, so a reused target drops its old value. For example, copying a source whose
            // useJvmHotswap is null clears a target that held true.
            if (this.isSetEnableReload()) {
                Boolean sourceEnableReload = this.getEnableReload();
                Boolean copyEnableReload = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableReload", sourceEnableReload), sourceEnableReload));
                copy.setEnableReload(copyEnableReload);
            } else {
                copy.enableReload = null;
            }
            if (this.isSetUseJvmHotswap()) {
                Boolean sourceUseJvmHotswap = this.getUseJvmHotswap();
                Boolean copyUseJvmHotswap = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useJvmHotswap", sourceUseJvmHotswap), sourceUseJvmHotswap));
                copy.setUseJvmHotswap(copyUseJvmHotswap);
            } else {
                copy.useJvmHotswap = null;
            }
            if (this.isSetCheckOnDemand()) {
                Boolean sourceCheckOnDemand = this.getCheckOnDemand();
                Boolean copyCheckOnDemand = ((Boolean) strategy.copy(LocatorUtils.property(locator, "checkOnDemand", sourceCheckOnDemand), sourceCheckOnDemand));
                copy.setCheckOnDemand(copyCheckOnDemand);
            } else {
                copy.checkOnDemand = null;
            }
            if (this.isSetReloadTimeout()) {
                Long sourceReloadTimeout = this.getReloadTimeout();
                Long copyReloadTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "reloadTimeout", sourceReloadTimeout), sourceReloadTimeout));
                copy.setReloadTimeout(copyReloadTimeout);
            } else {
                copy.reloadTimeout = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone, and by copyTo when the target is null.
    public Object createNewInstance() {
        return new AutoReloadType();
    }

}
