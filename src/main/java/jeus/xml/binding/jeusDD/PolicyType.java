/*
 * Binds a policy made of one optional role-permissions element and a repeatable list of
 * resource-permissions elements. Null marks an absent role-permissions element; the list counts as
 * unset when it is null or empty. equals and copyTo treat those two list states alike, and the
 * getter creates the list lazily so callers can add entries to it in place.
 */
package jeus.xml.binding.jeusDD;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "policyType", propOrder = {
    "rolePermissions",
    "resourcePermissions"
})
public class PolicyType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // A null value here means the role-permissions element was absent.
    @XmlElement(name = "role-permissions")
    protected RolePermissionsType rolePermissions;
    // Keeps the resource-permissions elements in document order and stays null until JAXB, the
    // getter or the setter assigns it.
    @XmlElement(name = "resource-permissions")
    protected List<ResourcePermissionsType> resourcePermissions;

    public RolePermissionsType getRolePermissions() {
        return rolePermissions;
    }

    public void setRolePermissions(RolePermissionsType value) {
        this.rolePermissions = value;
    }

    public boolean isSetRolePermissions() {
        return (this.rolePermissions!= null);
    }

    // Returns the live list, creating an empty one on first call, so additions made through the
    // returned reference are stored on this object; the call leaves isSetResourcePermissions false
    // until something is added.
    public List<ResourcePermissionsType> getResourcePermissions() {
        if (resourcePermissions == null) {
            resourcePermissions = new ArrayList<ResourcePermissionsType>();
        }
        return this.resourcePermissions;
    }

    // An empty list is reported as unset, exactly like null.
    public boolean isSetResourcePermissions() {
        return ((this.resourcePermissions!= null)&&(!this.resourcePermissions.isEmpty()));
    }

    public void unsetResourcePermissions() {
        this.resourcePermissions = null;
    }

    // Stores the list passed in, so the caller and this object then share one list.
    public void setResourcePermissions(List<ResourcePermissionsType> value) {
        this.resourcePermissions = value;
    }

    // Fails fast on null or a foreign type, then compares role permissions before resource
    // permissions and stops at the first difference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PolicyType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PolicyType that = ((PolicyType) object);
        {
            RolePermissionsType lhsRolePermissions = this.getRolePermissions();
            RolePermissionsType rhsRolePermissions = that.getRolePermissions();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rolePermissions", lhsRolePermissions), LocatorUtils.property(thatLocator, "rolePermissions", rhsRolePermissions), lhsRolePermissions, rhsRolePermissions)) {
                return false;
            }
        }
        {
            // Normalises unset lists to null on both sides: an object whose getter created an
            // empty list equals one whose list was never touched.
            List<ResourcePermissionsType> lhsResourcePermissions = (this.isSetResourcePermissions()?this.getResourcePermissions():null);
            List<ResourcePermissionsType> rhsResourcePermissions = (that.isSetResourcePermissions()?that.getResourcePermissions():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resourcePermissions", lhsResourcePermissions), LocatorUtils.property(thatLocator, "resourcePermissions", rhsResourcePermissions), lhsResourcePermissions, rhsResourcePermissions)) {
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

    // A null target gets a fresh PolicyType from createNewInstance; a target of any other type is
    // returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PolicyType) {
            final PolicyType copy = ((PolicyType) draftCopy);
            if (this.isSetRolePermissions()) {
                RolePermissionsType sourceRolePermissions = this.getRolePermissions();
                RolePermissionsType copyRolePermissions = ((RolePermissionsType) strategy.copy(LocatorUtils.property(locator, "rolePermissions", sourceRolePermissions), sourceRolePermissions));
                copy.setRolePermissions(copyRolePermissions);
            } else {
                // Writing null clears a reused target's earlier role permissions when the source
                // has none.
                copy.rolePermissions = null;
            }
            if (this.isSetResourcePermissions()) {
                List<ResourcePermissionsType> sourceResourcePermissions = (this.isSetResourcePermissions()?this.getResourcePermissions():null);
                List<ResourcePermissionsType> copyResourcePermissions = ((List<ResourcePermissionsType>) strategy.copy(LocatorUtils.property(locator, "resourcePermissions", sourceResourcePermissions), sourceResourcePermissions));
                copy.setResourcePermissions(copyResourcePermissions);
            } else {
                // An empty source list leaves the target with a null list rather than a shared
                // empty one.
                copy.unsetResourcePermissions();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new PolicyType();
    }

}
