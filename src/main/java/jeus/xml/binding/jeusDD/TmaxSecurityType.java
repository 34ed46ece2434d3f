/*
 * Holds an optional encryption flag and four text credentials (user name and password, domain name
 * and password), bound to XML by JAXB through field access. Every field starts null, which is how
 * the class records an element that was absent, and the isSet methods test only that. equals walks
 * the five fields in propOrder order and returns false at the first mismatch. copyTo carries set
 * values through a jaxb2-basics copy strategy and nulls the rest in the target. TmaxType holds one
 * of these as its security element and hands it to the strategy whole in its own equals and
 * copyTo.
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
 * With field access JAXB fills these fields directly, and propOrder puts encryption first and
 * domain-password last when the element is written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmaxSecurityType", propOrder = {
    "encryption",
    "userName",
    "userPassword",
    "domainName",
    "domainPassword"
})
public class TmaxSecurityType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // With no @XmlElement name, the element is named after the field, encryption. As a Boolean it
    // keeps unset distinct from false.
    protected Boolean encryption;
    // Each string field is whitespace-collapsed on reading, so a name written with spaces or line
    // breaks around it is stored trimmed, and inner runs of whitespace become single spaces.
    @XmlElement(name = "user-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String userName;
    // The password is compared and copied like any other field, so two objects that differ only
    // here are unequal.
    @XmlElement(name = "user-password")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String userPassword;
    @XmlElement(name = "domain-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String domainName;
    @XmlElement(name = "domain-password")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String domainPassword;

    // Returns the boxed value, and unboxing it when the element was absent throws a
    // NullPointerException.
    public Boolean isEncryption() {
        return encryption;
    }

    public void setEncryption(Boolean value) {
        this.encryption = value;
    }

    // True only for a non-null flag, so an explicit false counts as set and is copied by copyTo.
    public boolean isSetEncryption() {
        return (this.encryption!= null);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public boolean isSetUserName() {
        return (this.userName!= null);
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String value) {
        this.userPassword = value;
    }

    public boolean isSetUserPassword() {
        return (this.userPassword!= null);
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String value) {
        this.domainName = value;
    }

    public boolean isSetDomainName() {
        return (this.domainName!= null);
    }

    public String getDomainPassword() {
        return domainPassword;
    }

    public void setDomainPassword(String value) {
        this.domainPassword = value;
    }

    public boolean isSetDomainPassword() {
        return (this.domainPassword!= null);
    }

    // Checks the class first, so null or a foreign object returns false. Then the fields are
    // compared in the order encryption, userName, userPassword, domainName, domainPassword,
    // stopping at the first pair the strategy rejects.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TmaxSecurityType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TmaxSecurityType that = ((TmaxSecurityType) object);
        {
            Boolean lhsEncryption = this.isEncryption();
            Boolean rhsEncryption = that.isEncryption();
            // Each block passes child locators named after the property, so a strategy that tracks
            // paths can tell which field it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encryption", lhsEncryption), LocatorUtils.property(thatLocator, "encryption", rhsEncryption), lhsEncryption, rhsEncryption)) {
                return false;
            }
        }
        {
            String lhsUserName = this.getUserName();
            String rhsUserName = that.getUserName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "userName", lhsUserName), LocatorUtils.property(thatLocator, "userName", rhsUserName), lhsUserName, rhsUserName)) {
                return false;
            }
        }
        {
            String lhsUserPassword = this.getUserPassword();
            String rhsUserPassword = that.getUserPassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "userPassword", lhsUserPassword), LocatorUtils.property(thatLocator, "userPassword", rhsUserPassword), lhsUserPassword, rhsUserPassword)) {
                return false;
            }
        }
        {
            String lhsDomainName = this.getDomainName();
            String rhsDomainName = that.getDomainName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "domainName", lhsDomainName), LocatorUtils.property(thatLocator, "domainName", rhsDomainName), lhsDomainName, rhsDomainName)) {
                return false;
            }
        }
        {
            String lhsDomainPassword = this.getDomainPassword();
            String rhsDomainPassword = that.getDomainPassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "domainPassword", lhsDomainPassword), LocatorUtils.property(thatLocator, "domainPassword", rhsDomainPassword), lhsDomainPassword, rhsDomainPassword)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Passes no locators, only the library's default strategy, to the five-field comparison.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Fills a new instance through copyTo rather than Object.clone, so it always returns a
        // TmaxSecurityType unless createNewInstance is overridden.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new instance. A target of another class is returned as
        // is, with no fields touched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TmaxSecurityType) {
            final TmaxSecurityType copy = ((TmaxSecurityType) draftCopy);
            if (this.isSetEncryption()) {
                Boolean sourceEncryption = this.isEncryption();
                Boolean copyEncryption = ((Boolean) strategy.copy(LocatorUtils.property(locator, "encryption", sourceEncryption), sourceEncryption));
                copy.setEncryption(copyEncryption);
            } else {
                // Unset source fields are nulled in the target. For example, copying a source with
                // only userName set into a target that held a domainPassword leaves the target
                // with domainPassword null.
                copy.encryption = null;
            }
            if (this.isSetUserName()) {
                String sourceUserName = this.getUserName();
                String copyUserName = ((String) strategy.copy(LocatorUtils.property(locator, "userName", sourceUserName), sourceUserName));
                copy.setUserName(copyUserName);
            } else {
                copy.userName = null;
            }
            if (this.isSetUserPassword()) {
                String sourceUserPassword = this.getUserPassword();
                String copyUserPassword = ((String) strategy.copy(LocatorUtils.property(locator, "userPassword", sourceUserPassword), sourceUserPassword));
                copy.setUserPassword(copyUserPassword);
            } else {
                copy.userPassword = null;
            }
            if (this.isSetDomainName()) {
                String sourceDomainName = this.getDomainName();
                String copyDomainName = ((String) strategy.copy(LocatorUtils.property(locator, "domainName", sourceDomainName), sourceDomainName));
                copy.setDomainName(copyDomainName);
            } else {
                copy.domainName = null;
            }
            if (this.isSetDomainPassword()) {
                String sourceDomainPassword = this.getDomainPassword();
                String copyDomainPassword = ((String) strategy.copy(LocatorUtils.property(locator, "domainPassword", sourceDomainPassword), sourceDomainPassword));
                copy.setDomainPassword(copyDomainPassword);
            } else {
                copy.domainPassword = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TmaxSecurityType();
    }

}
