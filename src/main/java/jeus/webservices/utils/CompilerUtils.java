package jeus.webservices.utils;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The class path that sources generated from a WSDL are compiled with.
 */
public class CompilerUtils {

    /**
     * The JVM's class path, the jars and directories of the class loaders of the current thread,
     * and the places of the JAX-RPC API, the SOAP engine and the web services runtime (where this
     * class is, with the endpoint ties) that the generated classes use.
     */
    public static String getDefaultClasspath() {
        Set entries = new LinkedHashSet();
        String cp = System.getProperty("java.class.path");
        if (cp != null && cp.length() > 0) {
            String[] parts = cp.split(File.pathSeparator);
            for (int i = 0; i < parts.length; i++) {
                entries.add(parts[i]);
            }
        }
        for (ClassLoader l = Thread.currentThread().getContextClassLoader(); l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader) {
                URL[] urls = ((URLClassLoader) l).getURLs();
                for (int i = 0; i < urls.length; i++) {
                    addURL(entries, urls[i]);
                }
            }
        }
        Class[] used = {javax.xml.rpc.Service.class, org.apache.axis.AxisEngine.class,
                com.renmeno.axis.AxisEngine.class, CompilerUtils.class,
                javax.servlet.ServletContext.class};
        for (int i = 0; i < used.length; i++) {
            CodeSource source = used[i].getProtectionDomain().getCodeSource();
            if (source != null && source.getLocation() != null) {
                addURL(entries, source.getLocation());
            }
        }
        StringBuffer sb = new StringBuffer();
        for (Iterator i = entries.iterator(); i.hasNext();) {
            if (sb.length() > 0) {
                sb.append(File.pathSeparator);
            }
            sb.append(i.next());
        }
        return sb.toString();
    }

    private static void addURL(Set entries, URL url) {
        if (!"file".equals(url.getProtocol())) {
            return;
        }
        try {
            entries.add(new File(url.toURI()).getPath());
        } catch (URISyntaxException e) {
            entries.add(url.getPath());
        }
    }
}
