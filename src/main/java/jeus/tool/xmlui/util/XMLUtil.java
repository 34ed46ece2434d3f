package jeus.tool.xmlui.util;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers of the XMLUI panels. New elements take the namespace and prefix of the edited
 * document's root element, so that a panel opened on a node of a document writes back into the
 * same vocabulary; in a document without a root they have no namespace.
 */
public class XMLUtil {
    private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

    /**
     * The text of an element (its text and CDATA children joined), or null when it has none; the
     * value of any other node.
     */
    public static String getValue(Node node) {
        if (node == null)
            return null;
        if (node.getNodeType() != Node.ELEMENT_NODE)
            return node.getNodeValue();
        StringBuffer buf = null;
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                if (buf == null)
                    buf = new StringBuffer();
                buf.append(child.getNodeValue());
            }
        }
        return buf == null ? null : buf.toString();
    }

    /**
     * Replaces the text of an element with the value; sets the value of any other node.
     */
    public static void setValue(Node node, String value) {
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            node.setNodeValue(value);
            return;
        }
        NodeList children = node.getChildNodes();
        for (int i = children.getLength() - 1; i >= 0; i--) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
                node.removeChild(child);
        }
        if (value != null)
            node.appendChild(node.getOwnerDocument().createTextNode(value));
    }

    /**
     * An empty element with the given local name.
     */
    public static Element createElement(Document doc, String name) {
        Element root = doc.getDocumentElement();
        if (root == null || root.getNamespaceURI() == null)
            return doc.createElementNS(null, name);
        String prefix = root.getPrefix();
        return doc.createElementNS(root.getNamespaceURI(), prefix == null ? name : prefix + ":" + name);
    }

    /**
     * An element with the given local name and the value as its text.
     */
    public static Element createElement(Document doc, String name, String value) {
        Element element = createElement(doc, name);
        if (value != null)
            element.appendChild(doc.createTextNode(value));
        return element;
    }

    /**
     * An element whose text is the qualified name prefix:localPart and which declares the prefix
     * (or the default namespace when there is no prefix) for namespaceURI.
     */
    public static Element createQName(Document doc, String namespaceURI, String prefix, String name, String localPart) {
        Element element = createElement(doc, name, prefix == null ? localPart : prefix + ":" + localPart);
        if (namespaceURI != null)
            element.setAttributeNS(XMLNS_URI, prefix == null ? "xmlns" : "xmlns:" + prefix, namespaceURI);
        return element;
    }

    /**
     * The local name of a node, or its node name when it was made without namespaces.
     */
    public static String getName(Node node) {
        String name = node.getLocalName();
        return name != null ? name : node.getNodeName();
    }

    /**
     * The element written out as an indented XML document.
     */
    public static String unmarshall(Element element) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(element), new StreamResult(writer));
        return writer.toString();
    }
}
