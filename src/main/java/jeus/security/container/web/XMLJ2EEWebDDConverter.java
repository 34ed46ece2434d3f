/*
 * Builds a web module's resource permissions. convert first gathers every constraint from web.xml,
 * registered ServletSecurityElements and @ServletSecurity annotations into one Constraint list.
 * Then, for each URL pattern and each HTTP method, combine works out the joint decision. Methods
 * that share a decision are grouped, and each group yields one WebResourcePermission and one
 * WebUserDataPermission, whose action string comes from actions. Role references come last.
 * convert changes no field, so one instance can convert more than once.
 */
package jeus.security.container.web;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.jacc.WebResourcePermission;
import javax.security.jacc.WebRoleRefPermission;
import javax.security.jacc.WebUserDataPermission;
import javax.servlet.HttpConstraintElement;
import javax.servlet.HttpMethodConstraintElement;
import javax.servlet.ServletSecurityElement;
import javax.servlet.annotation.ServletSecurity.EmptyRoleSemantic;
import javax.servlet.annotation.ServletSecurity.TransportGuarantee;
import javax.xml.bind.JAXBElement;

import jeus.container.security.WebSecurityAnnotationInfo;
import jeus.security.base.PermissionMap;
import jeus.security.resource.RoleImpl;
import jeus.xml.binding.j2ee.AuthConstraintType;
import jeus.xml.binding.j2ee.RoleNameType;
import jeus.xml.binding.j2ee.SecurityConstraintType;
import jeus.xml.binding.j2ee.SecurityRoleRefType;
import jeus.xml.binding.j2ee.SecurityRoleType;
import jeus.xml.binding.j2ee.ServletType;
import jeus.xml.binding.j2ee.UrlPatternType;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.j2ee.WebResourceCollectionType;

/**
 * Turns the security constraints of a web module (web.xml, ServletSecurityElements registered in
 * code, and @ServletSecurity annotations) into the resource permissions of its policy context, as
 * JACC does: for each URL pattern and HTTP method, a WebResourcePermission that is excluded (an
 * empty auth-constraint), unchecked (no auth-constraint) or granted to the roles named ("*" for
 * every declared role), and a WebUserDataPermission with the transport guarantee. Methods no
 * constraint covers are unchecked, or excluded when uncovered methods are denied. The role
 * references of the servlets become WebRoleRefPermissions of the roles they link to.
 */
public class XMLJ2EEWebDDConverter {
    /**
     * Stands for every extension method outside HttpMethodContainer.ALL_METHODS; it is appended
     * after sorting, so it always stays last in the method list.
     */
    private static final String OTHER = "";

    private final Map<String, ServletSecurityElement> servletSecurityElements;
    private final Map<String, WebSecurityAnnotationInfo> securityAnnotationInfos;
    private final Set<String> declaredRoleNames;
    private final boolean denyUncoveredHttpMethods;

    /**
     * One constraint on some URL patterns: the methods it covers (null for all, or all but the
     * omitted ones), who may call (null: everybody; empty: nobody) and the transport guarantee.
     */
    private static class Constraint {
        final Set<String> patterns = new LinkedHashSet<String>();
        Set<String> methods;
        Set<String> omissions;
        Set<String> roles;
        String transport;

        /**
         * A non-empty method list wins over omissions; otherwise every method but the omitted ones
         * is covered, so methods {} with omissions {GET} covers POST but not GET.
         */
        boolean covers(String method) {
            if (methods != null && !methods.isEmpty())
                return methods.contains(method);
            return omissions == null || !omissions.contains(method);
        }
    }

    public XMLJ2EEWebDDConverter(Map<String, ServletSecurityElement> servletSecurityElements,
                                 Map<String, WebSecurityAnnotationInfo> securityAnnotationInfos, Set<String> declaredRoleNames,
                                 boolean denyUncoveredHttpMethods) {
        this.servletSecurityElements = servletSecurityElements;
        this.securityAnnotationInfos = securityAnnotationInfos;
        // A null role set becomes empty; convert adds the web.xml security roles to a copy, never
        // to this set.
        this.declaredRoleNames = declaredRoleNames == null ? new HashSet<String>() : declaredRoleNames;
        this.denyUncoveredHttpMethods = denyUncoveredHttpMethods;
    }

