package jeus.xml.util;

import java.util.List;
import java.util.Map;

/**
 * The order of the child elements of each element of one descriptor, by local name.
 */
public class ElementOrderTable {
    private final Map<String, List<String>> orders;

    public ElementOrderTable(Map<String, List<String>> orders) {
        this.orders = orders;
    }

    /**
     * Returns null when the table does not order the children of that element.
     */
    public List<String> getChildOrder(String elementName) {
        return orders.get(elementName);
    }
}
