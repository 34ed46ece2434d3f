/*
 * Rewrites each port component's soap:address in a packaged WSDL to a URL built from a server URL,
 * the context path and the endpoint URI, then writes the result under the archive's publish
 * directory and, when file publishing is configured, to an extra path. publish finds listener
 * ports over JMX, picks HTTP or file mode from the wsdl-publish settings and settles both server
 * URLs before it calls publishWsdlFile. That method edits the parsed WSDL, registers each service
 * location, and hands the document to publishImportedFiles. publishImportedFiles and
 * handleImportOrInclude then copy referenced WSDL and schema files recursively, using
 * importsInProgress to stop cycles and isInside with getMirroredBase to keep paths within the
 * archive. publish sets host before the default-URL helpers read it, so those helpers depend on
 * that order.
 */
package jeus.webservices.deploy.service;

import com.renmeno.axis.transport.jms.Handler;
import com.renmeno.axis.utils.XMLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MEJBUtility;
import jeus.management.j2ee.servlet.WebListenerMoMBean;
import jeus.server.identity.JeusEngineType;
import jeus.util.JeusRuntimeException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JMX;
import jeus.util.message.JeusMessage_Webservices;
import jeus.util.server.JeusEnvironment;
import jeus.webservices.deploy.WebservicesDeploymentException;
import jeus.webservices.ext.wsdlj2ee.util.WsdlResolver;
import jeus.webservices.server.EjbEndpointRegistry;
import jeus.webservices.utils.FileUtils;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.WebserviceDescriptionType;
import jeus.xml.binding.jeusDD.FilePublishType;
import jeus.xml.binding.jeusDD.HttpPublishType;
import jeus.xml.binding.jeusDD.WsdlPublishType;
import jeus.xml.binding.webservicesHelper.JeusWebservicesDDBindingHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Generate Public WSDL from packaged WSDL.
 *
 * Algorithm: For each port component, find the matching "<definitions> .../ <soap:address>",
 *            and replace the "location" attribute of <soap:address> with server URL + contextRoot + endpoint URI,
 *    then Generate the PublicWsdl.
 */
public class WsdlPublisher {

    /**
     * Supplies the descriptor pair, the archive, endpoint URIs by port component name, the
     * secure-connection test and the generation mode that publishing reads.
     */
    private ServiceGenContext genContext;
    /**
     * Starts as "localhost" and is replaced by the server's local address when publish runs inside
     * a server context; the default-URL helpers build their URLs from it.
     */
    private String host = "localhost";
    // canonical paths of the imported files whose nested imports are being published
    private final Set<String> importsInProgress = new HashSet<String>();
    /**
     * When both http-publish and file-publish are given, file mode wins because it is assigned
     * later in publish; NONE remains only when a wsdl-publish entry has neither.
     */
    private static final int PUBLISH_MODE_NONE = 0;
    private static final int PUBLISH_MODE_HTTP = 1;
    private static final int PUBLISH_MODE_FILE = 2;
    /**
     * Directory name under the archive root that receives the HTTP-published WSDL;
     * handleImportOrInclude also searches for it in paths to build import URLs.
     */
    public static final String HTTP_WSDL_PUBLISH_DIR = "_published_wsdl_dir_";

    protected final static JeusLogger logger =
            (JeusLogger) JeusLogger.getLogger("jeus.webservices");

    public WsdlPublisher(ServiceGenContext context) {
        genContext = context;
    }

    /**
     * Builds a pattern ObjectName in the "JEUS" domain from the three keys and returns every
     * registered name that matches, or an empty array when there are none.
     */
    public static ObjectName[] queryWebListers(MBeanServerConnection utility, String J2EEServerName) throws IOException {

        Hashtable<String, String> table = new Hashtable<String, String>();
        table.put("j2eeType", "JeusService");
        table.put("jeusType", "WebListener");
        table.put("J2EEServer", J2EEServerName);

        ObjectName queryName = null;
        try {
            queryName = JMXUtility.getPatternedObjectName("JEUS", table);
        } catch (MalformedObjectNameException e) {
            // A malformed pattern (for example, a server name containing characters that
            // ObjectName rejects) is rethrown unchecked.
            throw new JeusRuntimeException(JeusMessage_JMX.JMX_56, e);
        }

        // A null query expression means no filtering beyond the pattern itself.
        Set names = utility.queryNames(queryName, null);

        return (ObjectName[]) names.toArray(new ObjectName[names.size()]);
    }

