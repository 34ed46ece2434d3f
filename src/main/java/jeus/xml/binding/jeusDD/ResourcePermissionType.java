package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * Binding for the ResourcePermissionType schema type. JAXB reads and writes the fields directly,
 * not through the accessors. propOrder fixes the output element order: role entries, then
 * resource, actions, classname, excluded and unchecked. Reordering this list changes the
 * marshalled document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourcePermissionType", propOrder = {
    "role",
    "resource",
    "actions",
    "classname",
    "excluded",
    "unchecked"
})
public class ResourcePermissionType
    implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals
{

    // Role is optional and may repeat. Each entry passes through CollapsedStringAdapter, so "
    // admin   user " is read as "admin user".
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected List<String> role;
    // The schema requires this element, and actions below, but the setter still accepts null;
    // isSetResource then reports false.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    @Identifier
    protected String resource;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    @Identifier
    protected String actions;
    // This default exists only in the binding metadata. getClassname returns the field as it is,
    // so an absent element gives null, not this class name, and callers must apply the default
    // themselves.
    @XmlElement(defaultValue = "jeus.security.resource.ResourcePermission")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String classname;
    // Excluded and unchecked carry meaning only by presence: null means the element was absent.
    protected EmptyType excluded;
    protected EmptyType unchecked;

    /**
     * Gets the value of the role property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRole().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getRole() {
        // Because the list is created on first use, getRole never returns null. It does leave an
        // empty list behind, and isSetRole still reports false for that list.
        if (role == null) {
            role = new ArrayList<String>();
        }
        return this.role;
    }

    /**
     * Returns true if role has been set and is not empty.
     *
     * @see #unsetRole()
     */
    public boolean isSetRole() {
        // An empty list counts as unset, so equals and copyTo treat "no roles" and "empty roles"
        // the same way.
        return ((this.role!= null)&&(!this.role.isEmpty()));
    }

    /**
     * Unset role, does nothing when role is not set.
     *
     * @see ResourcePermissionType#isSetRole()
     */
    public void unsetRole() {
        // After this call, the next getRole call creates a fresh empty list.
        role = null;
    }

    /**
     * Gets the value of the resource property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getResource() {
        return resource;
    }

    /**
     * Sets the value of the resource property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setResource(String value) {
        this.resource = value;
    }

    /**
     * Returns true if resource has been set.
     */
    public boolean isSetResource() {
        return (this.resource!= null);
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
        return (this.actions!= null);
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
        return (this.classname!= null);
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
        return (this.excluded!= null);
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
        return (this.unchecked!= null);
    }

    // Properties are compared in propOrder, and the first mismatch returns false. A null or
    // foreign object fails the instanceof test before any field is read. Empty role lists are
    // turned into null, so an empty list equals an unset one.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ResourcePermissionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ResourcePermissionType that = ((ResourcePermissionType) object);
        {
            List<String> lhsRole;
            lhsRole = (this.isSetRole()?this.getRole(): null);
            List<String> rhsRole;
            rhsRole = (that.isSetRole()?that.getRole(): null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "role", lhsRole), LocatorUtils.property(thatLocator, "role", rhsRole), lhsRole, rhsRole)) {
                return false;
            }
        }
        {
            String lhsResource;
            lhsResource = this.getResource();
            String rhsResource;
            rhsResource = that.getResource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resource", lhsResource), LocatorUtils.property(thatLocator, "resource", rhsResource), lhsResource, rhsResource)) {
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

    /**
     * Sets the value of the role property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     * 
     * @see ResourcePermissionType#getRole()
     * @see ResourcePermissionType#unsetRole()
     * @see ResourcePermissionType#isSetRole()
     */
    public void setRole(List<String> value) {
        // Stores the caller's list itself, so later changes to that list show through getRole.
        this.role = value;
    }

    // Clones through createNewInstance rather than Object.clone. A subclass that doesn't override
    // createNewInstance therefore clones into a plain ResourcePermissionType.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another type is returned untouched. For a
    // matching target every property is overwritten. Properties unset on the source are cleared,
    // so stale values in a reused target don't survive.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ResourcePermissionType) {
            final ResourcePermissionType copy = ((ResourcePermissionType) draftCopy);
            if (this.isSetRole()) {
                List<String> sourceRole;
                sourceRole = (this.isSetRole()?this.getRole(): null);
                @SuppressWarnings("unchecked")
                List<String> copyRole = ((List<String> ) strategy.copy(LocatorUtils.property(locator, "role", sourceRole), sourceRole));
                copy.setRole(copyRole);
            } else {
                // Unsetting, rather than assigning an empty list, keeps isSetRole false on the
                // copy.
                copy.unsetRole();
            }
            if (this.isSetResource()) {
                String sourceResource;
                sourceResource = this.getResource();
                String copyResource = ((String) strategy.copy(LocatorUtils.property(locator, "resource", sourceResource), sourceResource));
                copy.setResource(copyResource);
            } else {
                copy.resource = null;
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
        return new ResourcePermissionType();
    }

}
