/*
 * Reads a domain configuration XML file into a namespace-aware DOM and answers questions about it
 * with XPath queries. `init` must run first; every other method takes the `Document` it returns.
 * Each query method builds its own XPath object with the private namespace context, so prefixed
 * names in the expressions resolve to the configuration's namespace. Server-specific queries bind
 * the `$serverName` variable to the caller's server name. XPath errors are printed and swallowed,
 * so callers receive an empty list, null or the starting default instead of an exception.
 */
package jeus.nodemanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLUtils {

    /**
     * Namespace awareness is what lets the prefixed expressions in the other methods match
     * elements. Parse and I/O failures are not caught here and reach the caller as `SAXException`
     * or `IOException`.
     */
    public static Document init(String configFile) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
        domFactory.setNamespaceAware(true);
        // do not resolve external entities or DTDs
        domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        // The entity and DTD features take effect only because they are set on the factory before
        // this builder is created.
        DocumentBuilder builder = domFactory.newDocumentBuilder();

        return builder.parse(configFile);
    }

    /**
     * Returns the text of each `jvm-option` under the matching server's `jvm-config`, in document
     * order. The list is empty when no server matches or when the expression fails.
     */
    public static List<String> getJVMOptionsUsingXPath(Document doc, String serverName) {
        List<String> jvmOptionList = new ArrayList<String>();

        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xPath = xPathFactory.newXPath();
        xPath.setNamespaceContext(new JeusNamespaceContext());
        // The resolver ignores the variable name and answers `serverName` for any variable.
        // `String.valueOf` turns a null name into "null", so a null argument only matches a server
        // whose name is literally that text.
        xPath.setXPathVariableResolver(variableName -> String.valueOf(serverName));

        try {
            // When several servers share a name, the options of all of them are returned together.
            XPathExpression expr = xPath.compile("//jeus:domain/jeus:servers/jeus:server[jeus:name=$serverName]/jeus:jvm-config/jeus:jvm-option/text()");
            Object result = expr.evaluate(doc, XPathConstants.NODESET);

            NodeList nodeList = (NodeList) result;
            for (int i = 0; i < nodeList.getLength(); i++) {
                // Each item is a text node, so `getNodeValue` gives its characters. An option
                // split into several text nodes, for example by a comment, comes back as several
                // entries.
                String jvmOption = nodeList.item(i).getNodeValue();
                jvmOptionList.add(jvmOption);
            }
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

        return jvmOptionList;
    }

    public static String getServerLogHome(Document doc, String serverName) {
        String serverLogHome = null;

        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xPath = xPathFactory.newXPath();
        xPath.setNamespaceContext(new JeusNamespaceContext());
        xPath.setXPathVariableResolver(variableName -> String.valueOf(serverName));

        try {
            XPathExpression expr = xPath.compile("//jeus:domain/jeus:servers/jeus:server[jeus:name=$serverName]/jeus:log-home/text()");
            // `STRING` evaluation converts the first matched node to its string value.
            // `serverLogHome` therefore stays null only when compiling or evaluating throws.
            serverLogHome = (String) expr.evaluate(doc, XPathConstants.STRING);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

        return serverLogHome;
    }

    public static boolean isProductionMode(Document doc) {
        // This `true` survives only when the XPath step throws.
        boolean productionMode = true;

        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xPath = xPathFactory.newXPath();
        xPath.setNamespaceContext(new JeusNamespaceContext());

        try {
            XPathExpression expr = xPath.compile("//jeus:domain/jeus:production-mode/text()");
            String node = (String) expr.evaluate(doc, XPathConstants.STRING);

            if (node == null) {
                return productionMode;
            }

            // `parseBoolean` ignores case, so "TRUE" gives true, while any other text, such as
            // "yes", gives false.
            productionMode = Boolean.parseBoolean(node);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

        return productionMode;
    }

    /**
     * Collects the names of security domains whose authentication data is treated as XML-backed. A
     * domain counts when its authentication has no `repository-service`, or when that service
     * contains an `xml-file-repository`. Example: domain A without a service and domain B with an
     * XML repository give [A, B]; domain C with another repository kind is left out.
     */
    public static List<String> getAccountsUseXml(Document doc) {
        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xPath = xPathFactory.newXPath();
        xPath.setNamespaceContext(new JeusNamespaceContext());

        List<String> accountsUseXml = new ArrayList<String>();

        try {
            XPathExpression expr = xPath.compile("//jeus:domain/jeus:security-manager/jeus:security-domains/jeus:security-domain");
            NodeList securityDomainNodeList = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);

            for (int i = 0; i < securityDomainNodeList.getLength(); i++) {
                Node securityDomainNode = securityDomainNodeList.item(i);

                // The relative paths use the domain node as context. `NODE` returns the first
                // match in document order, so the first `name` descendant of the domain supplies
                // its name.
                expr = xPath.compile(".//jeus:name/text()");
                Node nameNode = (Node) expr.evaluate(securityDomainNode, XPathConstants.NODE);
                String securityDomainName = nameNode.getNodeValue();

                expr = xPath.compile(".//jeus:authentication/jeus:repository-service");
                Node repoServiceNode = (Node) expr.evaluate(securityDomainNode, XPathConstants.NODE);
                // A missing repository service counts as XML storage, so the domain is added and
                // the remaining check is skipped.
                if (repoServiceNode == null) {
                    accountsUseXml.add(securityDomainName);
                    continue;
                }

                expr = xPath.compile(".//jeus:xml-file-repository");
                Node xmlRepoNode = (Node) expr.evaluate(repoServiceNode, XPathConstants.NODE);
                if (xmlRepoNode != null) {
                    accountsUseXml.add(securityDomainName);
                }
            }
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

        return accountsUseXml;
    }

    /**
     * Applies the same rule as `getAccountsUseXml`, but to `authorization` instead of
     * `authentication`. The two lists can therefore differ for the same domain.
     */
    public static List<String> getPoliciesUseXml(Document doc) {
        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xPath = xPathFactory.newXPath();
        xPath.setNamespaceContext(new JeusNamespaceContext());

        List<String> policiesUseXml = new ArrayList<String>();

        try {
            XPathExpression expr = xPath.compile("//jeus:domain/jeus:security-manager/jeus:security-domains/jeus:security-domain");
            NodeList securityDomainNodeList = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);

            for (int i = 0; i < securityDomainNodeList.getLength(); i++) {
                Node securityDomainNode = securityDomainNodeList.item(i);

                expr = xPath.compile(".//jeus:name/text()");
                Node nameNode = (Node) expr.evaluate(securityDomainNode, XPathConstants.NODE);
                String securityDomainName = nameNode.getNodeValue();

                expr = xPath.compile(".//jeus:authorization/jeus:repository-service");
                Node repoServiceNode = (Node) expr.evaluate(securityDomainNode, XPathConstants.NODE);
                if (repoServiceNode == null) {
                    policiesUseXml.add(securityDomainName);
                    continue;
                }

                expr = xPath.compile(".//jeus:xml-file-repository");
                Node xmlRepoNode = (Node) expr.evaluate(repoServiceNode, XPathConstants.NODE);
                if (xmlRepoNode != null) {
                    policiesUseXml.add(securityDomainName);
                }
            }
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

        return policiesUseXml;
    }

    public static String getUserSpecificConfig(Document doc, String serverName, String tag) {
        String result = null;

        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xPath = xPathFactory.newXPath();
        xPath.setNamespaceContext(new JeusNamespaceContext());
        xPath.setXPathVariableResolver(variableName -> String.valueOf(serverName));

        try {
            // `tag` is spliced into the path as a local element name under the same prefix, for
            // example "foo" selects `user-interceptor/foo`.
            XPathExpression expr = xPath.compile("//jeus:domain/jeus:servers/jeus:server[jeus:name=$serverName]/jeus:user-interceptor/jeus:" + tag +"/text()");
            Node node = (Node) expr.evaluate(doc, XPathConstants.NODE);

            // `NODE` evaluation yields null when nothing matches, so a missing tag returns null.
            if (node == null) {
                return result;
            }

            result = node.getTextContent();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * `getElementsByTagName` searches every descendant by tag name in document order. The method
     * takes the first match and returns its first child's value, so `<port>80</port>` gives "80".
     */
    public static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        return node.getNodeValue();
    }

    /**
     * Maps only two prefixes to URIs; any other prefix gets the empty URI, which matches only
     * elements in no namespace. Reverse lookups throw, since XPath here only needs prefix-to-URI
     * resolution.
     */
    private static class JeusNamespaceContext implements NamespaceContext {
        public String getNamespaceURI(String prefix) {
            if (prefix == null) throw new NullPointerException("Null prefix");
            else if ("jeus".equals(prefix)) return "http://www.tmaxsoft.com/xml/ns/jeus";
            else if ("xml".equals(prefix)) return XMLConstants.XML_NS_URI;
            return "";
        }

        public String getPrefix(String uri) {
            throw new UnsupportedOperationException();
        }

        public Iterator getPrefixes(String uri) {
            throw new UnsupportedOperationException();
        }
    }
}