    /**
     * Returns one port, or two when a secure listener exists; callers read element 0 for plain
     * URLs and test for length 2 to find the secure port. Example: a non-secure HttpListener on
     * 8081, one on 8080 and a secure one on 8443 give {8080, 8443}.
     */
    public static int[] getHttpPort() throws IOException {
        // Both log entries record the current server name, the second with the servlet engine
        // suffix appended.
        if (logger.isLoggable(JeusMessage_Webservices._0610_LEVEL)) {
            logger.log(JeusMessage_Webservices._0610_LEVEL,
                    JeusMessage_Webservices._0610,
                    JeusEnvironment.getCurrentServerName());
        }

        if (logger.isLoggable(JeusMessage_Webservices._0620_LEVEL)) {
            logger.log(JeusMessage_Webservices._0620_LEVEL,
                    JeusMessage_Webservices._0620,
                    JeusEnvironment.getCurrentServerName() + "_" + JeusEngineType.SERVLET);
        }

        int targetPort = -1;
        int webtobPort = -1;
        int securePort = -1;
        MEJBUtility utility = MEJBUtility.getMEJBUtility();
        ObjectName[] names = queryWebListers(utility, JeusEnvironment.getCurrentServerName());

        try {
            for (int i = 0; i < names.length; ++i) {
                ObjectName name = names[i];
                WebListenerMoMBean mbean = JMXUtility.getProxy(utility, name, WebListenerMoMBean.class, false);

                // A missing proxy ends the search at once with the fixed fallback port 8088,
                // discarding any ports already collected.
                if (mbean == null) {
                    return new int[]{8088};
                }

                String type = mbean.getType();
                int port = mbean.getPort();

                // lowest non-secure HTTP listener port
                if (type.equals("HttpListener") && !mbean.isSecure()) {
                    // -1 marks "none yet", so the first matching listener is always taken, and
                    // later ones replace it only when they are lower.
                    if (targetPort == -1 || port < targetPort) {
                        targetPort = port;
                    }
                }

                if (type.equals("WebtobListener")) {
                    // When several WebtoB listeners exist, the last one seen is kept.
                    webtobPort = port;
                }

                // The secure port is taken from a listener of any type, and the last secure
                // listener seen wins.
                if (mbean.isSecure()) {
                    securePort = port;
                }
            }
        } catch (Exception e) {
            // Proxy or attribute failures inside the loop are wrapped as deployment exceptions.
            throw new WebservicesDeploymentException(e);
        }

        int returnPort;

        // A WebtoB listener takes precedence over any HTTP listener; with neither, the fallback
        // 8088 is returned alone, even if a secure port was found.
        if (webtobPort != -1) {
            returnPort = webtobPort;
        } else if (targetPort == -1) {
            return new int[]{8088};
        } else {
            returnPort = targetPort;
        }

        // Example: returnPort 8080 without a secure listener gives {8080}; with secure port 8443
        // it gives {8080, 8443}.
        if (securePort == -1) {
            return new int[]{returnPort};
        } else {
            return new int[]{returnPort, securePort};
        }
    }

    /**
     * Generate Public WSDL from packaged WSDL.
     *
     * Algorithm: For each port component, find the matching "<definitions> ... / <soap:address>",
     *            and replace the "location" attribute of <soap:address> with server URL + contextRoot + endpoint URI,
     *            using the http-publish or file-publish settings of the webservice description if given.
     *    then Generate the PublicWsdl.
     *
     * @param wsDesc
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws JAXBException
     */

