/*
 * Stand-in for sun.misc.Launcher, which JDK 9 removed. It is compiled into jdk.unsupported with
 * --patch-module (see the README). Since JDK 9 the bootstrap class path is the set of modules
 * that the boot loader defines plus -Xbootclasspath/a; a loader without a parent searches just
 * that, so the class path returned here is built on one.
 */
package sun.misc;

import java.net.URL;
import java.net.URLClassLoader;

public class Launcher {
    private static final URLClassPath bootstrapClassPath =
            new URLClassPath(new URLClassLoader(new URL[0], null));

    public static URLClassPath getBootstrapClassPath() {
        return bootstrapClassPath;
    }
}
