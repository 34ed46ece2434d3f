/*
 * Binds a default identity assertion element whose single optional child, x509-identity-assertion,
 * is held as an X509IdentityAssertionType or as null. The strategy-based equals and copyTo handle
 * that one property. The short overloads, and clone, supply the JAXB default strategies, null
 * locators and a new instance from createNewInstance.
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
@XmlType(name = "defaultIdentityAssertionType", propOrder = {
    "x509IdentityAssertion"
})
public class DefaultIdentityAssertionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // JAXB accesses this field directly, as the class-level FIELD access type requires.
    @XmlElement(name = "x509-identity-assertion")
    protected X509IdentityAssertionType x509IdentityAssertion;

    public X509IdentityAssertionType getX509IdentityAssertion() {
        return x509IdentityAssertion;
    }

    public void setX509IdentityAssertion(X509IdentityAssertionType value) {
        this.x509IdentityAssertion = value;
    }

    // Null means the child element was absent. copyTo uses this test to choose between copying the
    // value and clearing the target's value.
    public boolean isSetX509IdentityAssertion() {
        return (this.x509IdentityAssertion!= null);
    }

    // A null argument or another type fails the instanceof test, and the same instance
    // short-circuits to true. Otherwise the strategy alone decides whether the two identity
    // assertion values match, null included.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DefaultIdentityAssertionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DefaultIdentityAssertionType that = ((DefaultIdentityAssertionType) object);
        {
            X509IdentityAssertionType lhsX509IdentityAssertion = this.getX509IdentityAssertion();
            X509IdentityAssertionType rhsX509IdentityAssertion = that.getX509IdentityAssertion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "x509IdentityAssertion", lhsX509IdentityAssertion), LocatorUtils.property(thatLocator, "x509IdentityAssertion", rhsX509IdentityAssertion), lhsX509IdentityAssertion, rhsX509IdentityAssertion)) {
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
        // Because clone goes through createNewInstance and copyTo, a subclass overriding
        // createNewInstance gets a clone of its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A supplied target is filled in place; a target that is not this type is returned without
        // any change.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DefaultIdentityAssertionType) {
            final DefaultIdentityAssertionType copy = ((DefaultIdentityAssertionType) draftCopy);
            if (this.isSetX509IdentityAssertion()) {
                X509IdentityAssertionType sourceX509IdentityAssertion = this.getX509IdentityAssertion();
                X509IdentityAssertionType copyX509IdentityAssertion = ((X509IdentityAssertionType) strategy.copy(LocatorUtils.property(locator, "x509IdentityAssertion", sourceX509IdentityAssertion), sourceX509IdentityAssertion));
                copy.setX509IdentityAssertion(copyX509IdentityAssertion);
            } else {
                // The target's field is cleared directly so that copying an empty source into a
                // filled target leaves no leftover assertion.
                copy.x509IdentityAssertion = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DefaultIdentityAssertionType();
    }

}
