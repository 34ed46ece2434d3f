package jeus.tool.util;

import java.io.File;
import java.io.IOException;

import jeus.util.file.FileUtils;

/**
 * File copies and removals of the tools.
 */
public class FileUtil {

    /**
     * Copies a file, making the target's directories; a directory is copied with all below it.
     */
    public static void copy(String source, String destination) throws IOException {
        FileUtils.copy(source, destination);
    }

    public static void copy(File source, File destination) throws IOException {
        FileUtils.copy(source, destination);
    }

    public static void copyDirectory(String source, String destination) throws IOException {
        FileUtils.copyDirectory(source, destination);
    }

    /**
     * Removes the directory with everything below it, or the file; a missing path is no error.
     */
    public static void rmdir(String path) {
        FileUtils.deleteDirectoryRecursively(path);
    }
}
