package jeus.security.base;

import java.io.Serializable;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Permissions and who holds them. A checked permission is granted to its owners (principals for
 * role permissions, roles for resource permissions); an excluded permission is denied to
 * everybody; an unchecked permission is granted to everybody. Exclusion wins over the rest.
 */
public class PermissionMap implements Serializable {
    /**
     * The outcome of a check.
     */
    public static class CheckResult implements Serializable {
        private final String name;
        private final boolean granted;

        private CheckResult(String name, boolean granted) {
            this.name = name;
            this.granted = granted;
        }

        public boolean isGranted() {
            return granted;
        }

        public String toString() {
            return name;
        }

        /**
         * Results are compared by name, so a result that went through serialization still equals
         * the constant.
         */
        public boolean equals(Object o) {
            return o instanceof CheckResult && name.equals(((CheckResult) o).name);
        }

        public int hashCode() {
            return name.hashCode();
        }
    }

    public static final CheckResult GRANTED = new CheckResult("GRANTED", true);
    public static final CheckResult DENIED = new CheckResult("DENIED", false);
    public static final CheckResult EXCLUDED = new CheckResult("EXCLUDED", false);
    public static final CheckResult UNCHECKED = new CheckResult("UNCHECKED", true);

    /**
     * owner to the permissions granted to it
     */
    private final Map<Object, Set<Permission>> checked = new LinkedHashMap<Object, Set<Permission>>();
    private final Set<Permission> excluded = new LinkedHashSet<Permission>();
    private final Set<Permission> unchecked = new LinkedHashSet<Permission>();

    /**
     * Adds a permission: to the excluded ones, to the unchecked ones, or else granted to each
     * given owner.
     */
    public synchronized void addPermission(Permission permission, Object[] owners, boolean isExcluded, boolean isUnchecked) {
        if (isExcluded) {
            excluded.add(permission);
        } else if (isUnchecked) {
            unchecked.add(permission);
        } else if (owners != null) {
            for (Object owner : owners) {
                Set<Permission> set = checked.get(owner);
                if (set == null) {
                    set = new LinkedHashSet<Permission>();
                    checked.put(owner, set);
                }
                set.add(permission);
            }
        }
    }

    /**
     * Takes over all permissions of the given map.
     */
    public synchronized void add(PermissionMap map) {
        if (map == null || map == this)
            return;
        synchronized (map) {
            excluded.addAll(map.excluded);
            unchecked.addAll(map.unchecked);
            for (Map.Entry<Object, Set<Permission>> e : map.checked.entrySet()) {
                for (Permission p : e.getValue())
                    addPermission(p, new Object[] { e.getKey() }, false, false);
            }
        }
    }

    private static boolean implies(Collection<Permission> set, Permission permission) {
        for (Permission p : set) {
            if (p.implies(permission))
                return true;
        }
        return false;
    }

    /**
     * @return EXCLUDED or UNCHECKED when one of those covers the permission, else DENIED, which
     *         here means that only its owners hold it
     */
    public synchronized CheckResult checkPermission(Permission permission) {
        if (implies(excluded, permission))
            return EXCLUDED;
        if (implies(unchecked, permission))
            return UNCHECKED;
        return DENIED;
    }

    /**
     * @return the result of checkPermission(permission) when that is EXCLUDED or UNCHECKED, else
     *         GRANTED when one of the owner's permissions covers it, else DENIED
     */
    public synchronized CheckResult checkPermission(Object owner, Permission permission) {
        CheckResult r = checkPermission(permission);
        if (!r.equals(DENIED))
            return r;
        Set<Permission> set = checked.get(owner);
        return set != null && implies(set, permission) ? GRANTED : DENIED;
    }

    public synchronized Set getCheckedPermissionOwners() {
        return new HashSet<Object>(checked.keySet());
    }

    /**
     * @return the owners to which exactly this permission is granted
     */
    public synchronized Set getCheckedPermissionOwners(Permission permission) {
        Set<Object> result = new LinkedHashSet<Object>();
        for (Map.Entry<Object, Set<Permission>> e : checked.entrySet()) {
            if (e.getValue().contains(permission))
                result.add(e.getKey());
        }
        return result;
    }

    /**
     * @return the owners one of whose permissions covers the given one
     */
    public synchronized Collection getCheckedReversePermissionImplies(Permission permission) {
        Collection<Object> result = new ArrayList<Object>();
        for (Map.Entry<Object, Set<Permission>> e : checked.entrySet()) {
            if (implies(e.getValue(), permission))
                result.add(e.getKey());
        }
        return result;
    }

    public synchronized boolean getCheckedPermissionsContainsKey(Object owner) {
        return checked.containsKey(owner);
    }

    public synchronized void removeCheckedPermissions(Object owner) {
        checked.remove(owner);
    }

    public synchronized void clearCheckedPermissions() {
        checked.clear();
    }

    /**
     * Takes a permission away from one owner, or from all owners, the excluded and the unchecked
     * ones when owner is null.
     */
    public synchronized void removePermission(Permission permission, Object owner) {
        if (owner == null) {
            excluded.remove(permission);
            unchecked.remove(permission);
            for (Set<Permission> set : checked.values())
                set.remove(permission);
        } else {
            Set<Permission> set = checked.get(owner);
            if (set != null)
                set.remove(permission);
        }
    }

    /**
     * @return every permission of the map: checked, excluded and unchecked
     */
    public synchronized Set getAllPermissions() {
        Set<Permission> all = new LinkedHashSet<Permission>();
        for (Set<Permission> set : checked.values())
            all.addAll(set);
        all.addAll(excluded);
        all.addAll(unchecked);
        return all;
    }

    /**
     * The live set: changes to it change the map.
     */
    public Set getExcludedPermissions() {
        return excluded;
    }

    /**
     * The live set: changes to it change the map.
     */
    public Set getUncheckedPermissions() {
        return unchecked;
    }
}
