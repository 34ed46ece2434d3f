package jeus.jnlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jeus.server.TestDomain;
import jeus.util.ChildJvm;

import org.junit.Test;

/**
 * JNLP resource lookup: the configured version of a resource that a request names, and the
 * version-id rules it is matched by.
 */
public class ResourceManagerTest {
    @Test
    public void findsTheConfiguredVersionOfAResource() throws Exception {
        TestDomain domain = new TestDomain();
        try {
            ChildJvm r = lookup(domain, "app.jar", "", "app.jar", "version-id=1.1", "app.jar", "version-id=2.0",
                    "other.jar", "");
            String app = new File(domain.home, "client") + File.separator + "app" + File.separator;
            assertEquals(r.err, app + "app-1.0.jar\n" + app + "app-1.1.jar\nnot found\nnot found\n", r.out);
        } finally {
            domain.delete();
        }
    }

    @Test
    public void aDiffIsServedFromTheClientHomeToTheRequestThatAskedForIt() throws Exception {
        TestDomain domain = new TestDomain();
        try {
            File client = new File(domain.home, "client");
            client.mkdirs();
            Files.write(new File(client, "app.jar1.0_1.1.jardiff").toPath(), new byte[] {1});
            // a later request for the same version without a current one gets the full jar
            assertEquals(client + File.separator + "app.jar1.0_1.1.jardiff\n"
                    + client + File.separator + "app" + File.separator + "app-1.1.jar\n",
                    lookup(domain, "app.jar", "version-id=1.1&current-version-id=1.0",
                            "app.jar", "version-id=1.1").out);
        } finally {
            domain.delete();
        }
    }

    /** Configures app.jar 1.0 and 1.1 in group1 and runs the lookups (resource name, request) in a JVM of their own. */
    private static ChildJvm lookup(TestDomain domain, String... requests) throws Exception {
        File config = new File(domain.home, "domains/domain1/config");
        File jnlp = new File(config, "group1/JNLPServer/JNLPMain.xml");
        jnlp.getParentFile().mkdirs();
        Files.write(jnlp.toPath(), ("<jnlp-resource-config xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">"
                + "<jnlp-resource><rsc-name>app.jar</rsc-name><version>1.0</version><rsc-path>app/app-1.0.jar</rsc-path></jnlp-resource>"
                + "<jnlp-resource><rsc-name>app.jar</rsc-name><version>1.1</version><rsc-path>app/app-1.1.jar</rsc-path></jnlp-resource>"
                + "</jnlp-resource-config>").getBytes(StandardCharsets.UTF_8));
        File client = new File(domain.home, "client");
        new File(client, "app").mkdirs();
        String[] args = new String[requests.length + 1];
        args[0] = "group1";
        System.arraycopy(requests, 0, args, 1, requests.length);
        return ChildJvm.run(new String[] {"-Djeus.home=" + domain.home, "-Djeus.config.home=" + config,
                "-Djeus.client.home=" + client}, ResourceLookup.class.getName(), args);
    }

    @Test
    public void matchesVersionIdsAndPlatforms() throws Exception {
        Version resource = new Version("Windows", null, "en", "1.3", "app.jar");
        assertTrue(new Version("app.jar", "version-id=1.2+").isVersionMatching(resource.versionID[0]));
        assertFalse(new Version("app.jar", "version-id=1.4+").isVersionMatching(resource.versionID[0]));
        assertTrue(new Version("app.jar", "version-id=1*").isVersionMatching(resource.versionID[0]));
        assertFalse(new Version("app.jar", "version-id=1.2").isVersionMatching(resource.versionID[0]));
        assertTrue(new Version("app.jar", "version-id=1.0 1.3").isVersionMatching(resource.versionID[0]));

        assertEquals(0, new Version("app.jar", "os=Windows XP&locale=en_US").isExtensionMatching(resource));
        assertEquals(20, new Version("app.jar", "os=Linux").isExtensionMatching(resource));
        assertEquals(22, new Version("app.jar", "locale=fr").isExtensionMatching(resource));
        try {
            new Version("app.jar", "colour=red");
            throw new AssertionError("an unknown key is refused");
        } catch (JNLPException expected) {
        }
    }
}
