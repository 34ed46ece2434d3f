/*
 * Builds a module archive from a temporary directory holding a copy of Probe's class file and a
 * conf.properties. It then checks which loader defines Probe and which resources are found. A
 * plain loader goes parent first, and the module comes first when the loader is isolated or Probe
 * is named in its class list. A cleared loader finds nothing.
 */
package jeus.service.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchiveFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Which loader defines a module's class: the parent first, the module first when isolated or named.
 */
public class ArchiveArrayClassLoaderTest {
    /**
     * Probe is compiled into the test classes, so the parent loader can define it too; only the
     * loader's choice decides which Class object comes back.
     */
    public static class Probe {
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AbstractArchive[] archives;

    @Before
    public void moduleWithProbe() throws Exception {
        String entry = Probe.class.getName().replace('.', '/') + ".class";
        File target = new File(tmp.getRoot(), entry);
        target.getParentFile().mkdirs();
        // The class file's bytes are read from the test classpath and copied under their package
        // path in the temporary folder.
        InputStream in = Probe.class.getClassLoader().getResourceAsStream(entry);
        Files.copy(in, target.toPath());
        in.close();
        Files.write(new File(tmp.getRoot(), "conf.properties").toPath(), "a=1".getBytes("UTF-8"));
        archives = new AbstractArchive[] {FileArchiveFactory.openArchiveStatic(tmp.getRoot())};
    }

    @Test
    public void parentFirstUnlessIsolatedOrNamed() throws Exception {
        ClassLoader parent = Probe.class.getClassLoader();
        ArchiveArrayClassLoader plain = ArchiveArrayClassLoader.createClassLoader(archives, parent, false, "plain");
        // Not isolated, the plain loader returns the parent's Probe.
        assertSame(Probe.class, plain.loadClass(Probe.class.getName()));
        assertTrue(plain.getResource("conf.properties") != null);

        ArchiveArrayClassLoader isolated = ArchiveArrayClassLoader.createClassLoader(archives, parent, true, "isolated");
        Class<?> own = isolated.loadClass(Probe.class.getName());
        assertNotSame(Probe.class, own);
        assertSame(isolated, own.getClassLoader());
        // java.* always comes from the parent; what the module lacks too
        assertSame(String.class, isolated.loadClass("java.lang.String"));
        // The JUnit Test class is not in the archive, so even the isolated loader takes it from
        // the parent.
        assertSame(Test.class, isolated.loadClass(Test.class.getName()));

        ArchiveArrayClassLoader named = ArchiveArrayClassLoader.createClassLoader(archives, parent, false, "named");
        // Naming Probe and registering the list makes this non-isolated loader define Probe
        // itself.
        named.addToClassList(Probe.class.getName());
        named.registerClasses();
        assertSame(named, named.loadClass(Probe.class.getName()).getClassLoader());
    }

    @Test
    public void isolatedLoaderFindsItsOwnResourceFirst() throws Exception {
        String entry = Probe.class.getName().replace('.', '/') + ".class";
        ArchiveArrayClassLoader isolated = ArchiveArrayClassLoader.createClassLoader(archives, Probe.class.getClassLoader(), true, "isolated");
        // The URL must point at the copied file in the temporary folder, not at the parent's copy.
        assertEquals(new File(tmp.getRoot(), entry).toURI().toURL(), isolated.getResource(entry));
    }

    @Test
    public void clearedLoaderFindsNothingInItsArchives() throws Exception {
        // The platform loader cannot see test classes, so after clear no lookup can fall back to a
        // parent that has Probe.
        ArchiveArrayClassLoader loader = ArchiveArrayClassLoader.createClassLoader(archives, ClassLoader.getPlatformClassLoader(), false, "gone");
        loader.clear();
        assertNull(loader.getResource("conf.properties"));
        try {
            loader.loadClass(Probe.class.getName());
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }
}
