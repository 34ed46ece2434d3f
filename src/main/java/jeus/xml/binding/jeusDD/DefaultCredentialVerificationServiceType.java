/*
 * Binds a default credential verification service element with two optional text children,
 * password-verification and jeus-certificate-verification. Both are whitespace-collapsed strings,
 * and null means the element was absent. The strategy-based equals compares both strings in
 * propOrder order, stopping at the first difference. The strategy-based copyTo transfers each
 * string, or clears it on the target. The plain equals, copyTo and clone overloads pass the JAXB
 * default strategies, null locators and, for clone, a fresh instance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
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
 * propOrder writes password-verification before jeus-certificate-verification, and the comparison
 * and copy below follow the same order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "defaultCredentialVerificationServiceType", propOrder = {
    "passwordVerification",
    "jeusCertificateVerification"
})
public class DefaultCredentialVerificationServiceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims leading and trailing whitespace and turns inner runs into one
    // space, so the text "  a   b " is stored as "a b".
    @XmlElement(name = "password-verification")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String passwordVerification;
    // Collapsed the same way as passwordVerification, so whitespace differences in the XML never
    // reach equals.
    @XmlElement(name = "jeus-certificate-verification")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String jeusCertificateVerification;

    public String getPasswordVerification() {
        return passwordVerification;
    }

    public void setPasswordVerification(String value) {
        this.passwordVerification = value;
    }

    // A present element that holds only whitespace collapses to an empty string, which is
    // non-null, so this test still returns true for it.
    public boolean isSetPasswordVerification() {
        return (this.passwordVerification!= null);
    }

    public String getJeusCertificateVerification() {
        return jeusCertificateVerification;
    }

    public void setJeusCertificateVerification(String value) {
        this.jeusCertificateVerification = value;
    }

    public boolean isSetJeusCertificateVerification() {
        return (this.jeusCertificateVerification!= null);
    }

    // Returns false for null or for a different type, and true for the same instance. Otherwise it
    // asks the strategy about passwordVerification first and about jeusCertificateVerification
    // only if the first pair matched.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DefaultCredentialVerificationServiceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DefaultCredentialVerificationServiceType that = ((DefaultCredentialVerificationServiceType) object);
        {
            String lhsPasswordVerification = this.getPasswordVerification();
            String rhsPasswordVerification = that.getPasswordVerification();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "passwordVerification", lhsPasswordVerification), LocatorUtils.property(thatLocator, "passwordVerification", rhsPasswordVerification), lhsPasswordVerification, rhsPasswordVerification)) {
                return false;
            }
        }
        {
            String lhsJeusCertificateVerification = this.getJeusCertificateVerification();
            String rhsJeusCertificateVerification = that.getJeusCertificateVerification();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jeusCertificateVerification", lhsJeusCertificateVerification), LocatorUtils.property(thatLocator, "jeusCertificateVerification", rhsJeusCertificateVerification), lhsJeusCertificateVerification, rhsJeusCertificateVerification)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXB strategy with null locators, since a direct comparison has no
        // parent property path.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a new instance from createNewInstance instead of calling Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target becomes a fresh instance. A target of another type is returned unchanged
        // because the instanceof test skips all copying.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DefaultCredentialVerificationServiceType) {
            final DefaultCredentialVerificationServiceType copy = ((DefaultCredentialVerificationServiceType) draftCopy);
            if (this.isSetPasswordVerification()) {
                String sourcePasswordVerification = this.getPasswordVerification();
                String copyPasswordVerification = ((String) strategy.copy(LocatorUtils.property(locator, "passwordVerification", sourcePasswordVerification), sourcePasswordVerification));
                copy.setPasswordVerification(copyPasswordVerification);
            } else {
                // Nulling the target's field keeps copies exact when the target already holds a
                // value and the source does not.
                copy.passwordVerification = null;
            }
            if (this.isSetJeusCertificateVerification()) {
                String sourceJeusCertificateVerification = this.getJeusCertificateVerification();
                String copyJeusCertificateVerification = ((String) strategy.copy(LocatorUtils.property(locator, "jeusCertificateVerification", sourceJeusCertificateVerification), sourceJeusCertificateVerification));
                copy.setJeusCertificateVerification(copyJeusCertificateVerification);
            } else {
                // This clear is needed for the same reason as the one above: an existing value on
                // the target must not outlive the copy.
                copy.jeusCertificateVerification = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new DefaultCredentialVerificationServiceType();
    }

}
