/*
 * A Swing file chooser filter: the constructors normalise each extension once, accept compares a
 * file's lower-cased text after its last dot against them, and getDescription lists them.
 */
package jeus.tool.common;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and the files with one of the given extensions, compared without case.
 */
public class ExtensionFileFilter extends FileFilter {
    private String[] extensions;
    private String description;

    public ExtensionFileFilter(String extension, String description) {
        this(new String[] { extension }, description);
    }

    public ExtensionFileFilter(String[] extensions) {
        this(extensions, null);
    }

    public ExtensionFileFilter(String[] extensions, String description) {
        this.extensions = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            String ext = extensions[i];
            // Only one leading dot is dropped, so ".JAR" and "jar" both become "jar".
            if (ext.startsWith("."))
                ext = ext.substring(1);
            this.extensions[i] = ext.toLowerCase();
        }
        this.description = description;
    }

    public boolean accept(File f) {
        // Directories always pass, whatever their name.
        if (f.isDirectory())
            return true;
        String name = f.getName().toLowerCase();
        int dot = name.lastIndexOf('.');
        // A name without a dot has no extension and fails.
        if (dot < 0)
            return false;
        // Only the last part counts: "a.tar.gz" gives "gz", so an extension "tar.gz" never
        // matches, and "a." gives an empty extension.
        String ext = name.substring(dot + 1);
        for (int i = 0; i < extensions.length; i++) {
            if (extensions[i].equals(ext))
                return true;
        }
        return false;
    }

    /**
     * The description followed by the extension list, e.g. "Archives (*.jar, *.war)".
     */
    public String getDescription() {
        StringBuffer buf = new StringBuffer();
        // A null description leaves only the list, e.g. "(*.jar)".
        if (description != null)
            buf.append(description).append(" ");
        buf.append("(");
        for (int i = 0; i < extensions.length; i++) {
            if (i > 0)
                buf.append(", ");
            buf.append("*.").append(extensions[i]);
        }
        buf.append(")");
        return buf.toString();
    }
}
