package jeus.security.base;

import java.io.Serializable;
import java.security.Permission;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.resource.RolePermission;

/**
 * The authorization policy of a security domain. The role policy grants role permissions to
 * principals; the resource policy of each context (policy id, such as "default" or an
 * application's id) grants resource permissions to roles. A principal holds a resource
 * permission when it holds a role that the resource policy grants it to.
 */
public class Policy implements Serializable {
    protected PermissionMap principalRolePolicy = new PermissionMap();
    private final Map<String, PermissionMap> resourcePolicies = new Hashtable<String, PermissionMap>();
    /**
     * Principals of these classes may appear in a subject without being known to the role
     * policy; CustomJeusPolicy takes them as roles or users.
     */
    protected String rolePrincipalClassName;
    protected String userPrincipalClassName;

    public PermissionMap getRolePolicy() {
        return principalRolePolicy;
    }

    public PermissionMap getResourcePolicy(String contextId) {
        return contextId == null ? null : resourcePolicies.get(contextId);
    }

    /**
     * @param create makes an empty resource policy for the context when it has none
     */
    public synchronized PermissionMap getResourcePolicy(String contextId, boolean create) {
        PermissionMap map = getResourcePolicy(contextId);
        if (map == null && create && contextId != null) {
            map = new PermissionMap();
            resourcePolicies.put(contextId, map);
        }
        return map;
    }

    public void removeResourcePolicy(String contextId) {
        resourcePolicies.remove(contextId);
    }

    public Set<String> getResourcePolicyIds() {
        return new HashSet<String>(resourcePolicies.keySet());
    }

    /**
     * Takes over the role policy and the resource policies of the given policy.
     */
    public synchronized void add(Policy policy) {
        if (policy == null || policy == this)
            return;
        principalRolePolicy.add(policy.principalRolePolicy);
        for (Iterator it = policy.getResourcePolicyIds().iterator(); it.hasNext();) {
            String id = (String) it.next();
            getResourcePolicy(id, true).add(policy.getResourcePolicy(id));
        }
    }

    /**
     * @return true when neither the role policy nor any resource policy holds a permission
     */
    public boolean isUnchecked() {
        if (!principalRolePolicy.getAllPermissions().isEmpty())
            return false;
        for (PermissionMap map : resourcePolicies.values()) {
            if (!map.getAllPermissions().isEmpty())
                return false;
        }
        return true;
    }

    /**
     * Decides a permission for the given principals. A role permission is decided by the role
     * policy; any other permission by the resource policy of the context and the roles that
     * cover it. The groups among the principals pass on what their sub-groups hold.
     */
    public PermissionMap.CheckResult checkPermission(String contextId, Principal[] principals, Permission permission) {
        if (permission instanceof RolePermission) {
            PermissionMap.CheckResult result = principalRolePolicy.checkPermission(permission);
            if (!result.equals(PermissionMap.DENIED))
                return result;
            for (Principal p : principals) {
                if (principalRolePolicy.checkPermission(p, permission).isGranted())
                    return PermissionMap.GRANTED;
                if (p instanceof GroupPrincipalImpl
                        && recursiveGroupImpl(contextId, permission, (GroupPrincipalImpl) p).isGranted())
                    return PermissionMap.GRANTED;
            }
            return PermissionMap.DENIED;
        }
        PermissionMap map = getResourcePolicy(contextId);
        if (map == null)
            return PermissionMap.DENIED;
        PermissionMap.CheckResult result = map.checkPermission(permission);
        if (!result.equals(PermissionMap.DENIED))
            return result;
        for (Iterator roles = map.getCheckedReversePermissionImplies(permission).iterator(); roles.hasNext();) {
            Role role = (Role) roles.next();
            RolePermission rolePermission = new RolePermission(role);
            result = checkPermission(contextId, principals, rolePermission);
            if (result.isGranted())
                return PermissionMap.GRANTED;
        }
        return PermissionMap.DENIED;
    }

    /**
     * Decides the permission for the sub-groups of the given group, and below them.
     */
    protected PermissionMap.CheckResult recursiveGroupImpl(String contextId, Permission permission, GroupPrincipalImpl group) {
        return recursiveGroupImpl(contextId, permission, group, new HashSet<Principal>());
    }

    private PermissionMap.CheckResult recursiveGroupImpl(String contextId, Permission permission, GroupPrincipalImpl group,
                                                         Set<Principal> seen) {
        if (!seen.add(group))
            return PermissionMap.DENIED;
        for (Enumeration<? extends Principal> e = group.members(); e.hasMoreElements();) {
            Principal member = e.nextElement();
            if (!(member instanceof GroupPrincipalImpl))
                continue;
            PermissionMap.CheckResult r = permission instanceof RolePermission
                    ? principalRolePolicy.checkPermission(member, permission)
                    : checkPermission(contextId, new Principal[] { member }, permission);
            if (r.isGranted())
                return PermissionMap.GRANTED;
            if (recursiveGroupImpl(contextId, permission, (GroupPrincipalImpl) member, seen).isGranted())
                return PermissionMap.GRANTED;
        }
        return PermissionMap.DENIED;
    }
}
