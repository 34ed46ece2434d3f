/*
 * Packs a directory tree into a jar. jar opens the output stream, taking the manifest from
 * META-INF/MANIFEST.MF below the directory when that is a regular file. add then walks the tree
 * recursively, writing an entry for each subdirectory, then its contents, and one entry per file.
 * Entry names are built from the prefix with "/" separators on every platform, so "a/b.txt" is the
 * name of a nested file.
 */
package jeus.tool.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * Packs a directory into a jar file.
 */
public class JarManager {

    /**
     * Writes every file and directory below dir into the jar, with paths relative to dir. The
     * directory's own META-INF/MANIFEST.MF, if any, becomes the jar's manifest.
     */
    public static void jar(File jarFile, String dir) throws IOException {
        File base = new File(dir);
        // This is a file-system path, so it uses File.separator; jar entry names below always use
        // "/".
        File manifestFile = new File(base, "META-INF" + File.separator + "MANIFEST.MF");
        JarOutputStream jos;
        if (manifestFile.isFile()) {
            InputStream in = new FileInputStream(manifestFile);
            try {
                // With a manifest, the JarOutputStream constructor itself writes
                // META-INF/MANIFEST.MF as the first entry, so add must not write the file a second
                // time.
                jos = new JarOutputStream(new FileOutputStream(jarFile), new Manifest(in));
            } finally {
                // The Manifest constructor has read the whole stream, so the input can be closed
                // here.
                in.close();
            }
        } else {
            jos = new JarOutputStream(new FileOutputStream(jarFile));
        }
        try {
            // The empty prefix gives top-level entries names without a leading slash.
            add(jos, base, "");
        } finally {
            // Closing the jar stream also closes the file stream, even when add throws.
            jos.close();
        }
    }

    private static void add(JarOutputStream jos, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read; such a path adds
        // nothing.
        if (files == null)
            return;
        byte[] buffer = new byte[8192];
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                // The prefix is empty only at the top level, so only the root META-INF gets no
                // directory entry; its files are still added, and a nested "x/META-INF" gets one.
                if (!name.equals("META-INF")) {
                    jos.putNextEntry(new JarEntry(name + "/"));
                    jos.closeEntry();
                }
                add(jos, file, name + "/");
            } else if (!name.equals("META-INF/MANIFEST.MF")) {
                JarEntry entry = new JarEntry(name);
                entry.setTime(file.lastModified());
                jos.putNextEntry(entry);
                InputStream in = new FileInputStream(file);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0)
                        jos.write(buffer, 0, n);
                } finally {
                    in.close();
                }
                jos.closeEntry();
            }
        }
    }
}
