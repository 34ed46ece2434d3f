/*
 * Holds five optional properties bound to the key-store-type, key-store-pass, key-store-file,
 * key-management-algorithm and client-auth elements, the last as a ClientAuthType. Each property
 * is null when its element is absent and has a getter, a setter and an isSet check. Equality walks
 * the five properties in propOrder and stops at the first difference. Copying moves each set
 * property to the target through a copy strategy and nulls the unset ones, so a reused target
 * mirrors the source.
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
 * propOrder lists the child elements in the order they are written; equals and copyTo process the
 * properties in that same order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jmsServerSslType", propOrder = {
    "keyStoreType",
    "keyStorePass",
    "keyStoreFile",
    "keyManagementAlgorithm",
    "clientAuth"
})
public class JmsServerSslType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // The four string properties use CollapsedStringAdapter, so leading and trailing whitespace
    // and internal runs of spaces, tabs or line breaks in the element text are reduced before the
    // value reaches the field.
    @XmlElement(name = "key-store-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyStoreType;
    // The keyStorePass value takes part in equals and is copied by copyTo like the other strings,
    // so two objects differing only in this value are unequal.
    @XmlElement(name = "key-store-pass")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyStorePass;
    @XmlElement(name = "key-store-file")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyStoreFile;
    @XmlElement(name = "key-management-algorithm")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String keyManagementAlgorithm;
    // No adapter is declared, so the element maps directly to ClientAuthType as JAXB binds that
    // type.
    @XmlElement(name = "client-auth")
    protected ClientAuthType clientAuth;

    public String getKeyStoreType() {
        return keyStoreType;
    }

    public void setKeyStoreType(String value) {
        this.keyStoreType = value;
    }

    // Each isSet check is a plain null test; copyTo relies on it to decide between copying and
    // clearing.
    public boolean isSetKeyStoreType() {
        return (this.keyStoreType!= null);
    }

    public String getKeyStorePass() {
        return keyStorePass;
    }

    public void setKeyStorePass(String value) {
        this.keyStorePass = value;
    }

    public boolean isSetKeyStorePass() {
        return (this.keyStorePass!= null);
    }

    public String getKeyStoreFile() {
        return keyStoreFile;
    }

    public void setKeyStoreFile(String value) {
        this.keyStoreFile = value;
    }

    public boolean isSetKeyStoreFile() {
        return (this.keyStoreFile!= null);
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

    public ClientAuthType getClientAuth() {
        return clientAuth;
    }

    public void setClientAuth(ClientAuthType value) {
        this.clientAuth = value;
    }

    public boolean isSetClientAuth() {
        return (this.clientAuth!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and objects of other types fail the type test before any field is read.
        if (!(object instanceof JmsServerSslType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JmsServerSslType that = ((JmsServerSslType) object);
        {
            // Each block compares one property pair through the strategy, with locators that
            // record the property name, and returns false at the first pair that differs.
            String lhsKeyStoreType = this.getKeyStoreType();
            String rhsKeyStoreType = that.getKeyStoreType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyStoreType", lhsKeyStoreType), LocatorUtils.property(thatLocator, "keyStoreType", rhsKeyStoreType), lhsKeyStoreType, rhsKeyStoreType)) {
                return false;
            }
        }
        {
            String lhsKeyStorePass = this.getKeyStorePass();
            String rhsKeyStorePass = that.getKeyStorePass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyStorePass", lhsKeyStorePass), LocatorUtils.property(thatLocator, "keyStorePass", rhsKeyStorePass), lhsKeyStorePass, rhsKeyStorePass)) {
                return false;
            }
        }
        {
            String lhsKeyStoreFile = this.getKeyStoreFile();
            String rhsKeyStoreFile = that.getKeyStoreFile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keyStoreFile", lhsKeyStoreFile), LocatorUtils.property(thatLocator, "keyStoreFile", rhsKeyStoreFile), lhsKeyStoreFile, rhsKeyStoreFile)) {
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
            // clientAuth is handed to the strategy as an object, so its comparison depends on how
            // the strategy compares ClientAuthType values.
            ClientAuthType lhsClientAuth = this.getClientAuth();
            ClientAuthType rhsClientAuth = that.getClientAuth();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "clientAuth", lhsClientAuth), LocatorUtils.property(thatLocator, "clientAuth", rhsClientAuth), lhsClientAuth, rhsClientAuth)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Routes through the strategy form so both entry points give the same answer.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The clone is built through copyTo, so each set property goes through the copy strategy
        // just as an explicit copy would.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A supplied target is updated and returned, a null target is replaced by a new instance,
        // and a target of another type is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JmsServerSslType) {
            final JmsServerSslType copy = ((JmsServerSslType) draftCopy);
            if (this.isSetKeyStoreType()) {
                String sourceKeyStoreType = this.getKeyStoreType();
                String copyKeyStoreType = ((String) strategy.copy(LocatorUtils.property(locator, "keyStoreType", sourceKeyStoreType), sourceKeyStoreType));
                copy.setKeyStoreType(copyKeyStoreType);
            } else {
                // Direct field writes clear values left on a reused target: copying a source with
                // no keyStoreType onto a target that had one leaves the target with null.
                copy.keyStoreType = null;
            }
            if (this.isSetKeyStorePass()) {
                String sourceKeyStorePass = this.getKeyStorePass();
                String copyKeyStorePass = ((String) strategy.copy(LocatorUtils.property(locator, "keyStorePass", sourceKeyStorePass), sourceKeyStorePass));
                copy.setKeyStorePass(copyKeyStorePass);
            } else {
                copy.keyStorePass = null;
            }
            if (this.isSetKeyStoreFile()) {
                String sourceKeyStoreFile = this.getKeyStoreFile();
                String copyKeyStoreFile = ((String) strategy.copy(LocatorUtils.property(locator, "keyStoreFile", sourceKeyStoreFile), sourceKeyStoreFile));
                copy.setKeyStoreFile(copyKeyStoreFile);
            } else {
                copy.keyStoreFile = null;
            }
            if (this.isSetKeyManagementAlgorithm()) {
                String sourceKeyManagementAlgorithm = this.getKeyManagementAlgorithm();
                String copyKeyManagementAlgorithm = ((String) strategy.copy(LocatorUtils.property(locator, "keyManagementAlgorithm", sourceKeyManagementAlgorithm), sourceKeyManagementAlgorithm));
                copy.setKeyManagementAlgorithm(copyKeyManagementAlgorithm);
            } else {
                copy.keyManagementAlgorithm = null;
            }
            // ClientAuthType is copied through the strategy and cast back; the cast depends on the
            // strategy returning the same type.
            if (this.isSetClientAuth()) {
                ClientAuthType sourceClientAuth = this.getClientAuth();
                ClientAuthType copyClientAuth = ((ClientAuthType) strategy.copy(LocatorUtils.property(locator, "clientAuth", sourceClientAuth), sourceClientAuth));
                copy.setClientAuth(copyClientAuth);
            } else {
                copy.clientAuth = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new JmsServerSslType();
    }

}
