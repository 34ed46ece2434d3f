/*
 * Turns handlers into Observer objects, so an Observable can call them with one query's old and
 * new value. A modify-handler observer turns the pair into Modify records, keyed "_this_" plus
 * each changed sub-query, and passes them to applyChanges. A list-handler observer keys both lists
 * by the handler's id attribute. It then calls remove for vanished keys and add for new keys, and
 * for a ListModifyHandler also modify for kept keys whose entries differ.
 */
package jeus.server.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.observer.Add;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.ListHandler;
import jeus.server.config.observer.ListModifyHandler;
import jeus.server.config.observer.Modify;
import jeus.server.config.observer.ModifyHandler;
import jeus.server.config.query.QueryUtils;

/**
 * Makes observers of the handlers: a modify handler gets the changes of its element, a list handler
 * the entries added to and removed from its list (and a list-modify handler also the entries that
 * changed).
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ObserverFactory {

    public static Observer getObserver(final ModifyHandler handler) {
        return new Observer() {
            public String getQuery() {
                return handler.getQuery();
            }

            public void update(Observable observable, Object oldValue, Object newValue) {
                // The changes are worked out again from the two whole values on every update, so
                // only sub-queries that really differ appear beside "_this_".
                handler.applyChanges(observable, trackingChanges(handler.getQuery(), handler.getQueries(), oldValue, newValue));
            }
        };
    }

    public static Observer getObserver(final ListHandler handler) {
        return new Observer() {
            public String getQuery() {
                return handler.getQuery();
            }

            public void update(Observable observable, Object oldValue, Object newValue) {
                Map<String, Object> oldEntries = entries(oldValue, handler.getId());
                Map<String, Object> newEntries = entries(newValue, handler.getId());
                // Removals run before additions, so ids {a, b} becoming {b, c} give remove(a) and
                // then add(c); b reaches only the modify pass.
                for (Map.Entry<String, Object> entry : oldEntries.entrySet()) {
                    if (!newEntries.containsKey(entry.getKey()))
                        handler.remove(observable, entry.getKey(), entry.getValue());
                }
                for (Map.Entry<String, Object> entry : newEntries.entrySet()) {
                    if (!oldEntries.containsKey(entry.getKey()))
                        handler.add(observable, entry.getKey(), entry.getValue());
                }
                if (handler instanceof ListModifyHandler) {
                    for (Map.Entry<String, Object> entry : newEntries.entrySet()) {
                        Object old = oldEntries.get(entry.getKey());
                        // A null from oldEntries means the key is new and was already passed to
                        // add, so only keys kept in both lists are compared.
                        if (old != null && !Utils.equals(old, entry.getValue()))
                            ((ListModifyHandler) handler).modify(observable, entry.getKey(), old, entry.getValue());
                    }
                }
            }
        };
    }

    /**
     * The whole element under "_this_" and each sub-query whose value differs; a deleted element
     * gives "_this_" alone.
     */
    static Map<String, Modify> trackingChanges(String query, String[] queries, Object oldValue, Object newValue) {
        Map<String, Modify> changes = new LinkedHashMap<String, Modify>();
        Modify modify = createModify(query, oldValue, newValue);
        changes.put("_this_", modify);
        // A Delete has no new value to compare, and a null queries array has nothing to compare,
        // so either way the map holds "_this_" alone.
        if (modify instanceof Delete || queries == null)
            return changes;
        for (String subQuery : queries) {
            Object o1 = Utils.read(oldValue, subQuery);
            Object o2 = Utils.read(newValue, subQuery);
            // The record carries the full query, e.g. base "a.b" with sub-query "c" gives "a.b.c".
            if (!Utils.equals(o1, o2))
                changes.put(subQuery, createModify(Utils.getQuery(query, subQuery), o1, o2));
        }
        return changes;
    }

    // A null old value gives Add and a null new value gives Delete; if both are null, the result
    // is an Add of null.
    private static Modify createModify(String query, Object oldValue, Object newValue) {
        if (oldValue == null)
            return new Add(query, newValue);
        if (newValue == null)
            return new Delete(query, oldValue);
        return new Modify(query, oldValue, newValue);
    }

    private static Map<String, Object> entries(Object list, String id) {
        Map<String, Object> entries = new LinkedHashMap<String, Object>();
        if (list == null)
            return entries;
        // A single non-list value is taken as a list of one, so it still gets an id key.
        List<?> elements = list instanceof List ? (List<?>) list : Collections.singletonList(list);
        for (Object element : new ArrayList<Object>(elements)) {
            Object key = QueryUtils.getAttribute(element, id);
            // Elements with equal ids collapse: the later element replaces the earlier one but
            // keeps the earlier one's place in the iteration order.
            entries.put(String.valueOf(key), element);
        }
        return entries;
    }
}
