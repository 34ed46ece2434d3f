package jeus.security.container.web;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jeus.security.base.PermissionMap;
import jeus.security.resource.PrincipalImpl;
import jeus.security.resource.RolePermission;
import jeus.security.util.PermissionMaker;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.RolePermissionType;

/**
 * Turns the role mapping of a web module's server descriptor into role permissions: each role
 * goes to the users and groups named for it. A role the module declares (in its code) but the
 * descriptor does not map goes to the user or group of the same name.
 */
public class XMLJEUSWebDDConverter {
    private final Set<String> declaredRoleNames;

    public XMLJEUSWebDDConverter(Set<String> declaredRoleNames) {
        this.declaredRoleNames = declaredRoleNames;
    }

    /**
     * @return the role permissions, granted to principals
     */
    public PermissionMap convert(ContextType jeusDD) throws Exception {
        PermissionMap map = new PermissionMap();
        Set<String> mapped = new HashSet<String>();
        List<RolePermissionType> mappings = jeusDD == null || jeusDD.getRoleMapping() == null
                ? new ArrayList<RolePermissionType>() : jeusDD.getRoleMapping().getRolePermission();
        for (RolePermissionType rp : mappings) {
            String cls = rp.getClassname() == null ? RolePermission.class.getName() : rp.getClassname();
            List<PrincipalImpl> principals = new ArrayList<PrincipalImpl>();
            for (String name : rp.getPrincipal())
                principals.add(new PrincipalImpl(name));
            map.addPermission(PermissionMaker.makePermission(cls, rp.getRole(), rp.getActions()), principals.toArray(),
                    rp.isSetExcluded(), rp.isSetUnchecked());
            mapped.add(rp.getRole());
        }
        if (declaredRoleNames != null) {
            for (String role : declaredRoleNames) {
                if (!mapped.contains(role))
                    map.addPermission(new RolePermission(role), new Object[] { new PrincipalImpl(role) }, false, false);
            }
        }
        return map;
    }
}
