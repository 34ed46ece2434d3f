package jeus.server.config;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jeus.server.config.query.NoSuchAttributeException;

/**
 * Finds what changed between two configuration trees at the given queries. A query may hold
 * conditions whose value stands as '%s' (see Utils.getPatternedQuery); such a query is looked at
 * once for each value that the before or the after tree has there.
 */
public class ConfigurationChangeDetector {
    private static final Pattern PATTERNED_CONDITION = Pattern.compile("\\{\\?\\s*(\\w+)\\s*==\\s*'%s'\\s*\\}");

    /**
     * @param baseQuery prefix of the keys of the result; "" keeps the queries as they are
     * @return the queries whose values differ, each with its values before and after
     */
    public static Map<String, Diff> process(Object before, Object after, String baseQuery, Collection<String> queries) {
        Map<String, Diff> diffs = new LinkedHashMap<String, Diff>();
        if (queries == null)
            return diffs;
        for (String query : queries) {
            Set<String> concreteQueries = new LinkedHashSet<String>();
            expand(before, after, query, concreteQueries);
            for (String concrete : concreteQueries) {
                Object beforeValue;
                Object afterValue;
                try {
                    beforeValue = Utils.read(before, concrete);
                    afterValue = Utils.read(after, concrete);
                } catch (NoSuchAttributeException e) {
                    // the query does not fit these trees
                    continue;
                }
                if (!Utils.equals(beforeValue, afterValue)) {
                    diffs.put(Utils.getQuery(baseQuery, concrete), new Diff(beforeValue, afterValue));
                }
            }
        }
        return diffs;
    }

    private static void expand(Object before, Object after, String query, Set<String> result) {
        Matcher matcher = PATTERNED_CONDITION.matcher(query);
        if (!matcher.find()) {
            result.add(query);
            return;
        }
        String listQuery = query.substring(0, matcher.start());
        if (listQuery.endsWith("."))
            listQuery = listQuery.substring(0, listQuery.length() - 1);
        String idQuery = Utils.getQuery(listQuery, matcher.group(1));

        Set<String> values = new LinkedHashSet<String>();
        try {
            addValues(Utils.read(before, idQuery), values);
            addValues(Utils.read(after, idQuery), values);
        } catch (NoSuchAttributeException e) {
            return;
        }
        String condition = matcher.group();
        int valueAt = condition.indexOf("%s");
        for (String value : values) {
            String concrete = query.substring(0, matcher.start()) + condition.substring(0, valueAt) + value
                    + condition.substring(valueAt + 2) + query.substring(matcher.end());
            expand(before, after, concrete, result);
        }
    }

    private static void addValues(Object read, Set<String> values) {
        if (read instanceof List) {
            for (Object o : (List<?>) read) {
                if (o != null)
                    values.add(o.toString());
            }
        } else if (read != null) {
            values.add(read.toString());
        }
    }
}
