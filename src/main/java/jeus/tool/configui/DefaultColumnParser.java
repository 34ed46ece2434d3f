/*
 * Turns a configuration container into table columns and an XML tree into one row of cell strings.
 * getColumns keeps the container's items, except "description" and any item whose non-blank type
 * is not one of five known types, and caches the names; getRow reads each named child from the
 * tree. When no column survives, the table has a single "data" column filled with the tree's own
 * string form.
 */
package jeus.tool.configui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import jeus.tool.common.xml.XMLTree;
import jeus.tool.configui.schema.ConfigContainer;
import jeus.tool.configui.schema.ConfigItem;

public class DefaultColumnParser implements IColumnParser {
    private String[] cols;
    private Set empties = new HashSet();
    private static Set AVAILABLE_TYPES = new HashSet();
    static {
        AVAILABLE_TYPES.add("String");
        AVAILABLE_TYPES.add("Empty");
        AVAILABLE_TYPES.add("Choice");
        AVAILABLE_TYPES.add("Boolean");
        AVAILABLE_TYPES.add("Integer");
    }

    public String[] getColumns(ConfigContainer cc) {
        ArrayList columns = new ArrayList();
        ConfigItem[] subItems = cc.getConfigItem();
        for (int i = 0; i < subItems.length; i++) {
            if (subItems[i].getName().equals("description"))
                continue;
            String itemType = subItems[i].getItemType();
            if (itemType != null && itemType.trim().length() != 0) {
                if (!AVAILABLE_TYPES.contains(itemType))
                    continue;
            }

            columns.add(subItems[i].getName());

            // Empty-typed items mark presence only: getRow shows "true" when the element occurs
            // and "false" otherwise.
            if (itemType != null && itemType.equals("Empty"))
                empties.add(subItems[i].getName());
        }

        if (columns.size() == 0) {
            // A single null entry marks the no-column case for getRow, while callers see the
            // header "data".
            this.cols = new String[] { null };
            return new String[] { "data" };
        }
        return this.cols = (String[]) columns.toArray(new String[0]);
    }

    public String[] getRow(ConfigContainer cc, XMLTree xmlTree) {
        // Columns are computed once and reused, so later calls ignore the columns of a different
        // container and use it only for its display name.
        if (this.cols == null)
            getColumns(cc);
        if (this.cols.length == 1 && this.cols[0] == null) {
            if (cc != null) {
                String elementName = cc.getMultiDisplayName(); 
                if (elementName != null)
                    xmlTree.setDisplayItemName(elementName);
            }
            return new String[] { xmlTree.toString() };
        }

        String[] data = new String[this.cols.length];
        for (int i = 0; i < this.cols.length; i++) {
            String elementName = this.cols[i];
            Vector elements = xmlTree.getElement(elementName);
            if (this.empties.contains(elementName)) {
                if (elements.size() > 0)
                    data[i] = "true";
                else
                    data[i] = "false";
                continue;
            }

            StringBuffer buf = new StringBuffer();
            for (int j = 0; j < elements.size(); j++) {
                XMLTree element = (XMLTree) elements.get(j);
                buf.append(element.getValue());
                // Repeated elements are joined with a comma and a space: for values a and b the
                // cell reads "a, b", and a missing element gives an empty cell.
                if (j + 1 < elements.size())
                    buf.append(", ");
            }
            data[i] = buf.toString();
        }
        return data;
    }
}
