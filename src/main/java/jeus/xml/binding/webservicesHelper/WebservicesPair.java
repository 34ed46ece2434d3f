/*
 * Answers questions about one module's web services by reading its webservices.xml, its JEUS
 * extension descriptor and, for a web module, web.xml together. Port components are found in the
 * standard descriptor and their JEUS port in the extension one. Endpoint URLs come from web.xml
 * for servlet endpoints, and from the JEUS port or the component name otherwise. The context
 * starts as the extension descriptor's EJB context path and may be replaced with setContext. JMS
 * service URLs are kept in a map filled by addJMSServiceUrl.
 */
package jeus.xml.binding.webservicesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.io.WebservicesDeploymentDescriptorFile;
import jeus.deploy.io.runtime.WebservicesRuntimeDDFile;
import jeus.xml.binding.BindingHelper;
import jeus.xml.binding.j2ee.PortComponentHandlerType;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.ServiceImplBeanType;
import jeus.xml.binding.j2ee.ServletMappingType;
import jeus.xml.binding.j2ee.UrlPatternType;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.j2ee.WebserviceDescriptionType;
import jeus.xml.binding.j2ee.Webservices;
import jeus.xml.binding.jeusDD.JeusWebservicesDd;
import jeus.xml.binding.jeusDD.PortType;
import jeus.xml.binding.jeusDD.ServiceType;
import jeus.xml.binding.jeusDD.WsdlPublishType;

/**
 * Joins webservices.xml with jeus-webservices-dd.xml of one module (and, for a web module, its
 * web.xml, which gives the URLs of the servlet endpoints). Port components are matched by
 * port-component-name, descriptions by webservice-description-name.
 */
public class WebservicesPair {
    private final Webservices stdDD;
    private final JeusWebservicesDd extDD;
    private final WebApp webApp;
    /**
     * Starts as the ejb-context-path of the JEUS descriptor, or null when there is no such
     * descriptor; setContext overrides it.
     */
    private String context;
    /**
     * JMS service URL per port-component-name; adding the same name again replaces the earlier
     * URL.
     */
    private final Map<String, String> jmsServiceUrls = new HashMap<String, String>();

    /**
     * For an EJB module: with no web.xml no servlet URLs are known, so endpoints come from the
     * JEUS ports or the component names.
     */
    public WebservicesPair(Webservices stdDD, JeusWebservicesDd extDD) {
        this(stdDD, extDD, null);
    }

    public WebservicesPair(Webservices stdDD, JeusWebservicesDd extDD, WebApp webApp) {
        this.stdDD = stdDD;
        this.extDD = extDD;
        this.webApp = webApp;
        this.context = extDD == null ? null : extDD.getEjbContextPath();
    }

    /**
     * Reads both descriptors of an EJB module from infDir ("META-INF") of the archive.
     */
    public static WebservicesPair makeNewPair(String infDir, AbstractArchive archive) throws IOException, JAXBException {
        // Both descriptors are read through their deployment-descriptor file classes for infDir; a
        // read or binding error propagates as IOException or JAXBException and no pair is made.
        Webservices std = (Webservices) new WebservicesDeploymentDescriptorFile(infDir).getDeploymentDescriptor(archive);
        JeusWebservicesDd ext = (JeusWebservicesDd) new WebservicesRuntimeDDFile(infDir).getDeploymentDescriptor(archive);
        return new WebservicesPair(std, ext);
    }

    public Webservices getStdDD() {
        return stdDD;
    }

    public JeusWebservicesDd getExtDD() {
        return extDD;
    }

