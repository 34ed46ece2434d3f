/*
 * Drives XMLUIComponentList under headless AWT, each test building a list over a session with a
 * null argument and an empty XMLUIElement. The tests check that the file-chooser action leaves the
 * installed security manager in place. They also check that the add button follows maxOccurs, the
 * layout of a file list, and that browse mode takes the add and remove buttons out.
 */
package jeus.tool.xmlui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.security.Permission;

import jeus.tool.xmlui.engine.XMLUISession;
import jeus.tool.xmlui.schema.XMLUIElement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The list of an XMLUI form, headless.
 */
public class XMLUIComponentListTest {
    @BeforeClass
    public static void headless() {
        // Must be set before any AWT toolkit class loads, or the headless setting has no effect.
        System.setProperty("java.awt.headless", "true");
        // Sets jeus.home only when absent, to the temp directory, so an existing value is never
        // overwritten.
        if (System.getProperty("jeus.home") == null) {
            System.setProperty("jeus.home", System.getProperty("java.io.tmpdir"));
        }
    }

    @Test
    public void theFileChooserLeavesTheSecurityManagerAsItWas() {
        // Allows every permission, so installing it blocks none of the test's own calls.
        SecurityManager original = new SecurityManager() {
            public void checkPermission(Permission perm) {
            }
        };
        XMLUIComponentList list = new XMLUIComponentList(new XMLUISession(null), new XMLUIElement());
        list.setFileSelection();
        // Installed after setFileSelection and just before the action, so anything the action does
        // to the security manager happens while this instance is current.
        System.setSecurityManager(original);
        try {
            list.addBT_actionPerformed(null);
            // Reaching here would mean a chooser opened without a display.
            fail();
        } catch (HeadlessException expected) {
            // the chooser dialog cannot open without a display
        } finally {
            SecurityManager current = System.getSecurityManager();
            // Cleared before the assertion, so a failed assertSame still leaves no manager
            // installed for later tests.
            System.setSecurityManager(null);
            assertSame(original, current);
        }
    }

    @Test
    public void addIsOfferedOnlyWhileTheRowsAreBelowMaxOccurs() {
        XMLUIComponentList list = new XMLUIComponentList(new XMLUISession(null), new XMLUIElement());
        list.setColumnNames(new String[] { "value" });
        list.setMaxOccurs(2);
        // Two values against maxOccurs 2 fill the list and disable add; resetValue then leaves
        // fewer rows than 2, so add comes back.
        list.setValue(new String[] { "a", "b" });
        assertFalse(list.addBT.isEnabled());
        list.resetValue();
        assertTrue(list.addBT.isEnabled());
    }

    @Test
    public void aFileListShowsTheTableAndButtonsWithoutTheEntryField() {
        XMLUIComponentList list = new XMLUIComponentList(new XMLUISession(null), new XMLUIElement());
        list.setFileSelection();
        Container centerPane = list.addBT.getParent();
        // Three children with the add button on grid row 1 is the shape of a file list: the table
        // and buttons without an entry field.
        assertEquals(3, centerPane.getComponentCount());
        assertEquals(1, ((GridBagLayout) centerPane.getLayout()).getConstraints(list.addBT).gridy);
    }

    @Test
    public void browseModeHidesAddAndRemove() {
        XMLUIComponentList list = new XMLUIComponentList(new XMLUISession(null), new XMLUIElement());
        list.setColumnNames(new String[] { "value" });
        list.setBrowseMode();
        // A null parent means the button was removed from its container, not merely hidden.
        assertNull(list.addBT.getParent());
        assertNull(list.removeBT.getParent());
    }
}
