package jeus.tool.common.xml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One element of a parsed configuration document: its tag name, its text, its attributes and its
 * child elements in document order. The root also carries the DOCTYPE IDs of the document and,
 * for the version converter, the node and engine the document was read for.
 */
public class XMLTree {
    private String name;
    private String value;
    private Vector attributeNames = new Vector();
    private Hashtable attributeValues = new Hashtable();
    private Vector elements = new Vector();

    private String publicID;
    private String systemID;
    private String nodeName;
    private String engineName;

    /**
     * Name of the child element whose value toString shows in place of the tag name.
     */
    private String displayItemName;

    public XMLTree() {
    }

    public XMLTree(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text of the element, or null when it has none.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Adds a run of text; runs split by entities or CDATA sections join into one value.
     */
    public void appendValue(String text) {
        if (text == null)
            return;
        if (value == null)
            value = text;
        else
            value = value + text;
    }

    /**
     * Sets the attribute; a name given again keeps its place and takes the new value.
     */
    public void addAttribute(String attrName, String attrValue) {
        if (!attributeValues.containsKey(attrName))
            attributeNames.addElement(attrName);
        attributeValues.put(attrName, attrValue);
    }

    public String getAttribute(String attrName) {
        return (String) attributeValues.get(attrName);
    }

    /**
     * The attribute names in the order they were added.
     */
    public Enumeration attributes() {
        return attributeNames.elements();
    }

    public void addElement(XMLTree element) {
        elements.addElement(element);
    }

    public Enumeration elements() {
        return elements.elements();
    }

    /**
     * The child elements with the given tag name, in document order.
     */
    public Enumeration elements(String elementName) {
        return getElements(elementName).elements();
    }

    public Vector getElements() {
        return elements;
    }

    public Vector getElements(String elementName) {
        Vector result = new Vector();
        for (int i = 0; i < elements.size(); i++) {
            XMLTree element = (XMLTree) elements.elementAt(i);
            if (elementName.equals(element.getName()))
                result.addElement(element);
        }
        return result;
    }

    public Vector getElement(String elementName) {
        return getElements(elementName);
    }

    /**
     * The first child element with the given tag name, or null when there is none.
     */
    public XMLTree getFirstElement(String elementName) {
        for (int i = 0; i < elements.size(); i++) {
            XMLTree element = (XMLTree) elements.elementAt(i);
            if (elementName.equals(element.getName()))
                return element;
        }
        return null;
    }

    public String getPublicID() {
        return publicID;
    }

    public void setPublicID(String publicID) {
        this.publicID = publicID;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getEngineName() {
        return engineName;
    }

    public void setEngineName(String engineName) {
        this.engineName = engineName;
    }

    public void setDisplayItemName(String displayItemName) {
        this.displayItemName = displayItemName;
    }

    /**
     * The value of the display item when one is set and present, else the tag name.
     */
    public String toString() {
        if (displayItemName != null) {
            XMLTree item = getFirstElement(displayItemName);
            if (item != null && item.getValue() != null)
                return item.getValue();
        }
        return name;
    }
}
