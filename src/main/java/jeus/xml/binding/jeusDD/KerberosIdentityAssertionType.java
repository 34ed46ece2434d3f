/*
 * Holds the three settings of a Kerberos identity assertion element as a JAXB-bound bean: a realm
 * name, a service principal and a service password, each a whitespace-collapsed token filled by
 * direct field access. Getters and setters read and write the fields, and each isSet method
 * reports whether its field is non-null. copyTo uses those checks to copy set values through a
 * copy strategy and to clear unset ones on the target, and clone runs copyTo on a fresh instance.
 * equals compares the three properties in schema order through an equals strategy.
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
 * FIELD access means JAXB fills the protected fields without calling the setters; propOrder fixes
 * the element order on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "kerberos-identity-assertionType", propOrder = {
        "kerberosRealmName",
        "servicePrincipal",
        "servicePassword"
})
public class KerberosIdentityAssertionType
        implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Optional element; CollapsedStringAdapter trims and collapses inner whitespace on read, so "
    // A  B " becomes "A B".
    @XmlElement(name = "kerberos-realm-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String kerberosRealmName;
    @XmlElement(name = "service-principal")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String servicePrincipal;
    // required = true marks the element as mandatory in the schema mapping only. The Java field
    // can still be null; isSetServicePassword then reports false, and copyTo and equals carry that
    // null through.
    @XmlElement(name = "service-password", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String servicePassword;

    /**
     * Gets the value of the kerberosRealmName property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getKerberosRealmName() {
        return kerberosRealmName;
    }

    /**
     * Sets the value of the kerberosRealmName property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setKerberosRealmName(String value) {
        this.kerberosRealmName = value;
    }

    public boolean isSetKerberosRealmName() {
        return (this.kerberosRealmName!= null);
    }

    /**
     * Gets the value of the servicePrincipal property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getServicePrincipal() {
        return servicePrincipal;
    }

    /**
     * Sets the value of the servicePrincipal property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setServicePrincipal(String value) {
        this.servicePrincipal = value;
    }

    public boolean isSetServicePrincipal() {
        return (this.servicePrincipal!= null);
    }

    /**
     * Gets the value of the servicePassword property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getServicePassword() {
        return servicePassword;
    }

    /**
     * Sets the value of the servicePassword property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setServicePassword(String value) {
        // Stores the value as given, without the whitespace collapsing applied when the element is
        // read from XML.
        this.servicePassword = value;
    }

    // Checks only for null, so an empty string counts as set.
    public boolean isSetServicePassword() {
        return (this.servicePassword!= null);
    }

    // Rejects null and other types first, then returns true for the same instance. Otherwise it
    // compares realm name, principal and password in that order and returns false at the first
    // pair the strategy rejects.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof KerberosIdentityAssertionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final KerberosIdentityAssertionType that = ((KerberosIdentityAssertionType) object);
        {
            String lhsKerberosRealmName;
            lhsKerberosRealmName = this.getKerberosRealmName();
            String rhsKerberosRealmName;
            rhsKerberosRealmName = that.getKerberosRealmName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "kerberosRealmName", lhsKerberosRealmName), LocatorUtils.property(thatLocator, "kerberosRealmName", rhsKerberosRealmName), lhsKerberosRealmName, rhsKerberosRealmName)) {
                return false;
            }
        }
        {
            String lhsServicePrincipal;
            lhsServicePrincipal = this.getServicePrincipal();
            String rhsServicePrincipal;
            rhsServicePrincipal = that.getServicePrincipal();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "servicePrincipal", lhsServicePrincipal), LocatorUtils.property(thatLocator, "servicePrincipal", rhsServicePrincipal), lhsServicePrincipal, rhsServicePrincipal)) {
                return false;
            }
        }
        {
            String lhsServicePassword;
            lhsServicePassword = this.getServicePassword();
            String rhsServicePassword;
            rhsServicePassword = that.getServicePassword();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "servicePassword", lhsServicePassword), LocatorUtils.property(thatLocator, "servicePassword", rhsServicePassword), lhsServicePassword, rhsServicePassword)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXBEqualsStrategy with no locators, following the same path as the
    // four-argument form.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // The copy is made by copyTo rather than Object.clone, so the result's class follows
    // createNewInstance.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target yields a new instance, a target of this type is overwritten field by field,
    // and any other target comes back unchanged. Copying a source that has only servicePassword
    // set into a reused target leaves that target's realm name and principal null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof KerberosIdentityAssertionType) {
            final KerberosIdentityAssertionType copy = ((KerberosIdentityAssertionType) draftCopy);
            if (this.isSetKerberosRealmName()) {
                String sourceKerberosRealmName;
                sourceKerberosRealmName = this.getKerberosRealmName();
                String copyKerberosRealmName = ((String) strategy.copy(LocatorUtils.property(locator, "kerberosRealmName", sourceKerberosRealmName), sourceKerberosRealmName));
                copy.setKerberosRealmName(copyKerberosRealmName);
            } else {
                copy.kerberosRealmName = null;
            }
            if (this.isSetServicePrincipal()) {
                String sourceServicePrincipal;
                sourceServicePrincipal = this.getServicePrincipal();
                String copyServicePrincipal = ((String) strategy.copy(LocatorUtils.property(locator, "servicePrincipal", sourceServicePrincipal), sourceServicePrincipal));
                copy.setServicePrincipal(copyServicePrincipal);
            } else {
                copy.servicePrincipal = null;
            }
            if (this.isSetServicePassword()) {
                String sourceServicePassword;
                sourceServicePassword = this.getServicePassword();
                String copyServicePassword = ((String) strategy.copy(LocatorUtils.property(locator, "servicePassword", sourceServicePassword), sourceServicePassword));
                copy.setServicePassword(copyServicePassword);
            } else {
                // Clearing the field directly keeps an old password in a reused target from
                // surviving when the source has none.
                copy.servicePassword = null;
            }
        }
        return draftCopy;
    }

    // Factory for clone and for copyTo with no target; overriding it changes the type both
    // produce.
    public Object createNewInstance() {
        return new KerberosIdentityAssertionType();
    }

}
