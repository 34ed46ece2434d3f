package jeus.uddi.util;

import java.io.InputStream;
import java.net.URL;

import jeus.uddi.util.log.LoggerFactory;
import jeus.uddi.util.log.UDDILogger;

/**
 * This class loads resources from classpath
 */
public class Loader {

    private static UDDILogger log= LoggerFactory.getLogger(Loader.class);

    /**
     * Loads a resource through a ClassLoader
     *
     * @param resource the resource in classpath
     * @return the URL of the loaded resource
     */
    public static URL getResource(String resource) {
        ClassLoader classLoader = null;
        URL url;

        // The context loader is tried first, so resources packaged with the calling application
        // win over copies visible to this library's own loader. A thread's context loader may be
        // null, hence the check.
        classLoader = getContextClassLoader();

        if (classLoader != null) {
            log.trace("Trying to find [" + resource
                    + "] using context ClassLoader [" + classLoader + "].");
            url = classLoader.getResource(resource);

            if (url != null) {
                return url;
            }
        }

        // Second choice is the loader that defined this class. A resource found here is returned
        // even if the system loader also has one.
        classLoader = Loader.class.getClassLoader();

        if (classLoader != null) {
            log.trace("Trying to find [" + resource
                    + "] using this class ClassLoader [" + classLoader + "].");

            url = classLoader.getResource(resource);

            if (url != null) {
                return url;
            }
        }

        log.trace("Trying to find [" + resource
                + "] using ClassLoader.getSystemResource().");

        // Last resort. Returns null when no loader finds the resource, so callers must handle a
        // null URL.
        return ClassLoader.getSystemResource(resource);
    }

    /**
     * Loads a resource from classpath. First tries to load from the
     * context class loader, then from the class loader of this class, and
     * finally through the system class loader.
     *
     * @param resource the resource in classpath to load
     * @return an <code>InputStream</code> object
     */
    public static InputStream getResourceAsStream(String resource) {
        ClassLoader classLoader = null;
        InputStream inputStream;

        classLoader = getContextClassLoader();

        if (classLoader != null) {
            log.trace("Trying to find [" + resource
                    + "] using context ClassLoader [" + classLoader + "].");
            inputStream = classLoader.getResourceAsStream(resource);

            if (inputStream != null) {
                return inputStream;
            }
        }

        classLoader = Loader.class.getClassLoader();

        if (classLoader != null) {
            log.trace("Trying to find [" + resource
                    + "] using this class ClassLoader [" + classLoader + "].");
            inputStream = classLoader.getResourceAsStream(resource);

            if (inputStream != null) {
                return inputStream;
            }
        }

        log.trace("Trying to find [" + resource
                + "] using ClassLoader.getSystemResource().");

        // Null means the resource was found nowhere. A returned stream belongs to the caller, who
        // must close it.
        return ClassLoader.getSystemResourceAsStream(resource);
    }

    private static ClassLoader getContextClassLoader() {
        return Thread.currentThread().getContextClassLoader();
    }

    /**
     * This method loads a class, trying the context, this class and the
     * system class loaders in turn.
     *
     * @param className the class to load
     * @return the requested class or null
     */
    public static Class getClassForName(String className) {
        Class clazz = null;
        ClassLoader classLoader = null;

        // The lookup order matches the resource methods. Passing true to Class.forName runs the
        // class's static initializers on first load.
        classLoader = getContextClassLoader();

        if (classLoader != null) {
            log.trace("Using the Context ClassLoader");

            try {
                clazz = Class.forName(className, true, classLoader);

                if (clazz != null) {
                    return clazz;
                }
            }
            catch (ClassNotFoundException cnfe) {
                // Only ClassNotFoundException moves on to the next loader. Linkage errors and
                // failures in static initializers propagate to the caller.
                log.debug(
                        "Failed to load the class " + className
                                + " with the context ClassLoader.", cnfe);
            }
        }

        classLoader = Loader.class.getClassLoader();

        if (classLoader != null) {
            log.trace("Using this class ClassLoader");

            try {
                clazz = Class.forName(className, true, classLoader);

                if (clazz != null) {
                    return clazz;
                }
            }
            catch (ClassNotFoundException cnfe) {
                log.debug(
                        "Failed to load the class " + className
                                + " with this class ClassLoader.", cnfe);
            }
        }

        classLoader = ClassLoader.getSystemClassLoader();

        if (classLoader != null) {
            log.trace("Using the System ClassLoader");

            try {
                clazz = Class.forName(className, true, classLoader);

                if (clazz != null) {
                    return clazz;
                }
            }
            catch (ClassNotFoundException cnfe) {
                log.debug(
                        "Failed to load the class " + className
                                + " with the System ClassLoader.", cnfe);
            }
        }

        // Null rather than an exception signals that no loader knows the class.
        return null;
    }
}
