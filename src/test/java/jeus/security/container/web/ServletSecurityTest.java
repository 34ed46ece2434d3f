/*
 * Installs a security domain through SecurityFixture and builds a web module's policy from an
 * in-memory web.xml and a role mapping of manager to the Administrators principal. It then probes
 * that policy with JACC web permissions checked in the "shop" context. An anonymous caller, a
 * logged-in administrator and a caller after the policy is removed each get their expected grant
 * or denial.
 */
package jeus.security.container.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.security.Permission;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.security.jacc.WebResourcePermission;
import javax.security.jacc.WebUserDataPermission;
import javax.servlet.ServletSecurityElement;
import javax.xml.bind.JAXBContext;

import jeus.security.SecurityFixture;
import jeus.security.base.SecurityCommonService;
import jeus.container.security.WebSecurityAnnotationInfo;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.RoleMappingType;
import jeus.xml.binding.jeusDD.RolePermissionType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The policy of a web module (security constraints of web.xml, role mapping of the JEUS web descriptor),
 * installed as the web container installs it, and the checks it makes for a request's resource and
 * transport.
 */
public class ServletSecurityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SecurityFixture fx;

    @After
    public void tearDown() {
        LoginService.logout();
        // Logs out first so no caller stays on the thread, then closes the fixture, which
        // uninstalls security and restores the properties.
        fx.close();
    }

    private static final String WEB_XML = "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">"
            + "<security-constraint><web-resource-collection><web-resource-name>admin</web-resource-name>"
            + "<url-pattern>/admin/*</url-pattern><http-method>GET</http-method></web-resource-collection>"
            + "<auth-constraint><role-name>manager</role-name></auth-constraint></security-constraint>"
            + "<security-constraint><web-resource-collection><web-resource-name>secure</web-resource-name>"
            + "<url-pattern>/secure/*</url-pattern></web-resource-collection><user-data-constraint>"
            + "<transport-guarantee>CONFIDENTIAL</transport-guarantee></user-data-constraint></security-constraint>"
            + "<security-role><role-name>manager</role-name></security-role></web-app>";

    /**
     * A grant means checkPermission returns. A SecurityException counts as a denial and is
     * rethrown only when a grant was expected, which keeps its message.
     */
    private static void check(Permission p, boolean granted) throws Exception {
        try {
            SecurityCommonService.checkPermission("shop", p);
            if (!granted)
                fail(p + " granted");
        } catch (jeus.security.base.SecurityException e) {
            if (granted)
                throw e;
        }
    }

    @Test
    public void constraintsAndRoleMappingDecideRequests() throws Exception {
        fx = new SecurityFixture(tmp.getRoot());
        fx.install("<security-domain><name>SYSTEM_DOMAIN</name></security-domain>");
        // Unmarshals with WebAppType as the declared type, so no root-element mapping is needed.
        WebAppType webApp = (WebAppType) ((javax.xml.bind.JAXBElement) JAXBContext.newInstance("jeus.xml.binding.j2ee")
                .createUnmarshaller().unmarshal(new javax.xml.transform.stream.StreamSource(
                        new ByteArrayInputStream(WEB_XML.getBytes("UTF-8"))), WebAppType.class)).getValue();
        // This is the role mapping of the server's web descriptor: the manager role goes to the
        // Administrators principal.
        ContextType jeusWebDd = new ContextType();
        RoleMappingType mapping = new RoleMappingType();
        RolePermissionType rp = new RolePermissionType();
        rp.getPrincipal().add("Administrators");
        rp.setRole("manager");
        mapping.getRolePermission().add(rp);
        jeusWebDd.setRoleMapping(mapping);
        Set<String> roles = new HashSet<String>(Collections.singleton("manager"));

        // The two empty maps mean no servlet security elements or annotations add to the web.xml
        // constraints.
        boolean unchecked = ServletSecurity.addServletPolicyToApp("shop", webApp, jeusWebDd, null, "SYSTEM_DOMAIN",
                Collections.<String, ServletSecurityElement>emptyMap(),
                Collections.<String, WebSecurityAnnotationInfo>emptyMap(), "shop", roles, false);
        assertFalse(unchecked);

        // an anonymous caller: open paths and methods pass, the constrained ones do not
        check(new WebResourcePermission("/index.html", "GET"), true);
        check(new WebResourcePermission("/admin/orders", "GET"), false);
        // POST lies outside the GET-only collection, so it is open.
        check(new WebResourcePermission("/admin/orders", "POST"), true);
        // The NONE transport fails the CONFIDENTIAL guarantee, and the CONFIDENTIAL one passes.
        check(new WebUserDataPermission("/secure/pay", new String[] {"GET"}, "NONE"), false);
        check(new WebUserDataPermission("/secure/pay", new String[] {"GET"}, "CONFIDENTIAL"), true);

        // The sample domain's administrator gets manager through the Administrators mapping, so
        // GET on /admin is now granted.
        ServletSecurity.loginServletCaller("SYSTEM_DOMAIN", "administrator", "adminpass");
        check(new WebResourcePermission("/admin/orders", "GET"), true);
        ServletSecurity.logoutServletCaller();

        // a module without a security domain of its own is in the default one (SYSTEM_DOMAIN)
        ServletSecurity.removeServletPolicy("shop", null, "shop");
        LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", "administrator", "adminpass"));
        // After the removal, the same request is denied even with the administrator logged in
        // through LoginService.
        check(new WebResourcePermission("/admin/orders", "GET"), false);
    }
}
