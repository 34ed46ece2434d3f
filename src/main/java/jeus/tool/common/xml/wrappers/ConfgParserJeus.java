/*
 * Converts XML configuration files to and from an XMLTree using a Xerces-based DOMParser that can
 * validate against a DTD. Both parse overloads set up the parser, parse into the shared doc field,
 * and then copy the root's name, the DOCTYPE public and system IDs, its attributes and its child
 * elements into a new XMLTree using the base-class addAttributes and addElements. The generate
 * overloads replace doc with a new document and fill it from a tree with restoreAttributes and
 * restoreElements. write serializes whatever doc holds, so a parse or generate call must come
 * first, and clear drops the document.
 */
package jeus.tool.common.xml.wrappers;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import jeus.apache.xerces.dom.DOMImplementationImpl;
import jeus.apache.xerces.parsers.DOMParser;
import jeus.apache.xml.serialize.OutputFormat;
import jeus.apache.xml.serialize.XMLSerializer;
import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.ConfgParserBase;
import jeus.tool.common.xml.ConfgParserWrapper;
import jeus.tool.common.xml.JeusXMLErrorHandler;
import jeus.tool.common.xml.XMLTree;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Wrapper class for Jeus DOM Parser
 */
public class ConfgParserJeus extends ConfgParserBase implements ConfgParserWrapper {
	/**
	 * Shared by the parse, generate and write methods and by the node factories below; it is null
	 * until parse or generate runs and again after clear.
	 */
	Document doc = null;

	/**
	 * The public, system and local system IDs come from WIOParameters for the given type. They are
	 * used to locate the DTD and to fill in any ID the document or a parse error leaves out.
	 */
	public XMLTree parse(final InputSource is, boolean validate, int type) throws Exception {

		String publicID = WIOParameters.getPublicID(type);
		String systemID = WIOParameters.getSystemID(type);
		String localSystemID = WIOParameters.getLocalSystemID(type);
        // The DTD location reported in error messages; it becomes the local one whenever local DTD
        // validation redirects the parser.
        String realSystemID = systemID;
		DOMParser domParser = new DOMParser();
		try {
			domParser.setFeature("http://xml.org/sax/features/validation", validate);
			if (validate) {
				// Points the validating parser at a local copy of the DTD through the
				// JEUS-specific parser properties.
				if (WIOParameters.LOCAL_DTD_VALIDATION) {
					domParser.setProperty("JEUS_PARSING_PROPERTY/dtd/publicID", publicID);
					domParser.setProperty("JEUS_PARSING_PROPERTY/dtd/systemID", localSystemID);
					realSystemID = localSystemID;
				}
				if (WIOParameters.IGNORE_ORDER_VALIDATE)
					domParser.setFeature("JEUS_PARSING_PROPERTY/ignore-element-order", true);
				else
					domParser.setFeature("JEUS_PARSING_PROPERTY/ignore-element-order", false);
			}
			domParser.setFeature("http://xml.org/sax/features/namespaces", false);
			domParser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
			domParser.setErrorHandler(new JeusXMLErrorHandler());
			// External general and parameter entities are switched off, so they are not loaded
			// while parsing.
			domParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// A failure is only printed, and parsing goes ahead with whatever features were set
			// before the failing call.
			System.out.println("[JspUtil] Error while setting parsing features");
		}

		try {
			domParser.parse(is);
			doc = domParser.getDocument();
		} catch (Exception e) {
			// These defaults are kept when the failure is not a SAXParseException; every exception
			// is rethrown as a SAXParseException.
			String systemId = "";
			int lineNumber = -1;
			String message = "";
			String publicId = "";
			int columnNumber = -1;
			if (e instanceof SAXParseException) {
				systemId = ((SAXParseException) e).getSystemId();
				// A missing system or public ID in the exception is replaced by the ID this type
				// expects, so the message always names a DTD.
				if (systemId == null)
					systemId = realSystemID;
				lineNumber = ((SAXParseException) e).getLineNumber();
				message = e.getMessage();
				publicId = ((SAXParseException) e).getPublicId();
				if (publicId == null)
					publicId = publicID;
				columnNumber = ((SAXParseException) e).getColumnNumber();
			}
			String msg = "SAXParseException \n" + "line number : " + lineNumber + "\n" + "Validating DTD = "
					+ systemId + "\n" + "msg : " + message;
			throw new SAXParseException(msg, publicId, systemId, lineNumber, columnNumber);
		}

		XMLTree xmlElement = new XMLTree();
		Element element = doc.getDocumentElement();
		xmlElement.setName(element.getTagName());

		DocumentType docType = doc.getDoctype();
		String finalPublicID, finalSystemID;
		// DOCTYPE IDs win over the IDs for the type, and each one is chosen separately. For
		// example, a DOCTYPE with a public ID but no system ID keeps its own public ID and takes
		// systemID, not the local one.
		if (docType != null){
			if (docType.getPublicId() != null)
				finalPublicID = docType.getPublicId();
			else
				finalPublicID = publicID;
			if (docType.getSystemId() != null)
				finalSystemID = docType.getSystemId();
			else
				finalSystemID = systemID;
		} else {
			finalPublicID = publicID;
			finalSystemID = systemID;
		}
		xmlElement.setPublicID(finalPublicID);
		xmlElement.setSystemID(finalSystemID);
		addAttributes(xmlElement, element);
		addElements(xmlElement, element);
		return xmlElement;
	}

