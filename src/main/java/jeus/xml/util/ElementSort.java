/*
 * Reorders the child elements of every element in a DOM tree, recursively from the root, to follow
 * an order table keyed by element name. The text and comments that come before each child move
 * along with it. Elements without a table entry keep their children's order but are still
 * descended into.
 */
package jeus.xml.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Puts the child elements of each element in the order its table gives. Children the table does
 * not name keep their order after the named ones; text and comments between the children stay
 * with the element that follows them.
 */
public class ElementSort {

    public static void sort(Document document, ElementOrderTable table) {
        sort(document.getDocumentElement(), table);
    }

    private static void sort(Element element, ElementOrderTable table) {
        List<Element> children = new ArrayList<Element>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                children.add((Element) n);
            }
        }
        List<String> order = table.getChildOrder(localName(element));
        // Example: with order [a, b] and children b, c, a, the sorted list is a, b, c: the named
        // children in table order, then the rest in their original order.
        if (order != null && children.size() > 1) {
            List<Element> sorted = new ArrayList<Element>();
            for (String name : order) {
                for (Element child : children) {
                    if (name.equals(localName(child))) {
                        sorted.add(child);
                    }
                }
            }
            for (Element child : children) {
                if (!sorted.contains(child)) {
                    sorted.add(child);
                }
            }
            for (Element child : sorted) {
                List<Node> leading = new ArrayList<Node>();
                for (Node n = child.getPreviousSibling(); n != null && n.getNodeType() != Node.ELEMENT_NODE; n = n.getPreviousSibling()) {
                    leading.add(0, n);
                }
                for (Node n : leading) {
                    // Appending a node that is already in the element moves it to the end, so
                    // appending in sorted order rebuilds the child list. Nodes after the last
                    // element have no element following them and end up before all the moved ones.
                    element.appendChild(n);
                }
                element.appendChild(child);
            }
        }
        for (Element child : children) {
            sort(child, table);
        }
    }

    private static String localName(Element element) {
        // Elements created without a namespace have a null local name, so their tag name is used.
        return element.getLocalName() != null ? element.getLocalName() : element.getTagName();
    }
}
