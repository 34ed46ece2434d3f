package jeus.tool.common.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.wrappers.ConfgParserJeus;

import org.xml.sax.InputSource;

/**
 * Reads a configuration document into an XMLTree and writes one back, and reads and builds the
 * simple child elements of a tree.
 */
public class XMLUtil {
    private ConfgParserWrapper parser = new ConfgParserJeus();

    /**
     * Parses with the public and system IDs that WIOParameters gives for the type.
     */
    public XMLTree process(InputStream in, boolean validate, int type) throws Exception {
        return parser.parse(new InputSource(in), validate, type);
    }

    public XMLTree process(InputStream in, boolean validate, String publicID, String systemID) throws Exception {
        return parser.parse(new InputSource(in), validate, publicID, systemID);
    }

    /**
     * A type that WIOParameters knows is parsed by its type; any other with the given IDs.
     */
    public XMLTree process(InputStream in, boolean validate, String publicID, String systemID, int type)
            throws Exception {
        if (WIOParameters.getSystemID(type) != null)
            return process(in, validate, type);
        return process(in, validate, publicID, systemID);
    }

    public void generate(XMLTree xmlTree, String publicID, String systemID) throws Exception {
        parser.generate(xmlTree, publicID, systemID);
    }

    public void generate(XMLTree xmlTree) throws Exception {
        parser.generate(xmlTree);
    }

    /**
     * Writes the document of the last generate or process call; a null stream means standard
     * output.
     */
    public void write(OutputStream os) throws IOException {
        parser.write(os);
    }

    /**
     * The text of the first child element with the given name, or null when there is no such
     * element or it has no text.
     */
    public static String getSubtreeValue(XMLTree xmlTree, String elementName) {
        if (xmlTree == null)
            return null;
        XMLTree element = xmlTree.getFirstElement(elementName);
        if (element == null)
            return null;
        return element.getValue();
    }

    /**
     * Like getSubtreeValue, with defaultValue where that gives null.
     */
    public static String getSubtreeValueDefault(XMLTree xmlTree, String elementName, String defaultValue) {
        String value = getSubtreeValue(xmlTree, elementName);
        if (value == null)
            return defaultValue;
        return value;
    }

    /**
     * The texts of all child elements with the given name, in document order; an element without
     * text gives null at its place.
     */
    public static String[] getSubtreeValues(XMLTree xmlTree, String elementName) {
        if (xmlTree == null)
            return new String[0];
        Vector elements = xmlTree.getElements(elementName);
        String[] values = new String[elements.size()];
        for (int i = 0; i < values.length; i++)
            values[i] = ((XMLTree) elements.elementAt(i)).getValue();
        return values;
    }

    /**
     * Adds a child element with the value as its text; a null value adds nothing.
     */
    public static void constructSubtree(XMLTree xmlTree, String elementName, String value) {
        if (value == null)
            return;
        XMLTree element = new XMLTree(elementName);
        element.setValue(value);
        xmlTree.addElement(element);
    }

    /**
     * Adds a child element only for a value that is not null and not blank.
     */
    public static void constructStrictSubtree(XMLTree xmlTree, String elementName, String value) {
        if (value == null || value.trim().length() == 0)
            return;
        constructSubtree(xmlTree, elementName, value);
    }
}
