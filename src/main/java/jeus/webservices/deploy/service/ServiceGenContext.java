/*
 * Holds the state shared by the web service generation steps for one archive: WSDL symbol tables
 * and JAX-RPC mappers keyed by file name, the standard/JEUS descriptor pair, the web application
 * descriptor, the endpoint mode and the port-component-to-tie map that ServiceDescriptorGenerator
 * reads. setWebStdDD also rebuilds three URL-pattern tables from the security constraints whose
 * transport guarantee is not NONE, and isRequiringSecureConnection consults those tables. The
 * descriptor pair must be set before endpoint URLs are looked up, and the web descriptor must be
 * set before servlet-mode lookups.
 */
package jeus.webservices.deploy.service;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jeus.deploy.archivist.AbstractArchive;
import jeus.servlet.util.URLResolver;
import jeus.webservices.ext.wsdlj2ee.tojava.JaxRpcMapper;
import jeus.xml.binding.BindingHelper;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.SecurityConstraintType;
import jeus.xml.binding.j2ee.ServletMappingType;
import jeus.xml.binding.j2ee.UrlPatternType;
import jeus.xml.binding.j2ee.UserDataConstraintType;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.j2ee.WebResourceCollectionType;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

/**
 * ServiceGenContext is context required for converting wsdl
 * to stub/skeleton files.
 */
public class ServiceGenContext {
    /**
     * Values compared against mode; ServiceDescriptorGenerator tests only for SERVLET_ENDPOINT and
     * treats every other value like an EJB endpoint.
     */
    public final static int SERVLET_ENDPOINT = 0x01;
    public final static int EJB_ENDPOINT = 0x02;

    /**
     * Keyed by the wsdl-file and jaxrpc-mapping-file values of the webservices descriptor; the
     * getters return these live maps, so entries put through them are what getSymbolTable and
     * getJaxRpcMapper later return.
     */
    private HashMap symbolTableMap;
    private HashMap jaxrpcMappingMap;

    private WebservicesPair webservicesDDPair;
    private WebApp webStdDD;

    private AbstractArchive archive;
    private ClassLoader loader;

    private int mode;

    private String webBaseUrl;

    /**
     * Port-component name to tie class name; created eagerly so it is never null, even before any
     * tie is recorded.
     */
    private HashMap portComponent2Tie = new HashMap();

    /* for https protocol */
    /**
     * url-exact-match patterns
     */
    private HashMap urlExactMatch;

    /**
     * url-prefix-match patterns
     */
    private HashMap urlPrefixMatch;

    /**
     * url-extension-match patterns
     */
    private HashMap urlExtensionMatch;

    private String hiddenWebUrl;

    /**
     * Starts with empty symbol-table and mapper maps; the descriptor pair, web descriptor and
     * secure URL tables stay null until their setters run, so isRequiringSecureConnection answers
     * false until then.
     */
    public ServiceGenContext(AbstractArchive arc, ClassLoader cl, int mode) {
        archive = arc;
        loader = cl;
        this.mode = mode;

        symbolTableMap = new HashMap();
        jaxrpcMappingMap = new HashMap();
    }


    public HashMap getJaxrpcMappingMap() {
        return jaxrpcMappingMap;
    }

    public HashMap getSymbolTableMap() {
        return symbolTableMap;
    }

    public AbstractArchive getArchive() {
        return archive;
    }

    public ClassLoader getLoader() {
        return loader;
    }

    public SymbolTable getSymbolTable(String key) {
        return (SymbolTable) symbolTableMap.get(key);
    }

    public JaxRpcMapper getJaxRpcMapper(String key) {
        return (JaxRpcMapper) jaxrpcMappingMap.get(key);
    }


    public int getMode() {
        return mode;
    }


    /**
     * Changing the mode after construction changes which URL source
     * getEndpointURLByPortComponentName uses and which directory ServiceDescriptorGenerator writes
     * to.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    public WebservicesPair getWebservicesDDPair() {
        return webservicesDDPair;
    }


    public void setWebservicesDDPair(WebservicesPair webservicesDDPair) {
        this.webservicesDDPair = webservicesDDPair;
    }


    public WebApp getWebStdDD() {
        return webStdDD;
    }

    /**
     * Replaces all three tables with new empty maps, discarding every pattern added before.
     */
    public void initSecureUrls() {
        urlExactMatch = new HashMap();
        urlExtensionMatch = new HashMap();
        urlPrefixMatch = new HashMap();
    }

