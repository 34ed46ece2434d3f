/*
 * Maps the XML type identityAssertionType onto three optional child objects, each with a getter, a
 * setter and an isSet test that is true when the field is non-null. The four-argument equals and
 * the three-argument copyTo walk the fields in propOrder order and hand each one to a
 * jaxb2-commons strategy, together with a locator that names the property. equals(Object), clone()
 * and copyTo(Object) are entry points that pass null locators and the library's default JAXB
 * strategy to those methods. A copy either fills a fresh instance from createNewInstance or
 * overwrites the fields of a target the caller supplies.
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

/**
 * With FIELD access, JAXB reads and writes the protected fields directly, so the setters below do
 * not run during unmarshalling. propOrder fixes the order in which the three elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "identityAssertionType", propOrder = {
    "defaultIdentityAssertionService",
    "kerberosIdentityAssertion",
    "customIdentityAssertionService"
})
public class IdentityAssertionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The field stays null when the element is absent. Each of the three fields may be null on its
    // own, and nothing in this class requires any of them to be set.
    @XmlElement(name = "default-identity-assertion-service")
    protected DefaultIdentityAssertionType defaultIdentityAssertionService;
    @XmlElement(name = "kerberos-identity-assertion")
    protected KerberosIdentityAssertionType kerberosIdentityAssertion;
    @XmlElement(name = "custom-identity-assertion-service")
    protected SecurityServiceType customIdentityAssertionService;

    public DefaultIdentityAssertionType getDefaultIdentityAssertionService() {
        return defaultIdentityAssertionService;
    }

    public void setDefaultIdentityAssertionService(DefaultIdentityAssertionType value) {
        this.defaultIdentityAssertionService = value;
    }

    // copyTo uses this test to choose between copying the value and clearing the target's field.
    public boolean isSetDefaultIdentityAssertionService() {
        return (this.defaultIdentityAssertionService!= null);
    }

    public KerberosIdentityAssertionType getKerberosIdentityAssertion() {
        return kerberosIdentityAssertion;
    }

    public void setKerberosIdentityAssertion(KerberosIdentityAssertionType value) {
        this.kerberosIdentityAssertion = value;
    }

    public boolean isSetKerberosIdentityAssertion() {
        return (this.kerberosIdentityAssertion!= null);
    }

    public SecurityServiceType getCustomIdentityAssertionService() {
        return customIdentityAssertionService;
    }

    public void setCustomIdentityAssertionService(SecurityServiceType value) {
        this.customIdentityAssertionService = value;
    }

    public boolean isSetCustomIdentityAssertionService() {
        return (this.customIdentityAssertionService!= null);
    }

    // A null argument or one of another class returns false before the identity shortcut is
    // checked. The fields are then compared in propOrder order, and the method returns false at
    // the first pair the strategy rejects. How nulls and nested objects compare is left to
    // strategy.equals.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof IdentityAssertionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final IdentityAssertionType that = ((IdentityAssertionType) object);
        {
            DefaultIdentityAssertionType lhsDefaultIdentityAssertionService = this.getDefaultIdentityAssertionService();
            DefaultIdentityAssertionType rhsDefaultIdentityAssertionService = that.getDefaultIdentityAssertionService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultIdentityAssertionService", lhsDefaultIdentityAssertionService), LocatorUtils.property(thatLocator, "defaultIdentityAssertionService", rhsDefaultIdentityAssertionService), lhsDefaultIdentityAssertionService, rhsDefaultIdentityAssertionService)) {
                return false;
            }
        }
        {
            KerberosIdentityAssertionType lhsKerberosIdentityAssertion = this.getKerberosIdentityAssertion();
            KerberosIdentityAssertionType rhsKerberosIdentityAssertion = that.getKerberosIdentityAssertion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "kerberosIdentityAssertion", lhsKerberosIdentityAssertion), LocatorUtils.property(thatLocator, "kerberosIdentityAssertion", rhsKerberosIdentityAssertion), lhsKerberosIdentityAssertion, rhsKerberosIdentityAssertion)) {
                return false;
            }
        }
        {
            SecurityServiceType lhsCustomIdentityAssertionService = this.getCustomIdentityAssertionService();
            SecurityServiceType rhsCustomIdentityAssertionService = that.getCustomIdentityAssertionService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customIdentityAssertionService", lhsCustomIdentityAssertionService), LocatorUtils.property(thatLocator, "customIdentityAssertionService", rhsCustomIdentityAssertionService), lhsCustomIdentityAssertionService, rhsCustomIdentityAssertionService)) {
                return false;
            }
        }
        return true;
    }

    // Supplies null locators and JAXBEqualsStrategy.INSTANCE, so equality is decided entirely by
    // the locator-taking overload.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Builds the result by copying into a new instance from createNewInstance rather than through
    // Object.clone, so the result is always a separate IdentityAssertionType filled by the default
    // copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a fresh instance. A target of any other class is returned
    // unchanged, with no fields written. For a matching target every field is overwritten: a set
    // field receives the strategy's copy, and an unset one becomes null. For example, if the
    // source has only kerberosIdentityAssertion and the target held all three fields, the target
    // ends with the default and custom fields null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof IdentityAssertionType) {
            final IdentityAssertionType copy = ((IdentityAssertionType) draftCopy);
            if (this.isSetDefaultIdentityAssertionService()) {
                DefaultIdentityAssertionType sourceDefaultIdentityAssertionService = this.getDefaultIdentityAssertionService();
                // The strategy returns Object, so the cast relies on it handing back the same type
                // it was given.
                DefaultIdentityAssertionType copyDefaultIdentityAssertionService = ((DefaultIdentityAssertionType) strategy.copy(LocatorUtils.property(locator, "defaultIdentityAssertionService", sourceDefaultIdentityAssertionService), sourceDefaultIdentityAssertionService));
                copy.setDefaultIdentityAssertionService(copyDefaultIdentityAssertionService);
            } else {
                // The field is cleared directly, so any value the target held before does not
                // survive the copy.
                copy.defaultIdentityAssertionService = null;
            }
            if (this.isSetKerberosIdentityAssertion()) {
                KerberosIdentityAssertionType sourceKerberosIdentityAssertion = this.getKerberosIdentityAssertion();
                KerberosIdentityAssertionType copyKerberosIdentityAssertion = ((KerberosIdentityAssertionType) strategy.copy(LocatorUtils.property(locator, "kerberosIdentityAssertion", sourceKerberosIdentityAssertion), sourceKerberosIdentityAssertion));
                copy.setKerberosIdentityAssertion(copyKerberosIdentityAssertion);
            } else {
                copy.kerberosIdentityAssertion = null;
            }
            if (this.isSetCustomIdentityAssertionService()) {
                SecurityServiceType sourceCustomIdentityAssertionService = this.getCustomIdentityAssertionService();
                SecurityServiceType copyCustomIdentityAssertionService = ((SecurityServiceType) strategy.copy(LocatorUtils.property(locator, "customIdentityAssertionService", sourceCustomIdentityAssertionService), sourceCustomIdentityAssertionService));
                copy.setCustomIdentityAssertionService(copyCustomIdentityAssertionService);
            } else {
                copy.customIdentityAssertionService = null;
            }
        }
        return draftCopy;
    }

    // Both clone and copyTo use this factory when no target is given, so every fresh copy is
    // created here.
    public Object createNewInstance() {
        return new IdentityAssertionType();
    }

}
