/*
 * Describes one encryption setting: which parts to encrypt, the algorithm, the user, a key
 * identifier, and optionally a keystore or an embedded key. It is bound to XML by JAXB through
 * direct field access. Equality and deep copying are delegated to jaxb2-commons strategies. The
 * no-argument equals and copyTo choose the library's default strategies and then call the
 * locator-aware overloads, which walk all six fields in declaration order. A field is treated as
 * absent only when it is null, and absent fields are written as null into a copy target.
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
 * The propOrder fixes the marshalled order of the six elements, with the four text settings before
 * the keystore and embedded-key structures.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "encryptionInfoType", propOrder = {
    "encryptionParts",
    "encryptionAlgorithm",
    "encryptionUser",
    "keyIdentifier",
    "keystore",
    "embeddedKey"
})
public class EncryptionInfoType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The four string settings all pass through the collapsing adapter, so surrounding whitespace
    // is trimmed and inner runs of whitespace become one space when XML is read.
    @XmlElement(name = "encryption-parts")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String encryptionParts;
    @XmlElement(name = "encryption-algorithm")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String encryptionAlgorithm;
    @XmlElement(name = "encryption-user")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String encryptionUser;
    @XmlElement(name = "key-identifier")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyIdentifier;
    // With no @XmlElement annotation, the element name defaults to the field name "keystore".
    protected KeystoreType keystore;
    // The XML element for the embedded key uses a hyphenated name that differs from the Java
    // field.
    @XmlElement(name = "embedded-key")
    protected EmbeddedKeyType embeddedKey;

    public String getEncryptionParts() {
        return encryptionParts;
    }

    public void setEncryptionParts(String value) {
        this.encryptionParts = value;
    }

    // The check is a plain null test, so an empty string from an empty element still counts as
    // set.
    public boolean isSetEncryptionParts() {
        return (this.encryptionParts!= null);
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public void setEncryptionAlgorithm(String value) {
        this.encryptionAlgorithm = value;
    }

    public boolean isSetEncryptionAlgorithm() {
        return (this.encryptionAlgorithm!= null);
    }

    public String getEncryptionUser() {
        return encryptionUser;
    }

    public void setEncryptionUser(String value) {
        this.encryptionUser = value;
    }

    public boolean isSetEncryptionUser() {
        return (this.encryptionUser!= null);
    }

    public String getKeyIdentifier() {
        return keyIdentifier;
    }

    public void setKeyIdentifier(String value) {
        this.keyIdentifier = value;
    }

    public boolean isSetKeyIdentifier() {
        return (this.keyIdentifier!= null);
    }

    public KeystoreType getKeystore() {
        return keystore;
    }

    // The setter keeps the caller's object reference rather than a copy, so both sides share one
    // KeystoreType.
    public void setKeystore(KeystoreType value) {
        this.keystore = value;
    }

    public boolean isSetKeystore() {
        return (this.keystore!= null);
    }

    public EmbeddedKeyType getEmbeddedKey() {
        return embeddedKey;
    }

    public void setEmbeddedKey(EmbeddedKeyType value) {
        this.embeddedKey = value;
    }

    public boolean isSetEmbeddedKey() {
        return (this.embeddedKey!= null);
    }

    // The type check comes before the identity check, so null returns false. Fields are then
    // compared pairwise through the strategy, strings first and then the two nested structures,
    // and the first difference ends with false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EncryptionInfoType)) {
            return false;
        }
        // When the same instance is passed, the method returns at once without building any
        // locators.
        if (this == object) {
            return true;
        }
        final EncryptionInfoType that = ((EncryptionInfoType) object);
        {
            String lhsEncryptionParts = this.getEncryptionParts();
            String rhsEncryptionParts = that.getEncryptionParts();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encryptionParts", lhsEncryptionParts), LocatorUtils.property(thatLocator, "encryptionParts", rhsEncryptionParts), lhsEncryptionParts, rhsEncryptionParts)) {
                return false;
            }
        }
        {
            String lhsEncryptionAlgorithm = this.getEncryptionAlgorithm();
            String rhsEncryptionAlgorithm = that.getEncryptionAlgorithm();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encryptionAlgorithm", lhsEncryptionAlgorithm), LocatorUtils.property(thatLocator, "encryptionAlgorithm", rhsEncryptionAlgorithm), lhsEncryptionAlgorithm, rhsEncryptionAlgorithm)) {
                return false;
            }
        }
        {
            String lhsEncryptionUser = this.getEncryptionUser();
            String rhsEncryptionUser = that.getEncryptionUser();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encryptionUser", lhsEncryptionUser), LocatorUtils.property(thatLocator, "encryptionUser", rhsEncryptionUser), lhsEncryptionUser, rhsEncryptionUser)) {
                return false;
            }
        }
        {
            String lhsKeyIdentifier = this.getKeyIdentifier();
            String rhsKeyIdentifier = that.getKeyIdentifier();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyIdentifier", lhsKeyIdentifier), LocatorUtils.property(thatLocator, "keyIdentifier", rhsKeyIdentifier), lhsKeyIdentifier, rhsKeyIdentifier)) {
                return false;
            }
        }
        {
            // The nested keystore objects go to the strategy as well, so their own contents can
            // take part in the comparison rather than just their identity.
            KeystoreType lhsKeystore = this.getKeystore();
            KeystoreType rhsKeystore = that.getKeystore();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystore", lhsKeystore), LocatorUtils.property(thatLocator, "keystore", rhsKeystore), lhsKeystore, rhsKeystore)) {
                return false;
            }
        }
        {
            EmbeddedKeyType lhsEmbeddedKey = this.getEmbeddedKey();
            EmbeddedKeyType rhsEmbeddedKey = that.getEmbeddedKey();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "embeddedKey", lhsEmbeddedKey), LocatorUtils.property(thatLocator, "embeddedKey", rhsEmbeddedKey), lhsEmbeddedKey, rhsEmbeddedKey)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The standard equals override fixes the default strategy and starts with null locators,
        // giving one equality rule for every caller.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Copying into a fresh instance through copyTo avoids Object.clone, so no
        // CloneNotSupportedException path exists.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new instance is made. A target of a different class is returned as
        // it is, with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof EncryptionInfoType) {
            final EncryptionInfoType copy = ((EncryptionInfoType) draftCopy);
            // Each field follows the same pattern: if it is set, it is copied through the strategy
            // under a locator named after the field; otherwise the target field is cleared.
            if (this.isSetEncryptionParts()) {
                String sourceEncryptionParts = this.getEncryptionParts();
                String copyEncryptionParts = ((String) strategy.copy(LocatorUtils.property(locator, "encryptionParts", sourceEncryptionParts), sourceEncryptionParts));
                copy.setEncryptionParts(copyEncryptionParts);
            } else {
                copy.encryptionParts = null;
            }
            if (this.isSetEncryptionAlgorithm()) {
                String sourceEncryptionAlgorithm = this.getEncryptionAlgorithm();
                String copyEncryptionAlgorithm = ((String) strategy.copy(LocatorUtils.property(locator, "encryptionAlgorithm", sourceEncryptionAlgorithm), sourceEncryptionAlgorithm));
                copy.setEncryptionAlgorithm(copyEncryptionAlgorithm);
            } else {
                copy.encryptionAlgorithm = null;
            }
            if (this.isSetEncryptionUser()) {
                String sourceEncryptionUser = this.getEncryptionUser();
                String copyEncryptionUser = ((String) strategy.copy(LocatorUtils.property(locator, "encryptionUser", sourceEncryptionUser), sourceEncryptionUser));
                copy.setEncryptionUser(copyEncryptionUser);
            } else {
                copy.encryptionUser = null;
            }
            if (this.isSetKeyIdentifier()) {
                String sourceKeyIdentifier = this.getKeyIdentifier();
                String copyKeyIdentifier = ((String) strategy.copy(LocatorUtils.property(locator, "keyIdentifier", sourceKeyIdentifier), sourceKeyIdentifier));
                copy.setKeyIdentifier(copyKeyIdentifier);
            } else {
                copy.keyIdentifier = null;
            }
            if (this.isSetKeystore()) {
                KeystoreType sourceKeystore = this.getKeystore();
                // The cast assumes the strategy hands back an object of the source field's type; a
                // different type would raise ClassCastException here.
                KeystoreType copyKeystore = ((KeystoreType) strategy.copy(LocatorUtils.property(locator, "keystore", sourceKeystore), sourceKeystore));
                copy.setKeystore(copyKeystore);
            } else {
                copy.keystore = null;
            }
            if (this.isSetEmbeddedKey()) {
                EmbeddedKeyType sourceEmbeddedKey = this.getEmbeddedKey();
                EmbeddedKeyType copyEmbeddedKey = ((EmbeddedKeyType) strategy.copy(LocatorUtils.property(locator, "embeddedKey", sourceEmbeddedKey), sourceEmbeddedKey));
                copy.setEmbeddedKey(copyEmbeddedKey);
            } else {
                // Clearing rather than skipping ensures a reused target ends up matching this
                // source field for field.
                copy.embeddedKey = null;
            }
        }
        // The result is the filled target, whether it was supplied by the caller or created inside
        // this method.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new EncryptionInfoType();
    }

}
