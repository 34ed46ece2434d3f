package jeus.security.resource;

import java.io.Serializable;
import java.security.Principal;

/**
 * A principal known by its name. Two PrincipalImpl objects, users or groups alike, are equal when
 * their names are equal, so a name written in a policy matches the principals of a subject.
 */
public class PrincipalImpl implements Principal, Serializable {
    private final String name;

    public PrincipalImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PrincipalImpl))
            return false;
        String other = ((PrincipalImpl) o).getName();
        return name == null ? other == null : name.equals(other);
    }

    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    public String toString() {
        return name;
    }
}