    /**
     * @return the resource permissions, granted to roles
     */
    public PermissionMap convert(WebAppType webApp) {
        List<Constraint> constraints = new ArrayList<Constraint>();
        List<ServletType> servlets = new ArrayList<ServletType>();
        // The declared roles extended with the web.xml security-role names; "*" in a constraint
        // and the role references below both use this set.
        Set<String> roles = new LinkedHashSet<String>(declaredRoleNames);
        if (webApp != null) {
            for (Object o : webApp.getDescriptionAndDisplayNameAndIcon()) {
                // Entries may arrive wrapped in JAXBElement; only security constraints, servlets
                // and security roles with a name are taken.
                Object v = o instanceof JAXBElement ? ((JAXBElement) o).getValue() : o;
                if (v instanceof SecurityConstraintType)
                    constraints.add(toConstraint((SecurityConstraintType) v));
                else if (v instanceof ServletType)
                    servlets.add((ServletType) v);
                else if (v instanceof SecurityRoleType && ((SecurityRoleType) v).getRoleName() != null)
                    roles.add(((SecurityRoleType) v).getRoleName().getValue());
            }
        }
        if (servletSecurityElements != null) {
            // Programmatic constraints are appended after the web.xml ones and are keyed by the
            // URL pattern they apply to.
            for (Map.Entry<String, ServletSecurityElement> e : servletSecurityElements.entrySet())
                addElement(constraints, e.getKey(), e.getValue());
        }
        if (securityAnnotationInfos != null) {
            for (Map.Entry<String, WebSecurityAnnotationInfo> e : securityAnnotationInfos.entrySet()) {
                Object annotation = e.getValue().getSecurityAnnotation();
                // Only a @ServletSecurity annotation is used; the element built from it then takes
                // the same path as a registered one.
                if (annotation instanceof javax.servlet.annotation.ServletSecurity)
                    addElement(constraints, e.getKey(), new ServletSecurityElement(
                            (javax.servlet.annotation.ServletSecurity) annotation));
            }
        }

        PermissionMap map = new PermissionMap();
        Set<String> patterns = new LinkedHashSet<String>();
        for (Constraint c : constraints)
            patterns.addAll(c.patterns);
        List<URLPattern> all = new ArrayList<URLPattern>();
        for (String p : patterns)
            all.add(new URLPattern(p));
        // Every pattern is evaluated over this fixed method list; sorting gives stable action
        // strings.
        List<String> methods = new ArrayList<String>(HttpMethodContainer.ALL_METHODS);
        Collections.sort(methods);
        methods.add(OTHER);

        for (String pattern : patterns) {
            // The permission name is the pattern qualified by the other patterns in use, as
            // URLPattern works it out against the full list.
            String name = new URLPattern(pattern).getQualifiedPattern(all.iterator());
            // method -> the combined decision for it, grouped by decision below
            Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
            Map<String, Constraint> decisions = new LinkedHashMap<String, Constraint>();
            for (String method : methods) {
                Constraint d = combine(constraints, pattern, method, roles);
                // Methods are grouped by decision: "uncovered" when none applies, "*" for
                // unchecked, otherwise the role set and transport, e.g. "[admin]|CONFIDENTIAL"; an
                // excluded decision's key starts with "[]".
                String key = d == null ? "uncovered" : (d.roles == null ? "*" : d.roles.toString()) + "|" + d.transport;
                if (!groups.containsKey(key)) {
                    groups.put(key, new ArrayList<String>());
                    decisions.put(key, d);
                }
                groups.get(key).add(method);
            }
            // One pair of permissions per group: GET granted to admin with everything else
            // uncovered gives a "GET" permission owned by admin and a "!GET" permission for the
            // rest.
            for (Map.Entry<String, List<String>> g : groups.entrySet())
                addPermissions(map, name, actions(g.getValue(), methods), decisions.get(g.getKey()));
        }
        // When no constraint names "/", the default pattern is added unchecked for all methods,
        // even when uncovered methods are denied.
        if (!patterns.contains("/")) {
            String name = new URLPattern("/").getQualifiedPattern(all.iterator());
            map.addPermission(new WebResourcePermission(name, (String) null), null, false, true);
            map.addPermission(new WebUserDataPermission(name, (String) null), null, false, true);
        }

        for (ServletType servlet : servlets) {
            String servletName = servlet.getServletName() == null ? null : servlet.getServletName().getValue();
            if (servletName == null)
                continue;
            Set<String> refNames = new HashSet<String>();
            for (SecurityRoleRefType ref : servlet.getSecurityRoleRef()) {
                String roleName = ref.getRoleName().getValue();
                refNames.add(roleName);
                // A reference without role-link is granted to the role of its own name.
                String link = ref.getRoleLink() == null ? roleName : ref.getRoleLink().getValue();
                map.addPermission(new WebRoleRefPermission(servletName, roleName), new Object[] { new RoleImpl(link) },
                        false, false);
            }
            // Roles the servlet does not reference are granted under their own name too.
            for (String role : roles)
                if (!refNames.contains(role))
                    map.addPermission(new WebRoleRefPermission(servletName, role), new Object[] { new RoleImpl(role) },
                            false, false);
        }
        // The same roles again under the empty servlet name, which JACC uses for role checks made
        // outside any named servlet.
        for (String role : roles)
            map.addPermission(new WebRoleRefPermission("", role), new Object[] { new RoleImpl(role) }, false, false);
        return map;
    }

