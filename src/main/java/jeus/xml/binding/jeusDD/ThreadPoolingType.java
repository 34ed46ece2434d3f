/*
 * Binds the threadPoolingType XML complex type to a JAXB bean holding two optional nested pool
 * descriptions, shared and dedicated. The two are stored independently, so setting one does not
 * clear the other, and equals and copyTo compare or copy both through the supplied jaxb2-basics
 * strategy.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
@XmlType(name = "threadPoolingType", propOrder = {
    "shared",
    "dedicated"
})
public class ThreadPoolingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // No annotations are present, so field access maps these as elements named shared and
    // dedicated, written in that order as propOrder sets.
    protected SharedPoolType shared;
    protected DedicatedPoolType dedicated;

    public SharedPoolType getShared() {
        return shared;
    }

    public void setShared(SharedPoolType value) {
        this.shared = value;
    }

    public boolean isSetShared() {
        return (this.shared!= null);
    }

    public DedicatedPoolType getDedicated() {
        return dedicated;
    }

    public void setDedicated(DedicatedPoolType value) {
        this.dedicated = value;
    }

    public boolean isSetDedicated() {
        return (this.dedicated!= null);
    }

    // Checks shared first, then dedicated, returning false at the first mismatch; two instances
    // with both fields null are equal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and unrelated types return false here; a subclass instance passes.
        if (!(object instanceof ThreadPoolingType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ThreadPoolingType that = ((ThreadPoolingType) object);
        {
            SharedPoolType lhsShared = this.getShared();
            SharedPoolType rhsShared = that.getShared();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "shared", lhsShared), LocatorUtils.property(thatLocator, "shared", rhsShared), lhsShared, rhsShared)) {
                return false;
            }
        }
        {
            DedicatedPoolType lhsDedicated = this.getDedicated();
            DedicatedPoolType rhsDedicated = that.getDedicated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dedicated", lhsDedicated), LocatorUtils.property(thatLocator, "dedicated", rhsDedicated), lhsDedicated, rhsDedicated)) {
                return false;
            }
        }
        return true;
    }

    // Delegates to the locator-aware equals with the default JAXB strategy and no locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a fresh instance from createNewInstance rather than calling Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance; a target of another type comes back unchanged. For a
    // ThreadPoolingType target, each side that is unset here is set to null there, so copying a
    // source with only shared onto a target with only dedicated leaves the target with shared and
    // no dedicated.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ThreadPoolingType) {
            final ThreadPoolingType copy = ((ThreadPoolingType) draftCopy);
            if (this.isSetShared()) {
                SharedPoolType sourceShared = this.getShared();
                SharedPoolType copyShared = ((SharedPoolType) strategy.copy(LocatorUtils.property(locator, "shared", sourceShared), sourceShared));
                copy.setShared(copyShared);
            } else {
                copy.shared = null;
            }
            if (this.isSetDedicated()) {
                DedicatedPoolType sourceDedicated = this.getDedicated();
                DedicatedPoolType copyDedicated = ((DedicatedPoolType) strategy.copy(LocatorUtils.property(locator, "dedicated", sourceDedicated), sourceDedicated));
                copy.setDedicated(copyDedicated);
            } else {
                copy.dedicated = null;
            }
        }
        return draftCopy;
    }

    // Blank instance for clone and for copyTo without a target.
    public Object createNewInstance() {
        return new ThreadPoolingType();
    }

}
