/*
 * Converts a small schema into a ConfigContainer and builds a ConfigContainerPanel from it. The
 * test loads a configuration tree into the form, edits one field and reads the form back as an XML
 * tree. Then it checks validation of a required item. Plain items show as text fields; the "Empty"
 * item shows as a check box that stands for an empty element being present.
 */
package jeus.tool.configui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import jeus.tool.common.xml.ConfigSchemaConverter;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.configui.schema.ConfigContainer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The older schema-driven configuration forms: schema to form, values in and out.
 */
public class ConfigFormTest {
    /**
     * engine has a required name, an Integer port defaulting to 9736, an Empty item debug, and a
     * nested log container with level.
     */
    private static final String SCHEMA = "<ConfigContainer Name=\"engine\" DisplayName=\"Engine\">"
            + "<ConfigItem Name=\"name\" DisplayName=\"Name\" Required=\"true\"/>"
            + "<ConfigItem Name=\"port\" ItemType=\"Integer\" DefaultValue=\"9736\"/>"
            + "<ConfigItem Name=\"debug\" ItemType=\"Empty\"/>"
            + "<ConfigContainer Name=\"log\" DisplayName=\"Log\"><ConfigItem Name=\"level\"/></ConfigContainer>"
            + "</ConfigContainer>";

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    private static XMLTree tree(String xml) throws Exception {
        // Parses the string's UTF-8 bytes into an XMLTree.
        return new XMLUtil().process(new ByteArrayInputStream(xml.getBytes("UTF-8")), false, -1);
    }

    @Test
    public void formShowsAndReturnsTheConfiguration() throws Exception {
        ConfigContainer schema = (ConfigContainer) new ConfigSchemaConverter().getUserObject(tree(SCHEMA));
        ConfigContainerPanel form = new ConfigContainerPanel(schema);

        form.setConfigurationValue(tree("<engine><name>e1</name><port>9999</port><debug/><log><level>fine</level></log></engine>"));
        ConfigItemPanel name = (ConfigItemPanel) form.getConfigManagerList().getPanel("name");
        assertEquals("e1", ((JTextField) name.getItemComp()).getText());
        // The empty <debug/> element in the input ticks the box.
        assertTrue(((JCheckBox) ((ConfigItemPanel) form.getConfigManagerList().getPanel("debug")).getItemComp()).isSelected());

        ((JTextField) name.getItemComp()).setText("e2");
        // The tree is built from the widgets, so the edited "e2" comes back; untouched values,
        // including the nested level, return as loaded.
        XMLTree value = (XMLTree) form.getValue();
        assertEquals("engine", value.getName());
        assertEquals("e2", XMLUtil.getSubtreeValue(value, "name"));
        assertEquals("9999", XMLUtil.getSubtreeValue(value, "port"));
        assertEquals("fine", XMLUtil.getSubtreeValue(value.getFirstElement("log"), "level"));
        assertTrue(value.getFirstElement("debug") != null);
        // null means no error. Emptying the required item gives a message that starts with its
        // display name "Name".
        assertNull(form.checkInputValidity());

        ((JTextField) name.getItemComp()).setText("");
        assertTrue(form.checkInputValidity().startsWith("Name"));
    }
}
