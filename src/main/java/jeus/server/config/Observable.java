package jeus.server.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jeus.util.server.config.ConfigurationChange;

/**
 * Holds the observers of one configuration tree. On notification each observer whose query has a
 * diff is given the values before and after; the observers apply them to the root object (the
 * runtime configuration) and record what they did under the root change. Observers may be added or
 * removed while a notification runs: a removed one is no longer called, an added one is called
 * from the next notification on.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class Observable {
    private final List<Observer> observers = new CopyOnWriteArrayList<Observer>();
    private final List<ConfigurationObserver> configurationObservers = new CopyOnWriteArrayList<ConfigurationObserver>();
    private Object rootObject;
    private ConfigurationChange rootChange;

    public void add(Observer observer) {
        observers.add(observer);
        if (observer.getQuery() != null)
            ObserverList.addObserverQuery(Utils.getPatternedQuery(observer.getQuery()));
    }

    public void add(ConfigurationObserver observer) {
        configurationObservers.add(observer);
        ObserverList.addObserverQuery(observer.getName());
    }

    public void remove(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Removes the observers of the query and of every query below it.
     */
    public void remove(String query) {
        for (Observer observer : observers) {
            String q = observer.getQuery();
            if (q != null && (q.equals(query) || q.startsWith(query + "."))) {
                observers.remove(observer);
            }
        }
    }

    public Object getRootObject() {
        return rootObject;
    }

    public void setRootObject(Object rootObject) {
        this.rootObject = rootObject;
    }

    public ConfigurationChange getChange() {
        return rootChange;
    }

    public void setRootChange(ConfigurationChange rootChange) {
        this.rootChange = rootChange;
    }

    public void notifyObservers(Map<String, Diff> diffs) {
        for (Observer observer : ordered()) {
            if (!observers.contains(observer))
                continue;
            Diff diff = diffs.get(observer.getQuery());
            if (diff != null)
                observer.update(this, diff.getBefore(), diff.getAfter());
        }
        for (ConfigurationObserver observer : configurationObservers) {
            Map<String, Diff> supports = observer.support(diffs);
            if (!supports.isEmpty())
                observer.update(this, supports);
        }
    }

    /**
     * Compares the two values at each candidate query, relative to them, and notifies the
     * observers of the queries that differ.
     */
    public void notifyObservers(Object oldValue, Object newValue, List<String> candidates) {
        notifyObservers(ConfigurationChangeDetector.process(oldValue, newValue, "", candidates));
    }

    private List<Observer> ordered() {
        List<Observer> list = new ArrayList<Observer>(observers);
        Collections.sort(list, new Comparator<Observer>() {
            public int compare(Observer o1, Observer o2) {
                return Integer.compare(absolute(o1), absolute(o2));
            }
        });
        for (Observer observer : new ArrayList<Observer>(list)) {
            Order order = observer.getClass().getAnnotation(Order.class);
            if (order == null || !order.position().startsWith("before:"))
                continue;
            String[] targets = order.position().substring("before:".length()).split("\\|");
            int current = list.indexOf(observer);
            for (int i = 0; i < current; i++) {
                if (matches(list.get(i).getQuery(), targets)) {
                    list.remove(current);
                    list.add(i, observer);
                    break;
                }
            }
        }
        return list;
    }

    private static int absolute(Observer observer) {
        Order order = observer.getClass().getAnnotation(Order.class);
        return order != null && order.position().equals("absolute") ? order.value() : 0;
    }

    private static boolean matches(String query, String[] targets) {
        if (query == null)
            return false;
        for (String target : targets) {
            if (query.equals(target) || query.startsWith(target + "."))
                return true;
        }
        return false;
    }
}