    public WebApp getWebApp() {
        return webApp;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public PortComponentType getPortComponent(String pcName) {
        for (WebserviceDescriptionType desc : stdDD.getWebserviceDescription()) {
            for (PortComponentType pc : desc.getPortComponent()) {
                // Components without a name are skipped, and the first component across all
                // descriptions whose name equals pcName is returned; a null pcName finds nothing.
                if (pc.getPortComponentName() != null && pc.getPortComponentName().getValue().equals(pcName)) {
                    return pc;
                }
            }
        }
        return null;
    }

    /**
     * The handlers of the port component in descriptor order; empty when it has none or is unknown.
     */
    public List<PortComponentHandlerType> getHandlers(String pcName) {
        PortComponentType pc = getPortComponent(pcName);
        return pc == null ? new ArrayList<PortComponentHandlerType>() : pc.getHandler();
    }

    /**
     * Returns the name of the port component implemented by the EJB, or null.
     */
    public String getPortComponentNameByEjbLinkName(String ejbName) {
        for (WebserviceDescriptionType desc : stdDD.getWebserviceDescription()) {
            for (PortComponentType pc : desc.getPortComponent()) {
                ServiceImplBeanType sib = pc.getServiceImplBean();
                // Only EJB-backed components carry an ejb-link, so servlet-backed ones are passed
                // over here.
                if (sib != null && sib.getEjbLink() != null && sib.getEjbLink().getValue().equals(ejbName)) {
                    return pc.getPortComponentName().getValue();
                }
            }
        }
        return null;
    }

    public String getServiceImplServletLinkName(String pcName) {
        PortComponentType pc = getPortComponent(pcName);
        if (pc == null || pc.getServiceImplBean() == null || pc.getServiceImplBean().getServletLink() == null) {
            return null;
        }
        return pc.getServiceImplBean().getServletLink().getValue();
    }

    public String getServiceEndpointInterfaceName(String pcName) {
        PortComponentType pc = getPortComponent(pcName);
        if (pc == null || pc.getServiceEndpointInterface() == null) {
            return null;
        }
        return pc.getServiceEndpointInterface().getValue();
    }

    /**
     * Returns the wsdl-file of the named webservice-description, or null.
     */
    public String getWsdlFile(String wsDescName) {
        for (WebserviceDescriptionType desc : stdDD.getWebserviceDescription()) {
            if (desc.getWebserviceDescriptionName().getValue().equals(wsDescName)) {
                return desc.getWsdlFile() == null ? null : desc.getWsdlFile().getValue();
            }
        }
        return null;
    }

    public WsdlPublishType getWsdlPublish(String wsDescName) {
        // A missing extension descriptor or an unknown description name yields null rather than an
        // error.
        ServiceType service = JeusWebservicesDDBindingHelper.getService(extDD, wsDescName);
        return service == null ? null : service.getWsdlPublish();
    }

    public String getTieClassByPortComponentName(String pcName) {
        PortType port = JeusWebservicesDDBindingHelper.getPort(extDD, pcName);
        return port == null ? null : port.getTieClass();
    }

    /**
     * The URL of a port component relative to the context: the url-pattern that web.xml maps to
     * the servlet implementing it, or else the ejb-endpoint-url of its JEUS port, or else "/"
     * followed by its name.
     */
    public String getEndpointURLByPortComponentName(String pcName) {
        String servletLink = getServiceImplServletLinkName(pcName);
        // A servlet endpoint takes its URL only from web.xml: when no servlet-mapping with a
        // url-pattern names the servlet, the result is null and the ejb-endpoint-url fallback is
        // not tried.
        if (servletLink != null) {
            return getServletNameToUrlMap().get(servletLink);
        }
        PortType port = JeusWebservicesDDBindingHelper.getPort(extDD, pcName);
        if (port != null && port.getEjbEndpointUrl() != null) {
            return port.getEjbEndpointUrl();
        }
        // Example: a component named Echo with no servlet link and no ejb-endpoint-url is served
        // at /Echo.
        return "/" + pcName;
    }

    /**
     * Maps the name of each servlet implementing a port component to its first url-pattern in
     * web.xml. Empty for an EJB module.
     */
    public Map<String, String> getServletNameToUrlMap() {
        Map<String, String> map = new HashMap<String, String>();
        if (webApp == null) {
            return map;
        }
        // Keeps only the servlet-mapping entries from the web-app's mixed list of children,
        // selected by type through BindingHelper.getSubList.
        List mappings = BindingHelper.getSubList(webApp.getDescriptionAndDisplayNameAndIcon(), ServletMappingType.class);
        for (WebserviceDescriptionType desc : stdDD.getWebserviceDescription()) {
            for (PortComponentType pc : desc.getPortComponent()) {
                ServiceImplBeanType sib = pc.getServiceImplBean();
                if (sib == null || sib.getServletLink() == null) {
                    continue;
                }
                String servletName = sib.getServletLink().getValue();
                // The loop stops once the servlet has a URL, so the first matching mapping with a
                // pattern wins and a servlet linked from several components keeps its first URL.
                // Example: mappings (EchoServlet: /echo, /echo2) then (EchoServlet: /e) give
                // /echo.
                for (Iterator i = mappings.iterator(); i.hasNext() && !map.containsKey(servletName);) {
                    ServletMappingType mapping = (ServletMappingType) i.next();
                    List<UrlPatternType> patterns = mapping.getUrlPattern();
                    if (mapping.getServletName() != null && mapping.getServletName().getValue().equals(servletName)
                            && !patterns.isEmpty()) {
                        map.put(servletName, patterns.get(0).getValue());
                    }
                }
            }
        }
        return map;
    }

    /**
     * The endpoint URLs of all port components of the module.
     */
    public List<String> getEndpoints() {
        List<String> endpoints = new ArrayList<String>();
        for (WebserviceDescriptionType desc : stdDD.getWebserviceDescription()) {
            for (PortComponentType pc : desc.getPortComponent()) {
                String url = getEndpointURLByPortComponentName(pc.getPortComponentName().getValue());
                // Servlet endpoints that have no url-pattern in web.xml give null and are left
                // out, so the list can be shorter than the number of port components.
                if (url != null) {
                    endpoints.add(url);
                }
            }
        }
        return endpoints;
    }

    /**
     * Returns the JEUS port of the port component served at the URL, or null.
     */
    public PortType getServiceByEndpointURL(String url) {
        // Both sides are compared with a leading slash ensured, so "echo" and "/echo" match each
        // other.
        String wanted = url.startsWith("/") ? url : "/" + url;
        for (WebserviceDescriptionType desc : stdDD.getWebserviceDescription()) {
            for (PortComponentType pc : desc.getPortComponent()) {
                String pcName = pc.getPortComponentName().getValue();
                String endpoint = getEndpointURLByPortComponentName(pcName);
                if (endpoint != null && wanted.equals(endpoint.startsWith("/") ? endpoint : "/" + endpoint)) {
                    // The match is made on the standard descriptor, but the result is the JEUS
                    // port, which is null when the extension descriptor has no port for that
                    // component.
                    return JeusWebservicesDDBindingHelper.getPort(extDD, pcName);
                }
            }
        }
        return null;
    }

    public void addJMSServiceUrl(String pcName, String url) {
        jmsServiceUrls.put(pcName, url);
    }

    public String getJMSServiceUrlByPortComponent(String pcName) {
        return jmsServiceUrls.get(pcName);
    }
}
