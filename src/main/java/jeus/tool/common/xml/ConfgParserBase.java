/*
 * Converts between the XMLTree model and a DOM tree in both directions. restoreAttributes and
 * restoreElements copy an XMLTree into a DOM element, building nodes through the createElement and
 * createTextNode factories a subclass provides. addAttributes and addElements walk a DOM node into
 * an XMLTree. Both directions recurse over child elements, and DOM comments are dropped when
 * reading.
 */
package jeus.tool.common.xml;

import java.util.Enumeration;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Base class for creating DOM tree from XMLTree or viceversa.
 */
public abstract class ConfgParserBase {

    protected void restoreAttributes(Element node, XMLTree xmlTree) {
        Enumeration e = xmlTree.attributes();

        while (e.hasMoreElements()) {
            String attrName = (String) e.nextElement();
            String attrValue = xmlTree.getAttribute(attrName);
            node.setAttribute(attrName, attrValue);
        }
    }

    protected void restoreElements(Element node, XMLTree xmlTree) {
        Enumeration e = xmlTree.elements();

        while (e.hasMoreElements()) {
            XMLTree elementTree = (XMLTree) e.nextElement();
            String elementName = elementTree.getName();
            String elementValue = elementTree.getValue(); //value of the element if exist
            Element elementNode = createElement(elementName);
            elementNode.setNodeValue(elementValue);

            restoreAttributes(elementNode, elementTree);

            // Only a leaf element gets its value as a text child. An element with child elements
            // is filled by recursion instead, so its own value is not written as text.
            if (elementTree.getElements().isEmpty())
                elementNode.appendChild(createTextNode(elementValue));
            else
                restoreElements(elementNode, elementTree);

            // The child is attached only after its attributes and whole subtree are complete.
            node.appendChild(elementNode);
        }
    }

    protected void addAttributes(XMLTree xmlElement, Node node) {
        NamedNodeMap attributes = node.getAttributes();
        // DOM returns null attributes for non-element nodes, such as the text nodes that
        // addElements also passes here.
        if(attributes!=null){
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attribute = attributes.item(i);
                xmlElement.addAttribute(attribute.getNodeName(),
                        attribute.getNodeValue());
            }
        }
    }

    protected void addElements(XMLTree xmlElement, Node node) {

        NodeList childNodes = node.getChildNodes();

        for (int i = 0; i < childNodes.getLength(); i++) {
            XMLTree childXMLTree = new XMLTree();
            Node childNode = childNodes.item(i);

            if (childNode.getNodeType() == Node.COMMENT_NODE)
                continue;

            childXMLTree.setName(childNode.getNodeName());
            addAttributes(childXMLTree, childNode);

            // Text and CDATA children do not become elements. Their content is handed to the
            // parent's appendValue, and the unused childXMLTree built for them is discarded.
            if (childNode.getNodeType() == Node.TEXT_NODE ||
                    childNode.getNodeType() == Node.CDATA_SECTION_NODE) {
                xmlElement.appendValue(childNode.getNodeValue());
            } else {
                addElements(childXMLTree, childNode);
                xmlElement.addElement(childXMLTree);
            }
        }
    }

    abstract protected Element createElement(String elementName);

    abstract protected Text createTextNode(String value);
}
