/*
 * Decides whether a set of principals holds a permission. It first converts incoming principals
 * that the principal-role policy has not yet seen: role principals become role permissions and
 * user principals become new principal instances. Those role permissions are then added to the
 * shared policy for the converted principals. A `RolePermission` is checked against the
 * principal-role policy directly. Any other permission is looked up in the resource policy of the
 * context, and each role the map returns for it is checked in turn. Group principals are also
 * checked through `recursiveGroupImpl`, and anything not granted ends as `DENIED`.
 */
package jeus.security.base;

import java.security.Permission;
import java.security.Principal;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.resource.RolePermission;
import jeus.security.util.Constants;
import jeus.security.util.InstanceMaker;
import jeus.security.util.PermissionMaker;

public class CustomJeusPolicy extends Policy {

    @Override
    public PermissionMap.CheckResult checkPermission(String contextId, Principal[] principals, Permission permission) {
        // Principals already in this set are skipped, so only unseen principals are converted.
        Set currentPrincipal = principalRolePolicy.getCheckedPermissionOwners();
        Vector principalSet = new Vector();
        Vector rolePerms = new Vector();

        for (int k = 0; k < principals.length; k++) {
            if (!currentPrincipal.contains(principals[k])) {
                // Matching is by exact class name, so a subclass of the configured class is not
                // converted.
                if (principals[k].getClass().getName().equals(rolePrincipalClassName)) {
                    try {
                        Permission perm = PermissionMaker.makePermission(Constants.DEFAULT_PR_PERMISSION_CLASSNAME,
                                principals[k].getName(), null);
                        rolePerms.add(perm);
                    } catch (Exception e) {
                        // Failing to build a role permission denies the whole check at once.
                        // Failing to convert a user principal only prints the error and skips that
                        // principal.
                        return PermissionMap.DENIED;
                    }
                } else if (principals[k].getClass().getName().equals(userPrincipalClassName)) {
                    try {
                        principalSet.add(InstanceMaker.makeInstance(Constants.DEFAULT_PRINCIPAL_IMPL_CLASSNAME,
                                new Object[] { principals[k].getName() }));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // When nothing was converted, the collected role permissions are not added. Otherwise
        // the converted user principals are checked together with the original principals below.
        if (principalSet.size() > 0) {
            // `converted` is taken before the originals are appended, so the role permissions are
            // tied only to converted principals. `addPermission` changes the shared principal-role
            // policy, and the change outlives this call.
            Principal[] converted = (Principal[]) principalSet.toArray(new Principal[0]);
            for (Iterator iter = rolePerms.iterator(); iter.hasNext();) {
                principalRolePolicy.addPermission((Permission) iter.next(), converted, false, false);
            }
            for (int k = 0; k < principals.length; k++) {
                principalSet.add(principals[k]);
            }
            // The converted principals come first, then the originals; for example, one converted
            // and two originals give an array of length 3.
            principals = (Principal[]) principalSet.toArray(new Principal[0]);
        }

        PermissionMap.CheckResult result;

        if (permission instanceof RolePermission) {
            result = principalRolePolicy.checkPermission(permission);

            // An excluded or unchecked result for the permission as a whole is returned as is,
            // without any per-principal check.
            if (result.equals(PermissionMap.EXCLUDED) || result.equals(PermissionMap.UNCHECKED))
                return result;

            for (int i = 0; i < principals.length; i++) {
                Principal p = principals[i];

                result = principalRolePolicy.checkPermission(p, permission);
                if (result.isGranted())
                    return PermissionMap.GRANTED;

                // A group principal is searched through `recursiveGroupImpl` only after its direct
                // check fails.
                if (p instanceof GroupPrincipalImpl) {
                    GroupPrincipalImpl gp = (GroupPrincipalImpl) p;

                    result = recursiveGroupImpl(contextId, permission, gp);
                    if (result.isGranted())
                        return PermissionMap.GRANTED;
                }
            }
        } else {
            PermissionMap map = getResourcePolicy(contextId);
            // A context with no resource policy denies every non-role permission.
            if (map == null) {
                return PermissionMap.DENIED;
            }
            result = map.checkPermission(permission);
            if (result.equals(PermissionMap.EXCLUDED) || result.equals(PermissionMap.UNCHECKED))
                return result;

            // check the roles.
            for (Iterator roles = map.getCheckedReversePermissionImplies(permission).iterator(); roles
                    .hasNext();) {
                Role role = (Role) roles.next();

                // Each returned role is wrapped as a `RolePermission` and goes through the same
                // checks as the role branch above.
                RolePermission rolePermission = new RolePermission(role);

                result = principalRolePolicy.checkPermission(rolePermission);
                if (result.equals(PermissionMap.EXCLUDED) || result.equals(PermissionMap.UNCHECKED))
                    return result;

                for (int i = 0; i < principals.length; i++) {
                    Principal p = principals[i];

                    result = principalRolePolicy.checkPermission(p, rolePermission);

                    if (result.isGranted())
                        return PermissionMap.GRANTED;

                    if (p instanceof GroupPrincipalImpl) {
                        GroupPrincipalImpl gp = (GroupPrincipalImpl) p;
                        result = recursiveGroupImpl(contextId, permission, gp);
                        if (result.isGranted())
                            return PermissionMap.GRANTED;
                    }
                }
            }
        }

        // Reached when no principal, directly or through a group, was granted.
        return PermissionMap.DENIED;
    }
}
