package jeus.webservices.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jeus.servlet.engine.ExecutionWrapper;
import jeus.webservices.deploy.service.WsdlPublisher;
import jeus.webservices.server.http.ResourceRouterWrapper;

/**
 * The EJB endpoints of the server, by URL ("/" + context + endpoint URL), with what their HTTP
 * side needs: the archive of each context, the JMS address of each endpoint that also listens on
 * JMS, and the published WSDL documents that are served under another URI (the archive and the
 * WSDL's directory under it). The web engine routes to them the requests that no web module serves.
 */
public class EjbEndpointRegistry {

    private static final EjbEndpointRegistry registry = new EjbEndpointRegistry();

    private final Map ties = new HashMap();

    private final Map archiveByContext = new HashMap();

    private final Map jmsServiceUriByUrl = new HashMap();

    private final Map alternativeUris = new HashMap();

    private final Map routers = new HashMap();

    public static EjbEndpointRegistry getRegistry() {
        return registry;
    }

    public synchronized void register(String url, EjbEndpointTie tie) {
        ties.put(url, tie);
    }

    public synchronized void unregister(String url) {
        ties.remove(url);
        routers.remove(url);
        jmsServiceUriByUrl.remove(url);
    }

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

    /**
     * What serves a request for the URI: the endpoint registered under it (its SOAP calls and WSDL
     * queries), a WSDL document published under an alternative URI, or one under the
     * "_published_wsdl_dir_" of an endpoint's context; null when none does.
     */
    public synchronized ExecutionWrapper getExecutionWrapper(String uri) {
        String[] alternative = (String[]) alternativeUris.get(uri);
        if (alternative != null) {
            return new ResourceRouterWrapper(alternative[0], alternative[1]);
        }
        int slash = uri.indexOf('/', 1);
        String archiveUri = slash < 0 ? null : (String) archiveByContext.get(uri.substring(1, slash));
        if (archiveUri == null) {
            return null;
        }
        EjbEndpointTie tie = (EjbEndpointTie) ties.get(uri);
        if (tie != null) {
            ExecutionWrapper router = (ExecutionWrapper) routers.get(uri);
            if (router == null) {
                router = new ResourceRouterWrapper(archiveUri, tie);
                routers.put(uri, router);
            }
            return router;
        }
        return uri.indexOf(WsdlPublisher.HTTP_WSDL_PUBLISH_DIR) > 0 ? new ResourceRouterWrapper(archiveUri) : null;
    }

    public synchronized void registerContext(String context, String archiveUri) {
        archiveByContext.put(context, archiveUri);
    }

    public synchronized void unregisterContext(String context) {
        archiveByContext.remove(context);
    }

    /**
     * Set by WsdlPublisher when it publishes a JMS address for an endpoint, before the container
     * starts the endpoint.
     */
    public synchronized void registerJMSServiceUriByRelativeURL(String url, String jmsServiceUri) {
        jmsServiceUriByUrl.put(url, jmsServiceUri);
    }

    public synchronized String getJMSServiceUriByRelariveURL(String url) {
        return (String) jmsServiceUriByUrl.get(url);
    }

    /**
     * A URI (a wsdl-url of jeus-webservices-dd.xml) under which the WSDL published from the
     * archive is served.
     */
    public synchronized void registerAlternativeUri(String uri, String archiveUri, String relativeWsdlDir) {
        alternativeUris.put(uri, new String[] {archiveUri, relativeWsdlDir});
    }

    public synchronized void unregisterAlternativeUriByPrefix(String prefix) {
        for (Iterator i = alternativeUris.keySet().iterator(); i.hasNext();) {
            if (((String) i.next()).startsWith(prefix)) {
                i.remove();
            }
        }
    }
}