	/**
	 * Used to parse without schema(type) information, using the given public and system IDs.
	 */
	public XMLTree parse(final InputSource is, boolean validate, String publicID, String systemID) throws Exception {

		// Same setup as the type-based overload, except that the caller's IDs are used as they
		// are; with local DTD validation, systemID itself becomes the DTD location.
		DOMParser domParser = new DOMParser();
		try {
			domParser.setFeature("http://xml.org/sax/features/validation", validate);
			if (validate) {
				if (WIOParameters.LOCAL_DTD_VALIDATION) {
					domParser.setProperty("JEUS_PARSING_PROPERTY/dtd/publicID", publicID);
					domParser.setProperty("JEUS_PARSING_PROPERTY/dtd/systemID", systemID);
				}
				if (WIOParameters.IGNORE_ORDER_VALIDATE)
					domParser.setFeature("JEUS_PARSING_PROPERTY/ignore-element-order", true);
				else
					domParser.setFeature("JEUS_PARSING_PROPERTY/ignore-element-order", false);
			}
			domParser.setFeature("http://xml.org/sax/features/namespaces", false);
			domParser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
			domParser.setErrorHandler(new JeusXMLErrorHandler());
			domParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			System.out.println("[JspUtil] Error while setting parsing features");
		}

		try {
			domParser.parse(is);
			doc = domParser.getDocument();
		} catch (Exception e) {
			String systemId = "";
			int lineNumber = -1;
			String message = "";
			String publicId = "";
			int columnNumber = -1;
			// Unlike the other overload, IDs from the exception are passed on without falling back
			// to the caller's, so a null system ID appears as "null" in the message.
			if (e instanceof SAXParseException) {
				systemId = ((SAXParseException) e).getSystemId();
				lineNumber = ((SAXParseException) e).getLineNumber();
				message = e.getMessage();
				publicId = ((SAXParseException) e).getPublicId();
				columnNumber = ((SAXParseException) e).getColumnNumber();
			}
			String msg = "SAXParseException: " + systemId + " : " + lineNumber + "\n" + "  msg : " + message;
			throw new SAXParseException(msg, publicId, systemId, lineNumber, columnNumber);
		}

		XMLTree xmlElement = new XMLTree();
		Element element = doc.getDocumentElement();
		xmlElement.setName(element.getTagName());
		DocumentType docType = doc.getDoctype();
		
		String finalPublicID, finalSystemID;
		// The same rule as before: IDs from the DOCTYPE are preferred over the caller's, one at a
		// time.
		if (docType != null){
			if (docType.getPublicId() != null)
				finalPublicID = docType.getPublicId();
			else
				finalPublicID = publicID;
			if (docType.getSystemId() != null)
				finalSystemID = docType.getSystemId();
			else
				finalSystemID = systemID;
		} else {
			finalPublicID = publicID;
			finalSystemID = systemID;
		}
		
		xmlElement.setPublicID(finalPublicID);
		xmlElement.setSystemID(finalSystemID);
		addAttributes(xmlElement, element);
		addElements(xmlElement, element);

		return xmlElement;
	}

	/**
	 * Builds a new document whose DOCTYPE is named "doctype" and carries the given IDs; the root
	 * is named after the tree and has no namespace.
	 */
	public void generate(XMLTree xmlTree, String publicID, String systemID) throws Exception {
		DOMImplementation domImpl = DOMImplementationImpl.getDOMImplementation();
		DocumentType doctype = domImpl.createDocumentType("doctype", publicID, systemID);
		doc = domImpl.createDocument(null, xmlTree.getName(), doctype);
		Element root = doc.getDocumentElement();

		restoreAttributes(root, xmlTree);
		restoreElements(root, xmlTree);
	}

	public void generate(XMLTree xmlTree) throws Exception {
		DOMImplementation domImpl = DOMImplementationImpl.getDOMImplementation();
		// This variant creates the document without any DOCTYPE.
		doc = domImpl.createDocument(null, xmlTree.getName(), null);
		Element root = doc.getDocumentElement();

		restoreAttributes(root, xmlTree);
		restoreElements(root, xmlTree);
	}

	public void clear() {
		doc = null;
	}

	/**
	 * Output is indented XML with no encoding set on the OutputFormat, written through an
	 * OutputStreamWriter that uses the platform default charset; a null stream means standard
	 * output.
	 */
	public void write(OutputStream os) throws IOException {
		if (os == null)
			os = System.out;
		XMLSerializer xmlSer = new XMLSerializer(new OutputStreamWriter(os), new OutputFormat(
				"xml", null, true));
		xmlSer.serialize(doc);
	}

	/**
	 * Both node factories create nodes in doc, so they work only after parse or generate has set
	 * it.
	 */
	protected Text createTextNode(String textNodeName) {
		return doc.createTextNode(textNodeName);
	}

	protected Element createElement(String elementName) {
		return doc.createElement(elementName);
	}
}
