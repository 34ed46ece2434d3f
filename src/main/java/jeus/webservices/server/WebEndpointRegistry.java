package jeus.webservices.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The servlet endpoints of the server, by URL (context path plus endpoint URL, e.g.
 * "/ctx/Hello"). WebservicesContextListener fills it and empties it; WebservicesServlet finds its
 * tie in it.
 */
public class WebEndpointRegistry {

    private static final WebEndpointRegistry registry = new WebEndpointRegistry();

    private final Map ties = new HashMap();

    public static WebEndpointRegistry getRegistry() {
        return registry;
    }

    public synchronized void register(String url, WebEndpointTie tie) {
        ties.put(url, tie);
    }

    public synchronized void unregister(String url) {
        ties.remove(url);
    }

    /**
     * The tie registered under the URL, or null.
     */
    public synchronized EndpointTie getWebEndpointTie(String url) {
        return (EndpointTie) ties.get(url);
    }

    /**
     * The ties whose URL starts with the prefix, in a list of their own.
     */
    public synchronized List getTiesByUrlPrefix(String prefix) {
        List list = new ArrayList();
        for (Iterator i = ties.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            if (((String) e.getKey()).startsWith(prefix)) {
                list.add(e.getValue());
            }
        }
        return list;
    }
}
