package jeus.servlet.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static jeus.deploy.JeusDeploymentManagerTest.completed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;

import jeus.deploy.JeusDeploymentFactory;
import jeus.servlet.WebTestServer;
import jeus.servlet.WebTestServer.Response;
import jeus.servlet.testapp.WhoServlet;

import org.junit.Test;

/**
 * The security constraints of WARs deployed through the JSR-88 manager, enforced by the
 * server's JASPIC provider and its built-in BASIC and FORM login: /admin/* needs the role manager
 * (mapped to administrator), /other/* a role nobody of the domain has.
 */
public class WebModuleSecurityTest {
    private static final String RIGHT = basic("administrator:adminpass");

    @Test
    public void constraintsOfADeployedModuleAreEnforced() throws Exception {
        WebTestServer server = WebTestServer.get();
        DeploymentManager manager = new JeusDeploymentFactory().getDeploymentManager(
                "deployer:Jeus:127.0.0.1:" + server.basePort, "administrator", "adminpass");
        try {
            deploy(manager, war(server, "jaspic", "<auth-method>BASIC</auth-method><realm-name>shop</realm-name>"));
            deploy(manager, war(server, "jaspicform", "<auth-method>FORM</auth-method><form-login-config>"
                    + "<form-login-page>/login.html</form-login-page><form-error-page>/login.html</form-error-page>"
                    + "</form-login-config>"));
        } finally {
            manager.release();
        }

        Response r = server.get("/jaspic/admin/x");
        assertEquals(401, r.status);
        assertEquals("Basic realm=\"shop\"", r.header("WWW-Authenticate"));
        assertEquals(401, get(server, "/jaspic/admin/x", basic("administrator:wrong")).status);
        assertEquals("user=administrator manager=true", get(server, "/jaspic/admin/x", RIGHT).body);
        assertEquals(403, get(server, "/jaspic/other/x", RIGHT).status);
        assertEquals(401, server.get("/jaspic/auth").status);
        assertEquals("user=administrator manager=true", get(server, "/jaspic/auth", RIGHT).body);

        r = server.get("/jaspicform/admin/x");
        assertEquals("login form", r.body);
        Map<String, String> cookie = Collections.singletonMap("Cookie", r.sessionCookie());
        r = server.request("POST", "/jaspicform/j_security_check", cookie, "j_username=administrator&j_password=adminpass");
        assertEquals(302, r.status);
        assertTrue(r.header("Location"), r.header("Location").endsWith("/jaspicform/admin/x"));
        assertEquals("login form", server.request("GET", "/jaspicform/admin/x", cookie, null).body);
        cookie = Collections.singletonMap("Cookie", r.sessionCookie());
        assertEquals("user=administrator manager=true", server.request("GET", "/jaspicform/admin/x", cookie, null).body);
    }

    private static String basic(String user) {
        return "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8));
    }

    private static Response get(WebTestServer server, String path, String authorization) throws Exception {
        return server.request("GET", path, Collections.singletonMap("Authorization", authorization), null);
    }

    private static File war(WebTestServer server, String name, String login) throws Exception {
        File war = new File(server.appDir.getParent().toFile(), name + ".war");
        String servlet = WhoServlet.class.getName().replace('.', '/') + ".class";
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(war));
                InputStream in = WebModuleSecurityTest.class.getClassLoader().getResourceAsStream(servlet)) {
            z.putNextEntry(new ZipEntry("WEB-INF/classes/" + servlet));
            in.transferTo(z);
            z.putNextEntry(new ZipEntry("WEB-INF/web.xml"));
            z.write(("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">"
                    + "<servlet><servlet-name>who</servlet-name><servlet-class>" + WhoServlet.class.getName()
                    + "</servlet-class></servlet><servlet-mapping><servlet-name>who</servlet-name>"
                    + "<url-pattern>/admin/*</url-pattern><url-pattern>/other/*</url-pattern>"
                    + "<url-pattern>/auth</url-pattern></servlet-mapping>"
                    + constraint("/admin/*", "manager") + constraint("/other/*", "clerk")
                    + "<login-config>" + login + "</login-config><security-role><role-name>manager</role-name>"
                    + "</security-role><security-role><role-name>clerk</role-name></security-role></web-app>")
                    .getBytes(StandardCharsets.UTF_8));
            z.putNextEntry(new ZipEntry("WEB-INF/jeus-web-dd.xml"));
            z.write(("<jeus-web-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\" version=\"8.0\"><context-path>/"
                    + name + "</context-path><role-mapping>"
                    + "<role-permission><principal>administrator</principal><role>manager</role></role-permission>"
                    + "<role-permission><principal>nobody</principal><role>clerk</role></role-permission>"
                    + "</role-mapping></jeus-web-dd>").getBytes(StandardCharsets.UTF_8));
            z.putNextEntry(new ZipEntry("login.html"));
            z.write("login form".getBytes(StandardCharsets.UTF_8));
        }
        return war;
    }

    private static String constraint(String pattern, String role) {
        return "<security-constraint><web-resource-collection><web-resource-name>" + role
                + "</web-resource-name><url-pattern>" + pattern + "</url-pattern></web-resource-collection>"
                + "<auth-constraint><role-name>" + role + "</role-name></auth-constraint></security-constraint>";
    }

    private static void deploy(DeploymentManager manager, File war) throws Exception {
        Target admin = null;
        for (Target t : manager.getTargets()) {
            if (t.getName().equals("adminServer")) {
                admin = t;
            }
        }
        completed(manager.start(completed(manager.distribute(new Target[] {admin}, war, null)).getResultTargetModuleIDs()));
    }
}
