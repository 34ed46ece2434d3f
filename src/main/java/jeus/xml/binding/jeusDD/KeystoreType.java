/*
 * Holds three optional whitespace-collapsed strings that JAXB binds to the key-type,
 * keystore-password and keystore-filename elements of a keystoreType, in that order. Each property
 * has a getter, a setter and an isSet test that is true only for a non-null value. Value equality
 * compares the three strings one by one through a jaxb2-commons EqualsStrategy, and hashCode folds
 * the same three values. clone and both copyTo forms all lead into the three-argument copyTo,
 * which fills a new or given instance field by field.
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
 * Field access means JAXB reads and writes the protected fields directly rather than through the
 * accessors. propOrder fixes the output element order as key type, then password, then file name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keystoreType", propOrder = {
    "keyType",
    "keystorePassword",
    "keystoreFilename"
})
public class KeystoreType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // On unmarshalling, the adapter trims the text and collapses inner whitespace runs to single
    // spaces, so "  JKS  " is stored as "JKS". A missing element leaves the field null.
    @XmlElement(name = "key-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyType;
    @XmlElement(name = "keystore-password")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystorePassword;
    @XmlElement(name = "keystore-filename")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystoreFilename;

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String value) {
        this.keyType = value;
    }

    public boolean isSetKeyType() {
        return (this.keyType!= null);
    }

    public String getKeystorePassword() {
        return keystorePassword;
    }

    public void setKeystorePassword(String value) {
        this.keystorePassword = value;
    }

    public boolean isSetKeystorePassword() {
        return (this.keystorePassword!= null);
    }

    public String getKeystoreFilename() {
        return keystoreFilename;
    }

    public void setKeystoreFilename(String value) {
        this.keystoreFilename = value;
    }

    public boolean isSetKeystoreFilename() {
        return (this.keystoreFilename!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test runs first, so a null argument or an object of another class returns false
        // before any cast happens. An instance of a subclass still passes.
        if (!(object instanceof KeystoreType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final KeystoreType that = ((KeystoreType) object);
        {
            String lhsKeyType = this.getKeyType();
            String rhsKeyType = that.getKeyType();
            // The locators only record the property path for the strategy. The first field that
            // differs ends the comparison with false, so later fields are not examined.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyType", lhsKeyType), LocatorUtils.property(thatLocator, "keyType", rhsKeyType), lhsKeyType, rhsKeyType)) {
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
            String lhsKeystoreFilename = this.getKeystoreFilename();
            String rhsKeystoreFilename = that.getKeystoreFilename();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystoreFilename", lhsKeystoreFilename), LocatorUtils.property(thatLocator, "keystoreFilename", rhsKeystoreFilename), lhsKeystoreFilename, rhsKeystoreFilename)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Both locators are null because the comparison starts with this object as the root.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        // This is a 31-based fold that counts a null field as 0. With all three fields null, the
        // hash goes 1, 31, 961, 29791.
        int hash = 1;
        hash = 31 * hash + ((keyType == null) ? 0 : keyType.hashCode());
        hash = 31 * hash + ((keystorePassword == null) ? 0 : keystorePassword.hashCode());
        hash = 31 * hash + ((keystoreFilename == null) ? 0 : keystoreFilename.hashCode());
        return hash;
    }

    @Override
    public Object clone() {
        // Builds a blank instance and copies into it with the default JAXB copy strategy, so the
        // result is always a KeystoreType.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A target of any other class is returned untouched,
        // because the instanceof check below fails.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof KeystoreType) {
            final KeystoreType copy = ((KeystoreType) draftCopy);
            if (this.isSetKeyType()) {
                String sourceKeyType = this.getKeyType();
                String copyKeyType = ((String) strategy.copy(LocatorUtils.property(locator, "keyType", sourceKeyType), sourceKeyType));
                copy.setKeyType(copyKeyType);
            } else {
                // An unset source field clears the target's field, so copying into an existing
                // instance overwrites all three of its values.
                copy.keyType = null;
            }
            if (this.isSetKeystorePassword()) {
                String sourceKeystorePassword = this.getKeystorePassword();
                String copyKeystorePassword = ((String) strategy.copy(LocatorUtils.property(locator, "keystorePassword", sourceKeystorePassword), sourceKeystorePassword));
                copy.setKeystorePassword(copyKeystorePassword);
            } else {
                copy.keystorePassword = null;
            }
            if (this.isSetKeystoreFilename()) {
                String sourceKeystoreFilename = this.getKeystoreFilename();
                String copyKeystoreFilename = ((String) strategy.copy(LocatorUtils.property(locator, "keystoreFilename", sourceKeystoreFilename), sourceKeystoreFilename));
                copy.setKeystoreFilename(copyKeystoreFilename);
            } else {
                copy.keystoreFilename = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new KeystoreType();
    }

}
