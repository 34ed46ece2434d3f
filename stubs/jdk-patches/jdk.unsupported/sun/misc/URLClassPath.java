/*
 * Stand-in for sun.misc.URLClassPath, which JDK 9 removed. It is compiled into jdk.unsupported with
 * --patch-module (see the README). It searches for resources through a class loader; the one
 * Launcher.getBootstrapClassPath gives searches the boot layer and -Xbootclasspath/a.
 */
package sun.misc;

import java.net.URL;

public class URLClassPath {
    private final ClassLoader loader;

    URLClassPath(ClassLoader loader) {
        this.loader = loader;
    }

    /** Returns the resource of that name, or null when there is none. */
    public Resource getResource(String name) {
        final URL url = loader.getResource(name);
        if (url == null) {
            return null;
        }
        return new Resource() {
            public URL getURL() {
                return url;
            }
        };
    }
}
