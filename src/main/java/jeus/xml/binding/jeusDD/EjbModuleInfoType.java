/*
 * Holds the role-permission entries of an ejbModuleInfoType element in a list that JAXB fills
 * through direct field access. The getter, isSet and unset methods define a presence rule that
 * equals and copyTo both follow: a list that is null or empty counts as absent. equals(Object),
 * copyTo(Object) and clone supply the default jaxb2-commons strategies and delegate to the
 * overloads that take explicit locators and strategies.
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
@XmlType(name = "ejbModuleInfoType", propOrder = {
    "rolePermission"
})
public class EjbModuleInfoType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // This list is null until the getter or JAXB creates it, or until setRolePermission installs a
    // caller's list.
    @XmlElement(name = "role-permission")
    protected List<RolePermissionType> rolePermission;

    // Creates and stores an empty list on the first call, so the getter never returns null.
    // Callers add entries by changing the returned live list. Even a read-only call leaves the
    // field non-null.
    public List<RolePermissionType> getRolePermission() {
        if (rolePermission == null) {
            rolePermission = new ArrayList<RolePermissionType>();
        }
        return this.rolePermission;
    }

    // An empty list counts the same as null, so a list that the getter created but nobody filled
    // does not count as set.
    public boolean isSetRolePermission() {
        return ((this.rolePermission!= null)&&(!this.rolePermission.isEmpty()));
    }

    // After this, the next getter call starts a fresh empty list.
    public void unsetRolePermission() {
        this.rolePermission = null;
    }

    public void setRolePermission(List<RolePermissionType> value) {
        this.rolePermission = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof EjbModuleInfoType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final EjbModuleInfoType that = ((EjbModuleInfoType) object);
        {
            // Each side contributes its list only when it is set, so null and empty compare as
            // equal. For example, an instance whose getter was called once (empty list) equals a
            // new instance (null field). Checking isSet first also stops equals from allocating
            // lists through the getter.
            List<RolePermissionType> lhsRolePermission = (this.isSetRolePermission()?this.getRolePermission():null);
            List<RolePermissionType> rhsRolePermission = (that.isSetRolePermission()?that.getRolePermission():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rolePermission", lhsRolePermission), LocatorUtils.property(thatLocator, "rolePermission", rhsRolePermission), lhsRolePermission, rhsRolePermission)) {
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
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // If the target is an unrelated type, it is returned as is and nothing is copied into it.
        if (draftCopy instanceof EjbModuleInfoType) {
            final EjbModuleInfoType copy = ((EjbModuleInfoType) draftCopy);
            // When this list is set, the list returned by strategy.copy replaces the target's
            // list.
            if (this.isSetRolePermission()) {
                List<RolePermissionType> sourceRolePermission = (this.isSetRolePermission()?this.getRolePermission():null);
                List<RolePermissionType> copyRolePermission = ((List<RolePermissionType>) strategy.copy(LocatorUtils.property(locator, "rolePermission", sourceRolePermission), sourceRolePermission));
                copy.setRolePermission(copyRolePermission);
            } else {
                // Clearing the target matters when the caller passes in an existing object,
                // because otherwise it would keep its old entries.
                copy.unsetRolePermission();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new EjbModuleInfoType();
    }

}
