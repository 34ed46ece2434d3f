package jeus.webservices.utils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;

import jeus.util.logging.JeusLogger;

/**
 * This class contains some utility methods related to Class Management.
 */
public class ClassUtils {
    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");

    /**
     * Returns the name of a class in a fully-qualified name.
     */
    public static String getClassName(String classFQCN) {
        // The input must contain a '.'. For example, "a.b.C" gives package "a.b" and result "C".
        String pkgName = getPackageName(classFQCN);
        return classFQCN.substring(classFQCN.indexOf(pkgName) + pkgName.length() + 1);
    }

    /**
     * Returns the name of a package in a fully-qualified name.
     */
    public static String getPackageName(String classFQCN) {
        // A name without '.' makes lastIndexOf return -1, and substring throws
        // StringIndexOutOfBoundsException.
        return classFQCN.substring(0, classFQCN.lastIndexOf("."));
    }

    /**
     * Gets a Class object of the component type of array.
     *
     * <p>
     * For example,
     * <p>
     * If array is a OF[][]'s Class, then return's Class is OF.
     * <p>
     * If array is a OF[]'s Class, then return's Class is OF.
     * <p>
     * If array is a OF's Class, then return's Class is OF.
     * <p>
     *
     * @param c
     * @return The component type of array or array itself.
     */
    public static Class getComponentType(Class c) {
        if (c.isArray()) {
            // Extracts actual non array element class.
            Class c1;
            // Strips every array dimension, so int[][] yields int rather than int[].
            for (c1 = c.getComponentType(); c1.isArray(); c1 = c1.getComponentType())
                ;
            return c1;
        }
        return c;
    }

    /**
     * Prints the URLS to a URLClassLoader.
     */
    public static void dumpURLClassLoader(URLClassLoader cl) {
        logger.finest("ClassUtils#dumpURLClassLoader() - URLClassLoader = " + cl);

        URL[] urls = cl.getURLs();
        if (urls != null) {
            for (int i = 0; i < urls.length; i++) {
                logger.finest("ClassUtils#dumpURLClassLoader() - URL = " + urls[i]);
            }
        }
    }

    /**
     * Prints a classloader hierarchy. This method prints the sequence of classloaders
     * from sub child classloader to grand parent classloader.
     *
     * @param cl The classloader which will be dumped.
     */
    public static void dumpClassLoaderHierarchy(ClassLoader cl) {
        dumpClassLoaderHierarchy(cl, "");
    }

    private static void dumpClassLoaderHierarchy(ClassLoader cl, String indent) {
        logger.finest("ClassUtils#dumpClassLoaderHierarchy() - " + indent + " --> " + cl);
        final ClassLoader parent = cl.getParent();

        // a loader that is its own parent ends the chain
        if (parent == cl) {
            return;
        }
        if (parent != null) {
            dumpClassLoaderHierarchy(parent, indent + " ");
        }
    }

    /**
     * Customized ClassPath to URLClassLoader
     */
    public static URLClassLoader createClassLoader(String classPath) {
        // The new loader's parent is the system class loader.
        return new URLClassLoader(pathToURLs(classPath));
    }

    public static URL[] pathToURLs(String path) {
        // StringTokenizer skips empty segments, so "a.jar::b.jar" yields two URLs. The array is
        // sized by token count and trimmed below to the URLs actually produced.
        StringTokenizer st = new StringTokenizer(path, File.pathSeparator);
        URL[] urls = new URL[st.countTokens()];
        int count = 0;
        while (st.hasMoreTokens()) {
            URL url = fileToURL(new File(st.nextToken()));
            if (url != null) {
                urls[count++] = url;
            }
        }
        if (urls.length != count) {
            URL[] tmp = new URL[count];
            System.arraycopy(urls, 0, tmp, 0, count);
            urls = tmp;
        }
        return urls;
    }

    public static URL fileToURL(File file) {
        String name;
        try {
            // The canonical path resolves ".." and symbolic links. If that fails, the unresolved
            // absolute path is used.
            name = file.getCanonicalPath();
        } catch (IOException e) {
            name = file.getAbsolutePath();
        }
        // A Windows path "C:\lib\x.jar" becomes "/C:/lib/x.jar".
        name = name.replace(File.separatorChar, '/');
        if (!name.startsWith("/")) {
            name = "/" + name;
        }
        // If the file is not a regular file, then assume that it's a directory
        if (!file.isFile()) {
            name = name + "/";
        }
        try {
            return new URL("file", "", name);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("'" + name + "' can not be converted to file url.");
        }
    }

    /**
     * Checks if a class with the specified name is loaded in one of the loaders.
     *
     * @return <CODE>true</CODE> if a class is loaded by one of the loaders
     *         <br>
     *         <CODE>false</CODE> if not.
     */
    public static boolean isLoadedClass(String className) {
        try {
            // Only ClassNotFoundException yields false. Errors such as NoClassDefFoundError
            // propagate to the caller.
            com.renmeno.axis.utils.ClassUtils.forName(className);
        } catch (ClassNotFoundException e) {
            return false;
        }

        return true;
    }
}
