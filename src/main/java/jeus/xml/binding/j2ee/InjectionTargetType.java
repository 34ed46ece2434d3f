/*
 * Pairs a fully qualified class with a Java identifier to describe one injection target, bound by
 * JAXB field access with the class element written first. Both properties are single values, each
 * with a getter, a setter and a null test. equals compares the class and then the name through an
 * EqualsStrategy and stops at the first mismatch. copyTo copies each property through a
 * CopyStrategy or clears it on the target, and clone chains createNewInstance into copyTo.
 */
package jeus.xml.binding.j2ee;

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

/**
 * <p>Java class for injection-targetType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "injection-targetType", propOrder = {
    "injectionTargetClass",
    "injectionTargetName"
})
public class InjectionTargetType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Both elements are marked required for binding, but the setters still accept null, and isSet
    // then reports that property as absent.
    @XmlElement(name = "injection-target-class", required = true)
    protected FullyQualifiedClassType injectionTargetClass;
    @XmlElement(name = "injection-target-name", required = true)
    protected JavaIdentifierType injectionTargetName;

    public FullyQualifiedClassType getInjectionTargetClass() {
        return injectionTargetClass;
    }

    public void setInjectionTargetClass(FullyQualifiedClassType value) {
        this.injectionTargetClass = value;
    }

    public boolean isSetInjectionTargetClass() {
        return (this.injectionTargetClass!= null);
    }

    public JavaIdentifierType getInjectionTargetName() {
        return injectionTargetName;
    }

    public void setInjectionTargetName(JavaIdentifierType value) {
        this.injectionTargetName = value;
    }

    public boolean isSetInjectionTargetName() {
        return (this.injectionTargetName!= null);
    }

    // A null argument fails the instanceof test. Each property is passed with a locator named
    // after it, so the strategy receives the property path with the two values.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof InjectionTargetType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final InjectionTargetType that = ((InjectionTargetType) object);
        {
            FullyQualifiedClassType lhsInjectionTargetClass = this.getInjectionTargetClass();
            FullyQualifiedClassType rhsInjectionTargetClass = that.getInjectionTargetClass();
            // Example: two targets with the same class where only one has a name pass this block
            // and then differ in the next, because null is compared against a value there.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "injectionTargetClass", lhsInjectionTargetClass), LocatorUtils.property(thatLocator, "injectionTargetClass", rhsInjectionTargetClass), lhsInjectionTargetClass, rhsInjectionTargetClass)) {
                return false;
            }
        }
        {
            JavaIdentifierType lhsInjectionTargetName = this.getInjectionTargetName();
            JavaIdentifierType rhsInjectionTargetName = that.getInjectionTargetName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "injectionTargetName", lhsInjectionTargetName), LocatorUtils.property(thatLocator, "injectionTargetName", rhsInjectionTargetName), lhsInjectionTargetName, rhsInjectionTargetName)) {
                return false;
            }
        }
        return true;
    }

    // Uses the JAXB default strategy with no locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Returns a new instance filled through copyTo(Object) with the default copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new InjectionTargetType, and a target of another type is returned
    // without changes. Unset properties are nulled on the target, so it mirrors this object
    // instead of keeping old values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof InjectionTargetType) {
            final InjectionTargetType copy = ((InjectionTargetType) draftCopy);
            if (this.isSetInjectionTargetClass()) {
                FullyQualifiedClassType sourceInjectionTargetClass = this.getInjectionTargetClass();
                // The cast on the strategy result is unchecked, and the strategy decides how deep
                // the copy goes.
                FullyQualifiedClassType copyInjectionTargetClass = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "injectionTargetClass", sourceInjectionTargetClass), sourceInjectionTargetClass));
                copy.setInjectionTargetClass(copyInjectionTargetClass);
            } else {
                copy.injectionTargetClass = null;
            }
            if (this.isSetInjectionTargetName()) {
                JavaIdentifierType sourceInjectionTargetName = this.getInjectionTargetName();
                JavaIdentifierType copyInjectionTargetName = ((JavaIdentifierType) strategy.copy(LocatorUtils.property(locator, "injectionTargetName", sourceInjectionTargetName), sourceInjectionTargetName));
                copy.setInjectionTargetName(copyInjectionTargetName);
            } else {
                copy.injectionTargetName = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone, and by copyTo when no target is supplied.
    public Object createNewInstance() {
        return new InjectionTargetType();
    }

}