    public void setWebStdDD(WebApp webStdDD) {
        this.webStdDD = webStdDD;

        // Resetting first keeps patterns from a previously set web descriptor from lingering.
        initSecureUrls();

        List securityConstraintList = BindingHelper.getSubList(webStdDD.
                getDescriptionAndDisplayNameAndIcon(),
                SecurityConstraintType.class);
        Iterator ssin = securityConstraintList.iterator();
        while (ssin.hasNext()) {
            SecurityConstraintType constraint =
                    (SecurityConstraintType) ssin.next();

            UserDataConstraintType udctype =
                    constraint.getUserDataConstraint();
            if (udctype != null) {
                String guarentee = udctype.getTransportGuarantee().getValue();
                // Any guarantee other than NONE, such as CONFIDENTIAL or INTEGRAL, marks each URL
                // pattern of the constraint's resource collections as needing a secure connection;
                // constraints without a user-data-constraint are skipped.
                if (!guarentee.equals("NONE")) {
                    List webResourceCollList =
                            constraint.getWebResourceCollection();
                    Iterator rcin = webResourceCollList.iterator();
                    while (rcin.hasNext()) {
                        WebResourceCollectionType resourceCollection =
                                (WebResourceCollectionType) rcin.next();
                        List patternList = resourceCollection.getUrlPattern();
                        Iterator ptin = patternList.iterator();
                        while (ptin.hasNext()) {
                            UrlPatternType urlPattern =
                                    (UrlPatternType) ptin.next();
                            String pattern = urlPattern.getValue();

                            addSecureUrl(pattern);
                        }
                    }
                }
            }
        }
    }

    /**
     * URLResolver receives the pattern together with all three tables; the value "mapped" serves
     * only as a non-null marker, since isRequiringSecureConnection tests for non-null entries.
     */
    public void addSecureUrl(String url) {
        URLResolver.addUrlMapping(urlPrefixMatch, urlExtensionMatch,
                urlExactMatch, url, "mapped");
    }

    /**
     * Returns the url for a port-component name.
     * For a servlet endpoint, the servlet link is used as a name to find
     * its corresponding servlet mapping tag, and the url pattern of that
     * mapping is returned. Otherwise the url is taken from the
     * webservices descriptor pair.
     *
     * @param pcName
     * @return the url for the web service.
     */
    public String getEndpointURLByPortComponentName(String pcName) {
        WebservicesPair pair = this.getWebservicesDDPair();
        PortComponentType pc = pair.getPortComponent(pcName);
        String endpointURL = null;
        String linkName = null;

        // In servlet mode the URL is the first url-pattern of the servlet-mapping whose
        // servlet-name equals the port component's servlet-link; e.g. a link HelloServlet mapped
        // to /hello returns /hello.
        if (mode == ServiceGenContext.SERVLET_ENDPOINT) {
            linkName = pc.getServiceImplBean().getServletLink().getValue();

            ServletMappingType mv = getServletMapping(webStdDD, linkName);
            UrlPatternType upt = mv.getUrlPattern().get(0);
            endpointURL = upt.getValue();
        } else {
            endpointURL = pair.getEndpointURLByPortComponentName(pcName);
        }
        return endpointURL;
    }

    /**
     * Linear scan returning the first mapping whose servlet-name matches exactly, or null when
     * none matches.
     */
    public static ServletMappingType getServletMapping(WebApp webStdDD,
                                                       String servletName) {
        List list = getServletMappings(webStdDD);
        Iterator min = list.iterator();
        while (min.hasNext()) {
            ServletMappingType smt =
                    (ServletMappingType) min.next();
            if (servletName.equals(smt.getServletName().getValue()))
                return smt;
        }
        return null;
    }


    /**
     * Servlet mappings sit among the web-app's mixed child elements, so they are picked out by
     * their binding type.
     */
    public static List getServletMappings(WebApp webStdDD) {
        return BindingHelper.getSubList(webStdDD
                .getDescriptionAndDisplayNameAndIcon(), WebAppType.ServletMapping.class);
    }

    /**
     * Checks the tables in the order exact, prefix, extension, each by a direct key lookup on the
     * given pattern; the first null table ends the search with false.
     */
    public boolean isRequiringSecureConnection(String urlPattern) {
        if (urlExactMatch == null) return false;

        if (urlExactMatch.get(urlPattern) != null) {
            return true;
        }

        if (urlPrefixMatch == null) return false;

        if (urlPrefixMatch.get(urlPattern) != null) {
            return true;
        }

        if (urlExtensionMatch == null) return false;
        if (urlExtensionMatch.get(urlPattern) != null) {
            return true;
        }

        return false;
    }

    public String getWebBaseUrl() {
        return webBaseUrl;
    }


    public void setWebBaseUrl(String webBaseUrl) {
        this.webBaseUrl = webBaseUrl;
    }

    public HashMap getPortComponent2TieMap() {
        return portComponent2Tie;
    }

    public String getHiddenWebUrl() {
        return hiddenWebUrl;
    }

    public void setHiddenWebUrl(String hiddenWebUrl) {
        this.hiddenWebUrl = hiddenWebUrl;
    }
}
