package jeus.security.resource;

import java.io.Serializable;

import jeus.security.base.Role;

/**
 * A role known by its name; roles with the same name are equal.
 */
public class RoleImpl implements Role, Serializable {
    private final String name;

    public RoleImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object o) {
        return o instanceof Role && name != null && name.equals(((Role) o).getName());
    }

    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    public String toString() {
        return name;
    }
}
