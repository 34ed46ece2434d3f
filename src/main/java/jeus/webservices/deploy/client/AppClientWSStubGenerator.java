/*
 * Sets the root and class directories from the inherited source path, treating only a
 * non-directory .jar path as an archive.
 */
package jeus.webservices.deploy.client;

import java.io.File;
import java.util.List;

public class AppClientWSStubGenerator extends WSStubGenerator {

    public AppClientWSStubGenerator(List pairs) {
        super(pairs);
    }

    protected void init() throws Exception {
        if (sourcePath.endsWith(".jar") && !new File(sourcePath).isDirectory()) {
            // root dir is directory that contains this jar
            rootDir = sourcePath.substring(0, sourcePath.lastIndexOf(File.separator));
        } else {
            // Directories, even ones named like .jar, leave jar mode and serve as their own root.
            isJarMode = false;
            rootDir = sourcePath;
        }

        classDir = rootDir;
    }
}
