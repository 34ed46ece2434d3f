/*
 * Caches JAXB contexts in two levels, first by class loader and then by context path, and builds
 * each context on its first request.
 */
package jeus.xml.binding.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Creating a JAXBContext is expensive, so one context is kept for each context path and class
 * loader.
 */
public class JAXBContextFactory {
    private static final Map<ClassLoader, Map<String, JAXBContext>> contexts = new ConcurrentHashMap<ClassLoader, Map<String, JAXBContext>>();

    /**
     * Uses this factory's own class loader.
     */
    public static JAXBContext getContext(String contextPath) throws JAXBException {
        return getContext(contextPath, JAXBContextFactory.class.getClassLoader());
    }

    public static JAXBContext getContext(String contextPath, ClassLoader loader) throws JAXBException {
        // ConcurrentHashMap rejects null keys, so a null loader or a null path throws
        // NullPointerException.
        Map<String, JAXBContext> byPath = contexts.get(loader);
        if (byPath == null) {
            byPath = new ConcurrentHashMap<String, JAXBContext>();
            contexts.put(loader, byPath);
        }
        JAXBContext context = byPath.get(contextPath);
        if (context == null) {
            // If building fails, nothing is cached, and the next call tries again.
            context = JAXBContext.newInstance(contextPath, loader);
            byPath.put(contextPath, context);
        }
        return context;
    }
}
