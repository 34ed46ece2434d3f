package jeus.security.resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A cache of at most max entries that drops the least recently used entry (or, without access
 * order, the oldest) when a new one would exceed it. Entries do not expire by time.
 */
public class LRUCache implements SecurityCache {
    private final LinkedHashMap<Object, Object> map;

    public LRUCache(int min, final int max, boolean accessOrder) {
        map = new LinkedHashMap<Object, Object>(Math.max(min, 16), 0.75f, accessOrder) {
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                return max > 0 && size() > max;
            }
        };
    }

    public void create() {
    }

    public void start() {
    }

    public void stop() {
    }

    public synchronized void destroy() {
        map.clear();
    }

    public synchronized Object get(Object key) {
        return map.get(key);
    }

    public synchronized void put(Object key, Object value) {
        map.put(key, value);
    }

    public synchronized Object remove(Object key) {
        return map.remove(key);
    }

    public synchronized boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public synchronized int size() {
        return map.size();
    }

    public synchronized Collection values() {
        return new ArrayList<Object>(map.values());
    }

    public synchronized Set getValidKeys() {
        return new HashSet<Object>(map.keySet());
    }
}
