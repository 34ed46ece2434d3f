/*
 * Binds serverSslType, the server-side SSL settings. It holds a client-auth choice as a
 * ClientAuthType, a list of cipher-suite strings, and twelve single strings for key alias,
 * protocol, CRL file, and keystore and truststore files, passwords, types and algorithms. Each
 * string field and each cipher-suite entry is whitespace-collapsed when read from XML. The
 * client-auth field has two views: the _2 accessors get and set the typed object, while
 * getClientAuth returns its value() string. equals and copyTo both walk the fourteen properties in
 * propOrder, delegating each comparison or copy to a jaxb2-basics strategy, and the no-argument
 * forms supply the stock JAXB strategies.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
@XmlType(name = "serverSslType", propOrder = {
    "clientAuth",
    "keyAlias",
    "sslProtocol",
    "cipherSuite",
    "crlFile",
    "keystoreFile",
    "keystorePass",
    "keystoreKeypassword",
    "truststorePass",
    "keystoreType",
    "keyManagementAlgorithm",
    "truststoreFile",
    "truststoreType",
    "trustManagementAlgorithm"
})
public class ServerSslType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Unlike the other fields this one is typed as ClientAuthType and carries no string adapter;
    // getClientAuth exposes it as a string through value().
    @XmlElement(name = "client-auth")
    protected ClientAuthType clientAuth;
    @XmlElement(name = "key-alias")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyAlias;
    @XmlElement(name = "ssl-protocol")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String sslProtocol;
    // On a list field the adapter applies to each entry, so every cipher-suite element is
    // collapsed separately, and repeated cipher-suite elements fill the list in document order.
    @XmlElement(name = "cipher-suite")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> cipherSuite;
    @XmlElement(name = "crl-file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String crlFile;
    @XmlElement(name = "keystore-file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystoreFile;
    // keystorePass, keystoreKeypassword and truststorePass hold the strings read from the XML as
    // they are. equals and copyTo treat them exactly like the other string properties.
    @XmlElement(name = "keystore-pass")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystorePass;
    @XmlElement(name = "keystore-keypassword")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystoreKeypassword;
    @XmlElement(name = "truststore-pass")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String truststorePass;
    // The type and algorithm fields are free strings; nothing in this class checks them against a
    // set of known names.
    @XmlElement(name = "keystore-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keystoreType;
    @XmlElement(name = "key-management-algorithm")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyManagementAlgorithm;
    @XmlElement(name = "truststore-file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String truststoreFile;
    @XmlElement(name = "truststore-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String truststoreType;
    @XmlElement(name = "trust-management-algorithm")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String trustManagementAlgorithm;

    // The _2 suffix keeps the typed accessor apart from getClientAuth below, which returns a
    // String. equals and copyTo work through this typed form.
    public ClientAuthType getClientAuth_2() {
        return clientAuth;
    }

    public void setClientAuth_2(ClientAuthType value) {
        this.clientAuth = value;
    }

    // Same null check as isSetClientAuth; copyTo uses this one to decide whether to copy or clear.
    public boolean isSetClientAuth_2() {
        return (this.clientAuth!= null);
    }

    public String getKeyAlias() {
        return keyAlias;
    }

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

    // Lazily allocates and stores an empty list, then returns the live field, so adding to the
    // result changes this object.
    public List<String> getCipherSuite() {
        if (cipherSuite == null) {
            cipherSuite = new ArrayList<String>();
        }
        return this.cipherSuite;
    }

    // An empty list counts as unset, which is how equals and copyTo decide to treat it as absent.
    public boolean isSetCipherSuite() {
        return ((this.cipherSuite!= null)&&(!this.cipherSuite.isEmpty()));
    }

    public void unsetCipherSuite() {
        this.cipherSuite = null;
    }

    // Keeps the caller's list reference. Passing an empty list leaves isSetCipherSuite false, and
    // copyTo will then give a copy a null list.
    public void setCipherSuite(List<String> value) {
        this.cipherSuite = value;
    }

    public String getCrlFile() {
        return crlFile;
    }

    public void setCrlFile(String value) {
        this.crlFile = value;
    }

    public boolean isSetCrlFile() {
        return (this.crlFile!= null);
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

    public String getKeystorePass() {
        return keystorePass;
    }

    public void setKeystorePass(String value) {
        this.keystorePass = value;
    }

    public boolean isSetKeystorePass() {
        return (this.keystorePass!= null);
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

    public String getTruststorePass() {
        return truststorePass;
    }

    public void setTruststorePass(String value) {
        this.truststorePass = value;
    }

    public boolean isSetTruststorePass() {
        return (this.truststorePass!= null);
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

    public String getTruststoreFile() {
        return truststoreFile;
    }

    public void setTruststoreFile(String value) {
        this.truststoreFile = value;
    }

    public boolean isSetTruststoreFile() {
        return (this.truststoreFile!= null);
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

    // Null when clientAuth is unset, otherwise the string from ClientAuthType.value(). There is no
    // matching String setter, so writes go through setClientAuth_2.
    public String getClientAuth() {
        return ((clientAuth == null)?null:clientAuth.value());
    }

    public boolean isSetClientAuth() {
        return (this.clientAuth!= null);
    }

    // The instanceof test also turns a null argument into false. The fourteen property checks then
    // run in propOrder, and the first mismatch returns false, leaving the later properties
    // uncompared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServerSslType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServerSslType that = ((ServerSslType) object);
        {
            ClientAuthType lhsClientAuth_2 = this.getClientAuth_2();
            ClientAuthType rhsClientAuth_2 = that.getClientAuth_2();
            // The locator names the property clientAuth even though the accessor is
            // getClientAuth_2, so locator paths follow the field name; copyTo uses the same name.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "clientAuth", lhsClientAuth_2), LocatorUtils.property(thatLocator, "clientAuth", rhsClientAuth_2), lhsClientAuth_2, rhsClientAuth_2)) {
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
            // An unset list becomes null on both sides, so a null cipherSuite and an empty one
            // compare equal. Two non-empty lists are handed whole to the strategy.
            List<String> lhsCipherSuite = (this.isSetCipherSuite()?this.getCipherSuite():null);
            List<String> rhsCipherSuite = (that.isSetCipherSuite()?that.getCipherSuite():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cipherSuite", lhsCipherSuite), LocatorUtils.property(thatLocator, "cipherSuite", rhsCipherSuite), lhsCipherSuite, rhsCipherSuite)) {
                return false;
            }
        }
        {
            String lhsCrlFile = this.getCrlFile();
            String rhsCrlFile = that.getCrlFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "crlFile", lhsCrlFile), LocatorUtils.property(thatLocator, "crlFile", rhsCrlFile), lhsCrlFile, rhsCrlFile)) {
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
            String lhsKeystorePass = this.getKeystorePass();
            String rhsKeystorePass = that.getKeystorePass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keystorePass", lhsKeystorePass), LocatorUtils.property(thatLocator, "keystorePass", rhsKeystorePass), lhsKeystorePass, rhsKeystorePass)) {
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
            String lhsTruststorePass = this.getTruststorePass();
            String rhsTruststorePass = that.getTruststorePass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "truststorePass", lhsTruststorePass), LocatorUtils.property(thatLocator, "truststorePass", rhsTruststorePass), lhsTruststorePass, rhsTruststorePass)) {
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
            String lhsTruststoreFile = this.getTruststoreFile();
            String rhsTruststoreFile = that.getTruststoreFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "truststoreFile", lhsTruststoreFile), LocatorUtils.property(thatLocator, "truststoreFile", rhsTruststoreFile), lhsTruststoreFile, rhsTruststoreFile)) {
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
        // Reached only when all fourteen properties compared equal.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Builds a new ServerSslType and fills it through copyTo with the JAXB copy strategy, not
        // Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance; a target that is not a ServerSslType is returned as
        // is with nothing written.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServerSslType) {
            final ServerSslType copy = ((ServerSslType) draftCopy);
            // Each block below either copies a set source value through the strategy or writes
            // null into the target, so all fourteen fields on the target are overwritten. For
            // example, copying a source with only sslProtocol set into a target holding a keyAlias
            // leaves that keyAlias null.
            if (this.isSetClientAuth_2()) {
                ClientAuthType sourceClientAuth_2 = this.getClientAuth_2();
                // The strategy's result is cast back to ClientAuthType and stored through the
                // typed setter.
                ClientAuthType copyClientAuth_2 = ((ClientAuthType) strategy.copy(LocatorUtils.property(locator, "clientAuth", sourceClientAuth_2), sourceClientAuth_2));
                copy.setClientAuth_2(copyClientAuth_2);
            } else {
                copy.clientAuth = null;
            }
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
                List<String> sourceCipherSuite = (this.isSetCipherSuite()?this.getCipherSuite():null);
                // The whole list goes to the strategy in one call, and its result is stored with
                // setCipherSuite, so the copy holds whichever list the strategy returns.
                List<String> copyCipherSuite = ((List<String>) strategy.copy(LocatorUtils.property(locator, "cipherSuite", sourceCipherSuite), sourceCipherSuite));
                copy.setCipherSuite(copyCipherSuite);
            } else {
                // An empty source list makes the copy's field null rather than empty;
                // getCipherSuite on the copy then allocates a new empty list.
                copy.unsetCipherSuite();
            }
            if (this.isSetCrlFile()) {
                String sourceCrlFile = this.getCrlFile();
                String copyCrlFile = ((String) strategy.copy(LocatorUtils.property(locator, "crlFile", sourceCrlFile), sourceCrlFile));
                copy.setCrlFile(copyCrlFile);
            } else {
                copy.crlFile = null;
            }
            if (this.isSetKeystoreFile()) {
                String sourceKeystoreFile = this.getKeystoreFile();
                String copyKeystoreFile = ((String) strategy.copy(LocatorUtils.property(locator, "keystoreFile", sourceKeystoreFile), sourceKeystoreFile));
                copy.setKeystoreFile(copyKeystoreFile);
            } else {
                copy.keystoreFile = null;
            }
            if (this.isSetKeystorePass()) {
                String sourceKeystorePass = this.getKeystorePass();
                // The password properties go through strategy.copy under their own locator names,
                // the same as every other string.
                String copyKeystorePass = ((String) strategy.copy(LocatorUtils.property(locator, "keystorePass", sourceKeystorePass), sourceKeystorePass));
                copy.setKeystorePass(copyKeystorePass);
            } else {
                copy.keystorePass = null;
            }
            if (this.isSetKeystoreKeypassword()) {
                String sourceKeystoreKeypassword = this.getKeystoreKeypassword();
                String copyKeystoreKeypassword = ((String) strategy.copy(LocatorUtils.property(locator, "keystoreKeypassword", sourceKeystoreKeypassword), sourceKeystoreKeypassword));
                copy.setKeystoreKeypassword(copyKeystoreKeypassword);
            } else {
                copy.keystoreKeypassword = null;
            }
            if (this.isSetTruststorePass()) {
                String sourceTruststorePass = this.getTruststorePass();
                String copyTruststorePass = ((String) strategy.copy(LocatorUtils.property(locator, "truststorePass", sourceTruststorePass), sourceTruststorePass));
                copy.setTruststorePass(copyTruststorePass);
            } else {
                copy.truststorePass = null;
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
            if (this.isSetTruststoreFile()) {
                String sourceTruststoreFile = this.getTruststoreFile();
                String copyTruststoreFile = ((String) strategy.copy(LocatorUtils.property(locator, "truststoreFile", sourceTruststoreFile), sourceTruststoreFile));
                copy.setTruststoreFile(copyTruststoreFile);
            } else {
                copy.truststoreFile = null;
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
        // Returns the object that was filled, either the given target or the fresh one, or the
        // untouched target when its type did not match.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Supplies the blank target for clone and for copyTo when no target is given.
        return new ServerSslType();
    }

}
