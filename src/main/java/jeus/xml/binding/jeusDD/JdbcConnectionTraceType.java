/*
 * Holds three optional Boolean switches that JAXB binds by field from one XML sequence, in the
 * propOrder order enabled, get-connection-trace, auto-commit-trace. A switch is null when its
 * element is absent, and the isSet methods report presence separately from value. The
 * locator-aware equals compares the three switches through an EqualsStrategy, and copyTo mirrors
 * them onto a target through a CopyStrategy. The one-argument forms supply the JAXB default
 * strategies and null locators.
 */
package jeus.xml.binding.jeusDD;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jdbcConnectionTraceType", propOrder = {
    "enabled",
    "getConnectionTrace",
    "autoCommitTrace"
})
public class JdbcConnectionTraceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // This field has no @XmlElement, so under field access JAXB maps it to an element named after
    // the field itself, enabled.
    protected Boolean enabled;
    @XmlElement(name = "get-connection-trace")
    protected Boolean getConnectionTrace;
    @XmlElement(name = "auto-commit-trace")
    protected Boolean autoCommitTrace;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

    // True for any non-null value, including Boolean.FALSE, so an explicit false counts as set
    // while a missing element does not.
    public boolean isSetEnabled() {
        return (this.enabled!= null);
    }

    public Boolean getGetConnectionTrace() {
        return getConnectionTrace;
    }

    public void setGetConnectionTrace(Boolean value) {
        this.getConnectionTrace = value;
    }

    public boolean isSetGetConnectionTrace() {
        return (this.getConnectionTrace!= null);
    }

    public Boolean getAutoCommitTrace() {
        return autoCommitTrace;
    }

    public void setAutoCommitTrace(Boolean value) {
        this.autoCommitTrace = value;
    }

    public boolean isSetAutoCommitTrace() {
        return (this.autoCommitTrace!= null);
    }

    // The instanceof check runs before the identity shortcut, so null or a foreign type returns
    // false. After that the fields are checked in declaration order, and the first difference
    // returns false without looking at the rest.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JdbcConnectionTraceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JdbcConnectionTraceType that = ((JdbcConnectionTraceType) object);
        {
            Boolean lhsEnabled = this.getEnabled();
            Boolean rhsEnabled = that.getEnabled();
            // The strategy decides equality, including how null compares with null or with a
            // value. The locators built here name the enabled property for the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enabled", lhsEnabled), LocatorUtils.property(thatLocator, "enabled", rhsEnabled), lhsEnabled, rhsEnabled)) {
                return false;
            }
        }
        {
            Boolean lhsGetConnectionTrace = this.getGetConnectionTrace();
            Boolean rhsGetConnectionTrace = that.getGetConnectionTrace();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "getConnectionTrace", lhsGetConnectionTrace), LocatorUtils.property(thatLocator, "getConnectionTrace", rhsGetConnectionTrace), lhsGetConnectionTrace, rhsGetConnectionTrace)) {
                return false;
            }
        }
        {
            Boolean lhsAutoCommitTrace = this.getAutoCommitTrace();
            Boolean rhsAutoCommitTrace = that.getAutoCommitTrace();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "autoCommitTrace", lhsAutoCommitTrace), LocatorUtils.property(thatLocator, "autoCommitTrace", rhsAutoCommitTrace), lhsAutoCommitTrace, rhsAutoCommitTrace)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the JAXB default strategy with null root locators, so a caller needs no strategy of
        // its own.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Hands copyTo a fresh instance as the target, so the returned object is always that new
        // instance and never this one.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target makes a new instance. A target of another type comes back unchanged with
    // nothing written. For a matching target every field is overwritten: set values pass through
    // the strategy, and unset ones are cleared, so no old target value survives. Example: copying
    // a source with enabled=TRUE and autoCommitTrace=null onto a target with autoCommitTrace=FALSE
    // leaves the target with TRUE and null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JdbcConnectionTraceType) {
            final JdbcConnectionTraceType copy = ((JdbcConnectionTraceType) draftCopy);
            if (this.isSetEnabled()) {
                Boolean sourceEnabled = this.getEnabled();
                Boolean copyEnabled = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enabled", sourceEnabled), sourceEnabled));
                copy.setEnabled(copyEnabled);
            } else {
                // Writes the field directly instead of calling the setter. The result is the same
                // null assignment.
                copy.enabled = null;
            }
            if (this.isSetGetConnectionTrace()) {
                Boolean sourceGetConnectionTrace = this.getGetConnectionTrace();
                Boolean copyGetConnectionTrace = ((Boolean) strategy.copy(LocatorUtils.property(locator, "getConnectionTrace", sourceGetConnectionTrace), sourceGetConnectionTrace));
                copy.setGetConnectionTrace(copyGetConnectionTrace);
            } else {
                copy.getConnectionTrace = null;
            }
            if (this.isSetAutoCommitTrace()) {
                Boolean sourceAutoCommitTrace = this.getAutoCommitTrace();
                Boolean copyAutoCommitTrace = ((Boolean) strategy.copy(LocatorUtils.property(locator, "autoCommitTrace", sourceAutoCommitTrace), sourceAutoCommitTrace));
                copy.setAutoCommitTrace(copyAutoCommitTrace);
            } else {
                copy.autoCommitTrace = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JdbcConnectionTraceType();
    }

}
