/*
 * Binds the security-identity element through JAXB field access: an optional list of descriptions,
 * an optional use-caller-identity marker and an optional run-as entry, kept in that element order.
 * The description list is created lazily by its getter and counts as set only when it is
 * non-empty, and both equals and copyTo rely on that rule. Equality and copying run property by
 * property through a pluggable strategy; the one-argument forms supply the JAXB default strategy
 * and null locators. clone gets a fresh object from createNewInstance and fills it through copyTo.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * <p>Java class for security-identityType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "security-identityType", propOrder = {
    "description",
    "useCallerIdentity",
    "runAs"
})
public class SecurityIdentityType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Stays null until it is first read or set. isSetDescription, equals and copyTo treat a null
    // list and an empty list the same way.
    protected List<DescriptionType> description;
    @XmlElement(name = "use-caller-identity")
    protected EmptyType useCallerIdentity;
    @XmlElement(name = "run-as")
    protected RunAsType runAs;

    // Returns the live backing list and creates it on the first call, so callers add or remove
    // descriptions through the result. A call that only reads still leaves the property unset,
    // because the new list is empty.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Stores the reference as given; passing null puts the property back in its unset state.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    // Only presence matters for this marker; isSetUseCallerIdentity is true exactly when a value
    // is held.
    public EmptyType getUseCallerIdentity() {
        return useCallerIdentity;
    }

    public void setUseCallerIdentity(EmptyType value) {
        this.useCallerIdentity = value;
    }

    public boolean isSetUseCallerIdentity() {
        return (this.useCallerIdentity!= null);
    }

    public RunAsType getRunAs() {
        return runAs;
    }

    public void setRunAs(RunAsType value) {
        this.runAs = value;
    }

    public boolean isSetRunAs() {
        return (this.runAs!= null);
    }

    // Checks properties in element order and returns false at the first pair the strategy rejects.
    // A null or differently typed argument fails the instanceof test first. The same instance
    // returns true without consulting the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityIdentityType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityIdentityType that = ((SecurityIdentityType) object);
        {
            // An empty list becomes null on both sides. So an object whose getDescription() was
            // only called still equals one that never created the list.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            // A null on either side goes straight to the strategy, which decides how absent values
            // compare.
            EmptyType lhsUseCallerIdentity = this.getUseCallerIdentity();
            EmptyType rhsUseCallerIdentity = that.getUseCallerIdentity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useCallerIdentity", lhsUseCallerIdentity), LocatorUtils.property(thatLocator, "useCallerIdentity", rhsUseCallerIdentity), lhsUseCallerIdentity, rhsUseCallerIdentity)) {
                return false;
            }
        }
        {
            RunAsType lhsRunAs = this.getRunAs();
            RunAsType rhsRunAs = that.getRunAs();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "runAs", lhsRunAs), LocatorUtils.property(thatLocator, "runAs", rhsRunAs), lhsRunAs, rhsRunAs)) {
                return false;
            }
        }
        return true;
    }

    // Uses null locators, so the comparison carries no property path.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // The result has whatever runtime type createNewInstance returns, filled in by the default
    // copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new instance when target is null, and returns it. A target of another
    // type is returned untouched. Any property the source lacks is cleared on the copy, so old
    // values in a reused target do not survive.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SecurityIdentityType) {
            final SecurityIdentityType copy = ((SecurityIdentityType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                // Each value passes through the strategy with a locator naming the property. How
                // much the copy shares with the source depends on that strategy.
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // An empty source list also reaches this branch, so the copy ends up with null
                // rather than an empty list.
                copy.unsetDescription();
            }
            if (this.isSetUseCallerIdentity()) {
                EmptyType sourceUseCallerIdentity = this.getUseCallerIdentity();
                EmptyType copyUseCallerIdentity = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "useCallerIdentity", sourceUseCallerIdentity), sourceUseCallerIdentity));
                copy.setUseCallerIdentity(copyUseCallerIdentity);
            } else {
                // Single-valued properties have no unset method, so the field is cleared directly.
                copy.useCallerIdentity = null;
            }
            if (this.isSetRunAs()) {
                RunAsType sourceRunAs = this.getRunAs();
                RunAsType copyRunAs = ((RunAsType) strategy.copy(LocatorUtils.property(locator, "runAs", sourceRunAs), sourceRunAs));
                copy.setRunAs(copyRunAs);
            } else {
                copy.runAs = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SecurityIdentityType();
    }

}
