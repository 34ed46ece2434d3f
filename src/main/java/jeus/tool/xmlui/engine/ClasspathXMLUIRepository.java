package jeus.tool.xmlui.engine;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;

import jeus.tool.xmlui.schema.XMLUIContainer;

/**
 * It is implementation of <code>XMLUIRepository</code> and it handles files in classpath as repository
 */
public class ClasspathXMLUIRepository implements XMLUIRepository {
    private String basePackage;
    private Hashtable cache;

    /**
     * Constructs the repository with base package
     *
     * @param basePackage base directory name of repository
     */
    public ClasspathXMLUIRepository(String basePackage) {
        // A null base becomes "", so names resolve as "/name" from the classpath root.
        if (basePackage == null) basePackage = "";
        this.basePackage = basePackage;
        cache = new Hashtable();
    }

    /**
     * Implements <code>reset()</code> in <code>XMLUIRepository</code>
     *
     * @see XMLUIRepository#reset
     */
    public void reset() {
        cache.clear();
    }

    /**
     * Implements <code>getConfigContainer</code> in <code>XMLUIRepository</code>
     *
     * @see XMLUIRepository#getConfigContainer
     */
    public XMLUIContainer getConfigContainer(String name) {
        // Loaded containers stay cached per name until reset.
        if (cache.containsKey(name)) {
            return (XMLUIContainer) cache.get(name);
        } else {
            InputStream is = null;
            try {
                // For example, base "/jeus/tool/resource/ui/builder" and name "webservices.conf"
                // give "/jeus/tool/resource/ui/builder/webservices.conf".
                is = getClass().getResourceAsStream(basePackage + "/" + name);
                // The resource must hold a Java-serialized XMLUIContainer.
                ObjectInputStream ois = new ObjectInputStream(is);
                XMLUIContainer configContainer = (XMLUIContainer) ois.readObject();
                cache.put(name, configContainer);
                return configContainer;
            } catch (Exception ex) {
                // A failure returns null and is not cached, so the next call retries the load.
                ex.printStackTrace();
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
