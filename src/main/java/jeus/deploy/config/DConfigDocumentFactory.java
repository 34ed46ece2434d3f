/*
 * Creates DOM documents for JEUS runtime deployment descriptors and writes them back out. A
 * document comes either from an input stream, where the descriptor filename picks a DescriptorFile
 * type that prepares the stream before namespace-aware parsing, or empty from a root
 * specification's root element and namespace. saveDocument takes the document owning a bean root's
 * node and applies the element order table found for it before serializing. Failures in the
 * createDocument methods give null rather than an exception.
 */
package jeus.deploy.config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jeus.deploy.io.runtime.AppClientRuntimeDDFile;
import jeus.deploy.io.runtime.ApplicationRuntimeDDFile;
import jeus.deploy.io.runtime.ConnectorRuntimeDDFile;
import jeus.deploy.io.runtime.EjbRuntimeDDFile;
import jeus.deploy.io.runtime.WebRuntimeDDFile;
import jeus.deploy.io.runtime.WebservicesRuntimeDDFile;
import jeus.service.descriptor.DescriptorFile;
import jeus.xml.util.ClasspathLocation;
import jeus.xml.util.DomProcessor;
import jeus.xml.util.ElementOrderTable;
import jeus.xml.util.ElementOrderTableSource;
import jeus.xml.util.ElementSort;

import org.w3c.dom.Document;

public class DConfigDocumentFactory {
    public static final String JEUS_APPLICATION_DD_FILENAME =
            "META-INF/jeus-application-dd.xml";

    public static final String JEUS_EJB_DD_FILENAME =
            "META-INF/jeus-ejb-dd.xml";

    public static final String JEUS_WEB_DD_FILENAME =
            "META-INF/jeus-web-dd.xml";

    public static final String JEUS_CONNECTOR_DD_FILENAME = "META-INF/jeus-connector-dd.xml";

    public final static String JEUS_CLIENT_DD_FILENAME =
            "META-INF/jeus-client-dd.xml";


    public static final String EJB_JEUS_WEBSERVICES_DD_FILENAME =
            "META-INF/jeus-webservices-dd.xml";

    public static final String WAR_JEUS_WEBSERVICES_DD_FILENAME =
            "WEB-INF/jeus-webservices-dd.xml";

    public static final String EJB_WEBSERVICES_FILENAME =
            "META-INF/webservices.xml";

    public static final String WAR_WEBSERVICES_FILENAME =
            "WEB-INF/webservices.xml";

    /**
     * Element order tables are looked up on the classpath under jeus/xml/binding/resource, shared
     * by all calls.
     */
    private static ElementOrderTableSource xsoSource =
            new ElementOrderTableSource(new ClasspathLocation("jeus/xml/binding/resource"));

    public DConfigDocumentFactory() {
    }

    public static void saveDocument(OutputStream out,
                                    JeusDConfigBeanRoot beanRoot)
            throws Exception {
        // The whole owner document is written, not just the bean root's subtree.
        Document document = beanRoot.getNode().getOwnerDocument();
        ElementOrderTable t = xsoSource.getElementOrderTable(document);
        // Without a table for this document, it is serialized in its current element order.
        if (t != null)
            ElementSort.sort(document, t);

        DomProcessor.serialize(document, out);
    }


    public static Document createDocument(InputStream is,
                                          DConfigBeanRootSpecification specification) {
        // Delegates using the specification's filename, so a spec whose filename matches none of
        // the runtime descriptor constants gives null.
        return createDocument(is, specification.getFilename());
    }

    public static Document createDocument(DConfigBeanRootSpecification specification) {
        try {
            StringBuffer buf = new StringBuffer();

            buf.append("<?xml version=\"1.0\"?>");
            // Produces a single empty root element bound to the jeus prefix; for example, root
            // element r and namespace U give <jeus:r xmlns:jeus="U"/>.
            buf.append("<jeus:" + specification.getRootElement() + " " + "xmlns:jeus=\"" +
                       specification.getNamespace() + "\"/>");

            DocumentBuilderFactory factory =
                    DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);

            DocumentBuilder builder = factory.newDocumentBuilder();

            // getBytes uses the platform default charset.
            return builder.parse(new ByteArrayInputStream(buf.toString().getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
            // Any error, including a parser configuration failure, is printed and gives null.
            return null;
        }
    }

    public static Document createDocument(InputStream is, String filename) {
        DescriptorFile descriptor = null;

        // Matching is exact string equality, so a null filename throws, and the plain
        // webservices.xml names, like any other unlisted value, leave descriptor null.
        if (filename.equals(JEUS_APPLICATION_DD_FILENAME))
            descriptor = new ApplicationRuntimeDDFile();
        else if (filename.equals(JEUS_EJB_DD_FILENAME))
            descriptor = new EjbRuntimeDDFile();
        else if (filename.equals(JEUS_WEB_DD_FILENAME))
            descriptor = new WebRuntimeDDFile(null);
        else if (filename.equals(JEUS_CONNECTOR_DD_FILENAME))
            descriptor = new ConnectorRuntimeDDFile();
        else if (filename.equals(JEUS_CLIENT_DD_FILENAME))
            descriptor = new AppClientRuntimeDDFile();
        else if (filename.equals(EJB_JEUS_WEBSERVICES_DD_FILENAME))
            descriptor = new WebservicesRuntimeDDFile("META-INF");
        else if (filename.equals(WAR_JEUS_WEBSERVICES_DD_FILENAME))
            descriptor = new WebservicesRuntimeDDFile("WEB-INF");

        // An unknown filename returns null before the stream is read.
        if (descriptor == null)
        {
            return null;
        }
        else {
            try {
                // The descriptor type decides how the raw stream becomes the stream that is
                // parsed.
                InputStream xsInputStream = descriptor.getSchemaBasedStream(is);

                DocumentBuilderFactory factory =
                        DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                // descriptors come from deployed archives; do not resolve external entities
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = factory.newDocumentBuilder();

                return builder.parse(xsInputStream);
            } catch (Exception e) {
                // Unlike the specification-only overload, failures here are not printed.
                return null;
            }
        }
    }
}
