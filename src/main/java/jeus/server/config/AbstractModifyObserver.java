/*
 * Turns the difference between an old and a new configuration object into Add, Delete or Modify
 * records, and into ConfigurationChange nodes under an observable's root change. A subclass sets
 * `query` (a path relative to the server) and `queries` (sub-paths to compare). trackingChanges
 * produces the records, and the getObserver* methods create or reuse nodes for them. pending or
 * activate then marks each node with its state and its resulting value.
 */
package jeus.server.config;

import java.util.HashMap;
import java.util.Map;

import jeus.server.config.observer.Add;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.ObjectFactory;

public abstract class AbstractModifyObserver {

    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");
    public static ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();

    /**
     * Read once when the instance is built, so every query this observer produces is tied to that
     * server.
     */
    protected String serverName = JeusEnvironment.getCurrentServerName();
    protected String query;
    protected String[] queries;

    protected AbstractModifyObserver() {
    }

    protected String getServerQuery() {
        return QueryFactory.getServer(serverName);
    }

    public String getQuery() {
        // For a relative query "x", this gives the server query followed by ".x".
        return getServerQuery() + "." + query;
    }

    public String[] getQueries() {
        return queries;
    }

    /**
     * The returned map always holds the whole-object record under "_this_". Each sub-query whose
     * old and new values differ by Utils.equals gets its own entry, and unchanged sub-queries are
     * left out. For example, if only maxIdleTime differs, the map has two keys.
     */
    protected Map<String, Modify> trackingChanges(Object oldValue, Object newValue, String[] queries) {
        Map<String, Modify> changes = new HashMap<String, Modify>();

        Modify modify = createModifyAddDelete(null, oldValue, newValue);
        changes.put("_this_", modify);

        // A deleted object has no fields to compare, so only the "_this_" entry is returned.
        if (modify instanceof Delete) {
            return changes;
        }

        if (queries != null) {
            for (String query : queries) {

                Object o1 = Utils.read(oldValue, query);
                Object o2 = Utils.read(newValue, query);
                if (!Utils.equals(o1, o2)) {
                    changes.put(query, createModifyAddDelete(query, o1, o2));
                }
            }
        }

        return changes;
    }

    /**
     * The old value is checked first: a null old value gives an Add, even when the new value is
     * also null; a null new value gives a Delete; otherwise the result is a Modify.
     */
    private Modify createModifyAddDelete(String subQuery, Object o1, Object o2) {
        String query = Utils.getQuery(getQuery(), subQuery);

        if (o1 == null) {
            return new Add(query, o2);
        } else if (o2 == null) {
            return new Delete(query, o1);
        } else {
            return new Modify(query, o1, o2);
        }
    }

    protected void pending(Modify modify, ConfigurationChange childChange) {
        childChange.setPending();
        Object oldValue = modify.getOldValue();
        Object newValue = modify.getNewValue();
        // The resulting value is the old one because the change has not taken effect.
        childChange.setValues(oldValue, newValue, oldValue);
    }

    protected void activate(Modify modify, ConfigurationChange childChange) {
        childChange.setActivated();
        Object oldValue = modify.getOldValue();
        Object newValue = modify.getNewValue();
        // The resulting value is the new one because the change is in effect.
        childChange.setValues(oldValue, newValue, newValue);
    }

    /**
     * The change of this observer's query under the root, made when the root has none yet.
     */
    protected ConfigurationChange getObserverConfigurationChange(Observable observable, Object oldValue,
            Object newValue, Object resultJaxb) {
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange observerChange = rootChange.getChildChange(getQuery());
        if (observerChange == null) {
            observerChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(observerChange);
        }
        // The values are overwritten even when an existing node is reused.
        observerChange.setValues(oldValue, newValue, resultJaxb);
        return observerChange;
    }

    /**
     * Unlike getObserverConfigurationChange, this never looks for an existing node, so repeated
     * calls add sibling nodes with the same query.
     */
    protected ConfigurationChange getObserverConfigurationChange_2(Observable observable, Object oldValue,
            Object newValue, Object resultJaxb) {
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange observerChange = new ConfigurationChange(getQuery());
        observerChange.setValues(oldValue, newValue, resultJaxb);

        rootChange.addChildChange(observerChange);
        return observerChange;
    }

    protected ConfigurationChange getObserverChildConfigurationChange(ConfigurationChange parentChange, String query) {
        // The child's query is the parent's query joined with the given sub-query.
        ConfigurationChange childChange = new ConfigurationChange(parentChange.getQuery(), query);
        parentChange.addChildChange(childChange);
        return childChange;
    }
}
