package jeus.uddi.util.xml;

import com.renmeno.org.apache.xml.security.Init;
import com.renmeno.org.apache.xml.security.c14n.Canonicalizer;
import com.renmeno.org.apache.xml.security.exceptions.XMLSecurityException;
import com.renmeno.org.apache.xml.security.utils.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLUtils {
    private static final String SOAP_NS =
            "http://schemas.xmlsoap.org/soap/envelope/";
    /**
     * Static fields initialize in textual order, so the transformer and the factory exist before
     * the static block runs Init.init().
     */
    private static Transformer transformer = getTransformer();
    private static DocumentBuilderFactory documentBuilderFactory =
            getDocumentBuilderFactory();

    static {
        // The XML security library must be initialized before Canonicalizer or Constants are used.
        // The "dsig" prefix then applies to every signature element it builds.
        Init.init();

        try {
            Constants.setSignatureSpecNSprefix("dsig");
        }
        catch (XMLSecurityException ex) {
            ex.printStackTrace();
        }
    }

    private XMLUtils() {
    }

    private static Transformer getTransformer() {
        // The JDK's own factory: transform resets the output properties with null, which the
        // Xalan 2.7 factory found on the class path does not accept.
        TransformerFactory transformerFactory =
                TransformerFactory.newDefaultInstance();
        Transformer _transformer = null;

        try {
            _transformer = transformerFactory.newTransformer();
        }
        catch (TransformerConfigurationException e) {
            e.printStackTrace();
        }

        return _transformer;
    }

    private static DocumentBuilderFactory getDocumentBuilderFactory() {
        DocumentBuilderFactory _documentBuilderFactory =
                DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the SOAP namespace fallback and for canonicalization.
        _documentBuilderFactory.setNamespaceAware(true);

        // do not resolve external entities or DTDs from parsed input
        try {
            _documentBuilderFactory.setFeature(
                    "http://xml.org/sax/features/external-general-entities", false);
            _documentBuilderFactory.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities", false);
            _documentBuilderFactory.setFeature(
                    "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        _documentBuilderFactory.setExpandEntityReferences(false);

        return _documentBuilderFactory;
    }

    public static Document createDocument() throws ParserConfigurationException {
        Document document;

        // DocumentBuilderFactory is not thread-safe, so builder creation is serialized. Each call
        // gets its own builder.
        synchronized (documentBuilderFactory) {
            document = documentBuilderFactory.newDocumentBuilder()
                    .newDocument();
        }
        return document;
    }

    public static Document newDocument(InputStream inputStream)
            throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilder documentBuilder;
        synchronized (documentBuilderFactory) {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();

        }
        // Parsing runs outside the lock because the builder is not shared.
        return documentBuilder.parse(inputStream);
    }

    /**
     * Gets the descendant elements with the given tag name.
     *
     * @param element the element to search in
     * @param tagName the tag name to look for
     * @return the matching elements, looked up in the SOAP envelope namespace
     *         if none match by plain tag name
     */
    public static NodeList getElementsByTagName(Element element,
                                                String tagName) {
        // The first lookup matches the qualified name as written. For example, "Body" does not
        // match "soapenv:Body", but the fallback finds it by local name in the envelope namespace.
        NodeList nodeList = element.getElementsByTagName(tagName);

        // fall back to the SOAP envelope namespace
        if (nodeList.getLength() == 0) {
            nodeList = element.getElementsByTagNameNS(SOAP_NS, tagName);
        }

        return nodeList;
    }

    public static Element getFirstChildElement(Node node) {
        NodeList nodeList = node.getChildNodes();

        // Text, comments and other non-element children are skipped. Returns null when there is no
        // element child.
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node childNode = nodeList.item(i);

            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) childNode;
            }
        }

        return null;
    }

    public static String getText(Element element) {
        StringBuffer stringBuffer = new StringBuffer();
        NodeList nodeList = element.getChildNodes();

        // Only direct Text children count. CDATA sections and text inside child elements are
        // ignored, and an element with none yields "".
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i).getNodeType() == Node.TEXT_NODE) {
                stringBuffer.append(nodeList.item(i).getNodeValue());
            }
        }

        return stringBuffer.toString().trim();
    }

    public static String ElementToString(final Element element) {
        return ElementToString(element, null);
    }

    /**
     * Convert XML element to XML String.
     *
     * @param element                The XML element  which contains XML documents.
     * @param cdataSectionEelements  The list of the local names of elements is separated by spaces.
     *                               These can be tags that can be contained in CDATA.
     * @return                       XML string without XML declaration
     */
    public static String ElementToString(final Element element,
            final String cdataSectionEelements) {
        StringWriter writer = new StringWriter();

        try {
            // No XML declaration and no indentation, so the result is the element's markup only.
            transform(new DOMSource(element), new StreamResult(writer), true,
                    false, cdataSectionEelements);
        }
        catch (TransformerException e) {
            throw new RuntimeException(
                    "XML Element cannot transform XML String: " + e.getMessage());
        }

        return writer.toString();
    }

    /**
     * Convert XML string to pretty formatted XML string.
     *
     * @param str XML string.
     * @return Pretty formatted XML String
     */
    public static String PrettyStringToString(String str) {
        InputStream is = null;

        try {
            is = new ByteArrayInputStream(str.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // is is null only if UTF-8 is unsupported. In that case the input is returned unchanged.
        if (is != null) {
            StreamSource source = new StreamSource(is);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(os);

            try {
                transform(source, result, true, true, null);
                // The xml output method defaults to UTF-8, which matches this decoding.
                return os.toString("UTF-8");
            }
            catch (TransformerException e) {
                throw new RuntimeException(
                        "XML Element cannot transform XML String: " + e.getMessage());
            }
            catch (UnsupportedEncodingException e) {
                // Falls back to the platform default charset.
                return os.toString();
            }
        }

        return str;
    }

    /**
     * Convert XML element to pretty formatted XML string.
     *
     * @param element                The XML element  which contains XML documents.
     * @return                       Pretty formatted XML string
     */
    public static String PrettyElementToString(Element element) {
        return PrettyElementToString(element, null);
    }

    /**
     * Convert XML element to pretty formatted XML string.
     *
     * @param element                The XML element  which contains XML documents.
     * @param cdataSectionEelements  The list of the local names of elements is separated by spaces.
     *                               These can be tags that can be contained in CDATA.
     * @return                       Pretty formatted XML string
     */
    public static String PrettyElementToString(Element element,
                                               String cdataSectionEelements) {
        StringWriter writer = new StringWriter();

        try {
            transform(new DOMSource(element), new StreamResult(writer), true,
                    true, cdataSectionEelements);
        }
        catch (TransformerException e) {
            throw new RuntimeException(
                    "XML Element cannot transform XML String: " + e.getMessage());
        }

        return writer.toString();
    }

    /**
     * Transform source to result.
     *
     * @param source                 The source for the XML input to be transformed
     * @param result                 The result of transforming the source tree.
     * @param omitXmlDeclaration     Omits the XML declaration if it is set true.
     * @param pretty                 To print pretty format.
     * @param cdataSectionEelements  The list of the local names of elements is separated by spaces.
     *                               These can be tags that can be contained in CDATA.
     * @throws TransformerException
     */
    public static synchronized void transform(Source source, Result result,
            boolean omitXmlDeclaration, boolean pretty,
            String cdataSectionEelements) throws TransformerException {
        // reset output properties left over from a previous call
        transformer.setOutputProperties(null);
        // After the reset, only the properties set below apply. For example, a call with pretty
        // false after a pretty call does not keep indenting.
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");

        if (omitXmlDeclaration) {
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
                    "yes");
        }

        if (pretty) {
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Sets an indent of 4 spaces per level. Xalan-based processors read this key, and
            // without it INDENT alone may add line breaks with no spaces.
            transformer.setOutputProperty(
                    "{http://xml.apache.org/xalan}indent-amount", "4");
        }

        if (cdataSectionEelements != null) {
            // Takes space-separated local names, e.g. "description note". Text of those elements
            // is written as CDATA sections.
            transformer.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS,
                    cdataSectionEelements);
        }

        transformer.transform(source, result);
    }

    /**
     * Empties whitespace-only text nodes and then merges adjacent text nodes.
     *
     * @param node the node whose subtree is normalized
     */
    public static void normalize(Node node) {
        // Order matters: blank text nodes are emptied first, so normalize() drops them while
        // merging the remaining neighbours.
        removeAdjacentTextNode(node);
        node.normalize();
    }

    private static void removeAdjacentTextNode(Node node) throws DOMException {
        NodeList nodeList = node.getChildNodes();

        // A lone text child is kept even if blank, so a leaf value like <name> </name> survives.
        if (nodeList.getLength() == 1) {
            if (nodeList.item(0).getNodeType() == Node.TEXT_NODE) {
                return;
            }
        }

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node childNode = nodeList.item(i);

            if (childNode.getNodeType() == Node.TEXT_NODE) {
                if (childNode.getNodeValue().trim().length() == 0) {
                    // Emptied rather than removed, so the live NodeList keeps its indexes during
                    // the loop. normalize() removes the empty nodes afterwards.
                    childNode.setNodeValue("");
                }
            }
            else {
                removeAdjacentTextNode(childNode);
            }
        }
    }

    public static void canonicalize(Node contextNode, OutputStream os) {
        try {
            // Exclusive canonicalization without comments. The subtree's bytes are written to os,
            // which is left open.
            os.write(Canonicalizer.getInstance("http://www.w3.org/2001/10/xml-exc-c14n#")
                    .canonicalizeSubtree(contextNode));
        }
        catch (Exception ex) {
            // Any failure, including an I/O error on os, surfaces as an unchecked exception
            // carrying only the message.
            throw new RuntimeException(ex.getMessage());
        }
    }

}
