/*
 * Converts between a Policy and the JAXB-bound policies document. unmarshal turns each
 * role-permission into a permission owned by principals and each resource-permission into a
 * permission owned by roles. marshal walks the same two maps to build the document again. Both
 * directions agree on defaults: a missing classname means RolePermission or ResourcePermission,
 * and a resource permission with no context-id goes under "default". All instances share one
 * JAXBContext, which is created on first use.
 */
package jeus.security.impl.aznrep;

import java.io.File;
import java.security.Permission;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;

import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.base.Role;
import jeus.security.resource.PrincipalImpl;
import jeus.security.resource.ResourcePermission;
import jeus.security.resource.RoleImpl;
import jeus.security.resource.RolePermission;
import jeus.security.util.PermissionMaker;
import jeus.xml.binding.jeusDD.EmptyType;
import jeus.xml.binding.jeusDD.Policies;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.PolicyType;
import jeus.xml.binding.jeusDD.ResourcePermissionType;
import jeus.xml.binding.jeusDD.ResourcePermissionsType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.jeusDD.RolePermissionsType;

/**
 * Reads and writes a domain's authorization policy as a policies file (policies.xml):
 *
 * <pre>
 * &lt;policies xmlns="http://www.tmaxsoft.com/xml/ns/jeus"&gt;&lt;policy&gt;
 *   &lt;role-permissions&gt;
 *     &lt;role-permission&gt;&lt;principal&gt;Administrators&lt;/principal&gt;&lt;role&gt;administrator&lt;/role&gt;&lt;/role-permission&gt;
 *   &lt;/role-permissions&gt;
 *   &lt;resource-permissions&gt;
 *     &lt;context-id&gt;default&lt;/context-id&gt;
 *     &lt;resource-permission&gt;&lt;role&gt;administrator&lt;/role&gt;&lt;resource&gt;*&lt;/resource&gt;&lt;actions&gt;*&lt;/actions&gt;&lt;/resource-permission&gt;
 *   &lt;/resource-permissions&gt;
 * &lt;/policy&gt;&lt;/policies&gt;
 * </pre>
 *
 * A role permission goes to its principals (user or group names), a resource permission to its
 * roles; &lt;excluded/&gt; denies a permission to everybody and &lt;unchecked/&gt; grants it to
 * everybody. classname names another permission class.
 */
public class XMLPoliciesConverter {
    private static JAXBContext context;

    /**
     * The context is built once, on the first call, and synchronization keeps concurrent first
     * calls from each building one.
     */
    private static synchronized JAXBContext getContext() throws Exception {
        if (context == null)
            context = JAXBContext.newInstance(Policies.class);
        return context;
    }

    public Policy unmarshal(File file) throws Exception {
        // The root is read with PoliciesType as its declared type. A document without a policy
        // element yields an empty Policy.
        JAXBElement<PoliciesType> root = getContext().createUnmarshaller().unmarshal(new StreamSource(file),
                PoliciesType.class);
        Policy policy = new Policy();
        PolicyType type = root.getValue().getPolicy();
        if (type == null)
            return policy;
        if (type.isSetRolePermissions()) {
            for (RolePermissionType rp : type.getRolePermissions().getRolePermission()) {
                // Without a classname, the permission is a RolePermission named by the role. Each
                // principal name becomes a PrincipalImpl owner. The excluded and unchecked
                // elements only count by their presence.
                String cls = rp.getClassname() == null ? RolePermission.class.getName() : rp.getClassname();
                Permission p = PermissionMaker.makePermission(cls, rp.getRole(), rp.getActions());
                List<Principal> owners = new ArrayList<Principal>();
                for (String name : rp.getPrincipal())
                    owners.add(new PrincipalImpl(name));
                policy.getRolePolicy().addPermission(p, owners.toArray(), rp.isSetExcluded(), rp.isSetUnchecked());
            }
        }
        for (ResourcePermissionsType rps : type.getResourcePermissions()) {
            // A resource-permissions block without a context-id is filed under "default". Each
            // resource name becomes a ResourcePermission, or an instance of the named class, owned
            // by RoleImpl roles.
            PermissionMap map = policy.getResourcePolicy(rps.getContextId() == null ? "default" : rps.getContextId(), true);
            for (ResourcePermissionType rp : rps.getResourcePermission()) {
                String cls = rp.getClassname() == null ? ResourcePermission.class.getName() : rp.getClassname();
                Permission p = PermissionMaker.makePermission(cls, rp.getResource(), rp.getActions());
                List<Role> owners = new ArrayList<Role>();
                for (String name : rp.getRole())
                    owners.add(new RoleImpl(name));
                map.addPermission(p, owners.toArray(), rp.isSetExcluded(), rp.isSetUnchecked());
            }
        }
        return policy;
    }

    public void marshal(Policy policy, File file) throws Exception {
        PolicyType type = new PolicyType();
        RolePermissionsType roles = new RolePermissionsType();
        PermissionMap rolePolicy = policy.getRolePolicy();
        for (Object o : rolePolicy.getAllPermissions()) {
            Permission p = (Permission) o;
            RolePermissionType rp = new RolePermissionType();
            rp.setRole(p.getName());
            // Empty or null actions are left out of role permissions. Example: a plain
            // RolePermission named administrator with no actions is written as a role element
            // only, with neither actions nor classname.
            if (p.getActions() != null && p.getActions().length() > 0)
                rp.setActions(p.getActions());
            // A classname is written only for a class other than the default, which unmarshal
            // assumes when none is given.
            if (p.getClass() != RolePermission.class)
                rp.setClassname(p.getClass().getName());
            mark(rolePolicy, p, rp);
            for (Object owner : rolePolicy.getCheckedPermissionOwners(p))
                rp.getPrincipal().add(((Principal) owner).getName());
            roles.getRolePermission().add(rp);
        }
        type.setRolePermissions(roles);
        for (String id : policy.getResourcePolicyIds()) {
            PermissionMap map = policy.getResourcePolicy(id);
            ResourcePermissionsType rps = new ResourcePermissionsType();
            rps.setContextId(id);
            for (Object o : map.getAllPermissions()) {
                Permission p = (Permission) o;
                ResourcePermissionType rp = new ResourcePermissionType();
                rp.setResource(p.getName());
                // Unlike role permissions, a resource permission always has its actions set,
                // whatever they are.
                rp.setActions(p.getActions());
                if (p.getClass() != ResourcePermission.class)
                    rp.setClassname(p.getClass().getName());
                if (map.getExcludedPermissions().contains(p))
                    rp.setExcluded(new EmptyType());
                else if (map.getUncheckedPermissions().contains(p))
                    rp.setUnchecked(new EmptyType());
                for (Object owner : map.getCheckedPermissionOwners(p))
                    rp.getRole().add(((Role) owner).getName());
                rps.getResourcePermission().add(rp);
            }
            type.getResourcePermissions().add(rps);
        }
        // The single policy element is wrapped in the Policies root and written with indented
        // output.
        Policies policies = new Policies();
        policies.setPolicy(type);
        Marshaller m = getContext().createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.marshal(policies, file);
    }

    /**
     * Writes an excluded permission as excluded; otherwise, an unchecked permission is written as
     * unchecked.
     */
    private static void mark(PermissionMap map, Permission p, RolePermissionType rp) {
        if (map.getExcludedPermissions().contains(p))
            rp.setExcluded(new EmptyType());
        else if (map.getUncheckedPermissions().contains(p))
            rp.setUnchecked(new EmptyType());
    }
}
