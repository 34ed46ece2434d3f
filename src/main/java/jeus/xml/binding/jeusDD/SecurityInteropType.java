/*
 * Holds the four text settings of a security interop element that JAXB reads from and writes to
 * XML. A null field means the element was absent. JAXB binds the fields directly and collapses
 * whitespace in each value, while the accessors and isSet checks simply read or write those
 * fields. equals, hashCode and copying all walk the same four properties in declaration order.
 * clone and both copyTo overloads end in the three-argument copyTo, which creates a fresh instance
 * through createNewInstance when no target is given.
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
 * FIELD access makes JAXB bind the annotated fields rather than the accessors. propOrder fixes the
 * order in which the four child elements are written, so renaming a field means updating this list
 * as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityInteropType", propOrder = {
    "integrityConfidentiality",
    "trustInClient",
    "clientAuth",
    "identityAssertion"
})
public class SecurityInteropType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Maps the integrity-confidentiality element. The adapter trims the value and collapses inner
    // whitespace runs to single spaces, so "  a   b " is stored as "a b".
    @XmlElement(name = "integrity-confidentiality")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String integrityConfidentiality;
    @XmlElement(name = "trust-in-client")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String trustInClient;
    @XmlElement(name = "client-auth")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String clientAuth;
    // Last in propOrder, so it is written after client-auth and compared and copied last.
    @XmlElement(name = "identity-assertion")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String identityAssertion;

    public String getIntegrityConfidentiality() {
        return integrityConfidentiality;
    }

    public void setIntegrityConfidentiality(String value) {
        this.integrityConfidentiality = value;
    }

    // True for any non-null value, an empty string included. copyTo uses this to choose between
    // copying the value and clearing the target's field.
    public boolean isSetIntegrityConfidentiality() {
        return (this.integrityConfidentiality!= null);
    }

    public String getTrustInClient() {
        return trustInClient;
    }

    public void setTrustInClient(String value) {
        this.trustInClient = value;
    }

    public boolean isSetTrustInClient() {
        return (this.trustInClient!= null);
    }

    public String getClientAuth() {
        return clientAuth;
    }

    public void setClientAuth(String value) {
        this.clientAuth = value;
    }

    public boolean isSetClientAuth() {
        return (this.clientAuth!= null);
    }

    public String getIdentityAssertion() {
        return identityAssertion;
    }

    public void setIdentityAssertion(String value) {
        this.identityAssertion = value;
    }

    public boolean isSetIdentityAssertion() {
        return (this.identityAssertion!= null);
    }

    // Compares the objects property by property through the given strategy. Each comparison gets
    // locators named after its property, so a strategy can tell where a mismatch occurred. The
    // first unequal property ends the check with false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // This check comes before the identity check, so a null or foreign-typed argument yields
        // false, while subclass instances pass it.
        if (!(object instanceof SecurityInteropType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityInteropType that = ((SecurityInteropType) object);
        {
            String lhsIntegrityConfidentiality = this.getIntegrityConfidentiality();
            String rhsIntegrityConfidentiality = that.getIntegrityConfidentiality();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "integrityConfidentiality", lhsIntegrityConfidentiality), LocatorUtils.property(thatLocator, "integrityConfidentiality", rhsIntegrityConfidentiality), lhsIntegrityConfidentiality, rhsIntegrityConfidentiality)) {
                return false;
            }
        }
        {
            String lhsTrustInClient = this.getTrustInClient();
            String rhsTrustInClient = that.getTrustInClient();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trustInClient", lhsTrustInClient), LocatorUtils.property(thatLocator, "trustInClient", rhsTrustInClient), lhsTrustInClient, rhsTrustInClient)) {
                return false;
            }
        }
        {
            String lhsClientAuth = this.getClientAuth();
            String rhsClientAuth = that.getClientAuth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "clientAuth", lhsClientAuth), LocatorUtils.property(thatLocator, "clientAuth", rhsClientAuth), lhsClientAuth, rhsClientAuth)) {
                return false;
            }
        }
        {
            String lhsIdentityAssertion = this.getIdentityAssertion();
            String rhsIdentityAssertion = that.getIdentityAssertion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "identityAssertion", lhsIdentityAssertion), LocatorUtils.property(thatLocator, "identityAssertion", rhsIdentityAssertion), lhsIdentityAssertion, rhsIdentityAssertion)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators root the comparison at this object.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        // Combines the four fields using the multiplier 31, counting null as 0. With every field
        // null the running value goes 1, 31, 961, 29791 and ends at 923521. It reads the same four
        // fields that equals compares.
        int result = 1;
        result = 31 * result + ((integrityConfidentiality == null) ? 0 : integrityConfidentiality.hashCode());
        result = 31 * result + ((trustInClient == null) ? 0 : trustInClient.hashCode());
        result = 31 * result + ((clientAuth == null) ? 0 : clientAuth.hashCode());
        result = 31 * result + ((identityAssertion == null) ? 0 : identityAssertion.hashCode());
        return result;
    }

    @Override
    public Object clone() {
        // Copies into a blank instance from createNewInstance, so a subclass overriding that
        // method gets clones of its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Uses the shared JAXB copy strategy with no locator. A null target makes the
        // three-argument overload allocate one.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A non-null target is used as given. If it is not a SecurityInteropType, nothing is
        // copied and the target comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SecurityInteropType) {
            final SecurityInteropType copy = ((SecurityInteropType) draftCopy);
            if (this.isSetIntegrityConfidentiality()) {
                String sourceIntegrityConfidentiality = this.getIntegrityConfidentiality();
                // Each set value is passed through the strategy rather than assigned directly,
                // with a locator naming the property being copied.
                String copyIntegrityConfidentiality = ((String) strategy.copy(LocatorUtils.property(locator, "integrityConfidentiality", sourceIntegrityConfidentiality), sourceIntegrityConfidentiality));
                copy.setIntegrityConfidentiality(copyIntegrityConfidentiality);
            } else {
                // Clearing unset properties keeps a reused target from holding values it had
                // before the copy.
                copy.integrityConfidentiality = null;
            }
            if (this.isSetTrustInClient()) {
                String sourceTrustInClient = this.getTrustInClient();
                String copyTrustInClient = ((String) strategy.copy(LocatorUtils.property(locator, "trustInClient", sourceTrustInClient), sourceTrustInClient));
                copy.setTrustInClient(copyTrustInClient);
            } else {
                copy.trustInClient = null;
            }
            if (this.isSetClientAuth()) {
                String sourceClientAuth = this.getClientAuth();
                String copyClientAuth = ((String) strategy.copy(LocatorUtils.property(locator, "clientAuth", sourceClientAuth), sourceClientAuth));
                copy.setClientAuth(copyClientAuth);
            } else {
                copy.clientAuth = null;
            }
            if (this.isSetIdentityAssertion()) {
                String sourceIdentityAssertion = this.getIdentityAssertion();
                String copyIdentityAssertion = ((String) strategy.copy(LocatorUtils.property(locator, "identityAssertion", sourceIdentityAssertion), sourceIdentityAssertion));
                copy.setIdentityAssertion(copyIdentityAssertion);
            } else {
                copy.identityAssertion = null;
            }
        }
        // Returns the passed target itself, or the new instance when the target was null.
        return draftCopy;
    }

    // Overridable factory that clone and copyTo use for the blank copy target.
    public Object createNewInstance() {
        return new SecurityInteropType();
    }

}
