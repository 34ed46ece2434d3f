/*
 * Runs the dialog kit's list pane and file chooser without a window. Headless mode is set before
 * any component is built. The tests drive buttons with doClick and read the state back. In the
 * list-pane test, a listener records every action command it receives, so the test can tell which
 * clicks the pane hands to the caller and which it handles itself.
 */
package jeus.tool.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The parts of the tools' dialog kit that work without a window: the list pane and file choosing.
 */
public class DialogKitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void headless() {
        // Set in @BeforeClass so it is in place before any component is constructed, because AWT
        // reads this property when it first initializes.
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void listPaneAddsRemovesAndBrowses() {
        final List<String> calls = new ArrayList<String>();
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                calls.add(e.getActionCommand());
            }
        };
        ListDisplayPane pane = new ListDisplayPane("Libraries", listener, false);
        assertTrue(pane.addItem("a.jar"));
        assertTrue(pane.addItem("b.jar"));
        // A duplicate is refused with false and not added, so the count stays at 2.
        assertFalse(pane.addItem("a.jar"));
        assertEquals(2, pane.getItemCount());

        // Remove acts on the selection, so index 0 ("a.jar") is selected first; after the click
        // only "b.jar" is left.
        pane.displayLST.setSelectedIndex(0);
        pane.removeBT.doClick();
        assertArrayEquals(new Object[] {"b.jar"}, pane.getValues());
        pane.modifyValueAt(0, "c.jar");
        assertEquals("c.jar", pane.getValueAt(0));

        pane.addBT.doClick();
        // The pane adds nothing itself on Add; it passes the "Add" command to the listener as the
        // first recorded call.
        assertEquals("Add", calls.get(0));

        pane.setBrowseMode();
        assertFalse(pane.addBT.isEnabled());
        assertFalse(pane.removeBT.isEnabled());
        // Browse mode disables adding and removing and relabels the modify button.
        assertEquals("Browse", pane.modifyBT.getText());

        // with remove disabled the caller decides, nothing is removed here
        ListDisplayPane guarded = new ListDisplayPane("Guarded", listener, true, true);
        guarded.addItem("x");
        guarded.displayLST.setSelectedIndex(0);
        guarded.removeBT.doClick();
        assertEquals(1, guarded.getItemCount());
        // The click still reaches the listener, as the second recorded command.
        assertEquals("Remove", calls.get(1));
    }

    @Test
    public void fileChooserFiltersByExtension() throws Exception {
        DefaultPathFileChooser chooser = new DefaultPathFileChooser(tmp.getRoot().getPath(), "Open", false, false);
        // One extension has a dot and one is upper case; the description shows both lower-cased
        // with "*.", and matching ignores case, so "shop.WAR" passes.
        chooser.setFilteringExtension(new String[] {".jar", "WAR"}, "Archives");
        ExtensionFileFilter filter = (ExtensionFileFilter) chooser.getFileFilter();
        assertEquals("Archives (*.jar, *.war)", filter.getDescription());
        assertTrue(filter.accept(new File(tmp.getRoot(), "shop.WAR")));
        // A folder passes whatever its name.
        assertTrue(filter.accept(tmp.newFolder("dir")));
        assertFalse(filter.accept(new File(tmp.getRoot(), "readme")));
        // Only the final extension counts: "a.jar.txt" ends in ".txt" and is refused, as is
        // "readme", which has no extension.
        assertFalse(filter.accept(new File(tmp.getRoot(), "a.jar.txt")));
        assertFalse(chooser.isMultiSelectionEnabled());
        assertEquals("Open", chooser.getDialogTitle());
    }
}
