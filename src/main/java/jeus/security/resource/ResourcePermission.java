package jeus.security.resource;

import java.security.Permission;
import java.util.Set;
import java.util.TreeSet;

/**
 * Permission to act on a named resource, such as "jeus.server.server1" with action "boot". A
 * name ending in "*" covers every name that starts with what comes before it, so "jeus.*" covers
 * all resources of the server; "*" covers all names. Actions are separated by commas, and the
 * action "*" covers all actions.
 */
public class ResourcePermission extends Permission {
    private final String actions;
    private transient Set<String> actionSet;

    public ResourcePermission(String resource, String actions) {
        super(resource);
        this.actions = actions == null ? "" : actions.trim();
    }

    public ResourcePermission(String resource) {
        this(resource, null);
    }

    private Set<String> actionSet() {
        if (actionSet == null) {
            Set<String> set = new TreeSet<String>();
            for (String a : actions.split(",")) {
                if (a.trim().length() > 0)
                    set.add(a.trim());
            }
            actionSet = set;
        }
        return actionSet;
    }

    public boolean implies(Permission permission) {
        if (!(permission instanceof ResourcePermission))
            return false;
        ResourcePermission other = (ResourcePermission) permission;
        if (!namePatternImplies(getName(), other.getName()))
            return false;
        Set<String> mine = actionSet();
        return mine.contains("*") || mine.containsAll(other.actionSet());
    }

    static boolean namePatternImplies(String pattern, String name) {
        if (pattern == null || name == null)
            return pattern == name;
        if (pattern.endsWith("*"))
            return name.startsWith(pattern.substring(0, pattern.length() - 1));
        return pattern.equals(name);
    }

    public String getActions() {
        return String.join(",", actionSet());
    }

    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass())
            return false;
        ResourcePermission other = (ResourcePermission) o;
        return getName().equals(other.getName()) && actionSet().equals(other.actionSet());
    }

    public int hashCode() {
        return getName().hashCode();
    }
}
