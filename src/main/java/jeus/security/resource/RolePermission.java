package jeus.security.resource;

import java.security.Permission;

import jeus.security.base.Role;

/**
 * Permission to act in a role. A principal holds the role when the role policy grants it this
 * permission. The name "*" covers every role.
 */
public class RolePermission extends Permission {
    public RolePermission(String role) {
        super(role);
    }

    /**
     * The actions are not used by roles; the constructor exists so that a permission can be made
     * by class name with a name and an action.
     */
    public RolePermission(String role, String actions) {
        super(role);
    }

    public RolePermission(Role role) {
        super(role.getName());
    }

    public boolean implies(Permission permission) {
        return permission instanceof RolePermission
                && ResourcePermission.namePatternImplies(getName(), permission.getName());
    }

    public String getActions() {
        return "";
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && getName().equals(((Permission) o).getName());
    }

    public int hashCode() {
        return getName().hashCode();
    }
}