    public String publish(WebserviceDescriptionType wsDesc)
            throws javax.xml.parsers.ParserConfigurationException,
            org.xml.sax.SAXException,
            IOException, JAXBException {
        // The description name selects the wsdl-publish entry; the mode and the two server URLs
        // are settled from it and from the ports before any file is written.
        String wsdescName = wsDesc.getWebserviceDescriptionName().getValue();
        WsdlPublishType wsdlPublish = genContext.getWebservicesDDPair().
                getWsdlPublish(wsdescName);
        int publishMode = PUBLISH_MODE_NONE;

        FilePublishType filePublish = null;

        // Used outside a server context, where no listeners can be queried.
        int[] ports = new int[]{8088};

        // In a running server its listeners and address are used; otherwise localhost and the
        // fallback port.
        if (JeusEnvironment.isServerContext()) {
            ports = getHttpPort();
            host = JeusEnvironment.currentServerContext().getLocalAddress();
        }

        HttpPublishType httpPublish;

        if (wsdlPublish == null) {
            if (logger.isLoggable(JeusMessage_Webservices._0640_LEVEL)) {
                String serverUrl = getDefaultServerUrl(ports);
                logger.log(JeusMessage_Webservices._0640_LEVEL,
                        JeusMessage_Webservices._0640, serverUrl);
            }

            publishMode = PUBLISH_MODE_HTTP;
            // Without a wsdl-publish entry, HTTP publishing uses the URL of the first port, plus
            // the secure URL when a secure listener exists.
            httpPublish = JeusWebservicesDDBindingHelper.createHttpPublish(getDefaultServerUrl(ports));
            // With only one port the default secure URL is null, which is later replaced by the
            // plain server URL.
            httpPublish.setSecureServerUrl(getDefaultSecureServerUrl(ports));
        } else {
            httpPublish = wsdlPublish.getHttpPublish();

            if (httpPublish != null) {
                publishMode = PUBLISH_MODE_HTTP;
            }

            filePublish = wsdlPublish.getFilePublish();

            // A configured server URL without a secure one gets a secure URL derived from it when
            // a secure listener exists.
            if (filePublish != null) {
                publishMode = PUBLISH_MODE_FILE;

                if (filePublish.getServerUrl() != null && filePublish.getSecureServerUrl() == null) {
                    if (ports.length == 2) { // else leave it null so the unsecured server URL is used
                        // The first "http" becomes "https", and the port (or the end of the host)
                        // is located so the secure port can be swapped in.
                        String secureUrl = filePublish.getServerUrl().replaceFirst("http", "https");
                        // hostIndex is the first character after "://"; pathIndex is the first '/'
                        // after the host, or the end of the string.
                        int hostIndex = secureUrl.indexOf("://") + 3;
                        int pathIndex = secureUrl.indexOf('/', hostIndex);
                        if (pathIndex < 0) {
                            pathIndex = secureUrl.length();
                        }
                        // A colon found before hostIndex can only be the scheme's own, so the URL
                        // had no port and the new one is inserted at pathIndex.
                        int portIndex = secureUrl.lastIndexOf(':', pathIndex);
                        if (portIndex < hostIndex) {
                            portIndex = pathIndex;
                        }
                        secureUrl = secureUrl.substring(0, portIndex) + ":" + ports[1] + secureUrl.substring(pathIndex);
                        filePublish.setSecureServerUrl(secureUrl);
                    }
                }
            }
        }

        String archiveRootPath =
                genContext.getArchive().getArchiveUri();
        String wsdlFileInDD = wsDesc.getWsdlFile().getValue();

        // This is the full path of the source WSDL inside the archive, which publishWsdlFile
        // receives as wsdlFileInDD.
        String wsdlFilePath =
                archiveRootPath + File.separator + wsdlFileInDD;
        String contextPath = genContext.getWebservicesDDPair().getContext();

        // The WSDL's directory, relative to the wsdl directory, is recreated under the publish
        // directory so that the published file has a parent directory.
        String mainWsdlRelativeDirectory =
                WsdlResolver.getMainWsdlRelativeDirectory(wsdlFileInDD);
        String publishedRootPath = archiveRootPath;
        String publishPath =
                publishedRootPath + File.separator + HTTP_WSDL_PUBLISH_DIR;
        File publishedWsdlDir =
                new File(publishPath + File.separator + mainWsdlRelativeDirectory);

        publishedWsdlDir.mkdirs();

        String serverUrl;
        String secureServerUrl;

        // The URLs come from whichever publish element matches the chosen mode.
        if (publishMode == PUBLISH_MODE_HTTP) {
            serverUrl = httpPublish.getServerUrl();
            secureServerUrl = httpPublish.getSecureServerUrl();
        } else {
            serverUrl = filePublish.getServerUrl();
            secureServerUrl = filePublish.getSecureServerUrl();
        }

        // The fallback chain is the configured URL, then the default for the found
        // ports. secureServerUrl finally falls back to serverUrl, so neither is null after this
        // block.
        if (serverUrl == null) {
            serverUrl = getDefaultServerUrl(ports);
        }

        if (secureServerUrl == null) {
            secureServerUrl = getDefaultSecureServerUrl(ports);
        }

        if (secureServerUrl == null) {
            secureServerUrl = serverUrl;
        }

        // File mode writes one extra copy to the configured path; the copy under the archive's
        // publish directory is still produced by the final call, and its path is the one returned.
        if (publishMode == PUBLISH_MODE_FILE) {
            String filePublishPath = filePublish.getPublishPath();

            // A "file:" prefix is stripped, so "file:/opt/wsdl" becomes "/opt/wsdl".
            if (filePublishPath.startsWith("file:")) {
                filePublishPath = filePublishPath.substring("file:".length());
            }

            File publishedPathFile = new File(filePublishPath);

            if (publishedPathFile.isAbsolute()) {
                publishWsdlFile(wsdlFilePath, filePublishPath, wsDesc, serverUrl,
                        secureServerUrl, contextPath, publishMode);
            } else {
                // relative publish paths are resolved against the archive root
                filePublishPath = new File(publishedRootPath, filePublishPath).getAbsolutePath();
                // The relative path has now been made absolute, so this copy lands under the
                // archive root.
                publishWsdlFile(wsdlFilePath, filePublishPath, wsDesc, serverUrl,
                        secureServerUrl, contextPath, publishMode);
            }
        }

        // Both modes publish into the archive's publish directory and return the canonical path of
        // that WSDL.
        return publishWsdlFile(wsdlFilePath, publishPath, wsDesc, serverUrl, secureServerUrl,
                contextPath, publishMode);
    }

