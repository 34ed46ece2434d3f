package jeus.xml.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Finds the element order table of a document. The table of a document whose root element is
 * "ejb-jar" is the resource "ejb-jar.order" of the location: a properties file that maps an
 * element name to the comma-separated names of its children in order. A document without such a
 * resource has no table.
 */
public class ElementOrderTableSource {
    private final ClasspathLocation location;
    private final Map<String, ElementOrderTable> tables = new HashMap<String, ElementOrderTable>();

    public ElementOrderTableSource(ClasspathLocation location) {
        this.location = location;
    }

    public synchronized ElementOrderTable getElementOrderTable(Document document) throws ElementException {
        String root = document.getDocumentElement().getLocalName();
        if (root == null) {
            root = document.getDocumentElement().getTagName();
        }
        if (tables.containsKey(root)) {
            return tables.get(root);
        }
        ElementOrderTable table = null;
        InputStream in = location.getResourceAsStream(root + ".order");
        if (in != null) {
            try {
                Properties props = new Properties();
                props.load(in);
                Map<String, List<String>> orders = new HashMap<String, List<String>>();
                for (String name : props.stringPropertyNames()) {
                    orders.put(name, new ArrayList<String>(Arrays.asList(props.getProperty(name).trim().split("\\s*,\\s*"))));
                }
                table = new ElementOrderTable(orders);
            } catch (IOException e) {
                throw new ElementException("cannot read the element order of " + root + " in " + location, e);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        tables.put(root, table);
        return table;
    }
}
