/*
 * Guards EJB calls and builds the authorization policy of an EJB module. setEJBSecurityContext
 * pushes a context holding the call's policy id and bean onto the thread's stack, and
 * clearEJBSecurityContext pops it. The method check and the role check read the policy id from the
 * top of that stack, so they only see a call's policy context between those two calls. A run-as
 * identity is a trusted login that clearEJBRunAsIdentity undoes with a logout. addEJBPolicyToApp
 * fills the module's policy context, named by the module, from the standard and server
 * descriptors.
 */
package jeus.security.container.ejb;

import java.lang.reflect.Method;
import java.security.Permission;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.security.jacc.EJBMethodPermission;
import javax.security.jacc.EJBRoleRefPermission;

import jeus.security.base.AnonymousSubject;
import jeus.security.base.Domain;
import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.container.shared.J2EESecurityUtil;
import jeus.security.container.shared.SecurityContext;
import jeus.security.resource.PrincipalImpl;
import jeus.security.resource.RoleImpl;
import jeus.security.resource.RolePermission;
import jeus.security.spi.AuthorizationRepositoryService;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.PermissionMaker;
import jeus.xml.binding.j2ee.EjbJar;
import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.j2ee.JavaTypeType;
import jeus.xml.binding.j2ee.MessageDrivenBeanType;
import jeus.xml.binding.j2ee.MethodPermissionType;
import jeus.xml.binding.j2ee.MethodType;
import jeus.xml.binding.j2ee.RoleNameType;
import jeus.xml.binding.j2ee.SecurityRoleRefType;
import jeus.xml.binding.j2ee.SecurityRoleType;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDd;
import jeus.xml.binding.jeusDD.RolePermissionType;

/**
 * The security of EJB calls: the security context of each call (its policy id and bean), the
 * method permission and role checks in that policy context, run-as identities, and the policy of
 * an EJB module made from its descriptors. A method that no method permission of the module
 * names may be called by everybody.
 */
public class EJBSecurity {
    private EJBSecurity() {
    }

    public static void authenticate(Subject subject, boolean trusted) throws ServiceException, SecurityException {
        SecurityCommonService.loginDefault(subject, trusted);
    }

    /**
     * @return the principal of the caller, or null for an anonymous caller
     */
    public static Principal getCurrentEJBPrincipal() {
        Subject s = SecurityCommonService.getCurrentSubject();
        return AnonymousSubject.isAnonymous(s) ? null : s.getPrincipal();
    }

    public static void setEJBRunAsIdentity(Subject runAs) throws ServiceException, SecurityException {
        // The run-as subject is logged in as trusted, so no credential check is asked for; each
        // set is meant to be followed by clearEJBRunAsIdentity, which logs out.
        SecurityCommonService.loginDefault(runAs, true);
    }

    public static void clearEJBRunAsIdentity() {
        SecurityCommonService.logout();
    }

    /**
     * A fresh context is filled and pushed on the thread's stack, so nested calls each have their
     * own; currentPolicyId reads back the policy id key, and without the matching pop later checks
     * on the thread would still use this call's policy id.
     */
    public static void setEJBSecurityContext(String policyId, Object bean, Object[] args, Object message) {
        SecurityContext sc = J2EESecurityUtil.getSecurityContext();
        sc.put("jeus.security.policyid", policyId);
        sc.put("javax.ejb.EnterpriseBean", bean);
        sc.put("javax.ejb.arguments", args);
        sc.put("javax.xml.soap.SOAPMessage", message);
        J2EESecurityUtil.pushSecurityContext(sc);
    }

    public static void clearEJBSecurityContext() {
        J2EESecurityUtil.popSecurityContext();
    }

    public static Object runEJBBusinessCode(Object bean, Method method, Object[] args) throws Throwable {
        // Reflection wraps whatever the bean method throws; runCode rethrows the cause, so the
        // container sees the bean's own exception rather than InvocationTargetException.
        return J2EESecurityUtil.runCode(bean, method, args);
    }

