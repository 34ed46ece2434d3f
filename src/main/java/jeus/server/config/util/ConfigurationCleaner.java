package jeus.server.config.util;

import java.util.List;

import jeus.server.config.Utils;
import jeus.server.config.query.QueryUtils;

/**
 * Unsets the text values of a configuration tree that are empty, so they are written as absent
 * elements rather than empty ones.
 */
public class ConfigurationCleaner {

    public static void clean(Object complexType) {
        if (complexType == null)
            return;
        for (String prop : Utils.getProps(complexType.getClass())) {
            Object value = QueryUtils.getAttributeByField(complexType, prop);
            if (value instanceof String) {
                if (!Utils.hasText((String) value))
                    QueryUtils.setAttribute(complexType, prop, null);
            } else if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    if (Utils.isComplexType(element))
                        clean(element);
                }
            } else if (Utils.isComplexType(value)) {
                clean(value);
            }
        }
    }
}
