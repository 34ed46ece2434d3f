/*
 * Binds the wait-free-connection settings: whether waiting is enabled and how long to wait, both
 * optional. The values are boxed so that an absent element stays null, and the isSet checks report
 * that state. The locator-based equals and copyTo handle the two properties in propOrder. The
 * plain equals, copyTo and clone feed them the shared JAXB strategies.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "waitFreeConnectionType", propOrder = {
    "enableWait",
    "waitTime"
})
public class WaitFreeConnectionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The false default lives only in the annotation; the field has no initializer, so
    // getEnableWait returns null, not false, when nothing was set.
    @XmlElement(name = "enable-wait", defaultValue = "false")
    protected Boolean enableWait;
    // In XML the value is a string, which Adapter1 converts to and from Long; the 10000 default is
    // likewise not stored in the field, which stays null when unset.
    @XmlElement(name = "wait-time", type = String.class, defaultValue = "10000")
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long waitTime;

    public Boolean getEnableWait() {
        return enableWait;
    }

    public void setEnableWait(Boolean value) {
        this.enableWait = value;
    }

    public boolean isSetEnableWait() {
        return (this.enableWait!= null);
    }

    public Long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(Long value) {
        this.waitTime = value;
    }

    public boolean isSetWaitTime() {
        return (this.waitTime!= null);
    }

    // Compares enableWait and then waitTime through the strategy. Unset values are compared as
    // null, so enableWait null and Boolean.FALSE reach the strategy as different inputs, even
    // though false is the declared default.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WaitFreeConnectionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WaitFreeConnectionType that = ((WaitFreeConnectionType) object);
        {
            Boolean lhsEnableWait = this.getEnableWait();
            Boolean rhsEnableWait = that.getEnableWait();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableWait", lhsEnableWait), LocatorUtils.property(thatLocator, "enableWait", rhsEnableWait), lhsEnableWait, rhsEnableWait)) {
                return false;
            }
        }
        {
            Long lhsWaitTime = this.getWaitTime();
            Long rhsWaitTime = that.getWaitTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "waitTime", lhsWaitTime), LocatorUtils.property(thatLocator, "waitTime", rhsWaitTime), lhsWaitTime, rhsWaitTime)) {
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

    // Overwrites both target fields: each set source value is copied through the strategy, and
    // each unset one clears the target field to null. A null target gets a fresh instance; a
    // target of another class comes back unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WaitFreeConnectionType) {
            final WaitFreeConnectionType copy = ((WaitFreeConnectionType) draftCopy);
            if (this.isSetEnableWait()) {
                Boolean sourceEnableWait = this.getEnableWait();
                Boolean copyEnableWait = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableWait", sourceEnableWait), sourceEnableWait));
                copy.setEnableWait(copyEnableWait);
            } else {
                copy.enableWait = null;
            }
            if (this.isSetWaitTime()) {
                Long sourceWaitTime = this.getWaitTime();
                Long copyWaitTime = ((Long) strategy.copy(LocatorUtils.property(locator, "waitTime", sourceWaitTime), sourceWaitTime));
                copy.setWaitTime(copyWaitTime);
            } else {
                copy.waitTime = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WaitFreeConnectionType();
    }

}
