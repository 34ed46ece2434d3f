/*
 * Holds the security-manager settings of a deployment descriptor as a JAXB-bound bean. The
 * unmarshaller fills the protected fields directly from the XML elements, and the marshaller
 * writes them back from those same fields in propOrder order. Each property has a getter, a setter
 * and an isSet check that treats null as absent. Those checks drive copyTo, which copies set
 * properties through a CopyStrategy and clears unset ones on the target. equals compares the five
 * properties one by one through an EqualsStrategy, and clone fills a fresh instance from
 * createNewInstance by way of copyTo.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * <p>Java class for security-managerType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "security-managerType", propOrder = {"connectRetries", "defaultApplicationDomain", "securityDomains", "passwordValidator", "useNio"})
public class SecurityManagerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

	// Travels in XML as a string and is converted to and from an Integer by Adapter3; null means
	// the element was absent, which isSetConnectRetries reports as not set.
	@XmlElement(name = "connect-retries", type = String.class)
    @XmlJavaTypeAdapter(Adapter3 .class)
    @XmlSchemaType(name = "int")
    protected Integer connectRetries;
    // JAXB binds this field directly, so it stays null when the element is missing. The default
    // value applies only when the element is present but empty. CollapsedStringAdapter trims the
    // text and collapses inner whitespace runs to single spaces.
    @XmlElement(name = "default-application-domain", required = true, defaultValue = "SYSTEM_DOMAIN")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String defaultApplicationDomain;
    // The getter and setter hand out and store this reference as is; a separate instance only
    // comes from copyTo.
    @XmlElement(name = "security-domains", required = true)
    protected SecurityDomainsType securityDomains;
    // Optional element: null when absent, and compared and copied the same way as the other
    // properties.
    @XmlElement(name = "password-validator")
    protected PasswordValidatorType passwordValidator;
    // Read by the engine container as a plain boolean, so an absent element reads as false.
    @XmlElement(name = "use-nio", defaultValue = "false")
    protected Boolean useNio;

    /**
     * Gets the value of the connectRetries property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getConnectRetries() {
        return connectRetries;
    }

    /**
     * Sets the value of the connectRetries property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setConnectRetries(Integer value) {
        this.connectRetries = value;
    }

    /**
     * Returns true if this property contains a value for the connectRetries property.
     */
    public boolean isSetConnectRetries() {
        return (this.connectRetries!= null);
    }

    /**
     * Gets the value of the defaultApplicationDomain property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultApplicationDomain() {
        return defaultApplicationDomain;
    }

    /**
     * Sets the value of the defaultApplicationDomain property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultApplicationDomain(String value) {
        this.defaultApplicationDomain = value;
    }

    /**
     * Returns true if this property contains a value for the defaultApplicationDomain property.
     */
    public boolean isSetDefaultApplicationDomain() {
        return (this.defaultApplicationDomain!= null);
    }

    /**
     * Gets the value of the securityDomains property.
     * 
     * @return
     *     possible object is
     *     {@link SecurityDomainsType }
     *     
     */
    public SecurityDomainsType getSecurityDomains() {
        return securityDomains;
    }

    /**
     * Sets the value of the securityDomains property.
     * 
     * @param value
     *     allowed object is
     *     {@link SecurityDomainsType }
     *     
     */
    public void setSecurityDomains(SecurityDomainsType value) {
        this.securityDomains = value;
    }

    /**
     * Returns true if this property contains a value for the securityDomains property.
     */
    public boolean isSetSecurityDomains() {
        return (this.securityDomains!= null);
    }

    /**
     * Gets the value of the passwordValidator property.
     * 
     * @return
     *     possible object is
     *     {@link PasswordValidatorType }
     *     
     */
    public PasswordValidatorType getPasswordValidator() {
        return passwordValidator;
    }

    /**
     * Sets the value of the passwordValidator property.
     * 
     * @param value
     *     allowed object is
     *     {@link PasswordValidatorType }
     *     
     */
    public void setPasswordValidator(PasswordValidatorType value) {
        this.passwordValidator = value;
    }

    /**
     * Returns true if this property contains a value for the passwordValidator property.
     */
    public boolean isSetPasswordValidator() {
        return (this.passwordValidator!= null);
    }

    // Gives callers a primitive by mapping an unset flag to false; use isSetUseNio to tell an
    // explicit false from an absent element.
    public boolean isUseNio() {
        if (useNio == null) {
            return false;
        }
        // Unboxing is reached only with a non-null value, so it cannot throw a
        // NullPointerException here.
        return useNio;
    }

    public void setUseNio(Boolean value) {
        this.useNio = value;
    }

    public boolean isSetUseNio() {
        return (this.useNio!= null);
    }

    // The type check runs before the identity check, so a null argument returns false. After that,
    // each property pair goes to the strategy with locators naming the property, and the first
    // mismatch ends the comparison.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityManagerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityManagerType that = ((SecurityManagerType) object);
        {
            Integer lhsConnectRetries;
            lhsConnectRetries = this.getConnectRetries();
            Integer rhsConnectRetries;
            rhsConnectRetries = that.getConnectRetries();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectRetries", lhsConnectRetries), LocatorUtils.property(thatLocator, "connectRetries", rhsConnectRetries), lhsConnectRetries, rhsConnectRetries)) {
                return false;
            }
        }
        {
            String lhsDefaultApplicationDomain;
            lhsDefaultApplicationDomain = this.getDefaultApplicationDomain();
            String rhsDefaultApplicationDomain;
            rhsDefaultApplicationDomain = that.getDefaultApplicationDomain();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "defaultApplicationDomain", lhsDefaultApplicationDomain), LocatorUtils.property(thatLocator, "defaultApplicationDomain", rhsDefaultApplicationDomain), lhsDefaultApplicationDomain, rhsDefaultApplicationDomain)) {
                return false;
            }
        }
        {
            SecurityDomainsType lhsSecurityDomains;
            lhsSecurityDomains = this.getSecurityDomains();
            SecurityDomainsType rhsSecurityDomains;
            rhsSecurityDomains = that.getSecurityDomains();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityDomains", lhsSecurityDomains), LocatorUtils.property(thatLocator, "securityDomains", rhsSecurityDomains), lhsSecurityDomains, rhsSecurityDomains)) {
                return false;
            }
        }
        {
            PasswordValidatorType lhsPasswordValidator;
            lhsPasswordValidator = this.getPasswordValidator();
            PasswordValidatorType rhsPasswordValidator;
            rhsPasswordValidator = that.getPasswordValidator();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "passwordValidator", lhsPasswordValidator), LocatorUtils.property(thatLocator, "passwordValidator", rhsPasswordValidator), lhsPasswordValidator, rhsPasswordValidator)) {
                return false;
            }
        }
        {
            Boolean lhsUseNio;
            // Reads the field rather than isUseNio, so an unset flag and an explicit FALSE compare
            // as different even though isUseNio returns false for both.
            lhsUseNio = this.useNio;
            Boolean rhsUseNio;
            rhsUseNio = that.useNio;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useNio", lhsUseNio), LocatorUtils.property(thatLocator, "useNio", rhsUseNio), lhsUseNio, rhsUseNio)) {
                return false;
            }
        }
        return true;
    }

    // Starts the comparison with null locators and the JAXB default strategy, so no locator path
    // is built above this object.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // The target is always a new SecurityManagerType, so copyTo takes its copying branch and every
    // property is either copied or left null.
    public Object clone() {
        return this.copyTo(createNewInstance());
    }

    // Uses the JAXB default copy strategy with no locator; a null target makes the three-argument
    // overload create the instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance from createNewInstance. A target of any other type is
    // returned untouched with nothing copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance(): target);
        if (draftCopy instanceof SecurityManagerType) {
            final SecurityManagerType copy = ((SecurityManagerType) draftCopy);
            if (this.isSetConnectRetries()) {
                Integer sourceConnectRetries;
                sourceConnectRetries = this.getConnectRetries();
                // The strategy decides how the value is duplicated; the cast relies on it
                // returning the same type it was given.
                Integer copyConnectRetries = ((Integer) strategy.copy(LocatorUtils.property(locator, "connectRetries", sourceConnectRetries), sourceConnectRetries));
                copy.setConnectRetries(copyConnectRetries);
            } else {
                // Clearing unset properties keeps stale values from a reused target. Without it,
                // copying an object with no connectRetries onto one holding 3 would leave 3 in
                // place.
                copy.connectRetries = null;
            }
            if (this.isSetDefaultApplicationDomain()) {
                String sourceDefaultApplicationDomain;
                sourceDefaultApplicationDomain = this.getDefaultApplicationDomain();
                String copyDefaultApplicationDomain = ((String) strategy.copy(LocatorUtils.property(locator, "defaultApplicationDomain", sourceDefaultApplicationDomain), sourceDefaultApplicationDomain));
                copy.setDefaultApplicationDomain(copyDefaultApplicationDomain);
            } else {
                copy.defaultApplicationDomain = null;
            }
            if (this.isSetSecurityDomains()) {
                SecurityDomainsType sourceSecurityDomains;
                sourceSecurityDomains = this.getSecurityDomains();
                SecurityDomainsType copySecurityDomains = ((SecurityDomainsType) strategy.copy(LocatorUtils.property(locator, "securityDomains", sourceSecurityDomains), sourceSecurityDomains));
                copy.setSecurityDomains(copySecurityDomains);
            } else {
                copy.securityDomains = null;
            }
            if (this.isSetPasswordValidator()) {
                PasswordValidatorType sourcePasswordValidator;
                sourcePasswordValidator = this.getPasswordValidator();
                PasswordValidatorType copyPasswordValidator = ((PasswordValidatorType) strategy.copy(LocatorUtils.property(locator, "passwordValidator", sourcePasswordValidator), sourcePasswordValidator));
                copy.setPasswordValidator(copyPasswordValidator);
            } else {
                copy.passwordValidator = null;
            }
            // As in equals, the raw field is tested, so a null flag stays null on the copy rather
            // than becoming false.
            if (this.isSetUseNio()) {
                Boolean sourceUseNio;
                sourceUseNio = this.useNio;
                Boolean copyUseNio = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useNio", sourceUseNio), sourceUseNio));
                copy.setUseNio(copyUseNio);
            } else {
                copy.useNio = null;
            }
        }
        // Returns the same object that was filled, which is either the caller's target or the
        // instance created above.
        return draftCopy;
    }

    // Supplies the blank object used by clone and by copyTo when no target is passed.
    public Object createNewInstance() {
        return new SecurityManagerType();
    }

}