    private static Constraint toConstraint(SecurityConstraintType sc) {
        Constraint c = new Constraint();
        Set<String> methods = new HashSet<String>();
        Set<String> omissions = new HashSet<String>();
        // All web-resource-collections of one constraint are merged into one pattern set, one
        // method set and one omission set.
        for (WebResourceCollectionType wrc : sc.getWebResourceCollection()) {
            for (UrlPatternType p : wrc.getUrlPattern())
                c.patterns.add(p.getValue().trim());
            methods.addAll(wrc.getHttpMethod());
            omissions.addAll(wrc.getHttpMethodOmission());
        }
        c.methods = methods;
        c.omissions = omissions;
        AuthConstraintType auth = sc.getAuthConstraint();
        // A missing auth-constraint leaves roles null (unchecked); one with no role-name gives an
        // empty set (excluded).
        if (auth != null) {
            c.roles = new LinkedHashSet<String>();
            for (RoleNameType r : auth.getRoleName())
                c.roles.add(r.getValue().trim());
        }
        // Transport stays null without a user-data-constraint or guarantee; NONE is passed on, and
        // combine treats it as no requirement.
        c.transport = sc.getUserDataConstraint() == null || sc.getUserDataConstraint().getTransportGuarantee() == null ? null
                : sc.getUserDataConstraint().getTransportGuarantee().getValue();
        return c;
    }

    private static void addElement(List<Constraint> constraints, String pattern, ServletSecurityElement element) {
        Set<String> specific = new HashSet<String>();
        // Each per-method constraint covers just its method; the element's own constraint then
        // covers every other method through the omission set, so a POST override leaves the base
        // rule for everything but POST.
        for (HttpMethodConstraintElement m : element.getHttpMethodConstraints()) {
            Constraint c = fromElement(pattern, m);
            c.methods = new HashSet<String>(Arrays.asList(m.getMethodName()));
            constraints.add(c);
            specific.add(m.getMethodName());
        }
        Constraint c = fromElement(pattern, element);
        c.omissions = specific;
        constraints.add(c);
    }

    private static Constraint fromElement(String pattern, HttpConstraintElement e) {
        Constraint c = new Constraint();
        c.patterns.add(pattern);
        // DENY gives an empty role set (excluded) whatever roles are listed; PERMIT with no roles
        // leaves null (unchecked).
        if (e.getEmptyRoleSemantic() == EmptyRoleSemantic.DENY)
            c.roles = new HashSet<String>();
        else if (e.getRolesAllowed().length > 0)
            c.roles = new LinkedHashSet<String>(Arrays.asList(e.getRolesAllowed()));
        // Only CONFIDENTIAL is kept; any other guarantee becomes null, meaning no transport
        // requirement.
        c.transport = e.getTransportGuarantee() == TransportGuarantee.CONFIDENTIAL ? "CONFIDENTIAL" : null;
        return c;
    }

