/*
 * Builds the XMLUI form of the "webservices" descriptor from the configuration under
 * /jeus/tool/resource/ui/builder in headless AWT. It checks both directions: a parsed DOM document
 * fills the fields, and a field edited in place shows up in the element the panel returns. A
 * second test checks which form paths the engine accepts and which throw XMLUINotFoundException.
 */
package jeus.tool.xmlui.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;

import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import jeus.tool.xmlui.XMLUIPanel;
import jeus.tool.xmlui.component.XMLUIComponent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The XMLUI form of the "webservices" descriptor, built from its shipped .conf, headless.
 */
public class XMLUIEngineTest {
    /**
     * The descriptor's namespace; the parser below is namespace aware, so element lookups must
     * pass it.
     */
    private static final String NS = "http://www.tmaxsoft.com/xml/ns/jeus";

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Depth-first search through every nested container for the XMLUIComponent whose component
     * name equals name. It returns the first match in child order, or null when none is found.
     */
    private static XMLUIComponent find(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (child instanceof XMLUIComponent && name.equals(child.getName())) {
                return (XMLUIComponent) child;
            }
            if (child instanceof Container) {
                XMLUIComponent found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void formShowsAndEditsTheDescriptor() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Without namespace awareness DOM nodes have a null local name and getElementsByTagNameNS
        // finds nothing, so the assertions below depend on this.
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(("<webservices xmlns=\"" + NS + "\">"
                + "<service-info-page>info.html</service-info-page><service><webservice-description-name>Echo</webservice-description-name>"
                + "</service></webservices>").getBytes("UTF-8")));

        XMLUIEngine engine = new XMLUIEngine("/jeus/tool/resource/ui/builder");
        XMLUIPanel panel = engine.getXMLUIPanel(doc.getDocumentElement(), "webservices", "/webservices");

        XMLUIComponent page = find(panel, "service-info-page");
        assertNotNull(page);
        assertEquals("info.html", ((JTextComponent) page.getItemComp()).getText());
        ((JTextComponent) page.getItemComp()).setText("other.html");

        Element value = (Element) panel.getValue();
        assertEquals("webservices", value.getLocalName());
        assertEquals("other.html", value.getElementsByTagNameNS(NS, "service-info-page").item(0).getTextContent());
        // No field checked here shows Echo; finding it proves getValue also carries the nested
        // service content.
        assertEquals("Echo", value.getElementsByTagNameNS(NS, "webservice-description-name").item(0).getTextContent());
    }

    @Test
    public void unknownFormsAreRefused() throws Exception {
        XMLUIEngine engine = new XMLUIEngine("/jeus/tool/resource/ui/builder");
        // A nested path is accepted even without a document to show.
        assertNotNull(engine.getXMLUIPanel("webservices", "/webservices/service/port"));
        try {
            engine.getXMLUIPanel("webservices", "/webservices/nosuch");
            fail();
        } catch (XMLUINotFoundException expected) {
        }
        try {
            // A path made only of the group marker is refused like an unknown one.
            engine.getXMLUIPanel("webservices", "/$group$");
            fail();
        } catch (XMLUINotFoundException expected) {
        }
        try {
            engine.getXMLUIPanel("nosuchform", "/nosuchform");
            fail();
        } catch (XMLUINotFoundException expected) {
        }
    }
}