    private static String currentPolicyId() {
        SecurityContext sc = J2EESecurityUtil.peekSecurityContext();
        // Null when no call context has been pushed on this thread, which makes the method check
        // pass and the role check fall back to the "default" policy id.
        return sc == null ? null : (String) sc.get("jeus.security.policyid");
    }

    /**
     * Checks the caller's permission to call the method in the current call's policy context.
     */
    public static void checkEJBMethodPermission(EJBMethodPermission permission) throws ServiceException, SecurityException {
        String policyId = currentPolicyId();
        // With no call context, or with security switched off, the call goes through without any
        // check.
        if (policyId == null || SecurityInstaller.isSecurityOff())
            return;
        Subject caller = SecurityCommonService.getCurrentSubject();
        // The policy is looked up in the caller's domain first; a caller with no domain name uses
        // the current domain.
        Domain domain = caller.getDomainName() != null ? Domain.getDomain(caller.getDomainName()) : Domain.getCurrentDomain();
        PermissionMap map = AuthorizationRepositoryService.getPolicy(domain, policyId).getResourcePolicy(policyId);
        // the module's policy may be in the current domain when the caller's domain is another
        if ((map == null || !names(map, permission)) && domain != Domain.getCurrentDomain())
            map = AuthorizationRepositoryService.getPolicy(Domain.getCurrentDomain(), policyId).getResourcePolicy(policyId);
        // A method that no permission of the module implies may be called by everybody, so only
        // named methods reach the real check; an EJBMethodPermission for a method no
        // method-permission names returns here.
        if (map == null || !names(map, permission))
            return;
        SecurityCommonService.checkPermission(policyId, permission);
    }

    private static boolean names(PermissionMap map, Permission permission) {
        // True as soon as one permission of the map implies the requested one; for example, a
        // permission with a null method name implies every method of its bean.
        for (Object p : map.getAllPermissions()) {
            if (((Permission) p).implies(permission))
                return true;
        }
        return false;
    }

    public static void checkEJBCallerInRole(EJBRoleRefPermission permission) throws ServiceException, SecurityException {
        String policyId = currentPolicyId();
        // Unlike the method check, a role check always goes to the permission service; without a
        // call context it is made in the policy context named "default".
        SecurityCommonService.checkPermission(policyId == null ? "default" : policyId, permission);
    }