    /**
     * @return the decision of the constraints on the pattern and method, or null when none covers
     *         them
     */
    private static Constraint combine(List<Constraint> constraints, String pattern, String method, Set<String> declared) {
        Constraint result = null;
        boolean unchecked = false;
        boolean noTransport = false;
        for (Constraint c : constraints) {
            if (!c.patterns.contains(pattern) || !c.covers(method))
                continue;
            // The first matching constraint starts the result with an empty role set, which later
            // matches widen.
            if (result == null) {
                result = new Constraint();
                result.roles = new LinkedHashSet<String>();
            }
            // Excluded is marked here by null roles, so no later roles get added; "*" expands to
            // every declared role.
            if (c.roles == null)
                unchecked = true;
            else if (c.roles.isEmpty())
                result.roles = null;
            else if (result.roles != null)
                result.roles.addAll(c.roles.contains("*") ? declared : c.roles);
            // A matching constraint with no guarantee, or with NONE, cancels the transport
            // requirement; among the others INTEGRAL replaces an earlier value, and otherwise the
            // first value is kept.
            if (c.transport == null || c.transport.equalsIgnoreCase("NONE"))
                noTransport = true;
            else if (result.transport == null || c.transport.equalsIgnoreCase("INTEGRAL"))
                result.transport = c.transport.toUpperCase();
        }
        if (result == null)
            return null;
        // Precedence is excluded, then unchecked, then the union of roles: null roles become the
        // empty excluded set, and any unchecked match clears a role set to null; {admin} plus an
        // unconstrained match gives unchecked.
        if (result.roles == null)
            result.roles = new HashSet<String>();
        else if (unchecked)
            result.roles = null;
        if (noTransport)
            result.transport = null;
        return result;
    }

    /**
     * The actions of a method group: the methods, or "!" and the methods outside the group when it
     * holds the other (extension) methods too; null for every method.
     */
    private static String actions(List<String> group, List<String> methods) {
        // A group holding every method, OTHER included, needs no actions, since null names all
        // methods.
        if (group.size() == methods.size())
            return null;
        StringBuilder sb = new StringBuilder();
        // When extension methods are in the group, it is written as the negation of the methods
        // outside it; the length > 1 test skips the comma right after "!".
        if (group.contains(OTHER)) {
            sb.append('!');
            for (String m : methods) {
                if (!group.contains(m))
                    sb.append(sb.length() > 1 ? "," : "").append(m);
            }
        } else {
            for (String m : group)
                sb.append(sb.length() > 0 ? "," : "").append(m);
        }
        return sb.toString();
    }

    private void addPermissions(PermissionMap map, String name, String actions, Constraint d) {
        // Uncovered methods are excluded or unchecked according to denyUncoveredHttpMethods, for
        // both the resource and the transport permission.
        if (d == null) {
            map.addPermission(new WebResourcePermission(name, actions), null, denyUncoveredHttpMethods,
                    !denyUncoveredHttpMethods);
            map.addPermission(new WebUserDataPermission(name, actions), null, denyUncoveredHttpMethods,
                    !denyUncoveredHttpMethods);
            return;
        }
        WebResourcePermission wrp = new WebResourcePermission(name, actions);
        if (d.roles == null) {
            map.addPermission(wrp, null, false, true);
        } else if (d.roles.isEmpty()) {
            map.addPermission(wrp, null, true, false);
            map.addPermission(new WebUserDataPermission(name, actions), null, true, false);
            return;
        } else {
            List<RoleImpl> owners = new ArrayList<RoleImpl>();
            for (String r : d.roles)
                owners.add(new RoleImpl(r));
            map.addPermission(wrp, owners.toArray(), false, false);
        }
        // The transport permission is always unchecked; its actions are the methods, then ":" and
        // the guarantee, e.g. "GET,POST:CONFIDENTIAL", or only the guarantee when the group covers
        // every method.
        String transport = d.transport == null ? "" : ":" + d.transport;
        map.addPermission(new WebUserDataPermission(name, (actions == null ? "" : actions) + transport), null, false, true);
    }
}
