/*
 * Holds one security permission entry of a deployment descriptor as a JAXB-bound bean with two
 * fields: an optional description and a required permission spec string. Getters, setters and
 * null-based isSet checks feed copyTo, which copies set values through a CopyStrategy and nulls
 * unset ones on the target. equals compares the two strings in turn through an EqualsStrategy, and
 * clone fills a fresh instance from createNewInstance by way of copyTo.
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
 * <p>Java class for securityPermissionType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityPermissionType", propOrder = {"description", "securityPermissionSpec"})
public class SecurityPermissionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals
{
    // This field has no XmlElement annotation, so under field access JAXB uses the field name as
    // the element name. CollapsedStringAdapter trims the value and collapses inner whitespace, so
    // "  read   file " becomes "read file".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String description;
    // Required only in the schema: without schema validation on the unmarshaller, a document that
    // omits the element leaves this field null.
    @XmlElement(name = "security-permission-spec", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String securityPermissionSpec;

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Returns true if this property contains a value for the description property.
     */
    public boolean isSetDescription() {
        return (this.description!= null);
    }

    /**
     * Gets the value of the securityPermissionSpec property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSecurityPermissionSpec() {
        return securityPermissionSpec;
    }

    /**
     * Sets the value of the securityPermissionSpec property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSecurityPermissionSpec(String value) {
        this.securityPermissionSpec = value;
    }

    /**
     * Returns true if this property contains a value for the securityPermissionSpec property.
     */
    public boolean isSetSecurityPermissionSpec() {
        return (this.securityPermissionSpec!= null);
    }

    // A null or foreign-typed argument fails the instanceof test before the identity check. The
    // description comparison runs first and its mismatch returns false without looking at the
    // spec.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityPermissionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityPermissionType that = ((SecurityPermissionType) object);
        {
            String lhsDescription;
            lhsDescription = this.getDescription();
            String rhsDescription;
            rhsDescription = that.getDescription();
            // Locators built here name the property being compared, so a strategy that reports
            // mismatches can say which field differed.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            String lhsSecurityPermissionSpec;
            lhsSecurityPermissionSpec = this.getSecurityPermissionSpec();
            String rhsSecurityPermissionSpec;
            rhsSecurityPermissionSpec = that.getSecurityPermissionSpec();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityPermissionSpec", lhsSecurityPermissionSpec), LocatorUtils.property(thatLocator, "securityPermissionSpec", rhsSecurityPermissionSpec), lhsSecurityPermissionSpec, rhsSecurityPermissionSpec)) {
                return false;
            }
        }
        return true;
    }

    // Delegates with null locators and the JAXB default strategy.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // The fresh instance always passes copyTo's type test, so both strings are either copied or
    // left null.
    public Object clone() {
        return this.copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new instance; a target that is not a SecurityPermissionType
    // is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance(): target);
        if (draftCopy instanceof SecurityPermissionType) {
            final SecurityPermissionType copy = ((SecurityPermissionType) draftCopy);
            if (this.isSetDescription()) {
                String sourceDescription;
                sourceDescription = this.getDescription();
                String copyDescription = ((String) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Nulling the unset field stops a reused target from keeping its old description,
                // for example when copying an entry with no description onto one that had one.
                copy.description = null;
            }
            if (this.isSetSecurityPermissionSpec()) {
                String sourceSecurityPermissionSpec;
                sourceSecurityPermissionSpec = this.getSecurityPermissionSpec();
                String copySecurityPermissionSpec = ((String) strategy.copy(LocatorUtils.property(locator, "securityPermissionSpec", sourceSecurityPermissionSpec), sourceSecurityPermissionSpec));
                copy.setSecurityPermissionSpec(copySecurityPermissionSpec);
            } else {
                copy.securityPermissionSpec = null;
            }
        }
        // Returns the filled object itself, so callers that passed a target get that same
        // reference back.
        return draftCopy;
    }

    // Provides the empty instance used by clone and by copyTo when no target is given.
    public Object createNewInstance() {
        return new SecurityPermissionType();
    }

}
