/*
 * A file chooser that starts in a shared directory and moves that directory to the parent of
 * whatever file the user approves. The static defaultPath is shared by every instance:
 * showFileDialog updates it on approval, and the title-only constructor opens later choosers
 * there, while the path-taking constructor uses the path it is given. The setFilteringExtension
 * overloads install an ExtensionFileFilter as the current filter. getSelectedFiles2 reads the
 * selection straight from the chooser's inner list.
 */
package jeus.tool.common;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JList;

import jeus.util.properties.JeusBootstrapProperties;

/**
 * DefaultPathFileChooser is extended JFileChooser to remember the last
 * selected file's path.
 */
public class DefaultPathFileChooser extends JFileChooser {
    /**
     * Static, so one approval changes the start directory of every chooser later built with the
     * title-only constructor; it begins at the home path taken from the bootstrap properties.
     */
    static String defaultPath = JeusBootstrapProperties.JEUS_HOME;

    public DefaultPathFileChooser() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void jbInit() throws Exception {
        this.setMultiSelectionEnabled(true);
    }

    public DefaultPathFileChooser(String dPath, String title,
                                  boolean multiSel, boolean acceptAll) {
        super(dPath);
        // When acceptAll is false the catch-all filter is dropped, so the user chooses among
        // filters added afterwards through setFilteringExtension.
        if (!acceptAll) {
            this.removeChoosableFileFilter(this.getAcceptAllFileFilter());
        }

        this.setCurrentDirectory(new File(dPath));

        this.setMultiSelectionEnabled(multiSel);
        this.setDialogTitle(title);
    }

    public DefaultPathFileChooser(String title, boolean multiSel,
                                  boolean acceptAll) {
        super(defaultPath);
        if (!acceptAll) {
            this.removeChoosableFileFilter(this.getAcceptAllFileFilter());
        }

        this.setCurrentDirectory(new File(defaultPath));
        this.setMultiSelectionEnabled(multiSel);
        this.setDialogTitle(title);
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public void setFilteringExtension(String extension, String description) {
        ExtensionFileFilter filter = new ExtensionFileFilter(extension,
                description);
        setFileFilter(filter);
    }

    public void setFilteringExtension(String[] extension) {
        ExtensionFileFilter filter = new ExtensionFileFilter(extension);
        setFileFilter(filter);
    }

    public void setFilteringExtension(String[] extension, String description) {
        ExtensionFileFilter filter = new ExtensionFileFilter(extension,
                description);
        setFileFilter(filter);
    }

    public int showFileDialog(Component parent, String buttonText) {
        int returnVal = this.showDialog(parent, buttonText);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Assigns the static field through this, so the new start directory is the parent of
            // the first selected file; approving /data/a.xml makes it /data.
            this.defaultPath = this.getSelectedFile().getParent();
        }
        return returnVal;
    }

    public File[] getSelectedFiles2() {
        JList list = null;
        // Starts at the chooser's fourth child and follows each first child down until it meets a
        // JList, then takes the selection from that list; entries that are not File objects leave
        // null slots in the returned array.
        Container container = (Container) this.getComponent(3);
        Container container2 = null;
        while (container != null) {
            container2 = (Container) container.getComponent(0);
            if (container2 instanceof JList) {
                list = (JList) container2;
                break;
            }
            container = container2;

        }

        Object[] entries = list.getSelectedValues();
        File[] files = new File[entries.length];
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] instanceof File) {
                files[i] = (File) entries[i];
            }
        }

        return files;
    }

}
