/*
 * Tests the installer step that rewrites domain.xml in place from system properties. Each test
 * copies the sample domain1 domain.xml into a temporary folder and points jeus.domain.xml.filepath
 * at the copy. It then sets the other properties, runs JeusAntUtilForMarshal.main and reads the
 * result back through JAXB. System properties are JVM-wide, so the after-hook clears every key in
 * KEYS to keep one test's settings out of the next.
 */
package jeus.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;

import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The installer's patch of domain.xml (node name of every server, clustering heartbeat or virtual multicast).
 */
public class JeusAntUtilForMarshalTest {
    /**
     * Every system property any test here sets, including the file path set by sampleDomain;
     * clear() removes exactly these.
     */
    private static final String[] KEYS = {"jeus.domain.xml.filepath", "jeus.node.name", "jeus.scf.usevirtualmulticast",
            "jeus.scf.heartbeataddress", "jeus.scf.heartbeatport"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clear() {
        for (String k : KEYS)
            System.clearProperty(k);
    }

    private File sampleDomain() throws Exception {
        File f = tmp.newFile("domain.xml");
        // The source path is relative, so the tests need the project root as working directory.
        // REPLACE_EXISTING is required because newFile has already created an empty file of that
        // name.
        Files.copy(Paths.get("home/domains/domain1/config/domain.xml"), f.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("jeus.domain.xml.filepath", f.getPath());
        return f;
    }

    private static DomainType read(File f) throws Exception {
        // The unmarshaller returns a JAXBElement wrapping the root element, so getValue yields the
        // DomainType.
        return (DomainType) ((JAXBElement) JAXBContext.newInstance("jeus.xml.binding.jeusDD").createUnmarshaller()
                .unmarshal(f)).getValue();
    }

    @Test
    public void nodeNameAndHeartbeatAreWrittenIntoTheDomain() throws Exception {
        File f = sampleDomain();
        System.setProperty("jeus.node.name", "node7");
        System.setProperty("jeus.scf.heartbeataddress", "230.30.1.1");
        System.setProperty("jeus.scf.heartbeatport", "3030");
        JeusAntUtilForMarshal.main(new String[0]);
        DomainType d = read(f);
        // Guards the loop below, which with no servers would pass without checking anything.
        assertTrue(d.getServers().getServer().size() > 0);
        for (ServerType s : d.getServers().getServer())
            assertEquals("node7", s.getNodeName());
        assertEquals("230.30.1.1", d.getSystemClusteringFramework().getHeartbeatAddress());
        assertEquals(3030, d.getSystemClusteringFramework().getHeartbeatPort().intValue());
    }

    @Test
    public void virtualMulticastExcludesTheHeartbeat() throws Exception {
        File f = sampleDomain();
        System.setProperty("jeus.scf.usevirtualmulticast", "TRUE");
        System.setProperty("jeus.scf.heartbeatport", "3030");
        JeusAntUtilForMarshal.main(new String[0]);
        DomainType d = read(f);
        assertTrue(d.getSystemClusteringFramework().getUseVirtualMulticast());
        // With virtual multicast TRUE, the heartbeat port 3030 set just before must not be
        // written.
        assertTrue(!d.getSystemClusteringFramework().isSetHeartbeatPort());
    }

    @Test
    public void unexpandedOrBadValuesLeaveTheFileAsItWas() throws Exception {
        File f = sampleDomain();
        byte[] before = Files.readAllBytes(f.toPath());
        // A value still holding an unexpanded ${...} placeholder must leave the file byte for byte
        // as it was.
        System.setProperty("jeus.node.name", "${node.name}");
        JeusAntUtilForMarshal.main(new String[0]);
        assertArrayEquals(before, Files.readAllBytes(f.toPath()));
        // jeus.node.name still holds the placeholder, so this second run sees it together with a
        // non-numeric port; the bytes must still match.
        System.setProperty("jeus.scf.heartbeatport", "not-a-port");
        JeusAntUtilForMarshal.main(new String[0]);
        assertArrayEquals(before, Files.readAllBytes(f.toPath()));
    }
}
