/*
 * Holds the truststore path and truststore password used for X.509 credential mapping: two
 * optional strings, written in that order. Both fields pass through CollapsedStringAdapter, so
 * whitespace in the XML text is normalised on reading. equals compares the two strings in order
 * through an EqualsStrategy, and copyTo rebuilds them in a target through a CopyStrategy. clone
 * and the one-argument forms only supply a new instance and the default JAXB strategies.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "x509CredentialMappingType", propOrder = {
    "truststorePath",
    "truststorePassword"
})
public class X509CredentialMappingType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshalling, the adapter trims leading and trailing whitespace and folds each inner run
    // of whitespace into one space, so "  /keys   store.jks " is read as "/keys store.jks".
    @XmlElement(name = "truststore-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String truststorePath;
    // The same collapsing applies to the password, so any leading, trailing or repeated spaces in
    // the password are changed on reading.
    @XmlElement(name = "truststore-password")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String truststorePassword;

    public String getTruststorePath() {
        return truststorePath;
    }

    public void setTruststorePath(String value) {
        this.truststorePath = value;
    }

    // Null means the element was absent; an empty string still counts as set.
    public boolean isSetTruststorePath() {
        return (this.truststorePath!= null);
    }

    public String getTruststorePassword() {
        return truststorePassword;
    }

    public void setTruststorePassword(String value) {
        this.truststorePassword = value;
    }

    public boolean isSetTruststorePassword() {
        return (this.truststorePassword!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof X509CredentialMappingType)) {
            return false;
        }
        // Identity returns true before any field comparison runs.
        if (this == object) {
            return true;
        }
        final X509CredentialMappingType that = ((X509CredentialMappingType) object);
        {
            String lhsTruststorePath = this.getTruststorePath();
            String rhsTruststorePath = that.getTruststorePath();
            // Path is compared before password, and the first mismatch returns false without
            // looking further.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "truststorePath", lhsTruststorePath), LocatorUtils.property(thatLocator, "truststorePath", rhsTruststorePath), lhsTruststorePath, rhsTruststorePath)) {
                return false;
            }
        }
        {
            String lhsTruststorePassword = this.getTruststorePassword();
            String rhsTruststorePassword = that.getTruststorePassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "truststorePassword", lhsTruststorePassword), LocatorUtils.property(thatLocator, "truststorePassword", rhsTruststorePassword), lhsTruststorePassword, rhsTruststorePassword)) {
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

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target yields a new instance; a target of any other type comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof X509CredentialMappingType) {
            final X509CredentialMappingType copy = ((X509CredentialMappingType) draftCopy);
            if (this.isSetTruststorePath()) {
                String sourceTruststorePath = this.getTruststorePath();
                // Each string goes through strategy.copy with a locator naming the property, so a
                // custom strategy can treat each property separately.
                String copyTruststorePath = ((String) strategy.copy(LocatorUtils.property(locator, "truststorePath", sourceTruststorePath), sourceTruststorePath));
                copy.setTruststorePath(copyTruststorePath);
            } else {
                // An unset source field is cleared in the target rather than skipped, so reusing a
                // target never leaves an old value behind.
                copy.truststorePath = null;
            }
            if (this.isSetTruststorePassword()) {
                String sourceTruststorePassword = this.getTruststorePassword();
                String copyTruststorePassword = ((String) strategy.copy(LocatorUtils.property(locator, "truststorePassword", sourceTruststorePassword), sourceTruststorePassword));
                copy.setTruststorePassword(copyTruststorePassword);
            } else {
                copy.truststorePassword = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new X509CredentialMappingType();
    }

}
