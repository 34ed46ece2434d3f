/*
 * Binds the security-role-ref element through JAXB field access: optional descriptions, a
 * role-name marked required, and an optional role-link, with both names held as RoleNameType. The
 * description list is created lazily by its getter and treated as absent while empty. equals
 * compares the three properties in element order through an EqualsStrategy. copyTo moves them into
 * a target through a CopyStrategy and clears on the target whatever the source lacks. The
 * no-locator overloads and clone feed in the JAXB default strategies.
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
 * <p>Java class for security-role-refType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "security-role-refType", propOrder = {
    "description",
    "roleName",
    "roleLink"
})
public class SecurityRoleRefType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Null and empty are equivalent for isSetDescription, equals and copyTo.
    protected List<DescriptionType> description;
    // The required flag affects only the JAXB mapping. setRoleName accepts null, and isSetRoleName
    // then reports false, so nothing in this class guarantees a role name exists.
    @XmlElement(name = "role-name", required = true)
    protected RoleNameType roleName;
    @XmlElement(name = "role-link")
    protected RoleNameType roleLink;

    // Creates the list on first access and hands back the live list. Edits to the result change
    // this object directly.
    public List<DescriptionType> getDescription() {
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    // Takes the caller's list reference without copying it here; null returns the property to
    // unset.
    public void setDescription(List<DescriptionType> value) {
        this.description = value;
    }

    public boolean isSetDescription() {
        return ((this.description!= null)&&(!this.description.isEmpty()));
    }

    public void unsetDescription() {
        this.description = null;
    }

    public RoleNameType getRoleName() {
        return roleName;
    }

    public void setRoleName(RoleNameType value) {
        this.roleName = value;
    }

    public boolean isSetRoleName() {
        return (this.roleName!= null);
    }

    public RoleNameType getRoleLink() {
        return roleLink;
    }

    public void setRoleLink(RoleNameType value) {
        this.roleLink = value;
    }

    public boolean isSetRoleLink() {
        return (this.roleLink!= null);
    }

    // Returns false for null or any non-matching type before comparing fields. Otherwise it stops
    // at the first property (description, then roleName, then roleLink) that the strategy finds
    // unequal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SecurityRoleRefType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SecurityRoleRefType that = ((SecurityRoleRefType) object);
        {
            // Mapping an empty list to null makes an empty list and a never-created list compare
            // equal.
            List<DescriptionType> lhsDescription = (this.isSetDescription()?this.getDescription():null);
            List<DescriptionType> rhsDescription = (that.isSetDescription()?that.getDescription():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
                return false;
            }
        }
        {
            RoleNameType lhsRoleName = this.getRoleName();
            RoleNameType rhsRoleName = that.getRoleName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "roleName", lhsRoleName), LocatorUtils.property(thatLocator, "roleName", rhsRoleName), lhsRoleName, rhsRoleName)) {
                return false;
            }
        }
        {
            // roleLink is compared even when one side is null; the strategy decides how null
            // compares with a value.
            RoleNameType lhsRoleLink = this.getRoleLink();
            RoleNameType rhsRoleLink = that.getRoleLink();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "roleLink", lhsRoleLink), LocatorUtils.property(thatLocator, "roleLink", rhsRoleLink), lhsRoleLink, rhsRoleLink)) {
                return false;
            }
        }
        return true;
    }

    // Passes null locators and the default JAXB equality strategy to the four-argument form.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // Goes through createNewInstance, so the clone's type follows that method.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Uses target when given, otherwise a fresh instance. A target that is not a
    // SecurityRoleRefType is returned without changes.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SecurityRoleRefType) {
            final SecurityRoleRefType copy = ((SecurityRoleRefType) draftCopy);
            if (this.isSetDescription()) {
                List<DescriptionType> sourceDescription = this.getDescription();
                List<DescriptionType> copyDescription = ((List<DescriptionType>) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                // Reached for a null or empty source list; either way the copy's list becomes
                // null.
                copy.unsetDescription();
            }
            if (this.isSetRoleName()) {
                RoleNameType sourceRoleName = this.getRoleName();
                RoleNameType copyRoleName = ((RoleNameType) strategy.copy(LocatorUtils.property(locator, "roleName", sourceRoleName), sourceRoleName));
                copy.setRoleName(copyRoleName);
            } else {
                // A source without a role name nulls the target's field, overwriting any earlier
                // value in a reused target.
                copy.roleName = null;
            }
            if (this.isSetRoleLink()) {
                RoleNameType sourceRoleLink = this.getRoleLink();
                RoleNameType copyRoleLink = ((RoleNameType) strategy.copy(LocatorUtils.property(locator, "roleLink", sourceRoleLink), sourceRoleLink));
                copy.setRoleLink(copyRoleLink);
            } else {
                copy.roleLink = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new SecurityRoleRefType();
    }

}
