/*
 * Checks that the Ant task generating Java from a WSDL writes the expected classes, source and
 * mapping for each mode, and refuses bad settings. The `task` helper builds a fully configured
 * task for one destination folder and mode. Each test adds its own options and runs `execute`. It
 * then inspects the destination folder, either through a class loader over it or by looking for
 * files. Every run gets its own folder from the temporary-folder rule, so results never mix
 * between tests.
 */
package jeus.webservices.tools.wsdl2java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import jeus.util.ant.webservices.Wsdl2JavaTask;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Wsdl2JavaTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call creates and initialises a new Ant `Project`, so every task runs with its own
     * project. All tasks read the same `Hello.wsdl` and generate into the `ex.hello` package.
     */
    private Wsdl2JavaTask task(File dest, String mode) throws Exception {
        Project project = new Project();
        project.init();
        Wsdl2JavaTask task = new Wsdl2JavaTask();
        task.setProject(project);
        // The resource name is relative to this class's package. Going through `toURI` before
        // `File` lets a path with escaped characters, such as spaces, resolve to the real file.
        task.setWsdl(new File(getClass().getResource("Hello.wsdl").toURI()).getPath());
        task.setDestDir(dest.getPath());
        task.setMode(mode);
        task.setPackage("ex.hello");
        return task;
    }

    /** The client classes are generated and compiled, and the JAX-RPC mapping is written. */
    @Test
    public void clientModeGeneratesAndCompilesTheStubsAndMapping() throws Exception {
        File dest = tmp.newFolder("client");
        Wsdl2JavaTask task = task(dest, "gen:client");
        task.setOutputMapping(new File(dest, "mapping.xml").getPath());
        task.setDoCompile(true);

        task.execute();

        // The parent loader is the test's own, so `javax.xml.rpc` types loaded here are the same
        // `Class` objects as in the checks below. Without that, the `isAssignableFrom` checks
        // would fail. The try-with-resources block closes the loader afterwards.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {dest.toURI().toURL()}, getClass().getClassLoader())) {
            Class sei = loader.loadClass("ex.hello.Hello");
            Class stub = loader.loadClass("ex.hello.HelloSoapBindingStub");
            assertTrue(sei.isAssignableFrom(stub));
            assertTrue(javax.xml.rpc.Stub.class.isAssignableFrom(stub));
            assertTrue(javax.xml.rpc.Service.class.isAssignableFrom(loader.loadClass("ex.hello.HelloService")));
            assertEquals(String.class, sei.getMethod("sayHello", String.class).getReturnType());
        }
        // The regex removes the namespace prefix from start and end tags, so the checks do not
        // depend on which prefix the writer chose. For example, `<x:package-type>` becomes
        // `<package-type>` and `</x:package-type>` becomes `</package-type>`.
        String mapping = new String(Files.readAllBytes(new File(dest, "mapping.xml").toPath()), "UTF-8")
                .replaceAll("<(/?)\\w+:", "<$1");
        assertTrue(mapping, mapping.contains("<package-type>ex.hello</package-type>"));
        assertTrue(mapping, mapping.contains("<wsdl-message-part-name>name</wsdl-message-part-name>"));
        // The generated source stays in the destination next to the compiled classes.
        assertTrue(new File(dest, "ex/hello/HelloSoapBindingStub.java").isFile());
    }

    @Test
    public void serverModeGeneratesTheImplementationTemplate() throws Exception {
        File dest = tmp.newFolder("server");
        Wsdl2JavaTask task = task(dest, "gen:server");
        task.setDoCompile(true);

        task.execute();

        // Server mode writes the implementation template under the package folder and compiles it.
        // It also writes a `deploy.wsdd` file beside it.
        assertTrue(new File(dest, "ex/hello/HelloSoapBindingImpl.class").isFile());
        assertTrue(new File(dest, "ex/hello/deploy.wsdd").isFile());
    }

    @Test
    public void badSettingsAreRefusedBeforeAnythingIsWritten() throws Exception {
        File dest = tmp.newFolder("bad");
        // The first element of each case is the mode. A non-null second element only marks that
        // `setKeepSrc(false)` is applied to that case.
        String[][] cases = {{"gen:all", null}, {"gen:client", "keepsrc"}};
        for (String[] c : cases) {
            Wsdl2JavaTask task = task(dest, c[0]);
            if (c[1] != null) {
                task.setKeepSrc(false);
            }
            try {
                task.execute();
                fail(c[0] + " must be refused");
            } catch (BuildException expected) {
            }
        }
        // Both cases share one destination folder. An empty listing therefore shows that neither
        // refused run wrote anything.
        assertEquals(0, dest.list().length);
    }
}
