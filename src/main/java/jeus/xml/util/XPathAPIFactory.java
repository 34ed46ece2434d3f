/*
 * Runs XPath queries through the JDK's javax.xml.xpath API behind the IXPathAPI interface. Each
 * evaluation makes a new XPath object. Its namespace context looks up prefixes in the DOM at the
 * context node. Checked XPath errors are rethrown as TransformerException.
 */
package jeus.xml.util;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathAPIFactory {

    public static IXPathAPI createXPathAPI() {
        return new JdkXPathAPI();
    }

    private static class JdkXPathAPI implements IXPathAPI {
        private final XPathFactory factory = XPathFactory.newInstance();

        private Object evaluate(final Node contextNode, String xpath, javax.xml.namespace.QName type)
                throws TransformerException {
            XPath path = factory.newXPath();
            // Namespace declarations live on elements, so a Document context uses its root element
            // for prefix lookup.
            final Node resolver = (contextNode instanceof Document)
                    ? ((Document) contextNode).getDocumentElement() : contextNode;
            path.setNamespaceContext(new NamespaceContext() {
                public String getNamespaceURI(String prefix) {
                    // The empty prefix is passed as null so DOM looks up the default namespace; an
                    // unbound prefix yields XMLConstants.NULL_NS_URI instead of null, as
                    // NamespaceContext requires.
                    String uri = resolver == null ? null : resolver.lookupNamespaceURI(prefix.length() == 0 ? null : prefix);
                    return uri == null ? XMLConstants.NULL_NS_URI : uri;
                }

                public String getPrefix(String namespaceURI) {
                    return resolver == null ? null : resolver.lookupPrefix(namespaceURI);
                }

                public Iterator getPrefixes(String namespaceURI) {
                    String prefix = getPrefix(namespaceURI);
                    // At most one prefix is reported: the one DOM's lookupPrefix finds.
                    return prefix == null ? Collections.emptyIterator() : Collections.singleton(prefix).iterator();
                }
            });
            try {
                return path.evaluate(xpath, contextNode, type);
            } catch (XPathExpressionException e) {
                throw new TransformerException(e.getMessage(), e);
            }
        }

        public Node selectSingleNode(Node contextNode, String xpath) throws TransformerException {
            // NODE gives the first matching node in document order, or null when nothing matches.
            return (Node) evaluate(contextNode, xpath, XPathConstants.NODE);
        }

        public NodeList selectNodeList(Node contextNode, String xpath) throws TransformerException {
            return (NodeList) evaluate(contextNode, xpath, XPathConstants.NODESET);
        }
    }
}
