/*
 * Stand-in for sun.misc.Resource, which JDK 9 removed. It is compiled into jdk.unsupported with
 * --patch-module (see the README); a resource found on a URLClassPath.
 */
package sun.misc;

import java.net.URL;

public abstract class Resource {

    /** Where the resource lies. */
    public abstract URL getURL();
}
