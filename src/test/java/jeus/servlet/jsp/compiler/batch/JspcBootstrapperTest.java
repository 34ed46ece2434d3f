package jeus.servlet.jsp.compiler.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import jeus.util.ChildJvm;

import org.junit.After;
import org.junit.Test;

/** The batch JSP compilers, each from its own main, over an exploded web module. */
public class JspcBootstrapperTest {
    private final List<Path> modules = new ArrayList<Path>();

    @After
    public void removeModules() throws Exception {
        for (Path root : modules) {
            try (Stream<Path> s = Files.walk(root)) {
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    @Test
    public void jspcCompilesThePagesIntoTheModuleAndMapModeAddsThemToWebXml() throws Exception {
        Path root = module();
        ChildJvm r = ChildJvm.run(props(), JspcBootstrapper.class.getName(), "-ctxroot", root.toString());
        assertEquals(r.err, 0, r.exitCode);
        assertEquals(1, classes(root, "sum_jsp.class"));
        assertEquals(0, classes(root, "sum_jsp.java"));

        Path root2 = module();
        r = ChildJvm.run(props(), Jspc2Bootstrapper.class.getName(), "-ctxroot", root2.toString(), "-mode", "map", "-keep");
        assertEquals(r.err, 0, r.exitCode);
        assertEquals(1, classes(root2, "sum_jsp.java"));
        String webXml = new String(Files.readAllBytes(root2.resolve("WEB-INF/web.xml")), StandardCharsets.UTF_8);
        assertTrue(webXml, webXml.contains("/sum.jsp"));
    }

    @Test
    public void aPageThatDoesNotCompileFailsTheRun() throws Exception {
        Path root = module();
        Files.write(root.resolve("bad.jsp"), "<% int x = ; %>".getBytes(StandardCharsets.UTF_8));
        ChildJvm r = ChildJvm.run(props(), JspcBootstrapper.class.getName(), "-ctxroot", root.toString());
        assertNotEquals(0, r.exitCode);
    }

    private static String[] props() {
        return new String[] {"-Djeus.home=" + new File(System.getProperty("user.dir"), "home").getAbsolutePath()};
    }

    private Path module() throws Exception {
        Path root = Files.createTempDirectory("jspc");
        modules.add(root);
        Files.createDirectories(root.resolve("WEB-INF"));
        Files.write(root.resolve("WEB-INF/web.xml"), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\">\n</web-app>\n")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(root.resolve("sum.jsp"), "sum=<%= 1 + 2 %>".getBytes(StandardCharsets.UTF_8));
        return root;
    }

    private static long classes(Path root, String name) throws Exception {
        try (Stream<Path> s = Files.walk(root.resolve("WEB-INF"))) {
            return s.filter(p -> p.getFileName().toString().equals(name)).count();
        }
    }
}
