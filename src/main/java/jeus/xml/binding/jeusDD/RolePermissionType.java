package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.xml.binding.util.Identifier;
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
 * <p>Java class for rolePermissionType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rolePermissionType", propOrder = {
    "principal",
    "role",
    "actions",
    "classname",
    "excluded",
    "unchecked"
})
public class RolePermissionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // propOrder fixes the output element order: principal entries, then role, actions, classname,
    // excluded and unchecked. Principal is required and may repeat. Each entry is
    // whitespace-collapsed, so " a   b " reads as "a b".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected List<String> principal;
    // The schema requires this element, but the setter accepts null; isSetRole then reports false.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    @Identifier
    protected String role;
    // Actions and classname are optional here and have no default value, so both are simply null
    // when absent.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String actions;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String classname;
    // Excluded and unchecked carry meaning only by presence: null means the element was absent.
    protected EmptyType excluded;
    protected EmptyType unchecked;

    /**
     * Gets the value of the principal property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPrincipal().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getPrincipal() {
        // getPrincipal never returns null, but it leaves an empty list behind. isSetPrincipal
        // still reports false for that list.
        if (principal == null) {
            principal = new ArrayList<>();
        }
        return this.principal;
    }

    /**
     * Returns true if principal has been set and is not empty.
     *
     * @see #unsetPrincipal()
     */
    public boolean isSetPrincipal() {
        // An empty list counts as unset, so equals and copyTo treat an empty principal list like
        // an absent one. A document with no principal therefore reads as unset even though the
        // schema requires the element.
        return ((this.principal != null) && (!this.principal.isEmpty()));
    }

    /**
     * Unset principal, does nothing when principal is not set.
     *
     * @see RolePermissionType#isSetPrincipal()
     */
    public void unsetPrincipal() {
        // After this call, the next getPrincipal call creates a fresh empty list.
        principal = null;
    }

    /**
     * Gets the value of the role property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRole() {
        return role;
    }

    /**
     * Sets the value of the role property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRole(String value) {
        this.role = value;
    }

    /**
     * Returns true if role has been set.
     */
    public boolean isSetRole() {
        return (this.role != null);
    }

    /**
     * Gets the value of the actions property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActions() {
        return actions;
    }

    /**
     * Sets the value of the actions property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActions(String value) {
        this.actions = value;
    }

    /**
     * Returns true if actions has been set.
     */
    public boolean isSetActions() {
        return (this.actions != null);
    }

    /**
     * Gets the value of the classname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClassname() {
        return classname;
    }

    /**
     * Sets the value of the classname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClassname(String value) {
        this.classname = value;
    }

    /**
     * Returns true if classname has been set.
     */
    public boolean isSetClassname() {
        return (this.classname != null);
    }

    /**
     * Gets the value of the excluded property.
     * 
     * @return
     *     possible object is
     *     {@link EmptyType }
     *     
     */
    public EmptyType getExcluded() {
        return excluded;
    }

    /**
     * Sets the value of the excluded property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmptyType }
     *     
     */
    public void setExcluded(EmptyType value) {
        this.excluded = value;
    }

    /**
     * Returns true if excluded has been set.
     */
    public boolean isSetExcluded() {
        return (this.excluded != null);
    }

    /**
     * Gets the value of the unchecked property.
     * 
     * @return
     *     possible object is
     *     {@link EmptyType }
     *     
     */
    public EmptyType getUnchecked() {
        return unchecked;
    }

    /**
     * Sets the value of the unchecked property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmptyType }
     *     
     */
    public void setUnchecked(EmptyType value) {
        this.unchecked = value;
    }

    /**
     * Returns true if unchecked has been set.
     */
    public boolean isSetUnchecked() {
        return (this.unchecked != null);
    }

    // Fields are compared in propOrder, and the first mismatch returns false. Null and objects of
    // other types fail the instanceof test first. Empty principal lists are turned into null, so
    // they equal unset ones.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RolePermissionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RolePermissionType that = ((RolePermissionType) object);
        {
            List<String> lhsPrincipal;
            lhsPrincipal = (this.isSetPrincipal()?this.getPrincipal():null);
            List<String> rhsPrincipal;
            rhsPrincipal = (that.isSetPrincipal()?that.getPrincipal():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "principal", lhsPrincipal), LocatorUtils.property(thatLocator, "principal", rhsPrincipal), lhsPrincipal, rhsPrincipal)) {
                return false;
            }
        }
        {
            String lhsRole;
            lhsRole = this.getRole();
            String rhsRole;
            rhsRole = that.getRole();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "role", lhsRole), LocatorUtils.property(thatLocator, "role", rhsRole), lhsRole, rhsRole)) {
                return false;
            }
        }
        {
            String lhsActions;
            lhsActions = this.getActions();
            String rhsActions;
            rhsActions = that.getActions();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "actions", lhsActions), LocatorUtils.property(thatLocator, "actions", rhsActions), lhsActions, rhsActions)) {
                return false;
            }
        }
        {
            String lhsClassname;
            lhsClassname = this.getClassname();
            String rhsClassname;
            rhsClassname = that.getClassname();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "classname", lhsClassname), LocatorUtils.property(thatLocator, "classname", rhsClassname), lhsClassname, rhsClassname)) {
                return false;
            }
        }
        {
            EmptyType lhsExcluded;
            lhsExcluded = this.getExcluded();
            EmptyType rhsExcluded;
            rhsExcluded = that.getExcluded();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "excluded", lhsExcluded), LocatorUtils.property(thatLocator, "excluded", rhsExcluded), lhsExcluded, rhsExcluded)) {
                return false;
            }
        }
        {
            EmptyType lhsUnchecked;
            lhsUnchecked = this.getUnchecked();
            EmptyType rhsUnchecked;
            rhsUnchecked = that.getUnchecked();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "unchecked", lhsUnchecked), LocatorUtils.property(thatLocator, "unchecked", rhsUnchecked), lhsUnchecked, rhsUnchecked)) {
                return false;
            }
        }
        return true;
    }

    // Compares with JAXBEqualsStrategy and null locators, so a mismatch comes with no property
    // path.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode() {
        return Objects.hash((this.isSetPrincipal()?this.principal:null), this.role, this.actions, this.classname, (this.excluded != null), (this.unchecked != null));
    }

    /**
     * Sets the value of the principal property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     * 
     * @see RolePermissionType#getPrincipal()
     * @see RolePermissionType#unsetPrincipal()
     * @see RolePermissionType#isSetPrincipal()
     */
    public void setPrincipal(List<String> value) {
        // Keeps a reference to the caller's list, so changes made to it later show through
        // getPrincipal.
        this.principal = value;
    }

    // Relies on createNewInstance, so a subclass must override that method or its clone is a plain
    // RolePermissionType.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // This method-level suppression covers the unchecked cast of the copied principal list.
    @SuppressWarnings("unchecked")
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance, and a target of another type comes back untouched.
        // Every property of a matching target is overwritten. Properties unset on the source are
        // cleared, so a reused target keeps no stale values.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof RolePermissionType) {
            final RolePermissionType copy = ((RolePermissionType) draftCopy);
            if (this.isSetPrincipal()) {
                List<String> sourcePrincipal;
                sourcePrincipal = (this.isSetPrincipal()?this.getPrincipal():null);
                List<String> copyPrincipal = ((List<String> ) strategy.copy(LocatorUtils.property(locator, "principal", sourcePrincipal), sourcePrincipal));
                copy.setPrincipal(copyPrincipal);
            } else {
                // Unsetting, rather than assigning an empty list, keeps isSetPrincipal false on
                // the copy.
                copy.unsetPrincipal();
            }
            if (this.isSetRole()) {
                String sourceRole;
                sourceRole = this.getRole();
                String copyRole = ((String) strategy.copy(LocatorUtils.property(locator, "role", sourceRole), sourceRole));
                copy.setRole(copyRole);
            } else {
                copy.role = null;
            }
            if (this.isSetActions()) {
                String sourceActions;
                sourceActions = this.getActions();
                String copyActions = ((String) strategy.copy(LocatorUtils.property(locator, "actions", sourceActions), sourceActions));
                copy.setActions(copyActions);
            } else {
                copy.actions = null;
            }
            if (this.isSetClassname()) {
                String sourceClassname;
                sourceClassname = this.getClassname();
                String copyClassname = ((String) strategy.copy(LocatorUtils.property(locator, "classname", sourceClassname), sourceClassname));
                copy.setClassname(copyClassname);
            } else {
                copy.classname = null;
            }
            if (this.isSetExcluded()) {
                EmptyType sourceExcluded;
                sourceExcluded = this.getExcluded();
                EmptyType copyExcluded = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "excluded", sourceExcluded), sourceExcluded));
                copy.setExcluded(copyExcluded);
            } else {
                copy.excluded = null;
            }
            if (this.isSetUnchecked()) {
                EmptyType sourceUnchecked;
                sourceUnchecked = this.getUnchecked();
                EmptyType copyUnchecked = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "unchecked", sourceUnchecked), sourceUnchecked));
                copy.setUnchecked(copyUnchecked);
            } else {
                copy.unchecked = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new RolePermissionType();
    }

}
