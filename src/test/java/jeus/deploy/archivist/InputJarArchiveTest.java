package jeus.deploy.archivist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading application archives: entries, nested modules, extraction.
 */
public class InputJarArchiveTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] jar(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        JarOutputStream out = new JarOutputStream(bytes, manifest);
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            out.putNextEntry(new JarEntry(namesAndTexts[i]));
            out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
        }
        out.close();
        return bytes.toByteArray();
    }

    private File write(String name, byte[] content) throws IOException {
        File f = new File(tmp.getRoot(), name);
        OutputStream out = new FileOutputStream(f);
        out.write(content);
        out.close();
        return f;
    }

    private static String text(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ArchiveHelper.copy(in, out);
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void readsEntriesAndNestedModules() throws Exception {
        byte[] war = jar("WEB-INF/web.xml", "<web-app/>", "index.jsp", "hi");
        ByteArrayOutputStream ear = new ByteArrayOutputStream();
        JarOutputStream out = new JarOutputStream(ear);
        out.putNextEntry(new JarEntry("META-INF/application.xml"));
        out.write("<application/>".getBytes("UTF-8"));
        out.putNextEntry(new JarEntry("shop.war"));
        out.write(war);
        out.close();
        File earFile = write("app.ear", ear.toByteArray());

        InputJarArchive archive = new InputJarArchive();
        archive.open(earFile);
        assertTrue(archive.exists());
        List<String> names = Collections.list(archive.entries());
        assertTrue(names.contains("shop.war"));
        assertEquals("<application/>", text(archive.getEntry("META-INF\\application.xml")));
        assertNull(archive.getEntry("META-INF/nothing.xml"));

        InputJarArchive module = archive.getEmbeddedArchive("shop.war");
        List<String> moduleNames = Collections.list(module.entries());
        assertTrue(moduleNames.contains("WEB-INF/web.xml"));
        assertTrue(moduleNames.contains("index.jsp"));
        assertEquals("<web-app/>", text(module.getEntry("WEB-INF/web.xml")));
        assertTrue(module.contains("index.jsp"));
        assertFalse(module.contains("missing.jsp"));
        assertNull(archive.getEmbeddedArchive("other.war"));
        archive.close();
    }

    @Test
    public void extractsIntoADirectory() throws Exception {
        File jarFile = write("lib.jar", jar("a/b/C.class", "bytes", "META-INF/x.xml", "<x/>"));
        InputJarArchive archive = new InputJarArchive();
        archive.open(jarFile);
        FileArchive parent = FileArchiveFactory.openArchiveStatic(tmp.getRoot());
        archive.extractArchive(parent, "lib");
        archive.close();
        assertEquals("bytes", new String(Files.readAllBytes(new File(tmp.getRoot(), "lib/a/b/C.class").toPath()), "UTF-8"));
        assertTrue(new File(tmp.getRoot(), "lib/META-INF/x.xml").exists());
    }

    @Test
    public void refusesEntriesThatLeaveTheDirectory() throws Exception {
        for (String evil : new String[] {"../evil.txt", "a/../../evil.txt", "/abs/evil.txt"}) {
            File jarFile = write("evil.jar", jar(evil, "x"));
            InputJarArchive archive = new InputJarArchive();
            archive.open(jarFile);
            File dir = tmp.newFolder();
            try {
                archive.extractArchive(FileArchiveFactory.openArchiveStatic(dir), "out");
                fail(evil);
            } catch (IOException expected) {
            } finally {
                archive.close();
            }
            assertFalse(new File(dir, "evil.txt").exists());
            assertFalse(new File(dir.getParentFile(), "evil.txt").exists());
        }
    }
}
