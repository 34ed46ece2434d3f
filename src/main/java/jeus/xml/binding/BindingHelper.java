package jeus.xml.binding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * Picks items of one type out of the mixed element lists of the bindings (for example the
 * children of web-app). Items read from a document are JAXBElements and are compared and returned
 * by their values; items added directly by code are taken as they are.
 */
public class BindingHelper {

    public static List getSubList(List list, Class type) {
        List result = new ArrayList();
        for (Object item : list) {
            Object value = (item instanceof JAXBElement) ? ((JAXBElement) item).getValue() : item;
            if (type.isInstance(value)) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * Returns null when the list holds no item of the type.
     */
    public static Object getSubFirstElement(List list, Class type) {
        for (Object item : list) {
            Object value = (item instanceof JAXBElement) ? ((JAXBElement) item).getValue() : item;
            if (type.isInstance(value)) {
                return value;
            }
        }
        return null;
    }
}
