/*
 * Checks that the JNLP resource descriptor file builds its path from a directory and a file name,
 * and parses an XML string with two jnlp-resource entries into a JnlpResourceConfig that keeps
 * their document order. It then marshals that config back to XML, and the output parses again to
 * the same values, so one parse, marshal and parse chain covers both directions.
 */
package jeus.service.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jeus.util.file.ConfigFile;
import jeus.xml.binding.jeusDD.JnlpResourceConfig;
import jeus.xml.binding.jeusDD.JnlpResourceType;

import org.junit.Test;

/**
 * JNLPMain.xml, the resource list of the JNLP server, read and written through its descriptor file.
 */
public class JNLPMainDescriptorFileTest {
    /**
     * Both entries share the name app.jar and differ in version; only the first has an os-name, so
     * the order the test asserts tells the two apart.
     */
    private static final String XML = "<jnlp-resource-config xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">"
            + "<jnlp-resource><rsc-name>app.jar</rsc-name><os-name>Linux</os-name><version>1.1</version>"
            + "<rsc-path>app/app-1.1.jar</rsc-path></jnlp-resource>"
            + "<jnlp-resource><rsc-name>app.jar</rsc-name><version>1.0</version><rsc-path>app/app-1.0.jar</rsc-path>"
            + "</jnlp-resource></jnlp-resource-config>";

    @Test
    public void resourcesAreReadInOrderAndWrittenBack() throws Exception {
        JNLPMainDescriptorFile file = new JNLPMainDescriptorFile(new ConfigFile(), "group/JNLPServer", "JNLPMain.xml");
        assertEquals("group/JNLPServer/JNLPMain.xml", file.getDeploymentDescriptorPath());
        JnlpResourceConfig config = (JnlpResourceConfig) file.getDeploymentDescriptor(XML);
        assertEquals(2, config.getJnlpResource().size());
        JnlpResourceType first = config.getJnlpResource().get(0);
        assertEquals("app.jar", first.getRscName());
        assertEquals("Linux", first.getOsName());
        assertEquals("app/app-1.1.jar", first.getRscPath());
        // The written text is checked for the second entry's path, and the reparse below reads
        // that entry's version back.
        String written = file.marshalDescriptor(config);
        assertTrue(written, written.contains("<rsc-path>app/app-1.0.jar</rsc-path>"));
        JnlpResourceConfig again = (JnlpResourceConfig) file.getDeploymentDescriptor(written);
        assertEquals("1.0", again.getJnlpResource().get(1).getVersion());
    }
}
