/*
 * Reads and writes deployment descriptors through the standard JAXP DOM API instead of the
 * DTD-based parser. parse builds a namespace-aware document, copies only the child elements and
 * text into an XMLTree, and then stamps schema attributes onto the parsed document. generate
 * builds a new document from a tree, restoring only child elements, and then adds the version,
 * xmlns and schema-location attributes that setSchemaAttributes picks from a static table keyed by
 * root tag name. The overloads that take IDs ignore them and delegate, and write hands doc to
 * DomProcessor.
 */
package jeus.tool.common.xml.wrappers;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jeus.tool.common.xml.ConfgParserBase;
import jeus.tool.common.xml.ConfgParserWrapper;
import jeus.tool.common.xml.XMLTree;
import jeus.xml.util.DomProcessor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * Wrapper class for XSParser
 * 
 */
public class XSConfgParserWrapper extends ConfgParserBase implements ConfgParserWrapper {
	
	/**
	 * Maps a root tag name to the attributes its root element receives; it is filled once in the
	 * static block.
	 */
	final private static HashMap schemaMap = new HashMap();
	/**
	 * The attribute set for JEUS descriptors, which holds only a default namespace.
	 */
	final private static Properties JEUS_ATTRS = new Properties();
	
	// static block
	static {
		// Each of the five standard descriptor sets pairs a version with the j2ee namespace and an
		// xsi:schemaLocation naming that namespace and the descriptor's XSD.
		Properties applicationAttrs = new Properties();
		applicationAttrs.put("version", "1.4");
		applicationAttrs.put("xmlns", "http://java.sun.com/xml/ns/j2ee");
		applicationAttrs.put("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		applicationAttrs.put("xsi:schemaLocation", 
						"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/application_1_4.xsd");
		
		Properties ejbJarAttrs = new Properties();
		ejbJarAttrs.put("version", "2.1");
		ejbJarAttrs.put("xmlns", "http://java.sun.com/xml/ns/j2ee");
		ejbJarAttrs.put("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		ejbJarAttrs.put("xsi:schemaLocation", 
						"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/ejb-jar_2_1.xsd");
		
		Properties webAttrs = new Properties();
		webAttrs.put("version", "2.4");
		webAttrs.put("xmlns", "http://java.sun.com/xml/ns/j2ee");
		webAttrs.put("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		webAttrs.put("xsi:schemaLocation", 
						"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd");
		
	    Properties connectorAttrs = new Properties();
	    connectorAttrs.put("version", "1.5");
   	    connectorAttrs.put("xmlns", "http://java.sun.com/xml/ns/j2ee");
	    connectorAttrs.put("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
	    connectorAttrs.put("xsi:schemaLocation",
						"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/connector_1_5.xsd");
	    
	    Properties clientAttrs = new Properties();
	    clientAttrs.put("version", "1.4");
	    clientAttrs.put("xmlns", "http://java.sun.com/xml/ns/j2ee");
	    clientAttrs.put("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
	    clientAttrs.put("xsi:schemaLocation",
						"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/application-client_1_4.xsd");

	    JEUS_ATTRS.put("xmlns", "http://www.tmaxsoft.com/xml/ns/jeus");
	    
	    schemaMap.put("application", applicationAttrs);
	    schemaMap.put("ejb-jar", ejbJarAttrs);
	    schemaMap.put("web-app", webAttrs);
	    schemaMap.put("connector", connectorAttrs);
	    schemaMap.put("application-client", clientAttrs);

	};
	
    /**
     * The JEUS set wins if the root has a deployment-type descendant in its own namespace or if
     * its name starts with "jeus-". Otherwise the full tag name is looked up, so "web-app" gets
     * version 2.4 and the web-app XSD, while an unlisted or prefixed root name gets nothing.
     */
    public static void setSchemaAttributes(Document doc) {
	    Element root = doc.getDocumentElement();
	    Properties attrs = null;
	    
	    NodeList deploymentType = root.getElementsByTagNameNS(root.getNamespaceURI(), "deployment-type");
	    // Elements created without namespace support have a null local name under DOM, so the tag
	    // name is used instead.
	    String rootName = root.getLocalName() != null ? root.getLocalName() : root.getTagName();
	    if (deploymentType.getLength() > 0 || rootName.startsWith("jeus-"))
		attrs = JEUS_ATTRS;
	    else
		attrs = (Properties)schemaMap.get(doc.getDocumentElement().getTagName());
	     
	    if (attrs != null) {
	    	// setAttribute replaces any existing attribute with the same name, so values from the
	    	// table override those already in the document.
	    	Enumeration keys = attrs.keys();
	    	while(keys.hasMoreElements()) {
	    	    String key = (String)keys.nextElement();
	    	    String value = attrs.getProperty(key);
	    	    doc.getDocumentElement().setAttribute(key, value);
	    	}
	    }
	}
	
	Document doc = null;

	/**
	 * The type is ignored; validation follows the flag, and external entities and XInclude are
	 * disabled.
	 */
	public XMLTree parse(InputSource is, boolean validate, int type) throws Exception {
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    factory.setNamespaceAware(true);
	    factory.setValidating(validate);
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    factory.setXIncludeAware(false);
	    
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    
	    doc = builder.parse(is);
	    
	    XMLTree xmlElement = new XMLTree();
		Element element = doc.getDocumentElement();
		xmlElement.setName(element.getLocalName());
		
		// The root's attributes are not copied into the tree; only its children and text are.
		addElements(xmlElement, element);
		
		// This runs after the tree is built, so it changes only the document held for write and
		// not the returned tree.
		setSchemaAttributes(doc);
		
		return xmlElement;
	}
	
	/**
	 * Comments are skipped. Text and CDATA pieces are appended to the parent's value in order,
	 * whitespace included, and every other node becomes a named child tree, built recursively.
	 */
	protected void addElements(XMLTree xmlElement, Node node) {
		NodeList childNodes = node.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			XMLTree childXMLTree = new XMLTree();
			Node childNode = childNodes.item(i);

			if (childNode.getNodeType() == Node.COMMENT_NODE)
				continue;

			childXMLTree.setName(childNode.getLocalName());
			if (childNode.getNodeType() == Node.TEXT_NODE || childNode.getNodeType() == Node.CDATA_SECTION_NODE) {
				xmlElement.appendValue(childNode.getNodeValue());
			} else {
				addElements(childXMLTree, childNode);
				xmlElement.addElement(childXMLTree);
			}
		}
	}
	
	/**
	 * Elements are created through createElement on doc, so generate must have set doc first.
	 */
	protected void restoreElements(Element node, XMLTree xmlTree) {
		Enumeration e = xmlTree.elements();

		while (e.hasMoreElements()) {
			XMLTree elementTree = (XMLTree) e.nextElement();

			String elementName = elementTree.getName();
			String elementValue = elementTree.getValue();
			Element elementNode = createElement(elementName);
			// Under DOM, setting nodeValue on an Element has no effect; the value reaches the
			// output only through the text node added below.
			elementNode.setNodeValue(elementValue);

			// An element that has children gets only those children, so its own value is not
			// written.
			if (elementTree.getElements().isEmpty()) {
				elementNode.appendChild(createTextNode(elementValue));
			} else {
				restoreElements(elementNode, elementTree);
			}
			node.appendChild(elementNode);
		}
	}


	/**
	 * The IDs are ignored, and the type -1 is passed on, which the type-based parse does not use.
	 */
	public XMLTree parse(InputSource is, boolean validate, String publicID, String systemID) throws Exception {
		return parse(is, validate, -1);
	}

	/**
	 * The IDs are ignored, and the generated document has no DOCTYPE.
	 */
	public void generate(XMLTree xmlTree, String publicID, String systemID) throws Exception {
		generate(xmlTree);
	}

	/**
	 * The document is not namespace-aware, so the root is created under its plain tree name.
	 */
	public void generate(XMLTree xmlTree) throws Exception {
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    factory.setNamespaceAware(false);
	    factory.setValidating(false);
	    
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    doc = builder.newDocument();
		doc.appendChild(doc.createElement(xmlTree.getName()));
		Element root = doc.getDocumentElement();

		// root attributes are not restored from the tree; the schema attributes are set instead
		restoreElements(root, xmlTree);
		// Runs after the children are added; the root's attributes come only from the schema
		// table.
		setSchemaAttributes(doc);
	}

	public void clear() {
		doc = null;
	}

	/**
	 * A null stream falls back to standard output.
	 */
	public void write(OutputStream os) throws IOException {
		if (os == null)
			os = System.out;
		DomProcessor.serialize(doc, os);
	}

	protected Text createTextNode(String textNodeName) {
		return doc.createTextNode(textNodeName);
	}

	protected Element createElement(String elementName) {
		return doc.createElement(elementName);
	}
	

}