    private String getDefaultSecureServerUrl(int[] httpPort) {
        if (httpPort.length == 2) {
            return "https://" + host + ":" + httpPort[1];
        } else {
            return null;
        }
    }

    /**
     * Only the first port is used, so it must be the non-secure one chosen by getHttpPort.
     */
    private String getDefaultServerUrl(int[] httpPort) {
        return "http://" + host + ":" + httpPort[0];
    }

    /**
     * @param wsdlFileInDD
     * @param publishPath
     * @param wsDesc
     * @param serverUrl
     * @param contextPath
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    private String publishWsdlFile(String wsdlFileInDD,
                                   String publishPath,
                                   WebserviceDescriptionType wsDesc,
                                   String serverUrl,
                                   String secureServerUrl,
                                   String contextPath,
                                   int publishMode)
            throws ParserConfigurationException, SAXException, IOException {
        // The WSDL keeps its place below the wsdl directory of its <wsdl-file> value under
        // publishPath. Example: "WEB-INF/wsdl/sub/Foo.wsdl" maps to publishPath + "/sub/Foo.wsdl".
        String publishFullPath = publishPath + File.separator +
                WsdlResolver.getPathBelowWsdlDirectory(wsDesc.getWsdlFile().getValue());
        // When a published copy already exists at the target, it is read in place of the archive's
        // original.
        File publishedWsdlFile = new File(publishFullPath);
        // wsdlFileInDD here holds the full source path that publish passes in, not the relative
        // descriptor value.
        File wsdlFileInArchive = new File(wsdlFileInDD);
        InputStream instream;

        try {
            if (publishedWsdlFile.exists()) {
                instream = new FileInputStream(publishedWsdlFile);
            } else {
                instream = new FileInputStream(wsdlFileInArchive);
            }
        } catch (FileNotFoundException e) {
            // The message points at the <wsdl-file> entry, since a missing file usually means that
            // value does not match the archive.
            throw new WebservicesDeploymentException(e.getMessage() +
                    ". Check if the archive" +
                    " has the file specified in the <wsdl-file> in the webservices.xml",
                    e);
        }

        try {
            // The whole input is parsed into memory, so the same file can later be opened for
            // writing without conflict.
            Document wsdlDoc = XMLUtils.newDocument(instream);

            // Every wsdl:service in the document is searched for each port component, in document
            // order.
            NodeList serList = wsdlDoc.getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/", "service");
            //start: handle service & port element
            List portComponentList = wsDesc.getPortComponent();
            Iterator iter = portComponentList.iterator();

            //  Start: handle all  port component start
            while (iter.hasNext()) {
                PortComponentType portComponent =
                        (PortComponentType) iter.next();
                // Once a port matches, the remaining services are skipped, but the remaining ports
                // of the current service are still checked.
                boolean found = false;
                String pcName =
                        portComponent.getPortComponentName().getValue();
                // Only the local part of the wsdl-port QName is compared against the port's name
                // attribute; its namespace is not checked.
                String targetPort =
                        portComponent.getWsdlPort().getValue().getLocalPart();
                // This endpoint URI is appended after the context path to form the location, and
                // it also chooses between the secure and the plain URL.
                String targetUrl =
                        genContext.getEndpointURLByPortComponentName(pcName);

                if (serList != null) {
                    // Start: handle all service
                    int slen = serList.getLength();

                    for (int i = 0; i < slen && !found; i++) {
                        Element service = (Element) serList.item(i);
                        NodeList portList = service.getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/", "port");

                        if (portList != null) {
                            // Start: handle all port
                            int plen = portList.getLength();

                            for (int j = 0; j < plen; j++) {
                                Element port = (Element) portList.item(j);
                                String portname = port.getAttribute("name");

                                // Every port of the current service whose name matches is
                                // rewritten, including duplicates.
                                if (targetPort.equals(portname)) {
                                    found = true;

                                    NodeList addressList =
                                            port.getElementsByTagNameNS
                                                    ("http://schemas.xmlsoap.org/wsdl/soap/",
                                                            "address");
                                    // SOAP 1.1 addresses are looked for first, and SOAP 1.2 ones
                                    // only when a port has none.
                                    if (addressList.getLength() == 0) {
                                        addressList = port.getElementsByTagNameNS
                                                ("http://schemas.xmlsoap.org/wsdl/soap12/",
                                                        "address");
                                    }
                                    // Only the first SOAP 1.1 soap:address under the port, or
                                    // else the first SOAP 1.2 one, is rewritten.
                                    Element address =
                                            (Element) addressList.item(0);
                                    String oldAddress =
                                            address.getAttribute("location");
                                    String query = "";
                                    boolean isJMSService = false;

                                    try {
                                        // Passing the JMS handler lets a jms: location parse,
                                        // since the scheme needs a handler for a URL to be built
                                        // from it.
                                        URL oldUrl = new URL(null, oldAddress, new Handler());

                                        if (oldAddress.startsWith("jms")) {
                                            isJMSService = true;
                                            if (oldUrl.getQuery() != null) {
                                                query = "?" + oldUrl.getQuery();
                                            }
                                        }
                                    } catch (MalformedURLException e) {
                                        // should not happen (addr should be valid...)
                                    }

                                    // finish checking for jms
                                    if (contextPath == null) {
                                        // A missing context gives the literal placeholder
                                        // "/${context}"; a value without a leading slash gets one,
                                        // so "ctx" becomes "/ctx". The normalized value is also
                                        // used later for the import base URL.
                                        contextPath = "/${context}";
                                    } else if (!contextPath.startsWith("/")) {
                                        contextPath = "/" + contextPath;
                                    }

                                    // assuming secure servers' bound listeners provide access to all protocols
                                    String locationUrl =
                                            (genContext.isRequiringSecureConnection(targetUrl) ? secureServerUrl : serverUrl)
                                                    + contextPath + targetUrl;

                                    // The archive URI, the location, the service QName and the
                                    // port QName are recorded together in the
                                    // incomplete-service-ref registry.
                                    String archiveUri =
                                            genContext.getArchive().
                                                    getArchiveUri();
                                    IncompleteServiceRefRegistry registry =
                                            IncompleteServiceRefRegistry.
                                                    getRegistry();
                                    // The QName pairs the WSDL's targetNamespace with the name of
                                    // the service that contains the matched port.
                                    QName serviceQName = new QName
                                            (wsdlDoc.getDocumentElement().
                                                    getAttribute("targetNamespace"),
                                                    service.getAttribute("name")
                                            );

                                    registry.publishService(archiveUri,
                                            locationUrl,
                                            serviceQName,
                                            portComponent.getWsdlPort().
                                                    getValue());

                                    String publicWsdlLocation = locationUrl;

                                    if (isJMSService) {
                                        if (publicWsdlLocation.startsWith("https")) {
                                            publicWsdlLocation = publicWsdlLocation.replaceFirst("https", "jms");
                                        } else if (publicWsdlLocation.startsWith("http")) {
                                            publicWsdlLocation = publicWsdlLocation.replaceFirst("http", "jms");
                                        }

                                        publicWsdlLocation += query;

                                        // WEB_WEBSERVICE mode records the JMS URL on the descriptor pair under
                                        // the port component name. Any other mode registers it
                                        // with EjbEndpointRegistry under contextPath + targetUrl.
                                        if (genContext.getMode() == ServiceGenerator.WEB_WEBSERVICE) {
                                            genContext.getWebservicesDDPair().
                                                    addJMSServiceUrl(pcName,
                                                            publicWsdlLocation);
                                        } else {
                                            EjbEndpointRegistry.getRegistry().
                                                    registerJMSServiceUriByRelativeURL(contextPath + targetUrl, publicWsdlLocation);
                                        }
                                    }

                                    // Non-JMS ports receive locationUrl exactly as it was
                                    // registered above.
                                    address.setAttribute("location",
                                            publicWsdlLocation);
                                }
                            } // end-of-for 
                            // end: handle all port
                        } // if
                    } // end-of-for
                    // end: handle all service
                } // if

                // Every port component must match a port in the WSDL; otherwise deployment fails
                // before anything is written.
                if (!found) {
                    throw new WebservicesDeploymentException
                            ("cannot find the port '" + targetPort +
                                    "' in WSDL file " + wsdlFileInDD);
                }
            } // end-of-while

            // End: handle all  port component finish

            if (logger.isLoggable(JeusMessage_Webservices._0641_LEVEL)) {
                // Logs the publish directory and then the full output path.
                logger.log(JeusMessage_Webservices._0641_LEVEL,
                        JeusMessage_Webservices._0641, publishPath);
            }

            if (logger.isLoggable(JeusMessage_Webservices._0642_LEVEL)) {
                logger.log(JeusMessage_Webservices._0642_LEVEL,
                        JeusMessage_Webservices._0642, publishFullPath);
            }

            // generate Public WSDL file
            FileUtils.makeParentDirectory(publishedWsdlFile);

            // The output replaces any earlier published copy; it is opened only after every port
            // has been rewritten.
            OutputStream fos = new FileOutputStream(publishedWsdlFile);
            try {
                String publishWsdlDirectory = publishedWsdlFile.getParent();
                String baseHttpUrl = serverUrl + contextPath + "/" + HTTP_WSDL_PUBLISH_DIR;
                // Imports are resolved against the source WSDL's directory and written relative to
                // the published WSDL's directory.
                publishImportedFiles(wsdlDoc,
                        baseHttpUrl,
                        wsdlFileInArchive.getParent(),
                        publishWsdlDirectory,
                        publishMode,
                        true        // adjust location of the imported file for publish
                );
                // Serialized after import handling, so any import locations rewritten for HTTP
                // appear in the output.
                XMLUtils.DocumentToStream(wsdlDoc, fos);
            } finally {
                fos.close();
            }

            // This canonical path is what publish returns.
            return publishedWsdlFile.getCanonicalPath();
        }
        finally {
            if (instream != null) {
                try {
                    instream.close();
                }
                catch (IOException e) {
                    // A failure while closing the input is ignored, so it cannot hide the result
                    // or an earlier exception.
                    ;
                }
            }
        }
    }

    /**
     * For each element with the given QName, copies the referenced file from srcDir to the same
     * relative place under targetDir, recursing into that file first, and in HTTP mode rewrites
     * the reference to a URL under baseUrl.
     */
    private void handleImportOrInclude(Document doc,
                                       String baseUrl,
                                       String srcDir,
                                       String targetDir,
                                       int publishMode,
                                       QName importQName,
                                       String locationAttrName,
                                       boolean adjustLocationUrl)
            throws FileNotFoundException, ParserConfigurationException,
            SAXException, IOException {
        NodeList importList =
                doc.getElementsByTagNameNS(importQName.getNamespaceURI(),
                        importQName.getLocalPart());

        if (importList != null) {
            for (int i = 0; i < importList.getLength(); i++) {
                Element importElement =
                        (Element) importList.item(i);
                String importLocation =
                        importElement.getAttribute(locationAttrName);

                // Empty locations and locations starting with "http:", "https:" or "file:" are
                // left untouched and not copied.
                if (importLocation != null
                        && !importLocation.equals("")
                        && !importLocation.startsWith("http:")
                        && !importLocation.startsWith("https:")
                        // TODO: support this case.
                        && !importLocation.startsWith("file:")) {
                    // Replace Location Attribute with Http URL

                    File importedFile = new File(srcDir, importLocation);
                    // The published copy mirrors the relative location. Example: location
                    // "xsd/types.xsd" lands at targetDir/xsd/types.xsd.
                    File publishedFile = new File(targetDir, importLocation);

                    // Canonical, so the containment checks compare resolved paths rather than
                    // paths containing "..".
                    File archiveRoot = new File(genContext.getArchive().getArchiveUri()).getCanonicalFile();

                    // The source must stay inside the archive and the copy inside the target tree
                    // that mirrors the archive root; a location such as "../../x.xsd" that climbs
                    // out fails here.
                    if (!isInside(archiveRoot, importedFile)
                            || !isInside(getMirroredBase(archiveRoot, srcDir, targetDir), publishedFile)) {
                        throw new WebservicesDeploymentException
                                ("the location '" + importLocation +
                                        "' points outside of the archive");
                    }

                    // Logs the raw location, then the source path and the destination path.
                    if (logger.isLoggable(JeusMessage_Webservices._0643_LEVEL)) {
                        logger.log(JeusMessage_Webservices._0643_LEVEL,
                                JeusMessage_Webservices._0643,
                                importLocation);
                    }

                    if (logger.isLoggable(JeusMessage_Webservices._0644_LEVEL)) {
                        logger.log
                                (JeusMessage_Webservices._0644_LEVEL,
                                        JeusMessage_Webservices._0644,
                                        importedFile.getAbsolutePath());
                    }

                    if (logger.isLoggable(JeusMessage_Webservices._0645_LEVEL)) {
                        logger.log
                                (JeusMessage_Webservices._0645_LEVEL,
                                        JeusMessage_Webservices._0645,
                                        publishedFile.getCanonicalPath());
                    }

                    // Only HTTP mode with the flag set rewrites the attribute; the file is copied
                    // in every mode.
                    if (publishMode == PUBLISH_MODE_HTTP && adjustLocationUrl) {
                        String publishImportWsdlDir = publishedFile.getParentFile().getCanonicalPath();
                        // The part of the published directory after the marker becomes the URL
                        // path. Example: parent ".../_published_wsdl_dir_/xsd" with "types.xsd"
                        // gives "/xsd/types.xsd", appended to baseUrl.
                        int idx = publishImportWsdlDir.indexOf(HTTP_WSDL_PUBLISH_DIR);

                        // When the published directory does not contain the marker, the attribute
                        // is left unchanged.
                        if (idx >= 0) {
                            String location =
                                    publishImportWsdlDir.substring
                                            (idx +
                                                    HTTP_WSDL_PUBLISH_DIR.
                                                            length());

                            // Windows separators are turned into URL slashes.
                            location = location.replace('\\', '/');
                            location += "/" + importedFile.getName();

                            String importUrl = baseUrl + location;
                            importElement.removeAttribute(locationAttrName);
                            importElement.setAttribute(locationAttrName,
                                    importUrl);

                            if (logger.isLoggable(JeusMessage_Webservices._0646_LEVEL)) {
                                logger.log
                                        (JeusMessage_Webservices._0646_LEVEL,
                                                JeusMessage_Webservices._0646,
                                                location);
                            }
                        }
                    }

                    // The copy is always parsed from the archive's original, not from any earlier
                    // published copy.
                    Document importedDoc =
                            XMLUtils.
                                    newDocument(new FileInputStream(importedFile));
                    String importedPath = importedFile.getCanonicalPath();
                    // A file already being published further up is not descended into again.
                    if (importsInProgress.add(importedPath)) {
                        // Nested references resolve against the imported file's own directory and
                        // are written beside its published copy. Because this runs before
                        // importedDoc is written, any changes it makes to importedDoc are included
                        // in the copy.
                        try {
                            publishImportedFiles(importedDoc,
                                    baseUrl,
                                    importedFile.getParent(),
                                    publishedFile.getParent(),
                                    publishMode,
                                    false);
                        } finally {
                            // Removing the key afterwards means a file imported again elsewhere,
                            // outside a cycle, is processed again.
                            importsInProgress.remove(importedPath);
                        }
                    }

                    // Any existing copy at this path is overwritten.
                    FileUtils.makeParentDirectory(publishedFile);

                    FileOutputStream fos = new FileOutputStream(publishedFile);
                    XMLUtils.DocumentToStream(importedDoc, fos);
                    fos.close();
                }
            }
        }
    }


