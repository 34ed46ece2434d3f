package jeus.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressObject;

import jeus.servlet.WebTestServer;

import org.junit.Test;

/**
 * Connected: a deployment manager of the factory for the running admin server's URI, as a
 * JSR-88 tool gets it with the administrator's account, lists the server as a target and carries
 * two WAR files through distribute, start, stop and undeploy (both in each call), listing them
 * among the running or the other modules of their type on the way; after undeploy the name can be
 * distributed again. With a wrong password the server answers no query.
 */
public class JeusDeploymentManagerTest {

    @Test
    public void managerOfRunningServerListsItsTargetsAndDeploys() throws Exception {
        WebTestServer server = WebTestServer.get();
        String uri = "deployer:Jeus:127.0.0.1:" + server.basePort;
        JeusDeploymentFactory factory = new JeusDeploymentFactory();
        DeploymentManager manager = factory.getDeploymentManager(uri, "administrator", "adminpass");
        try {
            Set<String> names = new HashSet<String>();
            Target admin = null;
            for (Target t : manager.getTargets()) {
                names.add(t.getName());
                if (t.getName().equals("adminServer")) {
                    admin = t;
                }
            }
            assertTrue(names.toString(), names.contains("adminServer"));

            // two modules in each call: every one of them is started, stopped and undeployed
            TargetModuleID[] ids = {distributed(manager, admin, server, "jsr88"), distributed(manager, admin, server, "jsr88b")};
            Target[] targets = {admin};
            assertEquals(new HashSet<TargetModuleID>(Arrays.asList(ids)),
                    new HashSet<TargetModuleID>(modules(manager.getNonRunningModules(ModuleType.WAR, targets))));
            completed(manager.start(ids));
            assertEquals("jsr88", server.get("/jsr88/page.txt").body);
            assertEquals("jsr88b", server.get("/jsr88b/page.txt").body);
            assertTrue(modules(manager.getRunningModules(ModuleType.WAR, targets)).containsAll(Arrays.asList(ids)));
            assertEquals(Collections.emptyList(), modules(manager.getNonRunningModules(ModuleType.WAR, targets)));
            assertEquals(Collections.emptyList(), modules(manager.getRunningModules(ModuleType.EAR, targets)));
            completed(manager.stop(ids));
            assertEquals(404, server.get("/jsr88/page.txt").status);
            assertEquals(404, server.get("/jsr88b/page.txt").status);
            assertEquals(2, modules(manager.getNonRunningModules(ModuleType.WAR, targets)).size());
            assertTrue(modules(manager.getAvailableModules(ModuleType.WAR, targets)).contains(ids[1]));
            completed(manager.undeploy(ids));
            assertEquals(404, server.get("/jsr88/page.txt").status);
            // the name is free again: nothing of the module stays in the server's workspace
            File deployed = server.home.resolve("domains/" + server.domain + "/servers/adminServer/.workspace/deployed").toFile();
            assertFalse(new File(deployed, "jsr88").exists() || new File(deployed, "jsr88b").exists());
            completed(manager.undeploy(new TargetModuleID[] {distributed(manager, admin, server, "jsr88")}));
        } finally {
            manager.release();
        }
        DeploymentManager refused = factory.getDeploymentManager(uri, "administrator", "wrong");
        try {
            assertNull(refused.getTargets());
        } finally {
            refused.release();
        }
    }

    /** Distributes a WAR of the name whose page.txt says its name. */
    private static TargetModuleID distributed(DeploymentManager manager, Target admin, WebTestServer server, String name)
            throws Exception {
        File war = new File(server.appDir.getParent().toFile(), name + ".war");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(war))) {
            z.putNextEntry(new ZipEntry("WEB-INF/web.xml"));
            z.write("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"/>".getBytes(StandardCharsets.UTF_8));
            z.putNextEntry(new ZipEntry("page.txt"));
            z.write(name.getBytes(StandardCharsets.UTF_8));
        }
        TargetModuleID[] ids = completed(manager.distribute(new Target[] {admin}, war, null)).getResultTargetModuleIDs();
        assertEquals(1, ids.length);
        return ids[0];
    }

    private static List<TargetModuleID> modules(TargetModuleID[] ids) {
        return ids == null ? Collections.<TargetModuleID>emptyList() : Arrays.asList(ids);
    }

    /** Waits up to a minute for the progress to end; it must have completed. */
    public static ProgressObject completed(ProgressObject progress) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        DeploymentStatus status = progress.getDeploymentStatus();
        while ((status == null || !status.isCompleted() && !status.isFailed()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            status = progress.getDeploymentStatus();
        }
        assertTrue(String.valueOf(status == null ? null : status.getMessage()), status != null && status.isCompleted());
        return progress;
    }
}
