/*
 * Holds ten optional string settings read from elements such as trust-store-file-path and
 * secure-protocol-name, each null when its element is absent. JAXB fills the fields directly in
 * propOrder order, collapsing whitespace through CollapsedStringAdapter, and callers use the get,
 * set and isSet accessors. Three fields declare a default in their annotation that the getters
 * never substitute; the getDefault methods fetch it separately through XmlUtils. The two equals
 * methods and the two copyTo methods walk all ten fields through jaxb2-commons strategies, and
 * clone joins createNewInstance with copyTo.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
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
 * FIELD access binds the protected fields directly, so the setters are not called during
 * unmarshalling. propOrder fixes the element order on output and must name every bound field
 * exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobSecureType", propOrder = {
    "trustStoreFilePath",
    "trustStoreFilePassword",
    "trustStoreFileType",
    "keyStoreFilePath",
    "keyStoreFilePassword",
    "privateKeyPassword",
    "keyStoreFileType",
    "secureProtocolName",
    "keyManagerFactoryAlgorithmName",
    "trustManagerFactoryAlgorithmName"
})
public class WebtobSecureType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each string in this class uses CollapsedStringAdapter, so a value such as "
    // /opt/keys/trust.jks " arrives trimmed, and inner runs of whitespace become one space.
    @XmlElement(name = "trust-store-file-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String trustStoreFilePath;
    // Kept as an ordinary string like the path fields, so it takes part in equals and is carried
    // by copyTo in the same way.
    @XmlElement(name = "trust-store-file-password")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String trustStoreFilePassword;
    // The defaultValue only records "JKS" in the binding metadata. An absent element still leaves
    // the field null, and getTrustStoreFileType returns that null. getDefaultTrustStoreFileType is
    // the route to the declared default.
    @XmlElement(name = "trust-store-file-type", defaultValue = "JKS")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String trustStoreFileType;
    // Plain optional string with no default; isSetKeyStoreFilePath is false when the element is
    // missing.
    @XmlElement(name = "key-store-file-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyStoreFilePath;
    // Compared and copied like every other field.
    @XmlElement(name = "key-store-file-password")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyStoreFilePassword;
    // Separate from keyStoreFilePassword; both are independent optional strings, and neither falls
    // back to the other here.
    @XmlElement(name = "private-key-password")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String privateKeyPassword;
    // Declares "JKS" like trustStoreFileType; the getter still returns null when the element is
    // absent.
    @XmlElement(name = "key-store-file-type", defaultValue = "JKS")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyStoreFileType;
    // Declares "TLS" as its default; getSecureProtocolName returns only what was read, and
    // getDefaultSecureProtocolName reads the declared value.
    @XmlElement(name = "secure-protocol-name", defaultValue = "TLS")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String secureProtocolName;
    // No defaultValue, so no getDefault accessor exists for this field; null stays the only "not
    // given" signal.
    @XmlElement(name = "key-manager-factory-algorithm-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyManagerFactoryAlgorithmName;
    // No declared default, same as keyManagerFactoryAlgorithmName.
    @XmlElement(name = "trust-manager-factory-algorithm-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String trustManagerFactoryAlgorithmName;

    public String getTrustStoreFilePath() {
        return trustStoreFilePath;
    }

    public void setTrustStoreFilePath(String value) {
        this.trustStoreFilePath = value;
    }

    // All isSet methods here are null checks, so a present but empty element (collapsed to "")
    // still counts as set.
    public boolean isSetTrustStoreFilePath() {
        return (this.trustStoreFilePath!= null);
    }

    public String getTrustStoreFilePassword() {
        return trustStoreFilePassword;
    }

    public void setTrustStoreFilePassword(String value) {
        this.trustStoreFilePassword = value;
    }

    public boolean isSetTrustStoreFilePassword() {
        return (this.trustStoreFilePassword!= null);
    }

    public String getTrustStoreFileType() {
        return trustStoreFileType;
    }

    public void setTrustStoreFileType(String value) {
        this.trustStoreFileType = value;
    }

    public boolean isSetTrustStoreFileType() {
        return (this.trustStoreFileType!= null);
    }

    public String getKeyStoreFilePath() {
        return keyStoreFilePath;
    }

    public void setKeyStoreFilePath(String value) {
        this.keyStoreFilePath = value;
    }

    public boolean isSetKeyStoreFilePath() {
        return (this.keyStoreFilePath!= null);
    }

    public String getKeyStoreFilePassword() {
        return keyStoreFilePassword;
    }

    public void setKeyStoreFilePassword(String value) {
        this.keyStoreFilePassword = value;
    }

    public boolean isSetKeyStoreFilePassword() {
        return (this.keyStoreFilePassword!= null);
    }

    public String getPrivateKeyPassword() {
        return privateKeyPassword;
    }

    public void setPrivateKeyPassword(String value) {
        this.privateKeyPassword = value;
    }

    public boolean isSetPrivateKeyPassword() {
        return (this.privateKeyPassword!= null);
    }

    public String getKeyStoreFileType() {
        return keyStoreFileType;
    }

    public void setKeyStoreFileType(String value) {
        this.keyStoreFileType = value;
    }

    public boolean isSetKeyStoreFileType() {
        return (this.keyStoreFileType!= null);
    }

    public String getSecureProtocolName() {
        return secureProtocolName;
    }

    public void setSecureProtocolName(String value) {
        this.secureProtocolName = value;
    }

    public boolean isSetSecureProtocolName() {
        return (this.secureProtocolName!= null);
    }

    public String getKeyManagerFactoryAlgorithmName() {
        return keyManagerFactoryAlgorithmName;
    }

    public void setKeyManagerFactoryAlgorithmName(String value) {
        this.keyManagerFactoryAlgorithmName = value;
    }

    public boolean isSetKeyManagerFactoryAlgorithmName() {
        return (this.keyManagerFactoryAlgorithmName!= null);
    }

    public String getTrustManagerFactoryAlgorithmName() {
        return trustManagerFactoryAlgorithmName;
    }

    public void setTrustManagerFactoryAlgorithmName(String value) {
        this.trustManagerFactoryAlgorithmName = value;
    }

    public boolean isSetTrustManagerFactoryAlgorithmName() {
        return (this.trustManagerFactoryAlgorithmName!= null);
    }

    // Passes the class, the field name as a literal string and the expected type to XmlUtils;
    // renaming the field would not update this string.
    public String getDefaultTrustStoreFileType() {
        return XmlUtils.getDefaultValue(WebtobSecureType.class, "trustStoreFileType", String.class);
    }

    // Same lookup keyed by "keyStoreFileType"; it does not read the current field value.
    public String getDefaultKeyStoreFileType() {
        return XmlUtils.getDefaultValue(WebtobSecureType.class, "keyStoreFileType", String.class);
    }

    // Lookup keyed by "secureProtocolName", independent of whether the field is set.
    public String getDefaultSecureProtocolName() {
        return XmlUtils.getDefaultValue(WebtobSecureType.class, "secureProtocolName", String.class);
    }

    // Compares the ten fields in propOrder order and stops at the first pair the strategy rejects;
    // the locators only label properties for the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and foreign types fail here and return false before the identity test and the cast.
        if (!(object instanceof WebtobSecureType)) {
            return false;
        }
        // Identical references skip all field checks.
        if (this == object) {
            return true;
        }
        // Subclass instances pass the instanceof test, so only fields declared in this class are
        // compared.
        final WebtobSecureType that = ((WebtobSecureType) object);
        {
            // Raw values are compared, so an absent trustStoreFileType (null) does not equal an
            // explicit "JKS" even though that is its declared default.
            String lhsTrustStoreFilePath = this.getTrustStoreFilePath();
            String rhsTrustStoreFilePath = that.getTrustStoreFilePath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trustStoreFilePath", lhsTrustStoreFilePath), LocatorUtils.property(thatLocator, "trustStoreFilePath", rhsTrustStoreFilePath), lhsTrustStoreFilePath, rhsTrustStoreFilePath)) {
                return false;
            }
        }
        {
            String lhsTrustStoreFilePassword = this.getTrustStoreFilePassword();
            String rhsTrustStoreFilePassword = that.getTrustStoreFilePassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trustStoreFilePassword", lhsTrustStoreFilePassword), LocatorUtils.property(thatLocator, "trustStoreFilePassword", rhsTrustStoreFilePassword), lhsTrustStoreFilePassword, rhsTrustStoreFilePassword)) {
                return false;
            }
        }
        {
            String lhsTrustStoreFileType = this.getTrustStoreFileType();
            String rhsTrustStoreFileType = that.getTrustStoreFileType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trustStoreFileType", lhsTrustStoreFileType), LocatorUtils.property(thatLocator, "trustStoreFileType", rhsTrustStoreFileType), lhsTrustStoreFileType, rhsTrustStoreFileType)) {
                return false;
            }
        }
        {
            String lhsKeyStoreFilePath = this.getKeyStoreFilePath();
            String rhsKeyStoreFilePath = that.getKeyStoreFilePath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyStoreFilePath", lhsKeyStoreFilePath), LocatorUtils.property(thatLocator, "keyStoreFilePath", rhsKeyStoreFilePath), lhsKeyStoreFilePath, rhsKeyStoreFilePath)) {
                return false;
            }
        }
        {
            String lhsKeyStoreFilePassword = this.getKeyStoreFilePassword();
            String rhsKeyStoreFilePassword = that.getKeyStoreFilePassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyStoreFilePassword", lhsKeyStoreFilePassword), LocatorUtils.property(thatLocator, "keyStoreFilePassword", rhsKeyStoreFilePassword), lhsKeyStoreFilePassword, rhsKeyStoreFilePassword)) {
                return false;
            }
        }
        {
            String lhsPrivateKeyPassword = this.getPrivateKeyPassword();
            String rhsPrivateKeyPassword = that.getPrivateKeyPassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "privateKeyPassword", lhsPrivateKeyPassword), LocatorUtils.property(thatLocator, "privateKeyPassword", rhsPrivateKeyPassword), lhsPrivateKeyPassword, rhsPrivateKeyPassword)) {
                return false;
            }
        }
        {
            String lhsKeyStoreFileType = this.getKeyStoreFileType();
            String rhsKeyStoreFileType = that.getKeyStoreFileType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyStoreFileType", lhsKeyStoreFileType), LocatorUtils.property(thatLocator, "keyStoreFileType", rhsKeyStoreFileType), lhsKeyStoreFileType, rhsKeyStoreFileType)) {
                return false;
            }
        }
        {
            String lhsSecureProtocolName = this.getSecureProtocolName();
            String rhsSecureProtocolName = that.getSecureProtocolName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "secureProtocolName", lhsSecureProtocolName), LocatorUtils.property(thatLocator, "secureProtocolName", rhsSecureProtocolName), lhsSecureProtocolName, rhsSecureProtocolName)) {
                return false;
            }
        }
        {
            String lhsKeyManagerFactoryAlgorithmName = this.getKeyManagerFactoryAlgorithmName();
            String rhsKeyManagerFactoryAlgorithmName = that.getKeyManagerFactoryAlgorithmName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyManagerFactoryAlgorithmName", lhsKeyManagerFactoryAlgorithmName), LocatorUtils.property(thatLocator, "keyManagerFactoryAlgorithmName", rhsKeyManagerFactoryAlgorithmName), lhsKeyManagerFactoryAlgorithmName, rhsKeyManagerFactoryAlgorithmName)) {
                return false;
            }
        }
        {
            String lhsTrustManagerFactoryAlgorithmName = this.getTrustManagerFactoryAlgorithmName();
            String rhsTrustManagerFactoryAlgorithmName = that.getTrustManagerFactoryAlgorithmName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trustManagerFactoryAlgorithmName", lhsTrustManagerFactoryAlgorithmName), LocatorUtils.property(thatLocator, "trustManagerFactoryAlgorithmName", rhsTrustManagerFactoryAlgorithmName), lhsTrustManagerFactoryAlgorithmName, rhsTrustManagerFactoryAlgorithmName)) {
                return false;
            }
        }
        // Reached only when all ten fields matched.
        return true;
    }

    // Uses the shared JAXBEqualsStrategy with null locators for a top-level comparison.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // The new instance from createNewInstance is filled by copyTo, so a subclass overriding the
    // factory clones to its own type.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Default JAXBCopyStrategy with no locator; a null target lets copyTo create one.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Mirrors every field onto the target: set values go through the strategy, and unset ones null
    // out the target field, so an existing target keeps none of its old values. A null target is
    // replaced by createNewInstance.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned as is, with no field written.
        if (draftCopy instanceof WebtobSecureType) {
            final WebtobSecureType copy = ((WebtobSecureType) draftCopy);
            if (this.isSetTrustStoreFilePath()) {
                String sourceTrustStoreFilePath = this.getTrustStoreFilePath();
                String copyTrustStoreFilePath = ((String) strategy.copy(LocatorUtils.property(locator, "trustStoreFilePath", sourceTrustStoreFilePath), sourceTrustStoreFilePath));
                copy.setTrustStoreFilePath(copyTrustStoreFilePath);
            } else {
                // Direct assignment clears any value an existing target already held.
                copy.trustStoreFilePath = null;
            }
            if (this.isSetTrustStoreFilePassword()) {
                String sourceTrustStoreFilePassword = this.getTrustStoreFilePassword();
                String copyTrustStoreFilePassword = ((String) strategy.copy(LocatorUtils.property(locator, "trustStoreFilePassword", sourceTrustStoreFilePassword), sourceTrustStoreFilePassword));
                copy.setTrustStoreFilePassword(copyTrustStoreFilePassword);
            } else {
                copy.trustStoreFilePassword = null;
            }
            if (this.isSetTrustStoreFileType()) {
                String sourceTrustStoreFileType = this.getTrustStoreFileType();
                String copyTrustStoreFileType = ((String) strategy.copy(LocatorUtils.property(locator, "trustStoreFileType", sourceTrustStoreFileType), sourceTrustStoreFileType));
                copy.setTrustStoreFileType(copyTrustStoreFileType);
            } else {
                copy.trustStoreFileType = null;
            }
            if (this.isSetKeyStoreFilePath()) {
                String sourceKeyStoreFilePath = this.getKeyStoreFilePath();
                String copyKeyStoreFilePath = ((String) strategy.copy(LocatorUtils.property(locator, "keyStoreFilePath", sourceKeyStoreFilePath), sourceKeyStoreFilePath));
                copy.setKeyStoreFilePath(copyKeyStoreFilePath);
            } else {
                copy.keyStoreFilePath = null;
            }
            if (this.isSetKeyStoreFilePassword()) {
                String sourceKeyStoreFilePassword = this.getKeyStoreFilePassword();
                String copyKeyStoreFilePassword = ((String) strategy.copy(LocatorUtils.property(locator, "keyStoreFilePassword", sourceKeyStoreFilePassword), sourceKeyStoreFilePassword));
                copy.setKeyStoreFilePassword(copyKeyStoreFilePassword);
            } else {
                copy.keyStoreFilePassword = null;
            }
            if (this.isSetPrivateKeyPassword()) {
                String sourcePrivateKeyPassword = this.getPrivateKeyPassword();
                String copyPrivateKeyPassword = ((String) strategy.copy(LocatorUtils.property(locator, "privateKeyPassword", sourcePrivateKeyPassword), sourcePrivateKeyPassword));
                copy.setPrivateKeyPassword(copyPrivateKeyPassword);
            } else {
                copy.privateKeyPassword = null;
            }
            // The copy keeps null rather than the declared "JKS" when the source field is unset,
            // so defaults are not filled in by copying.
            if (this.isSetKeyStoreFileType()) {
                String sourceKeyStoreFileType = this.getKeyStoreFileType();
                String copyKeyStoreFileType = ((String) strategy.copy(LocatorUtils.property(locator, "keyStoreFileType", sourceKeyStoreFileType), sourceKeyStoreFileType));
                copy.setKeyStoreFileType(copyKeyStoreFileType);
            } else {
                copy.keyStoreFileType = null;
            }
            if (this.isSetSecureProtocolName()) {
                String sourceSecureProtocolName = this.getSecureProtocolName();
                String copySecureProtocolName = ((String) strategy.copy(LocatorUtils.property(locator, "secureProtocolName", sourceSecureProtocolName), sourceSecureProtocolName));
                copy.setSecureProtocolName(copySecureProtocolName);
            } else {
                copy.secureProtocolName = null;
            }
            if (this.isSetKeyManagerFactoryAlgorithmName()) {
                String sourceKeyManagerFactoryAlgorithmName = this.getKeyManagerFactoryAlgorithmName();
                String copyKeyManagerFactoryAlgorithmName = ((String) strategy.copy(LocatorUtils.property(locator, "keyManagerFactoryAlgorithmName", sourceKeyManagerFactoryAlgorithmName), sourceKeyManagerFactoryAlgorithmName));
                copy.setKeyManagerFactoryAlgorithmName(copyKeyManagerFactoryAlgorithmName);
            } else {
                copy.keyManagerFactoryAlgorithmName = null;
            }
            if (this.isSetTrustManagerFactoryAlgorithmName()) {
                String sourceTrustManagerFactoryAlgorithmName = this.getTrustManagerFactoryAlgorithmName();
                String copyTrustManagerFactoryAlgorithmName = ((String) strategy.copy(LocatorUtils.property(locator, "trustManagerFactoryAlgorithmName", sourceTrustManagerFactoryAlgorithmName), sourceTrustManagerFactoryAlgorithmName));
                copy.setTrustManagerFactoryAlgorithmName(copyTrustManagerFactoryAlgorithmName);
            } else {
                copy.trustManagerFactoryAlgorithmName = null;
            }
        }
        // Returns the caller's target, or the freshly created instance when the target was null.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new WebtobSecureType();
    }

}
