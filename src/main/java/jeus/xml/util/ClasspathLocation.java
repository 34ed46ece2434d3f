package jeus.xml.util;

import java.io.InputStream;

/**
 * A folder on the class path, e.g. "jeus/xml/binding/resource", from which resources are read.
 */
public class ClasspathLocation {
    private final String path;

    public ClasspathLocation(String path) {
        this.path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * Returns null when the folder holds no resource of that name.
     */
    public InputStream getResourceAsStream(String name) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ClasspathLocation.class.getClassLoader();
        }
        return loader.getResourceAsStream(path + "/" + name);
    }

    public String toString() {
        return path;
    }
}
