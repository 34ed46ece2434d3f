/*
 * Binds the method-permissionType schema type: descriptions, role names, an optional unchecked
 * value and the method entries the permission applies to. The three repeated elements are lists
 * that their getters create on demand, and they count as unset when empty. The single unchecked
 * value counts as set only when it is non-null. Equality compares the four properties in schema
 * order through an EqualsStrategy and stops at the first difference. Copying writes each property
 * into a target and clears the ones the source lacks. The plain equals, clone and copyTo forms
 * supply default strategies and null locators, then forward to the locator-aware versions.
 */
package jeus.xml.binding.j2ee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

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
 * <p>Java class for method-permissionType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "method-permissionType", propOrder = {
    "description",
    "roleName",
    "unchecked",
    "method"
})
public class MethodPermissionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    protected List<DescriptionType> description;
    @XmlElement(name = "role-name")
    protected List<RoleNameType> roleName;
    // Single-valued, so unlike the three lists it has no unset method, and copyTo clears it by
    // assigning the field directly.
    protected EmptyType unchecked;
    protected List<MethodType> method;

    // Returns the live list and creates it on first access; entries added to the result become
    // part of this object.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    // An empty list reports false, the same as null, which lets equality and copying treat both
    // states alike.
    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    // Same lazy creation as the description getter: the caller receives the stored list itself,
    // not a snapshot.
    public List<RoleNameType> getRoleName() {
        if (roleName == null) {
            roleName = new ArrayList<RoleNameType>();
        }
        return this.roleName;
    }

    public void setRoleName(List<RoleNameType> value) {
        this.roleName = value;
    }

    public boolean isSetRoleName() {
        return ((this.roleName!= null)&&(!this.roleName.isEmpty()));
    }

    public void unsetRoleName() {
        this.roleName = null;
    }

    public EmptyType getUnchecked() {
        return unchecked;
    }

    public void setUnchecked(EmptyType value) {
        this.unchecked = value;
    }

    // Only a null check: any EmptyType instance counts as set, whatever it holds.
    public boolean isSetUnchecked() {
        return (this.unchecked!= null);
    }

    // Callers append MethodType entries to the returned list; a null field is replaced by a new
    // empty list first.
    public List<MethodType> getMethod() {
        if (method == null) {
            method = new ArrayList<MethodType>();
        }
        return this.method;
    }

    public void setMethod(List<MethodType> value) {
        this.method = value;
    }

    public boolean isSetMethod() {
        return ((this.method!= null)&&(!this.method.isEmpty()));
    }

    public void unsetMethod() {
        this.method = null;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MethodPermissionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MethodPermissionType that = ((MethodPermissionType) object);
        {
            // Normalizing unset lists to null means one side with [] and the other with null
            // compare as null against null.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            List<RoleNameType> lhsRoleName = (this.isSetRoleName()?this.getRoleName():null);
            List<RoleNameType> rhsRoleName = (that.isSetRoleName()?that.getRoleName():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "roleName", lhsRoleName), LocatorUtils.property(thatLocator, "roleName", rhsRoleName), lhsRoleName, rhsRoleName)) {
                return false;
            }
        }
        {
            // Read without normalization because a single value has no empty state, so null fields
            // go to the strategy as they are.
            EmptyType lhsUnchecked = this.getUnchecked();
            EmptyType rhsUnchecked = that.getUnchecked();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "unchecked", lhsUnchecked), LocatorUtils.property(thatLocator, "unchecked", rhsUnchecked), lhsUnchecked, rhsUnchecked)) {
                return false;
            }
        }
        {
            List<MethodType> lhsMethod = (this.isSetMethod()?this.getMethod():null);
            List<MethodType> rhsMethod = (that.isSetMethod()?that.getMethod():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "method", lhsMethod), LocatorUtils.property(thatLocator, "method", rhsMethod), lhsMethod, rhsMethod)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // Without a target a fresh instance is filled. A target of a different class comes back
        // untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof MethodPermissionType) {
            final MethodPermissionType copy = ((MethodPermissionType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Clearing matters for reused targets: a target with two descriptions copied from
                // a source with none ends with none.
                copy.unsetDescription();
            }
            if (this.isSetRoleName()) {
                List<RoleNameType> sourceRoleName = this.getRoleName();
                List<RoleNameType> copyRoleName = ((List<RoleNameType>) strategy.copy(LocatorUtils.property(locator, "roleName", sourceRoleName), sourceRoleName));
                copy.setRoleName(copyRoleName);
            } else {
                copy.unsetRoleName();
            }
            if (this.isSetUnchecked()) {
                EmptyType sourceUnchecked = this.getUnchecked();
                EmptyType copyUnchecked = ((EmptyType) strategy.copy(LocatorUtils.property(locator, "unchecked", sourceUnchecked), sourceUnchecked));
                copy.setUnchecked(copyUnchecked);
            } else {
                // There is no unsetUnchecked method, so the field is nulled directly to keep the
                // target from holding a stale value.
                copy.unchecked = null;
            }
            if (this.isSetMethod()) {
                List<MethodType> sourceMethod = this.getMethod();
                List<MethodType> copyMethod = ((List<MethodType>) strategy.copy(LocatorUtils.property(locator, "method", sourceMethod), sourceMethod));
                // The copied list replaces the target's list outright. A target with four methods,
                // copied from a source with one, ends with one.
                copy.setMethod(copyMethod);
            } else {
                copy.unsetMethod();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new MethodPermissionType();
    }

}
