/*
 * Turns XML streams into DOM documents and back, and creates empty documents. Each call uses a
 * fresh namespace-aware, non-validating builder or a fresh transformer, so no parser state is
 * shared between calls. Failures are rethrown as unchecked exceptions that carry the original
 * cause.
 */
package jeus.xml.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Parses and writes the descriptor documents. Parsing is namespace aware and does not validate;
 * the DTD named by an old descriptor is not fetched.
 */
public class DomProcessor {

    private static DocumentBuilder newBuilder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Every external entity, including a DOCTYPE's DTD, resolves to empty input, so parsing
        // never reads the DTD from a network or a file.
        builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return builder;
    }

    public static Document parse(InputStream in) {
        try {
            return newBuilder().parse(in);
        } catch (Exception e) {
            // Any parser or configuration failure becomes an IllegalArgumentException, so callers
            // need not handle checked exceptions.
            throw new IllegalArgumentException("cannot parse the document: " + e.getMessage(), e);
        }
    }

    public static Document createEmptyDocument() {
        try {
            return newBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the document indented, in its own encoding or else in UTF-8.
     */
    public static void serialize(Document doc, OutputStream out) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // getXmlEncoding gives the encoding from the parsed XML declaration; it is null for a
            // document built in memory or read without one, and UTF-8 is used then.
            String encoding = doc.getXmlEncoding();
            transformer.setOutputProperty(OutputKeys.ENCODING, encoding == null ? "UTF-8" : encoding);
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Sets the indentation width to four spaces, since OutputKeys has no standard key for
            // the width.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        } catch (Exception e) {
            throw new IllegalStateException("cannot write the document: " + e.getMessage(), e);
        }
    }
}
