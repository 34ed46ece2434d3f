/*
 * Old web and EJB runtime descriptors are brought to version 8.0, and each test checks one way in.
 * The three-path updateJeusDD takes a descriptor file and writes the upgraded XML to a target
 * file. It also writes the settings it removes to a properties file. The Document form changes a
 * parsed tree in place. Reading through WebRuntimeDDFile applies the upgrade before binding. Each
 * result is parsed again with DomProcessor and checked by looking up elements in NS.
 */
package jeus.xml.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import jeus.deploy.io.runtime.WebRuntimeDDFile;
import jeus.xml.binding.jeusDD.ContextType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Old runtime descriptors brought to the present schema, on their own and as they are read.
 */
public class JeusDDVersionEndurerTest {
    /**
     * Every lookup in child uses this namespace; otherDocumentsAreLeftAlone depends on a root in
     * another namespace not matching it.
     */
    private static final String NS = "http://www.tmaxsoft.com/xml/ns/jeus";

    /**
     * A version 6.0 web descriptor with one case of each expected change: context-version and the
     * two websocket values should move to the properties file, webinf-first should gain an enabled
     * child, and jsessionid-name should become cookie-name.
     */
    private static final String OLD_WEB_DD = "<jeus-web-dd xmlns=\"" + NS + "\" version=\"6.0\">"
            + "<context-version>2</context-version><webinf-first>true</webinf-first>"
            + "<session-config><session-cookie><jsessionid-name>MYID</jsessionid-name></session-cookie></session-config>"
            + "<websocket><batching-buffer-size>64</batching-buffer-size>"
            + "<websocket-timeout-min-threads>3</websocket-timeout-min-threads></websocket></jeus-web-dd>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * getElementsByTagNameNS searches all descendants, so this finds the first match at any depth,
     * such as cookie-name under session-cookie. item(0) on an empty list is null, and the
     * assertNull checks depend on that.
     */
    private static Element child(Element parent, String name) {
        return (Element) parent.getElementsByTagNameNS(NS, name).item(0);
    }

    @Test
    public void webDescriptorFileIsUpgradedAndItsSettingsKept() throws Exception {
        // The source is named jeus-web-dd.xml; the next test shows that a file under another name
        // is only copied.
        File source = tmp.newFile("jeus-web-dd.xml");
        Files.write(source.toPath(), OLD_WEB_DD.getBytes("UTF-8"));
        File target = new File(tmp.getRoot(), "new.xml");
        File propFile = new File(tmp.getRoot(), "web.properties");

        // The target and properties files do not exist yet, so this call must create both.
        JeusDDVersionEndurer.updateJeusDD(source.getPath(), target.getPath(), propFile.getPath());

        Element root = DomProcessor.parse(new FileInputStream(target)).getDocumentElement();
        assertEquals("8.0", root.getAttribute("version"));
        // The element is gone from the XML, but its value "2" still turns up in the properties
        // below.
        assertNull(child(root, "context-version"));
        // The plain text "true" of webinf-first moves into a nested enabled element.
        assertEquals("true", child(child(root, "webinf-first"), "enabled").getTextContent());
        assertEquals("MYID", child(root, "cookie-name").getTextContent());

        Properties props = new Properties();
        props.load(new FileInputStream(propFile));
        assertEquals("2", props.getProperty("context-version"));
        assertEquals("64", props.getProperty("batching-buffer-size"));
        assertEquals("3", props.getProperty("websocket-timeout-min-threads"));
    }

    @Test
    public void fileOfAnotherNameIsCopiedToADistinctTarget() throws Exception {
        File source = tmp.newFile("other.xml");
        Files.write(source.toPath(), OLD_WEB_DD.getBytes("UTF-8"));
        File target = new File(tmp.getRoot(), "copy.xml");

        // The same content under another file name, with a null properties path, is expected to
        // come out unchanged: version still 6.0 and context-version still there.
        JeusDDVersionEndurer.updateJeusDD(source.getPath(), target.getPath(), null);

        Element root = DomProcessor.parse(new FileInputStream(target)).getDocumentElement();
        assertEquals("6.0", root.getAttribute("version"));
        assertEquals("2", child(root, "context-version").getTextContent());
    }

    @Test
    public void ejbDescriptorIsUpgraded() throws Exception {
        // call-by-value true should become preferred-call-by-reference false, and single-vm-only
        // should simply be dropped.
        Document doc = DomProcessor.parse(new ByteArrayInputStream(("<jeus-ejb-dd xmlns=\"" + NS + "\" version=\"6.0\">"
                + "<beanlist><jeus-bean><ejb-name>A</ejb-name><call-by-value>true</call-by-value>"
                + "<single-vm-only>true</single-vm-only></jeus-bean></beanlist></jeus-ejb-dd>").getBytes("UTF-8")));
        // The Document form returns nothing, so the test reads the changes from the same doc it
        // passed in.
        JeusDDVersionEndurer.updateJeusDD(doc);
        Element root = doc.getDocumentElement();
        assertEquals("8.0", root.getAttribute("version"));
        assertEquals("false", child(root, "preferred-call-by-reference").getTextContent());
        assertNull(child(root, "call-by-value"));
        assertNull(child(root, "single-vm-only"));
    }

    @Test
    public void otherDocumentsAreLeftAlone() throws Exception {
        // The root name matches a web descriptor, but the namespace does not, so nothing should be
        // changed or removed.
        String xml = "<jeus-web-dd xmlns=\"urn:other\"><context-version>2</context-version></jeus-web-dd>";
        Document doc = DomProcessor.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        JeusDDVersionEndurer.updateJeusDD(doc);
        assertEquals(1, doc.getDocumentElement().getElementsByTagNameNS("urn:other", "context-version").getLength());
    }

    @Test
    public void oldDescriptorIsUpgradedWhenRead() throws Exception {
        // The stream holds the 6.0 text, yet the bound ContextType has the new fields filled in,
        // which shows the upgrade runs before binding.
        ContextType dd = (ContextType) new WebRuntimeDDFile(null).getDeploymentDescriptor(
                new ByteArrayInputStream(OLD_WEB_DD.getBytes("UTF-8")));
        assertTrue(dd.getWebinfFirst() != null);
        // The old jsessionid-name value arrives through the new getCookieName accessor.
        assertEquals("MYID", dd.getSessionConfig().getSessionCookie().getCookieName());
    }
}
