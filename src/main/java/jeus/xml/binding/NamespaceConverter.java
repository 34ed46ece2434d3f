package jeus.xml.binding;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jeus.xml.util.DomProcessor;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Brings standard descriptors of earlier versions into the Java EE namespace that the j2ee
 * bindings read, and back. Descriptors of J2EE 1.2 and 1.3 have no namespace and name a DTD;
 * those of J2EE 1.4 use the J2EE namespace. Other documents, such as the JEUS descriptors, are
 * left as they are.
 */
public class NamespaceConverter {
    public static final String JAVAEE_NS = "http://java.sun.com/xml/ns/javaee";
    public static final String J2EE14_NS = "http://java.sun.com/xml/ns/j2ee";

    private static final Pattern DTD_VERSION = Pattern.compile("(\\d+(\\.\\d+)+)//");

    private static final String[] STANDARD_ROOTS = {"ejb-jar", "web-app", "web-fragment", "application",
            "application-client", "webservices", "java-wsdl-mapping"};

    public static String getNamespace(Document doc) {
        return doc.getDocumentElement().getNamespaceURI();
    }

    /**
     * Copies the document from in to out. A standard descriptor without a namespace is written
     * without its DOCTYPE and with its elements in the Java EE namespace; the version its DTD
     * names (e.g. 2.3 for "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN") becomes its
     * version attribute. Returns the namespace the document had (null for none).
     */
    public static String convertJaveEe4Document(InputStream in, OutputStream out) {
        Document doc = DomProcessor.parse(in);
        String originalNS = getNamespace(doc);
        Element root = doc.getDocumentElement();
        if (originalNS == null && isStandardRoot(root.getLocalName())) {
            DocumentType doctype = doc.getDoctype();
            if (doctype != null) {
                Matcher version = DTD_VERSION.matcher(String.valueOf(doctype.getPublicId()));
                if (version.find() && !root.hasAttribute("version")) {
                    root.setAttribute("version", version.group(1));
                }
                doc.removeChild(doctype);
            }
            rename(doc, root, null, JAVAEE_NS);
        }
        DomProcessor.serialize(doc, out);
        return originalNS;
    }

    /**
     * Moves a descriptor in the J2EE 1.4 namespace into the Java EE namespace.
     */
    public static Document convertJ2EE14Document(Document doc) {
        if (J2EE14_NS.equals(getNamespace(doc))) {
            rename(doc, doc.getDocumentElement(), J2EE14_NS, JAVAEE_NS);
        }
        return doc;
    }

    /**
     * Moves a document written in the Java EE namespace back into the namespace it was read with.
     * A null originalNS leaves the document as it is.
     */
    public static Document restoreOriginalNamespace(Document doc, String originalNS) {
        if (originalNS != null && JAVAEE_NS.equals(getNamespace(doc)) && !JAVAEE_NS.equals(originalNS)) {
            rename(doc, doc.getDocumentElement(), JAVAEE_NS, originalNS);
        }
        return doc;
    }

    private static boolean isStandardRoot(String name) {
        for (String root : STANDARD_ROOTS) {
            if (root.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static void rename(Document doc, Element element, String from, String to) {
        Element renamed = element;
        String ns = element.getNamespaceURI();
        if (from == null ? ns == null : from.equals(ns)) {
            renamed = (Element) doc.renameNode(element, to, element.getLocalName());
            if (renamed.hasAttribute("xmlns")) {
                renamed.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", to);
            }
        }
        for (Node n = renamed.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                rename(doc, (Element) n, from, to);
            }
        }
    }
}