    /**
     * Compares canonical paths, appending a separator to the base so that "/a/bc" is not treated
     * as inside "/a/b"; a null base is never treated as containing anything.
     */
    private static boolean isInside(File base, File file) throws IOException {
        if (base == null) {
            return false;
        }
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * Walks srcDir and targetDir up together until the source reaches sourceRoot, returning the
     * target ancestor at the same depth. Example: root /a, srcDir /a/x/y and targetDir /p/q/r give
     * /p.
     */
    private static File getMirroredBase(File sourceRoot, String srcDir, String targetDir) throws IOException {
        File source = new File(srcDir).getCanonicalFile();
        File target = new File(targetDir).getCanonicalFile();
        // The walk also stops when either chain runs out; if target runs out first, null is
        // returned and isInside then treats the file as outside.
        while (source != null && target != null && !source.equals(sourceRoot)) {
            source = source.getParentFile();
            target = target.getParentFile();
        }
        return target;
    }

    /**
     * Parsing all wsdl file from an wsdl file
     */
    private void publishImportedFiles(Document sourceWsdlDoc,
                                      String baseUrl,
                                      String sourceWsdlDir,
                                      String targetWsdlDir,
                                      int publishMode,
                                      boolean adjustLocationUrl)
            throws FileNotFoundException,
            ParserConfigurationException, SAXException, IOException {
        // "<wsdl:import .../>

        handleImportOrInclude(sourceWsdlDoc,
                baseUrl,
                sourceWsdlDir,
                targetWsdlDir,
                publishMode,
                new QName("http://schemas.xmlsoap.org/wsdl/", "import"),
                "location",
                true);

        // "<xsd:import .../>
        handleImportOrInclude(sourceWsdlDoc,
                baseUrl,
                sourceWsdlDir,
                targetWsdlDir,
                publishMode,
                new QName("http://www.w3.org/2001/XMLSchema", "import"),
                "schemaLocation",
                true);

        // "<xsd:include .../>
        handleImportOrInclude(sourceWsdlDoc,
                baseUrl,
                sourceWsdlDir,
                targetWsdlDir,
                publishMode,
                new QName("http://www.w3.org/2001/XMLSchema", "include"),
                "schemaLocation",
                true);
    }
}