    /**
     * Adds the permissions of an EJB module to the application's policy: the method permissions
     * and the exclude list of the standard descriptor, granted to roles, the role references of the
     * beans, and the role mapping of the server descriptor. The module's name is its policy id.
     */
    public static void addEJBPolicyToApp(String moduleName, EjbJar ejbJar, JeusEjbDd ejbDD, Policy appPolicy,
                                         ClassLoader loader) throws Exception {
        PermissionMap map = appPolicy.getResourcePolicy(moduleName, true);
        List<String> declared = new ArrayList<String>();
        if (ejbJar.getAssemblyDescriptor() != null) {
            // Declared role names are kept so that each bean also gets a role reference for every
            // role it does not reference itself, further down.
            for (SecurityRoleType r : ejbJar.getAssemblyDescriptor().getSecurityRole())
                declared.add(r.getRoleName().getValue());
            for (MethodPermissionType mp : ejbJar.getAssemblyDescriptor().getMethodPermission()) {
                List<RoleImpl> roles = new ArrayList<RoleImpl>();
                for (RoleNameType r : mp.getRoleName())
                    roles.add(new RoleImpl(r.getValue()));
                // Each method element becomes one permission owned by all roles of its
                // method-permission; the third argument is the excluded flag and the fourth the
                // unchecked flag, set when the element is unchecked.
                for (MethodType m : mp.getMethod())
                    map.addPermission(toPermission(m), roles.toArray(), false, mp.getUnchecked() != null);
            }
            if (ejbJar.getAssemblyDescriptor().getExcludeList() != null) {
                // Exclude-list methods are added with no owners and the excluded flag set.
                for (MethodType m : ejbJar.getAssemblyDescriptor().getExcludeList().getMethod())
                    map.addPermission(toPermission(m), null, true, false);
            }
        }
        if (ejbJar.getEnterpriseBeans() != null) {
            for (Object bean : ejbJar.getEnterpriseBeans().getSessionOrEntityOrMessageDriven()) {
                // Beans may come wrapped in JAXBElement; any kind other than session, entity or
                // message-driven is skipped by the else branch below.
                Object b = bean instanceof javax.xml.bind.JAXBElement ? ((javax.xml.bind.JAXBElement) bean).getValue() : bean;
                String ejbName;
                List<SecurityRoleRefType> refs;
                if (b instanceof SessionBeanType) {
                    ejbName = ((SessionBeanType) b).getEjbName().getValue();
                    refs = ((SessionBeanType) b).getSecurityRoleRef();
                } else if (b instanceof EntityBeanType) {
                    ejbName = ((EntityBeanType) b).getEjbName().getValue();
                    refs = ((EntityBeanType) b).getSecurityRoleRef();
                } else if (b instanceof MessageDrivenBeanType) {
                    ejbName = ((MessageDrivenBeanType) b).getEjbName().getValue();
                    refs = ((MessageDrivenBeanType) b).getSecurityRoleRef();
                } else {
                    continue;
                }
                List<String> refNames = new ArrayList<String>();
                for (SecurityRoleRefType ref : refs) {
                    String name = ref.getRoleName().getValue();
                    refNames.add(name);
                    // A reference without role-link is granted to the role of its own name; ref
                    // "mgr" with link "manager" gives EJBRoleRefPermission(bean, "mgr") to role
                    // manager.
                    String link = ref.getRoleLink() == null ? name : ref.getRoleLink().getValue();
                    map.addPermission(new EJBRoleRefPermission(ejbName, name), new Object[] { new RoleImpl(link) }, false, false);
                }
                // Each declared role the bean does not reference is also granted under its own
                // name, so a role check on a declared role name has a permission to match even
                // without a reference.
                for (String role : declared)
                    if (!refNames.contains(role))
                        map.addPermission(new EJBRoleRefPermission(ejbName, role), new Object[] { new RoleImpl(role) }, false, false);
            }
        }
        if (ejbDD != null && ejbDD.getModuleInfo() != null) {
            for (RolePermissionType rp : ejbDD.getModuleInfo().getRolePermission()) {
                // Without a class name the mapping is a RolePermission; PermissionMaker builds it
                // from the role and actions, and the listed principals own it in the application's
                // role policy.
                String cls = rp.getClassname() == null ? RolePermission.class.getName() : rp.getClassname();
                List<PrincipalImpl> principals = new ArrayList<PrincipalImpl>();
                for (String p : rp.getPrincipal())
                    principals.add(new PrincipalImpl(p));
                appPolicy.getRolePolicy().addPermission(PermissionMaker.makePermission(cls, rp.getRole(), rp.getActions()),
                        principals.toArray(), rp.isSetExcluded(), rp.isSetUnchecked());
            }
        }
    }

    private static EJBMethodPermission toPermission(MethodType m) {
        String methodName = m.getMethodName() == null ? null : m.getMethodName().getValue();
        // A method name of "*" becomes null, which EJBMethodPermission reads as every method of
        // the bean; a missing interface or missing method-params likewise stays null and matches
        // any.
        if ("*".equals(methodName))
            methodName = null;
        String intf = m.getMethodIntf() == null ? null : m.getMethodIntf().getValue();
        String[] params = null;
        if (m.getMethodParams() != null) {
            List<String> list = new ArrayList<String>();
            for (JavaTypeType t : m.getMethodParams().getMethodParam())
                list.add(t.getValue().trim());
            params = list.toArray(new String[0]);
        }
        return new EJBMethodPermission(m.getEjbName().getValue(), methodName, intf, params);
    }
}
