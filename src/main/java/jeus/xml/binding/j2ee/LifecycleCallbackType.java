/*
 * Binds a lifecycle callback, pairing an optional class with a required method identifier. Plain
 * getters and setters expose both fields, with isSet meaning non-null. equals compares the class
 * first and then the method through a pluggable strategy. copyTo copies each set field into a
 * target and clears unset ones, and clone and the one-argument overloads supply the JAXB default
 * strategies.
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
 * <p>Java class for lifecycle-callbackType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lifecycle-callbackType", propOrder = {
    "lifecycleCallbackClass",
    "lifecycleCallbackMethod"
})
public class LifecycleCallbackType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Both fields are single values bound directly by JAXB in propOrder sequence. The class
    // element may be left out, and the method element is marked required.
    @XmlElement(name = "lifecycle-callback-class")
    protected FullyQualifiedClassType lifecycleCallbackClass;
    // required only affects the JAXB mapping; the setter, isSet check and copyTo still accept and
    // propagate null.
    @XmlElement(name = "lifecycle-callback-method", required = true)
    protected JavaIdentifierType lifecycleCallbackMethod;

    public FullyQualifiedClassType getLifecycleCallbackClass() {
        return lifecycleCallbackClass;
    }

    public void setLifecycleCallbackClass(FullyQualifiedClassType value) {
        this.lifecycleCallbackClass = value;
    }

    public boolean isSetLifecycleCallbackClass() {
        return (this.lifecycleCallbackClass!= null);
    }

    public JavaIdentifierType getLifecycleCallbackMethod() {
        return lifecycleCallbackMethod;
    }

    public void setLifecycleCallbackMethod(JavaIdentifierType value) {
        this.lifecycleCallbackMethod = value;
    }

    public boolean isSetLifecycleCallbackMethod() {
        return (this.lifecycleCallbackMethod!= null);
    }

    // A null or differently typed argument returns false before the identity test. The class is
    // compared before the method, and the first mismatch ends the comparison.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LifecycleCallbackType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LifecycleCallbackType that = ((LifecycleCallbackType) object);
        {
            FullyQualifiedClassType lhsLifecycleCallbackClass = this.getLifecycleCallbackClass();
            // Each side's getter value, null included, goes straight to the strategy with a
            // locator naming the property.
            FullyQualifiedClassType rhsLifecycleCallbackClass = that.getLifecycleCallbackClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lifecycleCallbackClass", lhsLifecycleCallbackClass), LocatorUtils.property(thatLocator, "lifecycleCallbackClass", rhsLifecycleCallbackClass), lhsLifecycleCallbackClass, rhsLifecycleCallbackClass)) {
                return false;
            }
        }
        {
            JavaIdentifierType lhsLifecycleCallbackMethod = this.getLifecycleCallbackMethod();
            JavaIdentifierType rhsLifecycleCallbackMethod = that.getLifecycleCallbackMethod();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lifecycleCallbackMethod", lhsLifecycleCallbackMethod), LocatorUtils.property(thatLocator, "lifecycleCallbackMethod", rhsLifecycleCallbackMethod), lhsLifecycleCallbackMethod, rhsLifecycleCallbackMethod)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Delegates to the four-argument equals with the shared JAXB strategy and no locators.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a new instance using the default JAXB copy strategy rather than
        // Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Returns the target filled with strategy-made copies of this object's fields, or a new
    // instance when the target is null. A target that is not a LifecycleCallbackType is returned
    // untouched.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LifecycleCallbackType) {
            final LifecycleCallbackType copy = ((LifecycleCallbackType) draftCopy);
            // Example: a source with no callback class clears the class on a reused target that
            // had one, so the copy matches the source.
            if (this.isSetLifecycleCallbackClass()) {
                FullyQualifiedClassType sourceLifecycleCallbackClass = this.getLifecycleCallbackClass();
                FullyQualifiedClassType copyLifecycleCallbackClass = ((FullyQualifiedClassType) strategy.copy(LocatorUtils.property(locator, "lifecycleCallbackClass", sourceLifecycleCallbackClass), sourceLifecycleCallbackClass));
                copy.setLifecycleCallbackClass(copyLifecycleCallbackClass);
            } else {
                copy.lifecycleCallbackClass = null;
            }
            if (this.isSetLifecycleCallbackMethod()) {
                JavaIdentifierType sourceLifecycleCallbackMethod = this.getLifecycleCallbackMethod();
                JavaIdentifierType copyLifecycleCallbackMethod = ((JavaIdentifierType) strategy.copy(LocatorUtils.property(locator, "lifecycleCallbackMethod", sourceLifecycleCallbackMethod), sourceLifecycleCallbackMethod));
                copy.setLifecycleCallbackMethod(copyLifecycleCallbackMethod);
            } else {
                // Clears the method field directly, giving the same result as calling
                // setLifecycleCallbackMethod(null).
                copy.lifecycleCallbackMethod = null;
            }
        }
        return draftCopy;
    }

    // Supplies the fresh object used by clone and by copyTo when the target is null.
    public Object createNewInstance() {
        return new LifecycleCallbackType();
    }

}
