/*
 * Holds the settings of one SSL listener as bound from XML by JAXB: an enabled flag, a port, a
 * client-auth mode and a set of keystore and truststore strings such as file names, types,
 * passwords and algorithms. Every field starts null and each isSet method reports only whether its
 * field is non-null, while isEnabled alone turns null into false. equals and copyTo walk the
 * fifteen properties in propOrder through jaxb2-commons strategies, clone feeds copyTo a fresh
 * instance, and hashCode hashes an array of fourteen field values.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.Arrays;

import javax.xml.bind.JAXBException;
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
 * FIELD access lets JAXB set the protected fields directly without the setters; propOrder fixes
 * the output order, and fields without an explicit element name, such as enabled and port, use
 * their field name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sslListenerType", propOrder = {
    "enabled",
    "port",
    "clientAuth",
    "keyAlias",
    "sslProtocol",
    "cipherSuite",
    "keystorePass",
    "keystoreFile",
    "keystoreType",
    "keyManagementAlgorithm",
    "keystoreKeypassword",
    "truststoreFile",
    "truststorePass",
    "truststoreType",
    "trustManagementAlgorithm"
})
public class SslListenerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Under JAXB, defaultValue applies to an element that is present but empty; an absent element
    // still leaves the field null, and isEnabled maps that null to false.
    @XmlElement(defaultValue = "false")
    protected Boolean enabled;
    // The element is text in XML and Adapter3 converts it to and from this Integer; no port
    // element means null.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;
    // Bound as a ClientAuthType from the client-auth element; it takes part in equals and copyTo
    // but is not among the values hashCode hashes.
    @XmlElement(name = "client-auth")
    protected ClientAuthType clientAuth;
    // CollapsedStringAdapter trims leading and trailing whitespace and reduces inner runs of
    // whitespace to one space on reading, so an element holding '  my   key ' arrives as 'my key'.
    // The same adapter is applied to every string field below.
    @XmlElement(name = "key-alias")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyAlias;
    @XmlElement(name = "ssl-protocol")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String sslProtocol;
    @XmlElement(name = "cipher-suite")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String cipherSuite;
    // Held as the collapsed string read from XML; equals, copyTo and hashCode treat it like any
    // other string property.
    @XmlElement(name = "keystore-pass")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystorePass;
    @XmlElement(name = "keystore-file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystoreFile;
    @XmlElement(name = "keystore-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystoreType;
    @XmlElement(name = "key-management-algorithm")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyManagementAlgorithm;
    @XmlElement(name = "keystore-keypassword")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystoreKeypassword;
    @XmlElement(name = "truststore-file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String truststoreFile;
    @XmlElement(name = "truststore-pass")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String truststorePass;
    @XmlElement(name = "truststore-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String truststoreType;
    @XmlElement(name = "trust-management-algorithm")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String trustManagementAlgorithm;

    // Maps an unset flag to false without storing anything, so isSetEnabled still reports false
    // afterwards.
    public boolean isEnabled() {
        if (enabled == null) {
            return false;
        }
        return enabled;
    }

    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

    // Tells an explicit false apart from no value, a difference isEnabled hides.
    public boolean isSetEnabled() {
        return (this.enabled!= null);
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

    // A null check only: a port of 0 or a negative number still counts as set.
    public boolean isSetPort() {
        return (this.port!= null);
    }

    public ClientAuthType getClientAuth() {
        return clientAuth;
    }

    public void setClientAuth(ClientAuthType value) {
        this.clientAuth = value;
    }

    public boolean isSetClientAuth() {
        return (this.clientAuth!= null);
    }

    public String getKeyAlias() {
        return keyAlias;
    }

    // Stores the value exactly as passed; the whitespace collapsing happens only when JAXB reads
    // XML, not through this setter.
    public void setKeyAlias(String value) {
        this.keyAlias = value;
    }

    public boolean isSetKeyAlias() {
        return (this.keyAlias!= null);
    }

    public String getSslProtocol() {
        return sslProtocol;
    }

    public void setSslProtocol(String value) {
        this.sslProtocol = value;
    }

    public boolean isSetSslProtocol() {
        return (this.sslProtocol!= null);
    }

    public String getCipherSuite() {
        return cipherSuite;
    }

    public void setCipherSuite(String value) {
        this.cipherSuite = value;
    }

    public boolean isSetCipherSuite() {
        return (this.cipherSuite!= null);
    }

    public String getKeystorePass() {
        return keystorePass;
    }

    public void setKeystorePass(String value) {
        this.keystorePass = value;
    }

    public boolean isSetKeystorePass() {
        return (this.keystorePass!= null);
    }

    public String getKeystoreFile() {
        return keystoreFile;
    }

    public void setKeystoreFile(String value) {
        this.keystoreFile = value;
    }

    public boolean isSetKeystoreFile() {
        return (this.keystoreFile!= null);
    }

    public String getKeystoreType() {
        return keystoreType;
    }

    public void setKeystoreType(String value) {
        this.keystoreType = value;
    }

    public boolean isSetKeystoreType() {
        return (this.keystoreType!= null);
    }

    public String getKeyManagementAlgorithm() {
        return keyManagementAlgorithm;
    }

    public void setKeyManagementAlgorithm(String value) {
        this.keyManagementAlgorithm = value;
    }

    public boolean isSetKeyManagementAlgorithm() {
        return (this.keyManagementAlgorithm!= null);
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

    public String getTruststoreFile() {
        return truststoreFile;
    }

    public void setTruststoreFile(String value) {
        this.truststoreFile = value;
    }

    public boolean isSetTruststoreFile() {
        return (this.truststoreFile!= null);
    }

    public String getTruststorePass() {
        return truststorePass;
    }

    public void setTruststorePass(String value) {
        this.truststorePass = value;
    }

    public boolean isSetTruststorePass() {
        return (this.truststorePass!= null);
    }

    public String getTruststoreType() {
        return truststoreType;
    }

    public void setTruststoreType(String value) {
        this.truststoreType = value;
    }

    public boolean isSetTruststoreType() {
        return (this.truststoreType!= null);
    }

    public String getTrustManagementAlgorithm() {
        return trustManagementAlgorithm;
    }

    public void setTrustManagementAlgorithm(String value) {
        this.trustManagementAlgorithm = value;
    }

    public boolean isSetTrustManagementAlgorithm() {
        return (this.trustManagementAlgorithm!= null);
    }

    // Delegates to XmlUtils.fillDefault with this object and lets any JAXBException from it reach
    // the caller.
    public void fillDefault() throws JAXBException {
        XmlUtils.fillDefault(this);
    }

    // Compares properties in propOrder and returns false at the first mismatch, passing each pair
    // to the strategy with locators that name the property.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type check comes first, so null returns false without touching any field.
        if (!(object instanceof SslListenerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SslListenerType that = ((SslListenerType) object);
        {
            // Reads the raw field instead of isEnabled, so an unset flag and an explicit false
            // reach the strategy as null against false rather than as false against false.
            Boolean lhsEnabled = this.enabled;
            Boolean rhsEnabled = that.enabled;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enabled", lhsEnabled), LocatorUtils.property(thatLocator, "enabled", rhsEnabled), lhsEnabled, rhsEnabled)) {
                return false;
            }
        }
        {
            Integer lhsPort = this.getPort();
            Integer rhsPort = that.getPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "port", lhsPort), LocatorUtils.property(thatLocator, "port", rhsPort), lhsPort, rhsPort)) {
                return false;
            }
        }
        {
            ClientAuthType lhsClientAuth = this.getClientAuth();
            ClientAuthType rhsClientAuth = that.getClientAuth();
            // clientAuth is compared through the same strategy call as the strings and numbers.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "clientAuth", lhsClientAuth), LocatorUtils.property(thatLocator, "clientAuth", rhsClientAuth), lhsClientAuth, rhsClientAuth)) {
                return false;
            }
        }
        {
            String lhsKeyAlias = this.getKeyAlias();
            String rhsKeyAlias = that.getKeyAlias();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyAlias", lhsKeyAlias), LocatorUtils.property(thatLocator, "keyAlias", rhsKeyAlias), lhsKeyAlias, rhsKeyAlias)) {
                return false;
            }
        }
        {
            String lhsSslProtocol = this.getSslProtocol();
            String rhsSslProtocol = that.getSslProtocol();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sslProtocol", lhsSslProtocol), LocatorUtils.property(thatLocator, "sslProtocol", rhsSslProtocol), lhsSslProtocol, rhsSslProtocol)) {
                return false;
            }
        }
        {
            String lhsCipherSuite = this.getCipherSuite();
            String rhsCipherSuite = that.getCipherSuite();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cipherSuite", lhsCipherSuite), LocatorUtils.property(thatLocator, "cipherSuite", rhsCipherSuite), lhsCipherSuite, rhsCipherSuite)) {
                return false;
            }
        }
        {
            String lhsKeystorePass = this.getKeystorePass();
            String rhsKeystorePass = that.getKeystorePass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystorePass", lhsKeystorePass), LocatorUtils.property(thatLocator, "keystorePass", rhsKeystorePass), lhsKeystorePass, rhsKeystorePass)) {
                return false;
            }
        }
        {
            String lhsKeystoreFile = this.getKeystoreFile();
            String rhsKeystoreFile = that.getKeystoreFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystoreFile", lhsKeystoreFile), LocatorUtils.property(thatLocator, "keystoreFile", rhsKeystoreFile), lhsKeystoreFile, rhsKeystoreFile)) {
                return false;
            }
        }
        {
            String lhsKeystoreType = this.getKeystoreType();
            String rhsKeystoreType = that.getKeystoreType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystoreType", lhsKeystoreType), LocatorUtils.property(thatLocator, "keystoreType", rhsKeystoreType), lhsKeystoreType, rhsKeystoreType)) {
                return false;
            }
        }
        {
            String lhsKeyManagementAlgorithm = this.getKeyManagementAlgorithm();
            String rhsKeyManagementAlgorithm = that.getKeyManagementAlgorithm();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyManagementAlgorithm", lhsKeyManagementAlgorithm), LocatorUtils.property(thatLocator, "keyManagementAlgorithm", rhsKeyManagementAlgorithm), lhsKeyManagementAlgorithm, rhsKeyManagementAlgorithm)) {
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
            String lhsTruststoreFile = this.getTruststoreFile();
            String rhsTruststoreFile = that.getTruststoreFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "truststoreFile", lhsTruststoreFile), LocatorUtils.property(thatLocator, "truststoreFile", rhsTruststoreFile), lhsTruststoreFile, rhsTruststoreFile)) {
                return false;
            }
        }
        {
            String lhsTruststorePass = this.getTruststorePass();
            String rhsTruststorePass = that.getTruststorePass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "truststorePass", lhsTruststorePass), LocatorUtils.property(thatLocator, "truststorePass", rhsTruststorePass), lhsTruststorePass, rhsTruststorePass)) {
                return false;
            }
        }
        {
            String lhsTruststoreType = this.getTruststoreType();
            String rhsTruststoreType = that.getTruststoreType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "truststoreType", lhsTruststoreType), LocatorUtils.property(thatLocator, "truststoreType", rhsTruststoreType), lhsTruststoreType, rhsTruststoreType)) {
                return false;
            }
        }
        {
            String lhsTrustManagementAlgorithm = this.getTrustManagementAlgorithm();
            String rhsTrustManagementAlgorithm = that.getTrustManagementAlgorithm();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trustManagementAlgorithm", lhsTrustManagementAlgorithm), LocatorUtils.property(thatLocator, "trustManagementAlgorithm", rhsTrustManagementAlgorithm), lhsTrustManagementAlgorithm, rhsTrustManagementAlgorithm)) {
                return false;
            }
        }
        // Reached only after all fifteen properties matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // A top-level comparison has no parent locator, hence the two nulls.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode combines the fourteen values and counts a null entry as 0. enabled is
        // hashed raw, so null and Boolean.FALSE (hash 1237) give different results, and clientAuth
        // is not in the array at all.
        return Arrays.hashCode(new Object[] {enabled, port, keyAlias, sslProtocol, cipherSuite, keystorePass, keystoreFile, keystoreType, keyManagementAlgorithm, keystoreKeypassword, truststoreFile, truststorePass, truststoreType, trustManagementAlgorithm});
    }

    @Override
    public Object clone() {
        // createNewInstance provides the target, so the result is whatever type that method builds
        // and copyTo never creates a second instance.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the shared JAXBCopyStrategy with no root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh SslListenerType; a non-null target is used as passed.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type skips the whole block and comes back unchanged.
        if (draftCopy instanceof SslListenerType) {
            final SslListenerType copy = ((SslListenerType) draftCopy);
            // Only a non-null flag reaches the strategy; an unset one takes the else branch, so
            // the copy stays unset rather than becoming false.
            if (this.isSetEnabled()) {
                Boolean sourceEnabled = this.enabled;
                Boolean copyEnabled = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enabled", sourceEnabled), sourceEnabled));
                copy.setEnabled(copyEnabled);
            } else {
                // Unset source fields are cleared on the target, so copying onto a reused listener
                // leaves no stale value behind.
                copy.enabled = null;
            }
            if (this.isSetPort()) {
                Integer sourcePort = this.getPort();
                // The cast expects the strategy to return an Integer for an Integer source.
                Integer copyPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "port", sourcePort), sourcePort));
                copy.setPort(copyPort);
            } else {
                copy.port = null;
            }
            if (this.isSetClientAuth()) {
                ClientAuthType sourceClientAuth = this.getClientAuth();
                // ClientAuthType goes through the strategy like the scalar values, and the cast
                // expects the same type back.
                ClientAuthType copyClientAuth = ((ClientAuthType) strategy.copy(LocatorUtils.property(locator, "clientAuth", sourceClientAuth), sourceClientAuth));
                copy.setClientAuth(copyClientAuth);
            } else {
                copy.clientAuth = null;
            }
            // Every string property from here on repeats one pattern: when set, copy it through
            // the strategy and store it with the setter, otherwise write null into the target
            // field.
            if (this.isSetKeyAlias()) {
                String sourceKeyAlias = this.getKeyAlias();
                String copyKeyAlias = ((String) strategy.copy(LocatorUtils.property(locator, "keyAlias", sourceKeyAlias), sourceKeyAlias));
                copy.setKeyAlias(copyKeyAlias);
            } else {
                copy.keyAlias = null;
            }
            if (this.isSetSslProtocol()) {
                String sourceSslProtocol = this.getSslProtocol();
                String copySslProtocol = ((String) strategy.copy(LocatorUtils.property(locator, "sslProtocol", sourceSslProtocol), sourceSslProtocol));
                copy.setSslProtocol(copySslProtocol);
            } else {
                copy.sslProtocol = null;
            }
            if (this.isSetCipherSuite()) {
                String sourceCipherSuite = this.getCipherSuite();
                String copyCipherSuite = ((String) strategy.copy(LocatorUtils.property(locator, "cipherSuite", sourceCipherSuite), sourceCipherSuite));
                copy.setCipherSuite(copyCipherSuite);
            } else {
                copy.cipherSuite = null;
            }
            // Passwords follow the same path as every other string, so a copy carries the source's
            // keystore password value.
            if (this.isSetKeystorePass()) {
                String sourceKeystorePass = this.getKeystorePass();
                String copyKeystorePass = ((String) strategy.copy(LocatorUtils.property(locator, "keystorePass", sourceKeystorePass), sourceKeystorePass));
                copy.setKeystorePass(copyKeystorePass);
            } else {
                copy.keystorePass = null;
            }
            if (this.isSetKeystoreFile()) {
                String sourceKeystoreFile = this.getKeystoreFile();
                String copyKeystoreFile = ((String) strategy.copy(LocatorUtils.property(locator, "keystoreFile", sourceKeystoreFile), sourceKeystoreFile));
                copy.setKeystoreFile(copyKeystoreFile);
            } else {
                copy.keystoreFile = null;
            }
            if (this.isSetKeystoreType()) {
                String sourceKeystoreType = this.getKeystoreType();
                String copyKeystoreType = ((String) strategy.copy(LocatorUtils.property(locator, "keystoreType", sourceKeystoreType), sourceKeystoreType));
                copy.setKeystoreType(copyKeystoreType);
            } else {
                copy.keystoreType = null;
            }
            if (this.isSetKeyManagementAlgorithm()) {
                String sourceKeyManagementAlgorithm = this.getKeyManagementAlgorithm();
                String copyKeyManagementAlgorithm = ((String) strategy.copy(LocatorUtils.property(locator, "keyManagementAlgorithm", sourceKeyManagementAlgorithm), sourceKeyManagementAlgorithm));
                copy.setKeyManagementAlgorithm(copyKeyManagementAlgorithm);
            } else {
                copy.keyManagementAlgorithm = null;
            }
            if (this.isSetKeystoreKeypassword()) {
                String sourceKeystoreKeypassword = this.getKeystoreKeypassword();
                String copyKeystoreKeypassword = ((String) strategy.copy(LocatorUtils.property(locator, "keystoreKeypassword", sourceKeystoreKeypassword), sourceKeystoreKeypassword));
                copy.setKeystoreKeypassword(copyKeystoreKeypassword);
            } else {
                copy.keystoreKeypassword = null;
            }
            if (this.isSetTruststoreFile()) {
                String sourceTruststoreFile = this.getTruststoreFile();
                String copyTruststoreFile = ((String) strategy.copy(LocatorUtils.property(locator, "truststoreFile", sourceTruststoreFile), sourceTruststoreFile));
                copy.setTruststoreFile(copyTruststoreFile);
            } else {
                copy.truststoreFile = null;
            }
            // The truststore password is handled like the keystore password, copied when set and
            // cleared on the target when not.
            if (this.isSetTruststorePass()) {
                String sourceTruststorePass = this.getTruststorePass();
                String copyTruststorePass = ((String) strategy.copy(LocatorUtils.property(locator, "truststorePass", sourceTruststorePass), sourceTruststorePass));
                copy.setTruststorePass(copyTruststorePass);
            } else {
                copy.truststorePass = null;
            }
            if (this.isSetTruststoreType()) {
                String sourceTruststoreType = this.getTruststoreType();
                String copyTruststoreType = ((String) strategy.copy(LocatorUtils.property(locator, "truststoreType", sourceTruststoreType), sourceTruststoreType));
                copy.setTruststoreType(copyTruststoreType);
            } else {
                copy.truststoreType = null;
            }
            if (this.isSetTrustManagementAlgorithm()) {
                String sourceTrustManagementAlgorithm = this.getTrustManagementAlgorithm();
                String copyTrustManagementAlgorithm = ((String) strategy.copy(LocatorUtils.property(locator, "trustManagementAlgorithm", sourceTrustManagementAlgorithm), sourceTrustManagementAlgorithm));
                copy.setTrustManagementAlgorithm(copyTrustManagementAlgorithm);
            } else {
                copy.trustManagementAlgorithm = null;
            }
        }
        // Returned even when the type check failed and nothing was copied.
        return draftCopy;
    }

    // Factory used by clone and by copyTo for a null target; overriding it changes the type both
    // produce.
    public Object createNewInstance() {
        return new SslListenerType();
    }

}
