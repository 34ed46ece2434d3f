package jeus.xml.util;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XPath queries on a DOM tree. Prefixes in the expression are resolved from the namespace
 * declarations in scope at the context node.
 */
public interface IXPathAPI {

    Node selectSingleNode(Node contextNode, String xpath) throws TransformerException;

    NodeList selectNodeList(Node contextNode, String xpath) throws TransformerException;
}
