/*
 * Binds a keystoreConfigType XML element to six optional string fields: keystore path, password,
 * key password and alias, plus truststore path and password. Each field counts as set when it is
 * non-null. JAXB reads and writes the fields directly, and every string has surrounding and
 * repeated whitespace collapsed on binding. The locator-based equals compares the six fields in
 * order, and the locator-based copyTo copies or clears each one. Equals(Object), clone and
 * copyTo(Object) only add the default JAXB strategies and null locators.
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
 * propOrder fixes the child element order on marshalling, keystore entries first, then truststore
 * entries.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keystoreConfigType", propOrder = {
    "keystorePath",
    "keystorePassword",
    "keystoreKeypassword",
    "keystoreAlias",
    "truststorePath",
    "truststorePassword"
})
public class KeystoreConfigType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A null field means the element is absent: unmarshalling leaves it null when the element is
    // missing, and marshalling omits it.
    @XmlElement(name = "keystore-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystorePath;
    // Collapsing applies to this value as to the others, so internal runs of spaces in the text
    // reach Java as single spaces, and leading or trailing spaces are dropped.
    @XmlElement(name = "keystore-password")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystorePassword;
    // Kept separate from keystorePassword; both are plain strings held as read, with no checking
    // of format or emptiness.
    @XmlElement(name = "keystore-keypassword")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystoreKeypassword;
    @XmlElement(name = "keystore-alias")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystoreAlias;
    // The truststore pair is independent of the keystore fields; either group may be set without
    // the other.
    @XmlElement(name = "truststore-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String truststorePath;
    @XmlElement(name = "truststore-password")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String truststorePassword;

    public String getKeystorePath() {
        return keystorePath;
    }

    // Stores the value as given; passing null makes isSetKeystorePath false and removes the
    // element on output.
    public void setKeystorePath(String value) {
        this.keystorePath = value;
    }

    // An empty string still counts as set; only null counts as unset.
    public boolean isSetKeystorePath() {
        return (this.keystorePath!= null);
    }

    // Returned as stored, with no copying or masking.
    public String getKeystorePassword() {
        return keystorePassword;
    }

    public void setKeystorePassword(String value) {
        this.keystorePassword = value;
    }

    public boolean isSetKeystorePassword() {
        return (this.keystorePassword!= null);
    }

    public String getKeystoreKeypassword() {
        return keystoreKeypassword;
    }

    public void setKeystoreKeypassword(String value) {
        this.keystoreKeypassword = value;
    }

    public boolean isSetKeystoreKeypassword() {
        return (this.keystoreKeypassword!= null);
    }

    // Alias text is kept as read; the class does not check it against any keystore.
    public String getKeystoreAlias() {
        return keystoreAlias;
    }

    public void setKeystoreAlias(String value) {
        this.keystoreAlias = value;
    }

    public boolean isSetKeystoreAlias() {
        return (this.keystoreAlias!= null);
    }

    public String getTruststorePath() {
        return truststorePath;
    }

    public void setTruststorePath(String value) {
        this.truststorePath = value;
    }

    public boolean isSetTruststorePath() {
        return (this.truststorePath!= null);
    }

    // Returns null when the truststore-password element was absent or has been cleared.
    public String getTruststorePassword() {
        return truststorePassword;
    }

    public void setTruststorePassword(String value) {
        this.truststorePassword = value;
    }

    public boolean isSetTruststorePassword() {
        return (this.truststorePassword!= null);
    }

    // Returns false for null or another type and true for the same instance. Otherwise each of the
    // six fields is compared through the strategy in propOrder order, stopping at the first
    // mismatch. The locators are extended with each property name, so a strategy can report which
    // field differed.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof KeystoreConfigType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final KeystoreConfigType that = ((KeystoreConfigType) object);
        {
            String lhsKeystorePath = this.getKeystorePath();
            String rhsKeystorePath = that.getKeystorePath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystorePath", lhsKeystorePath), LocatorUtils.property(thatLocator, "keystorePath", rhsKeystorePath), lhsKeystorePath, rhsKeystorePath)) {
                return false;
            }
        }
        {
            String lhsKeystorePassword = this.getKeystorePassword();
            String rhsKeystorePassword = that.getKeystorePassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystorePassword", lhsKeystorePassword), LocatorUtils.property(thatLocator, "keystorePassword", rhsKeystorePassword), lhsKeystorePassword, rhsKeystorePassword)) {
                return false;
            }
        }
        {
            String lhsKeystoreKeypassword = this.getKeystoreKeypassword();
            String rhsKeystoreKeypassword = that.getKeystoreKeypassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystoreKeypassword", lhsKeystoreKeypassword), LocatorUtils.property(thatLocator, "keystoreKeypassword", rhsKeystoreKeypassword), lhsKeystoreKeypassword, rhsKeystoreKeypassword)) {
                return false;
            }
        }
        {
            String lhsKeystoreAlias = this.getKeystoreAlias();
            String rhsKeystoreAlias = that.getKeystoreAlias();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystoreAlias", lhsKeystoreAlias), LocatorUtils.property(thatLocator, "keystoreAlias", rhsKeystoreAlias), lhsKeystoreAlias, rhsKeystoreAlias)) {
                return false;
            }
        }
        {
            String lhsTruststorePath = this.getTruststorePath();
            String rhsTruststorePath = that.getTruststorePath();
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

    // Plain equality with the JAXB default strategy and no locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Produces a fresh instance holding strategy copies of every set field; unset fields stay
    // null.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses JAXBCopyStrategy with a null root locator; target may be null to get a fresh copy.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new instance if target is null, and returns it; a target of another type
    // is returned with nothing written. For each field, a set source value goes through
    // strategy.copy and the setter, and an unset one nulls the target's field. After the call the
    // target mirrors this object field by field instead of keeping old values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof KeystoreConfigType) {
            final KeystoreConfigType copy = ((KeystoreConfigType) draftCopy);
            if (this.isSetKeystorePath()) {
                String sourceKeystorePath = this.getKeystorePath();
                String copyKeystorePath = ((String) strategy.copy(LocatorUtils.property(locator, "keystorePath", sourceKeystorePath), sourceKeystorePath));
                copy.setKeystorePath(copyKeystorePath);
            } else {
                // Clearing rather than skipping is what stops a reused target from keeping an old
                // path.
                copy.keystorePath = null;
            }
            if (this.isSetKeystorePassword()) {
                String sourceKeystorePassword = this.getKeystorePassword();
                String copyKeystorePassword = ((String) strategy.copy(LocatorUtils.property(locator, "keystorePassword", sourceKeystorePassword), sourceKeystorePassword));
                copy.setKeystorePassword(copyKeystorePassword);
            } else {
                copy.keystorePassword = null;
            }
            if (this.isSetKeystoreKeypassword()) {
                String sourceKeystoreKeypassword = this.getKeystoreKeypassword();
                String copyKeystoreKeypassword = ((String) strategy.copy(LocatorUtils.property(locator, "keystoreKeypassword", sourceKeystoreKeypassword), sourceKeystoreKeypassword));
                copy.setKeystoreKeypassword(copyKeystoreKeypassword);
            } else {
                copy.keystoreKeypassword = null;
            }
            if (this.isSetKeystoreAlias()) {
                String sourceKeystoreAlias = this.getKeystoreAlias();
                String copyKeystoreAlias = ((String) strategy.copy(LocatorUtils.property(locator, "keystoreAlias", sourceKeystoreAlias), sourceKeystoreAlias));
                copy.setKeystoreAlias(copyKeystoreAlias);
            } else {
                copy.keystoreAlias = null;
            }
            if (this.isSetTruststorePath()) {
                String sourceTruststorePath = this.getTruststorePath();
                String copyTruststorePath = ((String) strategy.copy(LocatorUtils.property(locator, "truststorePath", sourceTruststorePath), sourceTruststorePath));
                copy.setTruststorePath(copyTruststorePath);
            } else {
                copy.truststorePath = null;
            }
            // Last field in order; after it the draft is returned even when no field was set,
            // giving an all-null copy.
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

    // Called by clone and by copyTo when no target is passed.
    public Object createNewInstance() {
        return new KeystoreConfigType();
    }

}
