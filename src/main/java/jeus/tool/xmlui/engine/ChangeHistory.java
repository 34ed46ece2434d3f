/*
 * Collects (xpath, value) edits in insertion order and applies them later to a DOM document in one
 * pass. For each recorded xpath, execute selects the matching nodes and sets each one's value to
 * the change value's string form. It then empties the list, so each recorded change is applied at
 * most once. An instance lives in a session under HISTORY.
 */
package jeus.tool.xmlui.engine;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import jeus.tool.xmlui.util.XMLUtil;
import jeus.xml.util.IXPathAPI;
import jeus.xml.util.XPathAPIFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * History of XMLUIEngine
 */
public class ChangeHistory {
    /**
     * Session attribute name to store this object
     */
    public static final String HISTORY = "jeus.tool.xmlui.history";

    private static class Change {
        private String _xpath;
        private Object _value;

        public Change(Object value, String xpath) {
            this._value = value;
            this._xpath = xpath;
        }

        public Object getValue() {
            return _value;
        }

        public String getXpath() {
            return _xpath;
        }

    }

    private List history;

    public ChangeHistory() {
        this.history = new ArrayList();
    }

    /**
     * Executes the history
     *
     * @param document the target document
     */
    public void execute(Document document) {
        IXPathAPI xpathAPI = XPathAPIFactory.createXPathAPI();
        Element root = document.getDocumentElement();

        for (int i = 0; i < history.size(); i++) {
            Change change = (Change) history.get(i);
            String prefix = root.getPrefix();
            // replaceAll treats the quoted namespace URI as a regex. Example: with URI "urn:x" and
            // prefix "p", "/'urn:x':cfg" becomes "/p:cfg". A null URI is matched as the text
            // 'null'.
            String xpath = change.getXpath().replaceAll("'" + root.getNamespaceURI() + "'", prefix == null ? "" : prefix);
            try {
                NodeList nodeList = xpathAPI.selectNodeList(document, xpath);
                System.err.println(xpath + ":" + nodeList.getLength());
                for (int j = 0; j < nodeList.getLength(); j++) {
                    Node node = nodeList.item(j);
                    // The change value must be non-null; its toString() is written to every
                    // matched node.
                    XMLUtil.setValue(node, change.getValue().toString());
                }
            } catch (TransformerException e) {
                // A bad xpath only skips its own change; later changes still run.
                System.err.println(xpath + ": could not be evaluated, change not applied");
                e.printStackTrace();
            }
        }
        // Clears even after failures, so changes that could not be applied are dropped.
        clear();
    }

    /**
     * Adds change information to history
     *
     * @param xpath xpath expression of the given location path
     * @param value new value
     */
    public void addChange(String xpath, Object value) {
        // Duplicate xpaths are kept; execute applies them in order, so the last value wins.
        history.add(new Change(value, xpath));
    }

    /**
     * Clears all the history
     */
    public void clear() {
        history.clear();
    }
}
