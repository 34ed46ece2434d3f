package jeus.server.config;

import java.util.List;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlType;

import jeus.server.config.query.Query;
import jeus.server.config.query.QueryUtils;
import jeus.server.config.query.StrTokenizer;
import jeus.util.XmlUtils;

/**
 * Reads and writes configuration trees by dotted queries such as
 * "servers.server.{? name == 's1' }.listeners", and small helpers around them.
 */
public class Utils {
    private static final Query QUERY = new Query();
    private static final Pattern CONDITION_VALUE = Pattern.compile("(\\{\\?\\s*\\w+\\s*==\\s*)(['\"]).*?\\2(\\s*\\})");

    @SuppressWarnings("unchecked")
    public static <T> T read(Object context, String query) {
        return (T) QUERY.read(context, query);
    }

    public static Object create(Object context, String query, Object target) {
        return QUERY.create(context, query, target);
    }

    public static Object update(Object context, String query, Object target) {
        return QUERY.update(context, query, target);
    }

    public static Object delete(Object context, String query) {
        return QUERY.delete(context, query);
    }

    public static boolean equals(Object o1, Object o2) {
        if (o1 == null)
            return o2 == null;
        return o1.equals(o2);
    }

    /**
     * The base query and the sub-query joined by a dot; either alone when the other is empty.
     */
    public static String getQuery(String query, String subQuery) {
        if (!hasText(subQuery))
            return query;
        if (!hasText(query))
            return subQuery;
        return query + "." + subQuery;
    }

    /**
     * The query with the value of each condition replaced by '%s', e.g.
     * "servers.server.{? name == 's1' }" gives "servers.server.{? name == '%s' }".
     */
    public static String getPatternedQuery(String query) {
        return CONDITION_VALUE.matcher(query).replaceAll("$1'%s'$3");
    }

    /**
     * Splits a query at its dots, keeping the dots inside quoted condition values.
     */
    public static String[] split(String query) {
        StrTokenizer tokenizer = new StrTokenizer();
        tokenizer.setDelimiter('.');
        tokenizer.reset(query);
        return tokenizer.getTokenArray();
    }

    public static boolean hasText(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static List<String> getProps(Class<?> clazz) {
        return XmlUtils.getProps(clazz);
    }

    /**
     * Whether the object is a bound element with properties of its own (not an enumeration).
     */
    public static boolean isComplexType(Object o) {
        return o != null && !o.getClass().isEnum() && o.getClass().getAnnotation(XmlType.class) != null;
    }

    /**
     * Whether no property of the bound element is set; an empty list counts as unset.
     */
    public static boolean isEmpty(Object complexType) {
        for (String prop : getProps(complexType.getClass())) {
            Object value = QueryUtils.getAttributeByField(complexType, prop);
            if (value == null)
                continue;
            if (value instanceof List && ((List<?>) value).isEmpty())
                continue;
            return false;
        }
        return true;
    }
}
